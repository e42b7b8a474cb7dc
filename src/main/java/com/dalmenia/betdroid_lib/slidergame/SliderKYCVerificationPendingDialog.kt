/*
 * Shows an information-only popup in the slider game by reusing the screen-name layout and hiding
 * its input field, title and cancel button, so only a description and an OK button remain. The
 * description comes from the server's regulatory popup content when it has one, and from a bundled
 * string otherwise. show() builds a new dialog on each call, and the mDialogShown flag keeps a
 * second popup from this instance opening while one is already up. Pressing OK dismisses the popup
 * and clears the flag, so a later show() can display it again.
 */
package com.dalmenia.betdroid_lib.slidergame

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.ralvetro.gameserver.impl.PGConnectionUtils
import com.ralvetro.slidergame.activities.UnitySliderGameActivity
import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.util.LocaleHelper

class SliderKYCVerificationPendingDialog(var mActivity: UnitySliderGameActivity) {

    private fun buildKYCPendingDialog(): Dialog {
        val inflater =
                mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.slider_game_screen_name, null)

        //Cancel button
        val cancelButton = popupView.findViewById(R.id.cancel_button) as Button
        //OK button
        val okButton = popupView.findViewById(R.id.ok_button) as Button
        //screen name edit text
        val screenNameEditText = popupView.findViewById(R.id.screen_name_edit_text) as EditText
        //screenName title
        val screenNameTitle = popupView.findViewById(R.id.slider_screen_name_title) as TextView
        //screenName Desc
        val screenNameDesc = popupView.findViewById(R.id.slider_screen_name_desc) as TextView

        // With cancel hidden, OK is the only button, and it is the path that resets mDialogShown
        // through dismissDialog.
        cancelButton.visibility = View.GONE
        okButton.text = LocaleHelper.getString(
                BetdroidApplication.instance(),
                R.string.alert_dialog_button_ok
        )
        okButton.isEnabled = true
        screenNameEditText.visibility = View.GONE
        screenNameTitle.visibility =  View.GONE
        val kycUnverifiedDesc = mActivity.getString(R.string.sg_kyc_unverified_popup_desc)
        // Server-provided description wins over the bundled string
        val sgRegulatoryPopupContent = PGConnectionUtils.getInstance(mActivity).sgRegulatoryPopupContent
        // Only a null server value falls back to the bundled text, so an empty string from the
        // server is still shown as it is.
        screenNameDesc.text = if(sgRegulatoryPopupContent?.kycUnverifiedPopupDesc != null)
            sgRegulatoryPopupContent?.kycUnverifiedPopupDesc else kycUnverifiedDesc

        //Build popup window
        val builder = AlertDialog.Builder(mActivity)
        builder.setView(popupView)

        return builder.create().apply {
            // Touching outside the popup does not close it, so it stays up until OK is pressed.
            setCanceledOnTouchOutside(false)
            // The activity itself is registered as the show listener and is notified when the
            // popup appears.
            setOnShowListener(mActivity)
            okButton.setOnClickListener {
                // Inside apply, this is the new dialog, so the qualified call passes that dialog
                // to the outer class's dismissDialog.
                this@SliderKYCVerificationPendingDialog.dismissDialog(this)
            }
        }
    }

    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
        mDialogShown = false
    }

    private var mDialogShown = false
    fun show() {
        // Skips showing if this instance's popup is already open or the activity is finishing,
        // because showing a dialog on a finishing activity can fail.
        if (!mDialogShown && !mActivity.isFinishing) {
            buildKYCPendingDialog().show()
            mDialogShown = true
        }
    }
}
