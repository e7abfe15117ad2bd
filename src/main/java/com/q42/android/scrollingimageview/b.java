/*
 * Declares one method that turns a Context and an int id into a Bitmap, the type of
 * ScrollingImageView.bitmapLoader.
 */
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads the Bitmap of a resource id, see ScrollingImageView.bitmapLoader.
 */
public interface b {

    Bitmap a(Context context, int id);
}
