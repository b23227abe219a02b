// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper, not served): holds an
// image and crops the largest centred square from it. A plain view: it draws nothing and takes no touch.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class CropImageView extends View {

    /** The app asks for guidelines; nothing is drawn, so they are not kept. */
    public enum Guidelines {
        ON
    }

    private Bitmap bitmap;
    /** The crop window in image pixels. */
    private final Rect cropRect = new Rect();

    public CropImageView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        cropRect.set(left, top, left + side, top + side);
    }

    /** The image inside the crop window, scaled down to fit inside the requested size when larger (0: any). */
    public Bitmap getCroppedImage(int requestedWidth, int requestedHeight) {
        Bitmap cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
        float scale = 1f;
        if (requestedWidth > 0 && cropped.getWidth() > requestedWidth) {
            scale = Math.min(scale, requestedWidth / (float) cropped.getWidth());
        }
        if (requestedHeight > 0 && cropped.getHeight() > requestedHeight) {
            scale = Math.min(scale, requestedHeight / (float) cropped.getHeight());
        }
        if (scale < 1f) {
            int width = Math.max(1, Math.round(cropped.getWidth() * scale));
            int height = Math.max(1, Math.round(cropped.getHeight() * scale));
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }
}
