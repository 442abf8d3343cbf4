/*
 * Runs the collage screen: a frame layout holds movable picture pieces, each a SingleFinger built
 * from a bitmap, over a background that is a drawable, a colour or a photo. Toolbar clicks all
 * arrive in onClick, which first hides every piece's selection handles through three static lists,
 * then opens the background or sticker strip, the text dialog or the photo-source dialog. Photos
 * from the gallery or camera are resolved to a file path and sent to the FeatherActivity editor,
 * and the edited result becomes either the background or a new piece depending on bg_btn_clicked.
 * Saving snapshots the frame to a file, and once its path is set, email, share and the back key
 * skip the unsaved-collage steps.
 */
package com.syratro.collage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.syratro.collage.adapter.GalleryImageAdapter;
import com.syratro.collage.adapter.TextDialogAdapter;
import com.syratro.collage.finger.SingleFinger;
import com.syratro.collage.twoshare.ShareDialog;
import com.syratro.collage.utils.SaveBitmap;
import com.syratro.collage.utils.SaveToStorage;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Registers itself as the one click listener for the toolbar, the text dialog and the photo-source
 * dialog, so every view id is dispatched in onClick.
 */
public class CollageMaker extends Activity implements View.OnClickListener{



	// Activity request codes (used for onActivityResult)
	private static final int GALLERY_IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 2;
	/**
	 * The editor is launched after both the gallery and the camera, so this one result branch
	 * serves both sources.
	 */
	private static final int ACTION_REQUEST_FEATHER = 3;

	/**
	 * Sub-folder of the public Pictures directory that receives camera captures; it doubles as the
	 * log tag when the folder cannot be made.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "Camera";

	//Feather
	private static final String API_SECRET = "YOUR_AVIARY_API_SECRET";

	/**
	 * Static reference to the running activity, set in onCreate; remove() casts it back to
	 * CollageMaker, so it must be set before any piece asks to be removed.
	 */
	private static Context ctx;
	/**
	 * Every piece added by setImage, in order; removeView does not take entries out, so index id-1
	 * keeps pointing at the same piece.
	 */
	public ArrayList<SingleFinger> imgView = new ArrayList<SingleFinger>();
	/**
	 * Next number handed to a SingleFinger; it starts at 1 and is post-incremented, so the first
	 * piece gets 1.
	 */
	private int imageNumber = 1;

	/**
	 * These three static lists are walked with one shared index bounded by push_img, so they must
	 * hold the same count; they outlive the activity and are emptied in onDestroy.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();

	private LinearLayout sticker_l,addphoto_l,bg_l,addtext_l,share_l,save_l,
	email_l,moreapp_l,camera_l,cancel_l,gallery_l;

	private ImageButton ok,cancel,bold_txt,italic_txt,bold_italic_txt,
	nothing_txt,small_font,big_font,color_txt;

	private Gallery galleryview_bg;

	private TextView font_size_display;

	private GridView gridview;

	private RelativeLayout main_layout;
	private FrameLayout frame_layout;

	/**
	 * fontColor starts opaque black; temp_txt_size is the last size set by the font buttons, with
	 * 0 meaning none recorded yet.
	 */
	private int fontColor = 0xff000000,temp_txt_size = 0;

	private EditText editText;

	private String shareText;
	/**
	 * Camera output target, kept in a field because the camera result branch reads it instead of
	 * the returned intent.
	 */
	private Uri fileUri;
	/**
	 * Path of the last saved image; null means unsaved, which makes email and share save first and
	 * makes back show the save prompt.
	 */
	private String filePath;
	/**
	 * dialog is the text editor and mDialog the photo-source chooser; each is rebuilt every time
	 * it opens.
	 */
	private Dialog dialog,mDialog;

	/**
	 * Drawable names for the background and sticker strips, read from resources in onCreate and
	 * turned into ids by getResID.
	 */
	private String[] back,sticker_array;

	/**
	 * Font chosen from the grid; until one is picked it is null, and the style buttons then apply
	 * the style to the default family.
	 */
	private Typeface typeFace;

	/**
	 * True when a photo pick started from the background strip, so the editor's result becomes the
	 * background.
	 */
	boolean bg_btn_clicked = false;
	/**
	 * True while the strip shows stickers; it decides what a strip item click does.
	 */
	private boolean sticker_btn_clicked;

	private Bitmap finalBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collage);
		back = getResources().getStringArray(R.array.img_back);
		sticker_array = getResources().getStringArray(R.array.sicker_array);
		initComponent();
		ctx = this;
		// Body text for the email intent: the app name followed by a store link built from the
		// package name.
		shareText = "\nCheck out'"+ctx.getResources().getString(R.string.app_name)+"' at"+ " \nhttps://play.google.com/store/apps/details?id="+ctx.getPackageName();

	}

	public void onClick(View v) {

		// Clears every piece's handles and highlight before any action, so no piece stays selected
		// while another tool is used.
		for(int i=0;i<push_img.size();i++)
		{
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(0x00000000);
		}
		switch (v.getId()) {

		case R.id.background_l:
			// Backgrounds and stickers share one strip; swapping the adapter and clearing the
			// sticker flag makes item clicks mean backgrounds, and each click toggles the strip.
			galleryview_bg.setAdapter(new GalleryImageAdapter(this, back));
			sticker_btn_clicked = false;
			if(galleryview_bg.isShown())
				galleryview_bg.setVisibility(View.INVISIBLE);
			else
				galleryview_bg.setVisibility(View.VISIBLE);
			break;

		case R.id.sticker_l:
			// Here the sticker flag follows visibility: it is set when the strip opens and cleared
			// when it closes.
			galleryview_bg.setAdapter(new GalleryImageAdapter(this, sticker_array));
			if (galleryview_bg.isShown()) {
				galleryview_bg.setVisibility(View.INVISIBLE);
				sticker_btn_clicked = false;
			} else {
				galleryview_bg.setVisibility(View.VISIBLE);
				sticker_btn_clicked = true;
			}
			break;

		case R.id.addtext_l:
			if(galleryview_bg.isShown()) galleryview_bg.setVisibility(View.INVISIBLE);
			// showEditText builds a fresh dialog and rebinds editText and the style buttons, so it
			// must run before show.
			showEditText();
			dialog.show();
			break;

		case R.id.addphoto_l:
			if(galleryview_bg.isShown()) galleryview_bg.setVisibility(View.INVISIBLE);
			// A photo picked through this route comes back from the editor as a new piece rather
			// than a background.
			bg_btn_clicked = false;
			showDialog();
			break;

		case R.id.cancel:
			dialog.dismiss();
			break;

		case R.id.ok:
			// Text with no characters is refused; otherwise it is drawn into a bitmap piece before
			// the dialog closes.
			if (editText.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(ctx, "Please enter text", Toast.LENGTH_SHORT).show();
			} else {
				convertTexttoImage();
				dialog.dismiss();
			}
			break;

		case R.id.bold_txt:
			// Each style applies to the chosen font face; convertTexttoImage later copies the
			// resulting typeface.
			editText.setTypeface(typeFace, Typeface.BOLD);
			break;

		case R.id.italic_txt:
			editText.setTypeface(typeFace, Typeface.ITALIC);
			break;

		case R.id.bold_italic_txt:
			editText.setTypeface(typeFace, Typeface.BOLD_ITALIC);
			break;

		case R.id.nothing_txt:
			editText.setTypeface(typeFace, Typeface.NORMAL);
			break;

		case R.id.color_btn :
			// The picker opens on the current colour; on OK the colour tints the preview and is
			// later copied to the drawn text.
			AmbilWarnaDialog color_dialog = new AmbilWarnaDialog(this, fontColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				@Override
				public void onOk (AmbilWarnaDialog dials, int color) {
					fontColor = color;
					editText.setTextColor(fontColor);
				}
				@Override
				public void onCancel(AmbilWarnaDialog dialog) {
					// cancel was selected by the user
				}
			});
			color_dialog.show();
			break;

		case R.id.small_font :
			// Sizes are pixels truncated from getTextSize. The first press only records the
			// current size; each later press sets the recorded size minus one. Current 30 and
			// recorded 30 give decrease 1, so the size becomes 29.
			int txt_size = (int)editText.getTextSize() ;
			if(temp_txt_size !=0)
			{
				int decrease = txt_size - temp_txt_size ;
				decrease++ ;
				txt_size = txt_size - decrease ;
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
				font_size_display.setText(""+txt_size);
				temp_txt_size = txt_size ;
			}else
			{
				temp_txt_size = txt_size ;
			}

			break;

		case R.id.big_font:
			// Mirrors small_font but ends at the recorded size plus one: current 29 and recorded
			// 29 give increase -1, so the size becomes 30. Both buttons share temp_txt_size.
			txt_size = (int)editText.getTextSize() ;
			if(temp_txt_size !=0)
			{
				int increase = txt_size - temp_txt_size ;
				increase-- ;
				txt_size = txt_size - increase ;
				editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
				font_size_display.setText(""+txt_size);
				temp_txt_size = txt_size ;
			}else
			{
				temp_txt_size = txt_size ;
			}
			break;

		case R.id.gallery_l:
			// The chooser closes as soon as the pick starts; the picked image arrives later in
			// onActivityResult.
			openGallery();
			mDialog.dismiss();
			break;

		case R.id.camera_l:
			openCamera() ;
			mDialog.dismiss();
			break;

		case R.id.cancel_l:
			mDialog.dismiss();
			break;

		case R.id.more_l:
			if(galleryview_bg.isShown()) galleryview_bg.setVisibility(View.INVISIBLE);
			// Opens the store page for the account name held in resources.
			startActivity(new Intent(Intent.ACTION_VIEW, 
					Uri.parse("http://play.google.com/store/apps/developer?id="+getResources().getString(R.string.account_name))));
			break;

		case R.id.email_l:
			if(galleryview_bg.isShown()) galleryview_bg.setVisibility(View.INVISIBLE);
			// Email needs a file, so an unsaved collage is saved first; a saved one is sent as it
			// stood at its last save.
			if(filePath == null)	save();
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/jpg");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,""+ctx.getResources().getString(R.string.app_name));
			emailIntent.putExtra(Intent.EXTRA_TEXT, ""+shareText);
			Uri uri = Uri.fromFile(new File(filePath));
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(emailIntent, "Share Via"));
			break;

		case R.id.share_l:
			if(galleryview_bg.isShown()) galleryview_bg.setVisibility(View.INVISIBLE);
			if(filePath == null)	save();
			// Follows the same save-first rule as email, then hands the path to the share dialog.
			ShareDialog dialog = new ShareDialog(this,filePath);
			dialog.show();
			break;

		case R.id.save_l:
			if(galleryview_bg.isShown()) galleryview_bg.setVisibility(View.INVISIBLE);
			// Saves on every press, replacing filePath with the path SaveToStorage returns.
			save();
			break;
		}
	}


	private void showDialog() {

		mDialog = new Dialog(this);
		// The title bar is removed and the window background made transparent, so only the layout
		// itself shows.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.gallerydialog);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initGalleryDialogComponent();
		mDialog.show();
	}

	private void initGalleryDialogComponent() {

		// The buttons are bound after setContentView, because the dialog's findViewById only sees
		// views once its content is set.
		gallery_l = (LinearLayout) mDialog.findViewById(R.id.gallery_l);
		gallery_l.setOnClickListener(this);
		camera_l = (LinearLayout) mDialog.findViewById(R.id.camera_l);
		camera_l.setOnClickListener(this);
		cancel_l = (LinearLayout) mDialog.findViewById(R.id.cancel_l);
		cancel_l.setOnClickListener(this);

	}

	private int bgColor = 0xff888888;

	private void setBGColor() {

		// The picker opens on the last background colour, grey at first; a chosen colour replaces
		// any drawable or photo background.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, bgColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk (AmbilWarnaDialog dialog, int color) {
				bgColor = color;
				frame_layout.setBackgroundColor(bgColor);

			}
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				// cancel was selected by the user
			}
		});
		dialog.show();

	}


	private void save() {

		// The snapshot comes from the frame's drawing cache, so it holds the background and pieces
		// as currently drawn. It is also handed to SaveBitmap, and the returned path marks the
		// collage as saved.
		View view = frame_layout;
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		finalBitmap = view.getDrawingCache();
		SaveBitmap.getInstance().setFirstBitmap(finalBitmap);
		filePath = SaveToStorage.save(finalBitmap,ctx);
		Toast.makeText(ctx, "image saved"+filePath, Toast.LENGTH_LONG).show();

	}

	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
		return b;
	}


	private void convertTexttoImage() {
		// Draws the entered text through an off-screen TextView that copies the text, typeface,
		// colour and pixel size.
		TextView tv = new TextView(this);
		tv.setText("" + editText.getText().toString());
		tv.setTypeface(editText.getTypeface());
		tv.setTextColor(fontColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
		// measure(0, 0) passes UNSPECIFIED both ways, so the view reports the size its text needs,
		// and that size becomes the bitmap size.
		tv.measure(0, 0);
		int h = tv.getMeasuredHeight();
		int w = tv.getMeasuredWidth();
		// ARGB_8888 keeps the area around the glyphs transparent, so only the text shows over the
		// collage.
		Bitmap testB = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(testB);
		// The view is laid out to the bitmap size before drawing, or it would draw with zero
		// bounds.
		tv.layout(0, 0, testB.getWidth(), testB.getHeight());
		tv.draw(c);
		setImage(testB);

	}

	protected void showEditText() {
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.edittext);
		// Not cancelable, so it closes only through OK or cancel in onClick.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		initDialogComponent();
		// Grid positions index TextDialogAdapter.fontsStyle; the chosen file is loaded from the
		// fonts asset folder and kept in typeFace for the style buttons.
		gridview.setAdapter(new TextDialogAdapter(this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				typeFace = Typeface.createFromAsset(ctx.getAssets(), "fonts/"+TextDialogAdapter.fontsStyle[position]);
				editText.setTypeface(typeFace);
			}
		});

	}


	private void setImage(Bitmap bmp) {
		// Each piece gets the next number, is tracked in imgView and is added on top of the pieces
		// already in the frame.
		SingleFinger v = new SingleFinger(ctx,bmp,imageNumber++);
		imgView.add(v);
		frame_layout.addView(v);
	}

	private void openGallery() {
		// The picked image comes back as a content Uri under GALLERY_IMAGE_REQUEST_CODE.
		Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);
	}

	private void openCamera() {
		// create Intent to take a picture and return control to the calling application
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// A null Uri means the Pictures sub-folder could not be made, so the camera is not
		// launched.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); // create a file to save the image
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(), "Sorry! Failed to create image file", Toast.LENGTH_SHORT).show();
			return;
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name

		// start the image capture Intent
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Gallery and camera results only lead into the editor; the collage changes only when the
		// editor's result arrives.
		switch(requestCode)
		{
		case GALLERY_IMAGE_REQUEST_CODE:

			switch(resultCode)
			{
			case RESULT_OK:

				// The content Uri is turned into a Uri holding the file path before the editor is
				// launched.
				Uri selectedImage = data.getData(); // the uri to the selected image,we need its path,since path is uri.toString()

				// we need ful path of image
				Uri retriveduri  = retriveImage(selectedImage);
				goToEditorActivity(retriveduri);
				break;

			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(), "you cancelled gallery", Toast.LENGTH_SHORT).show();
				break;

			default :
				Toast.makeText(getApplicationContext(), "you cancelled image capture", Toast.LENGTH_SHORT).show();
				break;
			}
			break;

		case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
			switch(resultCode)
			{
			case RESULT_OK:
				// Uses the stored target Uri, since the camera wrote the photo there.
				goToEditorActivity(fileUri);
				break;

			case RESULT_CANCELED:
				Toast.makeText(getApplicationContext(), "Sorry! Failed to load image from camera", Toast.LENGTH_SHORT).show();
				break;

			default :
				Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
				break;
			}
			break;

		case ACTION_REQUEST_FEATHER:

			switch (resultCode) {
			case RESULT_OK :
				// It is resolved to a path-form Uri whose string is then used as a file path, both
				// for decoding and for the background drawable.
				final Uri editedImageUri = data.getData(); // the uri to modified image,we now have it

				// we need ful path of image
				Uri uri = retriveImage(editedImageUri);

				Bitmap editedBitmap = BitmapFactory.decodeFile(uri.toString());
				// True only when the pick started from background items 0 or 1; setBG and add
				// photo clear it again.
				if(bg_btn_clicked)
				{
					setBG(uri);
				}
				else
				{
					setImage(editedBitmap);
				}
				break;

			case RESULT_CANCELED :
				Toast.makeText(getApplicationContext(), "your image is not edited", Toast.LENGTH_SHORT).show();
				break ;

			}
			break;
		}

	}



	private void setBG(Uri yourUri) {
		// Loads the image from its file path as a drawable, then clears the flag so later editor
		// results become pieces unless the strip sets it again.
		Drawable d=new BitmapDrawable(getResources(), yourUri.toString());
		frame_layout.setBackground(d);
		bg_btn_clicked = false;
	}


	private void removeView(View v)
	{

		// The view's id minus one indexes imgView, so id 1 removes the first piece added; the
		// piece stays in imgView, so later ids still line up.
		int id = v.getId();
		frame_layout.removeView(imgView.get(id-1));

	}

	/**
	 * Static entry point for code that holds no reference to this activity; it reaches the
	 * instance through ctx and asks for confirmation.
	 */
	public static void remove(View v) 
	{

		((CollageMaker)ctx).confirmRemoveView(v);	

	}

	private void confirmRemoveView(final View v)
	{
		// Yes removes the view from the frame; No, or cancelling the dialog, leaves it in place.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setMessage("Are you sure,you want to delete?")
		.setCancelable(true)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				removeView(v);

			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = alertDialog.show();		
		// The message is centred after show, because the message view exists only once the dialog
		// is built.
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * Creating file uri to store image
	 */
	public Uri getOutputMediaFileUri(int type) {
		// getOutputMediaFile returns null when the folder cannot be made; the Uri is null then.
		File file = getOutputMediaFile(type);
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * returning image file
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If mkdirs fails the method returns null, which getOutputMediaFileUri passes on as a
			// null Uri.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// Only MEDIA_TYPE_IMAGE is handled; names are IMG_ plus a yyyyMMdd_HHmmss stamp and .jpg,
		// so two captures in the same second get the same name.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		}else {
			return null;
		}

		return mediaFile;
	}

	public static final int MEDIA_TYPE_IMAGE = 1;


	//we need to retrieve full image path using its uri
	private Uri retriveImage(Uri selectedImage) {

		// Asks the media provider for the DATA column, which holds the item's file path.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage,  
				filePathColumn, null, null, null);
		// Reads the first row; the path string is parsed back into a Uri so callers can use
		// toString() as a path.
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		Uri imguri = Uri.parse(picturePath); //full path of image
		return imguri ;

	}

	// feather images
	private void goToEditorActivity(Uri uri) {
		// Launches the editor on the given image with the API secret and vibration turned off; its
		// result comes back under ACTION_REQUEST_FEATHER.
		Intent newIntent = new Intent(this, FeatherActivity.class);

		newIntent.setData(uri);
		newIntent.putExtra("extra-api-key-secret", API_SECRET);

		newIntent.putExtra("tools-vibration-disabled", true);

		startActivityForResult(newIntent, ACTION_REQUEST_FEATHER);
	}



	private void initDialogComponent() {
		// Rebinds the fields to the newly built dialog, so they always point at the latest one.
		editText = (EditText) dialog.findViewById(R.id.edittext);
		ok = (ImageButton) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(this);
		cancel = (ImageButton) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		gridview = (GridView) dialog.findViewById(R.id.gridview);

		bold_txt = (ImageButton) dialog.findViewById(R.id.bold_txt);
		bold_txt.setOnClickListener(this);

		italic_txt = (ImageButton) dialog.findViewById(R.id.italic_txt);
		italic_txt.setOnClickListener(this);

		bold_italic_txt = (ImageButton) dialog.findViewById(R.id.bold_italic_txt);
		bold_italic_txt.setOnClickListener(this);

		nothing_txt = (ImageButton) dialog.findViewById(R.id.nothing_txt);
		nothing_txt.setOnClickListener(this);

		color_txt = (ImageButton) dialog.findViewById(R.id.color_btn);
		color_txt.setOnClickListener(this);

		small_font = (ImageButton) dialog.findViewById(R.id.small_font);
		small_font.setOnClickListener(this);

		big_font = (ImageButton) dialog.findViewById(R.id.big_font);
		big_font.setOnClickListener(this);

		font_size_display = (TextView) dialog.findViewById(R.id.font_size_no);
		// The size display starts at the edit text's current pixel size, truncated.
		font_size_display.setText(""+(int)editText.getTextSize());

	}

	private void initComponent() {


		// main_layout and frame_layout also send clicks to onClick, so tapping either clears the
		// handles; their ids match no case.
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		main_layout.setOnClickListener(this);

		frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
		frame_layout.setOnClickListener(this);

		sticker_l = (LinearLayout) findViewById(R.id.sticker_l);
		sticker_l.setOnClickListener(this);

		addphoto_l = (LinearLayout) findViewById(R.id.addphoto_l);
		addphoto_l.setOnClickListener(this);

		bg_l = (LinearLayout) findViewById(R.id.background_l);
		bg_l.setOnClickListener(this);

		addtext_l = (LinearLayout) findViewById(R.id.addtext_l);
		addtext_l.setOnClickListener(this);


		moreapp_l = (LinearLayout) findViewById(R.id.more_l);
		moreapp_l.setOnClickListener(this);

		email_l = (LinearLayout) findViewById(R.id.email_l);
		email_l.setOnClickListener(this);

		share_l = (LinearLayout) findViewById(R.id.share_l);
		share_l.setOnClickListener(this);

		save_l = (LinearLayout) findViewById(R.id.save_l);
		save_l.setOnClickListener(this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		galleryview_bg = (Gallery) findViewById(R.id.galleryview_bg);
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) galleryview_bg.getLayoutParams();
		// The left margin becomes minus half the screen width minus 100 px, so a 1080 px screen
		// gives -640; the other margins are kept.
		mlp.setMargins(-(metrics.widthPixels/2+100), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		// Default background until the user picks another.
		frame_layout.setBackgroundResource(R.drawable.main_bg);
		
		galleryview_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {

				// Strip item clicks clear the selections too, as onClick does.
				for (int i = 0; i < push_img.size(); i++) 
				{
					push_img.get(i).setVisibility(View.INVISIBLE);
					cancel_img.get(i).setVisibility(View.INVISIBLE);
					mImageView.get(i).setBackgroundColor(0x00000000);
				}

				// Background items: 0 gallery, 1 camera, 2 colour picker, 3 to 7 drawables named
				// in back[pos]; any later position does nothing. The sticker flag is set by the
				// sticker button and cleared by the background button.
				if(!sticker_btn_clicked)
				{
					switch(pos)
					{
					case 0 :

						bg_btn_clicked = true;
						openGallery();
						break;

					case 1 : 

						bg_btn_clicked = true;
						openCamera();
						break;

					case 2 : 

						setBGColor();
						break;


					case 3 :
						setMainBG(pos);	
						break;	
					case 4 :
						setMainBG(pos);	
						break;	
					case 5 :
						setMainBG(pos);	
						break;	
					case 6 :
						setMainBG(pos);	
						break;	
					case 7 :
						setMainBG(pos);	
						break;	

					}
				}else
				{
					// The sticker name at pos is resolved to a drawable id and decoded into a new
					// piece.
					Bitmap bmp = BitmapFactory.decodeResource(getResources(), getResID(sticker_array[pos]));
					setImage(bmp);
				}

			}
		});	

	}



	protected void setMainBG(int pos) {
		// Replaces the background with the drawable named back[pos].
		frame_layout.setBackgroundResource(getResID(back[pos]));		
	}
	/**
	 * Looks up the static field named resName on R.drawable by reflection; a missing name logs the
	 * exception and returns 0.
	 */
	private int getResID(String resName) {
		int resourceID = 0;
		try {
			Class<R.drawable> res = R.drawable.class;
			Field field = res.getField(resName);
			resourceID = field.getInt(null);

		} 
		catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
		return resourceID;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		for (int i = 0; i < push_img.size(); i++) {
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(0x00000000);
		}
		// Every key other than back also hides the selection handles above before being passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Back closes the strip, then either prompts about an unsaved collage or finishes.
			if (galleryview_bg.isShown()) {
				galleryview_bg.setVisibility(View.INVISIBLE);
			}
			
			
			if(filePath == null)	dialogFunction();
			else
				finish();
			// back is handled here so the unsaved-photo dialog stays open
			return true;
		}
		// Other keys keep the default handling.
		return super.onKeyDown(keyCode, event);

	}

	private void dialogFunction() 
	{
		// Yes saves before finishing; No finishes without saving; Cancel returns to the collage.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(CollageMaker.this);

		alertDialog.setMessage("This photo is not saved,you may want to save it?")
		.setCancelable(true)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				save();
				finish();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		})
		.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = alertDialog.show();		
		// Centred after show, as in the delete prompt.
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
		dialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
		// The static lists outlive this instance, so they are emptied to keep a later instance
		// from walking views of a destroyed screen.
		push_img.clear();
		cancel_img.clear();
		mImageView.clear();
		imgView.clear();
	}

}
