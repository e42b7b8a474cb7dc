package com.ralvetro.uploader;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

/**
 * What UploadDialog.configure() is handed: the listeners its views report to and the receiver of
 * activity results. The dialog's caller implements it and does the uploading.
 */
public interface DocumentUploader {
    View.OnClickListener getClickListener();

    TextWatcher getTextWatcher();

    AdapterView.OnItemSelectedListener getItemSelectedListener();

    void handleActivityResult(int requestCode, int resultCode, Intent intent);
}
