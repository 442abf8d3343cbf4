/*
 * Feeds a font picker grid in which every row shows the same sample text drawn in one font loaded
 * from the app's assets. The static name array alone sets both the row count and the font at each
 * position. getItem hands back only the position, so a caller has to resolve the font through that
 * array itself.
 */
package com.syratro.collage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratro.collage.R;

public class TextDialogAdapter extends BaseAdapter{

	private Context context;
	
	/**
	 * Holds the row's TextView on the row through setTag, so a recycled row skips the findViewById
	 * lookup.
	 */
	class ViewHolder
	{
		TextView text;
	}
	
	/**
	 * Built once from the constructor's context and reused for every row that is inflated.
	 */
	private final LayoutInflater mInflater;
	
	public TextDialogAdapter(Context ctx)
	{
		this.context = ctx;
		mInflater = LayoutInflater.from(this.context);
	}
	/**
	 * Asset file names under fonts/. A row's position indexes this array, so reordering it changes
	 * which font each row shows and which font a selected position means.
	 */
	public static String fontsStyle [] = new String[] {
		"SpringRage.ttf", "8-3235f.ttf", "7-3235f.ttf", "KaushanScript-Regular.ttf",
		"12-5999-VDURHAM.TTF", "AlfaSlabOne-Regular.ttf", "Alpenkreuzer.ttf",
		"always forever.ttf", "Ampad Brush.ttf", "AngryNerds.ttf", "Anton.ttf",
		"AYearWithoutRain.ttf", "BAMBINO.TTF", "CFGoliathDemo-Regular.ttf",
		"Current-Black.ttf", "DISENFRA.TTF", "EventShark.ttf",
		"FolksXXHeavy.ttf", "forgetmenot.ttf", "girlnextdoor.ttf",
		"In Secret i Love You.ttf", "Jellyka CuttyCupcakes.ttf",
		"Life is goofy.ttf", "MorningStress-Regular.ttf", "Silent Reaction.ttf",
		"Svampens Handwriting.ttf", "Tsa_0.ttf", "VACHITEC.TTF", "VAZTEK.TTF",
		"VBANDIT.TTF", "Vbaybuom.TTF", "Vbutlong.ttf", "VNFILL.TTF",
		"VNGLABX.TTF", "VREVUE.TTF", "WhisperADream.ttf",
		"You Make Me Smile.ttf",
	};
	

	@Override
	public int getCount() {
		// The count follows fontsStyle, so adding a name there adds a row, as long as a file of
		// that name exists under fonts/.
		return fontsStyle.length;
	}

	/**
	 * Returns the position, not the file name; callers map it back through fontsStyle.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 final ViewHolder holder;
         // A null convertView means the grid has no row to recycle, so a row is inflated and
         // tagged with its holder; the else branch relies on that tag being a ViewHolder.
         if (convertView == null) {
                 convertView = mInflater.inflate(R.layout.textdialogadapter, null);

                 holder = new ViewHolder();
                 holder.text = (TextView) convertView.findViewById(R.id.txtName);
                 convertView.setTag(holder);
         } else {
                 // Reuse the ViewHolder for fast access to the TextView
                 holder = (ViewHolder) convertView.getTag();
         }
         // Every row shows the same sample text, so rows differ only by typeface.
         holder.text.setText("abc");
         // Builds a new Typeface on every bind, including recycled rows; a name with no matching
         // file under fonts/ makes this call fail.
         Typeface typeFace = Typeface.createFromAsset(this.context.getAssets(),
                    "fonts/" + fontsStyle[position]);
         holder.text.setTypeface(typeFace);
		return convertView;
	}
}
