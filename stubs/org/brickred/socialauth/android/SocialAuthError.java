/*
 * Stand-in for the social sign-in SDK's error (see SocialAuthAdapter).
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	public SocialAuthError(String message, Exception cause) {
		super(message, cause);
	}
}
