/*
 * Stand-in for the social sign-in SDK's sign-in callback (see SocialAuthAdapter).
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
