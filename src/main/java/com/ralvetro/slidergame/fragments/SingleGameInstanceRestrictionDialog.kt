/*
 * Shows an untitled dialog that can't be cancelled, telling the player that only one game instance
 * may run, built from the dialog_rcpu layout. onCreate sets the style, onCreateView inflates the
 * layout and turns off cancelling, and onStart stretches the window across the screen.
 * onViewCreated fills the title, message and button from local strings, then lets server texts and
 * brand colors from PGConnectionUtils override them. Both the button and pausing end the game
 * connection through GameFragment's shared instance. After the super calls, an exception silently
 * stops the remaining steps of that method.
 */
package com.ralvetro.slidergame.fragments

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.ralvetro.gameserver.impl.PGConnectionUtils
import com.ralvetro.slidergame.R
import com.dalmenia.betdroid_lib.util.LocaleHelper

class SingleGameInstanceRestrictionDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is made, which happens before onCreateView.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches can't close the dialog, so the button and pausing are
        // the only ways out.
        setCancelable(false)
        return inflater.inflate(R.layout.dialog_rcpu, container, false)
    }

    // Leaving the screen closes the dialog and ends the game connection.
    override fun onPause() {
        try {
            super.onPause()
            dismiss()
            // dismiss runs before the connection is ended, so if super.onPause or dismiss throws,
            // the catch skips onTerminateConnection.
            GameFragment.getInstance().onTerminateConnection()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            if (getDialog() != null) {
                // The window is sized here because it exists once the dialog is built; width fills
                // the parent and height wraps the content.
                getDialog()!!.window!!.setLayout(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // With the close button gone, keep_playing_btn is the sole visible button.
            requireView().findViewById<AppCompatButton>(R.id.close_btn).visibility = View.GONE
            // The single button acknowledges the restriction and ends the game connection.
            requireView().findViewById<AppCompatButton>(R.id.keep_playing_btn).setOnClickListener {
                GameFragment.getInstance().onTerminateConnection()
                dismiss()
            }
            // Local strings are set first so they stay whenever the server content is null or its
            // fields are empty.
            requireView().findViewById<AppCompatButton>(R.id.keep_playing_btn).text = LocaleHelper.getString(activity, R.string.alert_dialog_button_ok)
            requireView().findViewById<AppCompatTextView>(R.id.rcpu_title_tv).text = getString(R.string.single_game_instance_restriction_title)
            requireView().findViewById<AppCompatTextView>(R.id.rcpu_message_tv).text = getString(R.string.single_game_instance_restriction_desc)
            // Server-provided texts replace the defaults when present.
            val sgRegulatoryPopupContent = PGConnectionUtils.getInstance(activity).sgRegulatoryPopupContent
            if (sgRegulatoryPopupContent != null) {
                // Title and message are checked separately, so one may be replaced while the other
                // keeps its local text.
                if (sgRegulatoryPopupContent.singleGameInstanceDesc.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.rcpu_message_tv).text = sgRegulatoryPopupContent.singleGameInstanceDesc
                }
                if (sgRegulatoryPopupContent.singleGameInstanceTitle.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.rcpu_title_tv).text = sgRegulatoryPopupContent.singleGameInstanceTitle
                }
            }
            val keepPlayingParams = requireView().findViewById<AppCompatButton>(R.id.keep_playing_btn).layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so the top gap is 25 raw pixels whatever the screen
            // density.
            keepPlayingParams.setMargins(0, 25, 0, 0)
            requireView().findViewById<AppCompatButton>(R.id.keep_playing_btn).layoutParams = keepPlayingParams
            val rcpuDialogBrandColors = PGConnectionUtils.getInstance(activity).rcpuDialogBrandColors
            // The background is cast even when no brand colors exist; if it isn't a
            // GradientDrawable, the cast throws and every later step is skipped.
            val positiveButtonBackground = requireView().findViewById<AppCompatButton>(R.id.keep_playing_btn).background as GradientDrawable
            if (rcpuDialogBrandColors != null) {
                positiveButtonBackground.setColor(rcpuDialogBrandColors.positiveButtonBGColor)
                // A zero-width stroke in the fill color leaves no visible border.
                positiveButtonBackground.setStroke(0, rcpuDialogBrandColors.positiveButtonBGColor)
            }
            if (rcpuDialogBrandColors != null) {
                requireView().findViewById<AppCompatTextView>(R.id.rcpu_title_tv).setTextColor(rcpuDialogBrandColors.textColor)
                requireView().findViewById<AppCompatTextView>(R.id.rcpu_message_tv).setTextColor(rcpuDialogBrandColors.textColor)
            }
            if (rcpuDialogBrandColors != null) {
                requireView().findViewById<AppCompatButton>(R.id.keep_playing_btn).setTextColor(rcpuDialogBrandColors.positiveButtonTextColor)
            }
            if (rcpuDialogBrandColors != null) {
                requireView().findViewById<LinearLayout>(R.id.bg_layout).setBackgroundColor(rcpuDialogBrandColors.backGroundColor)
            }
        } catch (e: Exception) {
        }
    }
}
