// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps Android SDK (Play services
// maps): a marker image, kept as a drawable resource id or a Bitmap. The stand-in map draws nothing; it reads
// the image's size to hit-test marker taps.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Width and height in pixels (for the stand-in map's hit test); null when unknown. */
    public int[] size(Context context) {
        if (bitmap != null) {
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
    }
}
