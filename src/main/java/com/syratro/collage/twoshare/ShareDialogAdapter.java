/*
 * Builds the provider grid inside ShareDialog. Each cell shows one provider's icon and its name
 * with the first letter uppercased. A tap stores the cell position in ShareDialog.pos and starts
 * authorization on the SocialAuthAdapter passed in from ShareDialog. The providers and images
 * arrays are indexed together by position, and getItem returns only that position.
 */
package com.syratro.collage.twoshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratro.collage.R;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

/**
 * Suppressed because the title is uppercased without an explicit locale.
 */
@SuppressLint("DefaultLocale") 
public class ShareDialogAdapter extends BaseAdapter{
	private final Context ctx; 
	private final LayoutInflater mInflater;
/**
 * The adapter given here is the one whose listener ShareDialog set up, so authorization results
 * reach ShareDialog's ResponseListener.
 */
public ShareDialogAdapter(Context ctx,SocialAuthAdapter adapter){
		this.ctx=ctx;
		mInflater = LayoutInflater.from(ctx);
		this.mAdapter = adapter;
	}
	/**
	 * Parallel to images: both arrays must keep the same order and length, since one position
	 * indexes both.
	 */
	private final Provider[] providers = new Provider[] { 
		Provider.TWITTER,
        Provider.LINKEDIN
	};
	private final int []  images =  new int[] { 
		R.drawable.twitter,
		R.drawable.linkedin	
};

	@Override
	public int getCount() {
		return providers.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        // A new cell is inflated and tagged only when there is none to recycle; a recycled cell
        // carries its ViewHolder as its tag.
        if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sharedialog_grid_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.sharedialog_grid_item_thumbnail);
                holder.title = (TextView) convertView.findViewById(R.id.sharedialog_grid_item_title);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.shareDialog_grid_layout);

                convertView.setTag(holder);
        } else {
                holder = (ViewHolder) convertView.getTag();

        }

        // Example: a name such as linkedin would show as Linkedin.
        String textCase = providers[position].toString();
        // Uppercases only the first character and keeps the rest as toString returns it; an empty
        // name would make charAt(0) throw.
        textCase = String.valueOf(textCase.charAt(0)).toUpperCase() + textCase.substring(1, textCase.length());
        holder.title.setText(textCase);
        holder.icon.setImageResource(images[position]);
        // A new listener is set on every bind, replacing the one left on a recycled row, so the
        // click always uses the current position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the chosen row before authorization starts.
				ShareDialog.pos=position;
				
				// Neither FOURSQUARE nor FLICKR is in providers, so with the current list these
				// callback branches never run.
				if(providers[position].equals(Provider.FOURSQUARE)){
					mAdapter.addCallBack(providers[position],"http://play.google.com/store/apps/details?id="+ ctx.getPackageName());
				}else if(providers[position].equals(Provider.FLICKR)){
					mAdapter.addCallBack(providers[position], "http://play.google.com/store/apps/details?id="+ctx.getPackageName());
				}
				// authorize runs for every provider, after a callback URL has been added for
				// FOURSQUARE or FLICKR.
				mAdapter.authorize(ctx, providers[position]);
				
				
			}
			
		});
        
		
		return convertView;
	}
	/**
	 * Set once in the constructor and read by every cell's click listener.
	 */
	SocialAuthAdapter mAdapter;
	
}
