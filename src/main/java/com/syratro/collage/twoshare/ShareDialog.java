/*
 * Shows the share dialog: a grid of social providers plus a button that hands the collage to the
 * system share chooser. Tapping a provider authorizes it through the shared SocialAuthAdapter.
 * ResponseListener then either posts the share text as a status when there is no file, or opens
 * ShareDialogContent to compose a post with the image. MessageListener reports the status post as
 * a toast. The adapter has to exist before the grid is built, because the grid's adapter receives
 * it.
 */
package com.syratro.collage.twoshare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syratro.collage.R;

import java.io.File;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Grid of social providers plus a button that shares through the system chooser.
 */
public class ShareDialog extends Dialog implements View.OnClickListener{
	/**
	 * Static, so each new ShareDialog replaces the adapter and its listener for every instance.
	 */
	private static SocialAuthAdapter mAdapter;
	private String providerName;
	Context ctx;
	private String shareText;
	private LinearLayout linear; 
	private String filePath; 
	public ShareDialog(Context context,String filePath) {
		super(context);
		this.ctx= context;
		this.filePath=filePath;
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.sharedialog_grid);
		 // Created before the grid adapter, which receives this same instance and calls authorize
		 // on it when a provider row is tapped.
		 mAdapter = new SocialAuthAdapter(new ResponseListener());
       GridView grid=(GridView)findViewById(R.id.gridView1);
       grid.setAdapter(new ShareDialogAdapter(context,mAdapter));
       // The whole butt layout acts as the button, and onClick dispatches on its id.
       linear=(LinearLayout)findViewById(R.id.butt);
       linear.setOnClickListener(this);
       // Message text holding a line break, the app name and a store link, used by both share
       // paths.
       shareText = "\n"+"Check out'" + ctx.getResources().getString(R.string.app_name) +"' at "+"\n"+"https://play.google.com/store/apps/details?id="+ctx.getPackageName();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.butt:
			share();
			break;
		default:
			break;
		}		
	}
	private void share() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_SUBJECT,
				"" + ctx.getResources().getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, "" + shareText);
		// With no file path, only the subject and text are sent.
		if (filePath != null) {
			Uri uri = Uri.fromFile(new File(filePath));
			share.putExtra(Intent.EXTRA_STREAM, uri);
		}

		// The chooser offers every app that accepts ACTION_SEND with this type, under the title
		// Share Via.
		ctx.startActivity(Intent.createChooser(share, "Share Via"));
	}
	private final class ResponseListener implements DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// Without a file, the text is posted directly as a status update; with a file,
			// ShareDialogContent opens to compose the post.
			providerName = values.getString("provider");
			// providerName is kept in the field so ShareDialogContent knows which provider to post
			// to.
			Toast.makeText(ctx, providerName + " connected", Toast.LENGTH_SHORT)	.show();				
			if(filePath==null){					
				mAdapter.updateStatus(shareText, new MessageListener(), false);			
			} else {			
				ShareDialogContent shc = new ShareDialogContent(ctx,mAdapter,providerName);		
				shc.show();				
			}	
		}		
		@Override
		public void onError(SocialAuthError error) {			
			error.printStackTrace();
			Toast.makeText(ctx, error.toString(), Toast.LENGTH_SHORT).show();
		}		
		@Override
		public void onCancel() {			
		}		
		@Override
		public void onBack() {			
		}

	}
		private final class MessageListener implements
		SocialAuthListener<Integer> {
		@Override
		public void onExecute(String provider, Integer status) {
			// Only 200, 201 and 204 count as posted; any other status, including other 2xx codes,
			// gets the failure toast.
			if (status.intValue() == 200 || status.intValue() == 201
					|| status.intValue() == 204)
				Toast.makeText(ctx, "Message posted on " + provider,
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(ctx, "Message not posted on" + provider,
						Toast.LENGTH_LONG).show();

		}

		@Override
		public void onError(SocialAuthError e) {
			Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
		}

	}
		 /**
		  * Set by ShareDialogAdapter to the provider row that was clicked.
		  */
		 public static int pos;
		
}
