/*
 * Keeps two bitmap references in one shared instance, so code that stores a bitmap and code that
 * later reads it get the same object.
 */
package com.syratro.collage.utils;

import android.graphics.Bitmap;

public class SaveBitmap {

    private static SaveBitmap instance = null;
    /**
     * Both bitmaps stay null until their setters run.
     */
    private Bitmap savedFirstBitmap;
    private Bitmap savedSecondBitmap;

    public static SaveBitmap getInstance() {
        // Created on the first call; every later call returns that same instance.
        if (instance == null) {
            instance = new SaveBitmap();
        }
        return instance;
    }



    public void setFirstBitmap(Bitmap m) {
        this.savedFirstBitmap = m;
    }

    public Bitmap getFirstBitmap() {
        return savedFirstBitmap;
    }


    public void setSecondBitmap(Bitmap m) {
        this.savedSecondBitmap = m;
    }

    public Bitmap getSecondBitmap() {
        return savedSecondBitmap;
    }

}
