/*
 * Shows a confirm dialog telling the player the language changed and asking whether to reload the
 * game. getInstance hands out one shared instance and also points it at the caller's activity. The
 * caller then sets a LanguageUpdateActionListener and calls show. show builds a fresh dialog each
 * time but skips it while one is already up or the activity is finishing, and the OK and Cancel
 * buttons close the dialog before calling the listener's reload or cancel method.
 */
package com.dalmenia.betdroid_lib.slidergame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.util.LocaleHelper;

public class SliderGameLanguageUpdatedDialog {

    /**
     * There is one instance per process, and it shows on the activity from the latest getInstance
     * call.
     */
    private static SliderGameLanguageUpdatedDialog mSliderGameLanguageUpdatedDialog;
    /**
     * Replaced on every getInstance call, this activity is used to inflate, build and host the
     * dialog and acts as its show listener.
     */
    private UnitySliderGameActivity mActivity;
    /**
     * Guards show against stacking dialogs, and is cleared by either button or by the back key.
     */
    private boolean mDialogShown = false;
    /**
     * Read when a button is tapped, so the listener set most recently before the tap is the one
     * called.
     */
    private LanguageUpdateActionListener mListener;

    public interface LanguageUpdateActionListener {
        void onReloadGameAction();
        void onCancelAction();
    }

    private SliderGameLanguageUpdatedDialog(UnitySliderGameActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Reuses the screen-name layout with its text field hidden and its title, message and button
     * labels replaced. The button labels come from LocaleHelper, while the title and message are
     * fixed English text.
     */
    private Dialog buildLanguageUpdatedDialog() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.slider_game_screen_name, null);

        Button cancelButton = layout.findViewById(R.id.cancel_button);
        Button okButton = layout.findViewById(R.id.ok_button);
        EditText screenNameText = layout.findViewById(R.id.screen_name_edit_text);
        TextView title = layout.findViewById(R.id.slider_screen_name_title);
        TextView desc = layout.findViewById(R.id.slider_screen_name_desc);

        cancelButton.setText(LocaleHelper.getString(BetdroidApplication.instance(), R.string.alert_dialog_button_cancel));
        okButton.setText(LocaleHelper.getString(BetdroidApplication.instance(), R.string.alert_dialog_button_ok));
        okButton.setEnabled(true);
        screenNameText.setVisibility(View.GONE);
        title.setText("Language Updated");
        desc.setText("Language has been changed. Are you sure want to update it in the game? It will reload the game and all your sessions will be void.");

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(layout);
        final Dialog dialog = builder.create();
        // Touching outside does not close it, so the player has to choose a button or press back.
        dialog.setCanceledOnTouchOutside(false);
        // The activity type implements DialogInterface.OnShowListener, so it is told when the
        // dialog appears.
        dialog.setOnShowListener(mActivity);
        // The back key closes it too, and then it may be shown again.
        dialog.setOnCancelListener(d -> mDialogShown = false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the listener runs, so a listener that calls show
                // again gets a new dialog.
                dismissDialog(dialog);
                // Only these two buttons reach the listener, since the back key just clears the
                // flag.
                mListener.onReloadGameAction();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                mListener.onCancelAction();
            }
        });

        return dialog;
    }

    private void dismissDialog(Dialog dialog) {
        dialog.dismiss();
        mDialogShown = false;
    }

    /**
     * Later calls return the existing instance, now showing on the activity passed in.
     */
    public static SliderGameLanguageUpdatedDialog getInstance(UnitySliderGameActivity activity) {
        if (mSliderGameLanguageUpdatedDialog == null) {
            mSliderGameLanguageUpdatedDialog = new SliderGameLanguageUpdatedDialog(activity);
        }
        mSliderGameLanguageUpdatedDialog.mActivity = activity;
        return mSliderGameLanguageUpdatedDialog;
    }

    public void setLanguageUpdateActionListener(LanguageUpdateActionListener listener) {
        mListener = listener;
    }

    public void show() {
        // The flag is set before the dialog is built and shown.
        if (!mDialogShown && !mActivity.isFinishing()) {
            mDialogShown = true;
            Dialog dialog = buildLanguageUpdatedDialog();
            dialog.show();
        }
    }
}
