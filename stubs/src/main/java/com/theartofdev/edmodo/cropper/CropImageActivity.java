// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper, not served; the
// manifest declares it). It first asks for an image (ACTION_GET_CONTENT, image/*), holds it in a CropImageView
// (which draws nothing) above Cancel and Crop buttons (its view is built in code), and on Crop writes the
// centred square of the image as a JPEG file in the cache dir and returns RESULT_OK with its file Uri in a
// CropImage.ActivityResult. A failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error; Cancel, Back
// or no picked image return RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {

    static final int PICK_IMAGE_REQUEST_CODE = 200;
    private static final String STATE_SOURCE = "source";
    /** Longest side of the image loaded for cropping; larger images are sampled down. */
    private static final int MAX_LOADED_SIDE = 2048;

    private CropImageView cropImageView;
    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(crop);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Uri saved = savedInstanceState != null ? (Uri) savedInstanceState.getParcelable(STATE_SOURCE) : null;
        if (saved != null) {
            load(saved);
        } else {
            // Only a content picker is started, where the library's own chooser also offers camera
            // apps.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            load(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SOURCE, source);
    }

    private void load(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_LOADED_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            // The image is decoded as stored, with no turn by its EXIF orientation, which the
            // library applies before cropping.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            source = uri;
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void crop() {
        if (source == null) {
            return;
        }
        try {
            // The crop is always the largest centred square chosen in
            // CropImageView.setImageBitmap, since the user cannot move the window; the library
            // crops whatever window the user sets, with no fixed aspect ratio by default.
            Bitmap cropped = cropImageView.getCroppedImage(
                    getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0),
                    getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0));
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Could not write " + file);
                }
            }
            Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
            finish();
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception error) {
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, error));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }
}
