/*
 * Decodes the drawable logo resource into a new Bitmap on every call, as default album art for
 * whichever Context is passed in.
 */
package com.garvalix.SheikhAbdulRahmanAlSudais;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Constants {

    public static Bitmap getDefaultAlbumArt(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
    }
}
