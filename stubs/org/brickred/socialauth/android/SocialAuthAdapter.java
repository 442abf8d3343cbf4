/*
 * Stand-in for the social sign-in and posting SDK, which no registry here serves, with no
 * network: authorize signs in at once, and a post is logged and answered with status 200.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class SocialAuthAdapter {

	public enum Provider {
		TWITTER, LINKEDIN, FOURSQUARE, FLICKR;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	private static final String TAG = "SocialAuthAdapter";

	private final DialogListener listener;
	private final Map<Provider, String> callBacks = new EnumMap<Provider, String>(Provider.class);
	private Provider provider;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addCallBack(Provider provider, String url) {
		callBacks.put(provider, url);
	}

	public void authorize(Context context, Provider provider) {
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		listener.onComplete(values);
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		post("status: " + message, listener);
	}

	/**
	 * The bitmap and quality are ignored and nothing is uploaded, unlike the library, which
	 * uploads the image; updateStatus likewise ignores shareAll.
	 */
	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) {
		post("image " + fileName + ": " + message, listener);
	}

	private void post(String what, SocialAuthListener<Integer> listener) {
		if (provider == null) {
			listener.onError(new SocialAuthError("Not signed in", null));
			return;
		}
		Log.i(TAG, "To " + provider + " (callback " + callBacks.get(provider) + "): " + what);
		listener.onExecute(provider.toString(), 200);
	}
}
