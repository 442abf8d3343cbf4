package com.syratro.collage.twoshare;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row view cache for ShareDialogAdapter; LOGIN and LOGOUT name the values for LOGIN_STATUS.
 */
public class ViewHolder {

	ImageView icon;
	TextView title;
	LinearLayout itemLayout;
	public static  final int LOGIN = 1;
	public static final int LOGOUT = 0;
	public static  int LOGIN_STATUS;
}
