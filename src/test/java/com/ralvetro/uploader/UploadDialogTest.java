/*
 * Exercises UploadDialog with a recording DocumentUploader. It checks the texts and fonts the
 * dialog binds, the document-type spinner and the caption limit. It also checks that clicks,
 * selections and activity results reach the uploader, along with the preview panel, dismissing
 * while paused, and the permission request. Field initialisers give each test its own activity.
 * show configures the dialog, shows it and idles the main looper so its view exists before any
 * assertion.
 */
package com.ralvetro.uploader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {
    /** Records what the dialog hands to its uploader. */
    static class Recorder implements DocumentUploader, View.OnClickListener, TextWatcher,
            AdapterView.OnItemSelectedListener {
        final List<Integer> clicks = new ArrayList<>();
        final List<Object> selected = new ArrayList<>();
        /**
         * Holds the last result code and intent passed to handleActivityResult.
         */
        int resultCode;
        Intent result;

        public void onClick(View v) { clicks.add(v.getId()); }
        /**
         * Records the item at the chosen position rather than the index, so tests compare names.
         */
        public void onItemSelected(AdapterView<?> p, View v, int pos, long id) { selected.add(p.getItemAtPosition(pos)); }
        public void onNothingSelected(AdapterView<?> p) { }
        public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
        public void onTextChanged(CharSequence s, int a, int b, int c) { }
        public void afterTextChanged(Editable s) { }
        public View.OnClickListener getClickListener() { return this; }
        public TextWatcher getTextWatcher() { return this; }
        public AdapterView.OnItemSelectedListener getItemSelectedListener() { return this; }
        public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
            this.resultCode = resultCode;
            result = intent;
        }
    }

    /**
     * JUnit makes a new instance per test, so these initialisers build a fresh started activity
     * for each test.
     */
    ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    FragmentActivity activity = controller.get();
    Recorder recorder = new Recorder();

    UploadDialog show(String... names) {
        UploadDialog dialog = new UploadDialog();
        // The TreeSet sorts the names and drops duplicates. For example Passport, Driving licence,
        // ID card become Driving licence, ID card, Passport in the spinner.
        dialog.configure(recorder, new TreeSet<>(Arrays.asList(names)));
        dialog.show(activity.getSupportFragmentManager(), "upload");
        // Idling runs the pending fragment transaction, so the dialog's view is created before
        // show returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showBindsStringsNamesAndListeners() {
        UploadDialog dialog = show("Passport", "Driving licence", "ID card");
        View root = dialog.getView();
        assertEquals("Upload a document", text(root, R.id.titleText));
        assertEquals("Take photo", text(root, R.id.buttonOne));
        assertEquals("Choose file", text(root, R.id.buttonTwo));
        assertEquals("Upload", text(root, R.id.buttonPick));
        EditText caption = root.findViewById(R.id.captionEditText);
        assertEquals("Add a caption", caption.getHint().toString());

        // TextViews take the asset font; the icon view keeps its own.
        Typeface asset = Typeface.createFromAsset(activity.getAssets(), "roboto_condensed.ttf");
        assertEquals(asset, ((TextView) root.findViewById(R.id.buttonOne)).getTypeface());
        // The icon view must keep a font other than the asset one.
        assertNotEquals(asset, ((TextView) root.findViewById(R.id.viewThemed)).getTypeface());

        SpinnerAdapter adapter = dialog.typeSpinner.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Driving licence", adapter.getItem(0));
        assertEquals("ID card", adapter.getItem(1));
        assertEquals("Passport", adapter.getItem(2));
        // With more than one name the spinner is enabled; a single name disables it.
        assertTrue(dialog.typeSpinner.isEnabled());

        // Builds 600 'a's by replacing the NUL chars of a new char array; the caption is expected
        // to keep only 500.
        caption.setText(new String(new char[600]).replace('\0', 'a'));
        assertEquals(500, caption.getText().length());

        for (int id : new int[]{R.id.buttonOne, R.id.buttonTwo, R.id.buttonPick, R.id.viewThemed}) {
            root.findViewById(id).performClick();
        }
        // All four views, the icon included, forward their clicks to the uploader in the order
        // clicked.
        assertEquals(Arrays.asList(R.id.buttonOne, R.id.buttonTwo, R.id.buttonPick, R.id.viewThemed), recorder.clicks);

        dialog.typeSpinner.setSelection(2);
        // The selection callback is posted, so the looper must be idled before it is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Passport", recorder.selected.get(recorder.selected.size() - 1));

        Intent data = new Intent().putExtra("k", "v");
        dialog.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 7);
        ShadowActivity shadow = shadowOf(activity);
        // The result goes to the intent the fragment started, and it must reach
        // handleActivityResult as the same Intent object.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, recorder.resultCode);
        assertSame(data, recorder.result);
    }

    @Test
    public void spinnerIsDisabledWithOneName() {
        assertFalse(show("Passport").typeSpinner.isEnabled());
    }

    @Test
    public void previewShowsClearsHidesAndSurvivesRecreation() {
        UploadDialog dialog = show("A", "B");
        // The preview panel starts hidden.
        assertEquals(View.GONE, dialog.previewPanel.getVisibility());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        dialog.setPreviewBitmap(bitmap);
        assertSame(bitmap, ((BitmapDrawable) dialog.previewImage.getDrawable()).getBitmap());
        dialog.clearPreview();
        assertNull(dialog.previewImage.getDrawable());
        dialog.setPreviewVisibility(true);
        assertEquals(View.VISIBLE, dialog.previewPanel.getVisibility());
        dialog.setPreviewVisibility(false);
        assertEquals(View.GONE, dialog.previewPanel.getVisibility());

        // A retained fragment outlives recreate, so the same dialog object is found again with its
        // bitmap and visibility kept.
        dialog.setRetainInstance(true);
        dialog.setPreviewBitmap(bitmap);
        dialog.setPreviewVisibility(true);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UploadDialog again = (UploadDialog) controller.get().getSupportFragmentManager().findFragmentByTag("upload");
        assertSame(dialog, again);
        assertNotNull(again.getDialog());
        assertSame(bitmap, ((BitmapDrawable) again.previewImage.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, again.previewPanel.getVisibility());
    }

    @Test
    public void dismissWhilePausedWaitsForResume() {
        UploadDialog dialog = show("A", "B");
        controller.pause();
        // Dismissing while paused is expected to be deferred: the flag is set and the fragment
        // stays until resume.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.pendingDismiss);
        assertSame(dialog, activity.getSupportFragmentManager().findFragmentByTag("upload"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.pendingDismiss);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("upload"));
    }

    @Test
    public void ensurePermissionsRequestsOnlyMissingOnesUnderCode3() {
        UploadDialog dialog = show("A", "B");
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        // With only the camera granted, ensurePermissions returns false and asks for just the two
        // storage permissions under request code 3.
        assertFalse(dialog.ensurePermissions());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        assertTrue(dialog.ensurePermissions());
        // Once every permission is granted it returns true and makes no new request, so the last
        // request is still the earlier object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
