/*
 * Supplies a Gallery with one fixed 70 by 70 image per drawable name, looking each drawable up by
 * name every time a cell is bound. The position serves as both item and id, so a click handler
 * reads the chosen name back from the same array by position.
 */
package com.syratro.collage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryImageAdapter extends BaseAdapter{

	private Context context;

	/**
	 * Drawable names; a row's position indexes this array, as the gallery's item click does.
	 */
	private String[] names;

	public GalleryImageAdapter(Context ctx, String[] names)
	{
		this.context = ctx;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.length;
	}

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

		ImageView image;
		// A new cell gets its scale type and size once; a recycled cell keeps both, and only its
		// image is replaced.
		if (convertView == null) {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setLayoutParams(new Gallery.LayoutParams(70, 70));
		} else {
			image = (ImageView) convertView;
		}
		image.setImageResource(context.getResources().getIdentifier(names[position], "drawable", context.getPackageName()));
		return image;
	}
}
