/*
 * Example DocumentUploader for UploadDialog: one object serves as the dialog's click listener,
 * text watcher and spinner listener. It records the chosen type, the caption and the picked
 * bitmap. Pick results come back through handleActivityResult and become the preview; the upload
 * button needs a picked image and then only shows a toast and closes the dialog.
 */
package com.ralvetro.uploader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The README's example: a caller's DocumentUploader for UploadDialog. The pick buttons take a
 * photo or choose an image, the result is shown as the preview, and the upload button reports the
 * chosen type and caption (sending the document is the caller's part). HomeActivityWrapper shows
 * it when started with the boolean extra EXTRA set.
 */
public class UploadDialogExample implements DocumentUploader, View.OnClickListener, TextWatcher,
        AdapterView.OnItemSelectedListener {
    public static final String EXTRA = "upload_example";
    /**
     * Request codes that tell the camera result apart from the file-chooser result.
     */
    static final int TAKE_PHOTO = 1;
    static final int CHOOSE_FILE = 2;

    /**
     * Each example owns one dialog, configured with this object in show.
     */
    final UploadDialog dialog = new UploadDialog();
    String type;
    String caption = "";
    Bitmap picked;

    public static UploadDialog show(FragmentActivity activity) {
        UploadDialogExample example = new UploadDialogExample();
        // The TreeSet sorts the names, so the spinner lists Driving licence, ID card, Passport in
        // that order.
        example.dialog.configure(example, new TreeSet<>(Arrays.asList("Passport", "ID card", "Driving licence")));
        example.dialog.show(activity.getSupportFragmentManager(), "upload");
        return example.dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buttonOne) {
            // Started from the dialog fragment, so the result is delivered to that fragment.
            dialog.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        } else if (id == R.id.buttonTwo) {
            dialog.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CHOOSE_FILE);
        } else if (id == R.id.buttonPick) {
            // Uploading is refused until an image has been picked.
            if (picked == null) {
                dialog.showToast("Pick a document first");
                return;
            }
            dialog.showToast("Uploading " + type + ": " + caption);
            dialog.dismiss();
        } else if (id == R.id.viewThemed) {
            dialog.dismiss();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        // Without an output location, the camera returns a small bitmap in the "data" extra.
        if (requestCode == TAKE_PHOTO && intent.getExtras() != null) {
            picked = (Bitmap) intent.getExtras().get("data");
        } else if (requestCode == CHOOSE_FILE && intent.getData() != null) {
            // try-with-resources closes the stream; decodeStream returns null for data it cannot
            // decode.
            try (InputStream in = dialog.requireContext().getContentResolver().openInputStream(intent.getData())) {
                picked = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                dialog.showToast("Could not read the image");
            }
        }
        // The preview is shown only for a decoded image.
        if (picked != null) {
            dialog.setPreviewBitmap(picked);
            dialog.setPreviewVisibility(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner items are the name strings given to configure.
        type = (String) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        type = null;
    }

    @Override
    public void afterTextChanged(Editable text) {
        caption = text.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public View.OnClickListener getClickListener() {
        return this;
    }

    @Override
    public TextWatcher getTextWatcher() {
        return this;
    }

    @Override
    public AdapterView.OnItemSelectedListener getItemSelectedListener() {
        return this;
    }
}
