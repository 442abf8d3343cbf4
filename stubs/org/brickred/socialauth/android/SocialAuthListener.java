/*
 * Stand-in for the social sign-in SDK's callback of a post (see SocialAuthAdapter).
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError e);
}
