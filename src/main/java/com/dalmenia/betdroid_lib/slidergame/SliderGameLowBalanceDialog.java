/*
 * Shows a one-button alert telling the player their balance is low, hosted on the activity given
 * to the constructor. show builds a new dialog on each call but skips it while this object's last
 * dialog is still marked as shown or the activity is finishing. The OK button closes the dialog
 * and clears that mark. Each instance keeps its own mark, so two instances can show two dialogs at
 * once.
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

public class SliderGameLowBalanceDialog {

    private UnitySliderGameActivity mActivity;
    private boolean mDialogShown = false;

    public SliderGameLowBalanceDialog(UnitySliderGameActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Reuses the screen-name layout with the cancel button and text field hidden, and the title,
     * message and OK label are localized through LocaleHelper.
     */
    private Dialog buildLowBalanceDialog() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.slider_game_screen_name, null);

        Button cancelButton = layout.findViewById(R.id.cancel_button);
        Button okButton = layout.findViewById(R.id.ok_button);
        EditText screenNameText = layout.findViewById(R.id.screen_name_edit_text);
        TextView title = layout.findViewById(R.id.slider_screen_name_title);
        TextView desc = layout.findViewById(R.id.slider_screen_name_desc);

        cancelButton.setVisibility(View.GONE);
        okButton.setText(LocaleHelper.getString(BetdroidApplication.instance(), R.string.alert_dialog_button_ok));
        okButton.setEnabled(true);
        screenNameText.setVisibility(View.GONE);
        title.setText(LocaleHelper.getString(BetdroidApplication.instance(), R.string.low_balance_alert_title));
        desc.setText(LocaleHelper.getString(BetdroidApplication.instance(), R.string.low_balance_alert_message));

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(layout);
        final Dialog dialog = builder.create();
        // Touching outside does not close it, and the OK button is the one path that clears
        // mDialogShown.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(mActivity);

        okButton.setOnClickListener(v -> dismissDialog(dialog));

        return dialog;
    }

    private void dismissDialog(Dialog dialog) {
        dialog.dismiss();
        mDialogShown = false;
    }

    public void show() {
        if (!mDialogShown && !mActivity.isFinishing()) {
            Dialog dialog = buildLowBalanceDialog();
            dialog.show();
            // Set after show, unlike the language dialog, which sets its flag before building.
            mDialogShown = true;
        }
    }
}
