/*
 * Hosts a dialog with a preview image, a text field capped at 500 characters, a sorted spinner of
 * type names and several buttons. Clicks, text changes, spinner selections and activity results
 * all go to a DocumentUploader. configure must run before the view is created, because
 * onCreateView and onViewCreated call the uploader's listener getters directly and a null uploader
 * makes them throw. Preview drawable, preview flag and editor flag live in fields, so a rebuilt
 * view restores them. dismiss is postponed through pendingDismiss until onResume when the fragment
 * is not resumed.
 */
package com.ralvetro.uploader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.util.LocaleHelper;

import compat.PermissionCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import listeners.ViewListeners;

public class UploadDialog extends DialogFragment {
    /**
     * Kept so onCreateView can put the preview back after the view is rebuilt.
     */
    public Drawable previewDrawable;
    public ImageView previewImage;
    public View previewPanel;
    public Spinner typeSpinner;
    public DocumentUploader uploader;
    public boolean editorVisible = true;
    /**
     * Stored by setPreviewVisibility and reapplied in onCreateView.
     */
    public boolean previewVisible = false;
    /**
     * Set by dismiss while the fragment is not resumed, and consumed by onResume.
     */
    public boolean pendingDismiss = false;
    /**
     * A TreeSet holds the names in natural order, so the spinner lists them sorted. The default
     * empty set leaves the spinner disabled.
     */
    public Set typeNames = new TreeSet();
    /**
     * Refers to the buttonPick view and stays null until onCreateView runs, so setConfirmEnabled
     * fails before then.
     */
    public View submitButton;

    public UploadDialog() {
    }

    private void hideKeyboard(View view) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Dismissing while not resumed is deferred until onResume.
    @Override
    public void dismiss() {
        if (isResumed()) {
            super.dismiss();
        } else {
            this.pendingDismiss = true;
        }
    }

    /**
     * Only the missing permissions among the three are requested, under request code 3. A false
     * result means a request was sent, not that anything was denied, because the answer arrives
     * later through a callback.
     */
    public boolean ensurePermissions() {
        FragmentActivity activity = getActivity();
        int readStorageStatus =
                PermissionCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int writeStorageStatus =
                PermissionCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int cameraStatus =
                PermissionCompat.checkSelfPermission(activity, "android.permission.CAMERA");
        List listPermissionsNeeded = new ArrayList();
        if (readStorageStatus != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (writeStorageStatus != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (cameraStatus != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.CAMERA");
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, (String[])listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
            return false;
        }
        return true;
    }

    /**
     * Needs the view to exist, since previewImage is assigned in onCreateView.
     */
    public void clearPreview() {
        this.previewDrawable = null;
        this.previewImage.setImageDrawable(null);
    }

    /**
     * A ViewGroup is not styled itself; recursion reaches every leaf. Any TextView leaf, buttons
     * included, gets the font unless it is a FontIconTextView. A font that fails to load is
     * ignored and the leaf keeps its default typeface.
     */
    public final void applyTypefaceRecursively(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                applyTypefaceRecursively(viewGroup.getChildAt(index));
            }
            return;
        }
        if (!(view instanceof FontIconTextView) && (view instanceof TextView)) {
            try {
                ((TextView) view).setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),
                    "roboto_condensed.ttf"));
            } catch (Exception ignored) {
            }
        }
    }

    public void setConfirmEnabled(boolean enabled) {
        this.submitButton.setEnabled(enabled);
    }

    public void configure(DocumentUploader documentUploader, TreeSet typeNames) {
        this.uploader = documentUploader;
        this.typeNames = typeNames;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With no uploader configured, activity results are dropped after the superclass handles
        // them.
        DocumentUploader documentUploader = this.uploader;
        if (documentUploader != null) {
            documentUploader.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // A window feature must be requested before content is added, so it is done here, before
        // onCreateView supplies the content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.uploadDialogLayout, viewGroup, false);
        View buttonView = view.findViewById(R.id.buttonPick);
        this.submitButton = buttonView;
        ((Button) buttonView).setText(LocaleHelper.getString(getActivity(), R.string.pickButtonText));
        // The pick button shares the uploader's single click listener with the buttons wired in
        // onViewCreated.
        ViewListeners.setOnClickListener(this.submitButton, this.uploader.getClickListener());
        this.previewImage = view.findViewById(R.id.previewImageView);
        this.previewPanel = view.findViewById(R.id.previewPanelView);
        // The saved flag is applied now that previewPanel exists.
        setPreviewVisibility(this.previewVisible);
        final EditText editText = view.findViewById(R.id.captionEditText);
        editText.setHint(LocaleHelper.getString(getActivity(), R.string.captionHintText));
        editText.addTextChangedListener(this.uploader.getTextWatcher());
        // Any editor action only clears focus and consumes the event. The focus listener below
        // then hides the keyboard.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                editText.clearFocus();
                return true;
            }
        });
        ViewListeners.setOnFocusChangeListener(editText, new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(editText);
                }
            }
        });
        // setFilters replaces any filters set in the layout with the single 500-character cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // editorVisible is read only here, so setEditorVisible takes effect on the next view
        // creation. INVISIBLE hides the editor but keeps its layout space.
        editText.setVisibility(this.editorVisible ? View.VISIBLE : View.INVISIBLE);
        this.typeSpinner = view.findViewById(R.id.spinnerView);
        // The spinner is enabled only with two or more names: {"A"} gives disabled, {"A","B"}
        // gives enabled.
        this.typeSpinner.setEnabled(this.typeNames.size() > 1);
        ArrayAdapter arrayAdapter = new SpinnerArrayAdapter(getContext(), R.layout.spinnerItemLayout, this.typeNames);
        arrayAdapter.setDropDownViewResource(R.layout.spinnerDropDownLayout);
        this.typeSpinner.setAdapter(arrayAdapter);
        // Position 0 is the smallest name in the set's sort order.
        this.typeSpinner.setSelection(0);
        // Restores any earlier preview; a null drawable leaves the image empty.
        this.previewImage.setImageDrawable(this.previewDrawable);
        return view;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance, clearing the dismiss message keeps the old dialog from sending
        // it when only the view is being destroyed.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3 is handled, and only the first result is checked. If read storage is
        // granted but the camera is denied, it still logs "Permission Granted."
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("UploadDialog", "Permission Granted.");
            } else {
                Log.d("UploadDialog", "Permission Denied.");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingDismiss) {
            // The fragment is resumed now, so this dismiss call goes straight to super.dismiss;
            // the flag is cleared afterwards.
            dismiss();
            this.pendingDismiss = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onCreateView has already run, so typeSpinner is set and the uploader's listeners can be
        // attached to it and to these buttons.
        Button button = view.findViewById(R.id.buttonOne);
        Button button2 = view.findViewById(R.id.buttonTwo);
        ((TextView) view.findViewById(R.id.titleText)).setText(
            LocaleHelper.getString(
            getActivity(),
            R.string.titleTextValue));
        ViewListeners.setOnClickListener(button, this.uploader.getClickListener());
        ViewListeners.setOnClickListener(button2, this.uploader.getClickListener());
        ViewListeners.setOnClickListener(view.findViewById(R.id.viewThemed), this.uploader.getClickListener());
        button.setText(LocaleHelper.getString(getActivity(), R.string.buttonOneText));
        button2.setText(LocaleHelper.getString(getActivity(), R.string.buttonTwoText));
        this.typeSpinner.setOnItemSelectedListener(this.uploader.getItemSelectedListener());
        // Applied last so every TextView in the finished tree gets the font.
        applyTypefaceRecursively(view);
    }

    public void setEditorVisible(boolean visible) {
        this.editorVisible = visible;
    }

    public void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The drawable is kept so a later onCreateView shows it again; previewImage must already
     * exist.
     */
    public void setPreviewBitmap(Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        this.previewDrawable = bitmapDrawable;
        this.previewImage.setImageDrawable(bitmapDrawable);
    }

    /**
     * GONE removes the panel's layout space, unlike the editor's INVISIBLE. The flag is stored so
     * a rebuilt view uses the same state.
     */
    public void setPreviewVisibility(boolean visible) {
        this.previewPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.previewVisible = visible;
    }
}
