/*
 * Launches CollageMaker through Robolectric's full setup and runs pending main-looper work. It
 * then draws the window's decor view into an ARGB bitmap and writes it as a PNG under target.
 */
package com.syratro.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=StartApp`. Writes the
 * collage screen to target/collage-screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		CollageMaker activity = Robolectric.buildActivity(CollageMaker.class).setup().get();
		// Running queued work first lets the screen finish starting before it is drawn.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/collage-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 100 has no effect here, because PNG is lossless and Android ignores this
			// argument for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("CollageMaker started; screenshot: " + file.getAbsolutePath());
	}
}
