/*
 * Lets the user write a message and post it to the provider that ShareDialog just authorized. The
 * constructor builds a progress dialog and inflates the layout, then initialise finds the views
 * and loads the first saved bitmap, then addListener wires the Post button. That order matters
 * because addListener uses the postButton that initialise sets. Pressing Post closes this dialog,
 * shows the progress dialog and starts an asynchronous upload or status update, whose listener
 * dismisses the progress dialog and shows the result as a toast.
 */
package com.syratro.collage.twoshare;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syratro.collage.R;
import com.syratro.collage.utils.SaveBitmap;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Dialog that takes a message and posts it, together with the first saved bitmap, to the provider
 * that was just authorized.
 */
public class ShareDialogContent extends Dialog{

	private Context context;
	private SocialAuthAdapter mAdapter;
	private String providerName;
	private ImageView imageView;
	private Bitmap bitmapToShare;
	private EditText editBox;
	private Button postButton;
	private String messageValue;
	private ProgressDialog mDialog;

	/**
	 * The adapter is the one whose authorization just completed in ShareDialog, and providerName
	 * decides which call Post makes.
	 */
	public ShareDialogContent(Context context,SocialAuthAdapter adapter,String providerName) {
		super(context);
		this.context=context;
		this.mAdapter=adapter;
		this.providerName=providerName;
		
		// Created once per dialog, shown when Post is pressed, and dismissed in onExecute.
		mDialog = new ProgressDialog(context);		
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		mDialog.setMessage("Please wait...");
		
		setTitle("Share your Photo Collage");				
		setContentView(R.layout.sharedialog_content);
		initialise();
		addListener();
	}


	private void addListener() {
		
		postButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The compose dialog closes before the progress dialog appears.
				dismiss();
				// The message is read after dismiss, which hides the dialog but keeps its views,
				// so the typed text is still there.
				messageValue = editBox.getText().toString();
				 mDialog.show();
				 // This store link is appended after a space to whichever message is posted.
				 String appurl ="http://play.google.com/store/apps/details?id="+ context.getPackageName();
				// Provider names are matched ignoring case; only twitter and linkedin start a
				// post.
				if(providerName.equalsIgnoreCase("twitter")){
					try {
						// Twitter receives the image with the message and the store link as its
						// caption.
						mAdapter.uploadImageAsync(messageValue + " "+appurl, "icon.png", bitmapToShare, 0, new UploadImageListener());
					} catch (Exception e) {		
						e.printStackTrace();
					}
				}else if(providerName.equalsIgnoreCase("linkedin")){				
					// LinkedIn receives only the text; bitmapToShare is not sent.
					mAdapter.updateStatus(messageValue +" "+appurl, new MessageListener(), false);
				}	
				 
				
			}});
	}
	/**
	 * Reports the image upload. Both callbacks dismiss the progress dialog before showing a toast,
	 * so it closes on success, on a failure status or on an error.
	 */
	private final class UploadImageListener implements
	SocialAuthListener<Integer> {		

		public void onExecute(String provider,Integer status) {
			mDialog.dismiss();
			// Status 200, 201 or 204 counts as success; any other status is reported as a failure.
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204){
				Toast.makeText(context, "Status Updated on " + provider,
						Toast.LENGTH_SHORT).show();
			}

			else
				Toast.makeText(context, "Status not Updated on " + provider,
						Toast.LENGTH_SHORT).show();

		}

		public void onError(SocialAuthError e) {
			mDialog.dismiss();
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * Reports the LinkedIn status update, with the same 200, 201 or 204 success rule and the same
	 * dismiss-then-toast order.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {
		public void onExecute(String provider, Integer status) {
			mDialog.dismiss();
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204){
				Toast.makeText(context, "Message posted on " + provider,
						Toast.LENGTH_LONG).show();
			}

			else
				Toast.makeText(context, "Message not posted on" + provider,
						Toast.LENGTH_LONG).show();

		}

		public void onError(SocialAuthError e) {
			mDialog.dismiss();
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
		}

	}
	private void initialise() {
		// Must run after setContentView, since every findViewById here reads the inflated
		// sharedialog_content layout.
		imageView = (ImageView) findViewById(R.id.sharedialog_imageView);
		// The bitmap is read once here, so later changes to SaveBitmap do not reach an open
		// dialog.
		bitmapToShare = SaveBitmap.getInstance().getFirstBitmap();		
		imageView.setImageBitmap(bitmapToShare);		
		editBox = (EditText) findViewById(R.id.sharedialog_edit_text);
		postButton = (Button) findViewById(R.id.sharedialog_post_button);
	}

	

}
