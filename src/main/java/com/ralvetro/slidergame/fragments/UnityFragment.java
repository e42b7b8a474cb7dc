/*
 * Embeds a UnityPlayer view in the fragment layout and drives the player through the fragment
 * lifecycle: pause in onPause, resume in onResume, quit in onDestroy. On resume it also clears the
 * fullscreen flag and, on Lollipop and above, colours the status bar from the brand colours when
 * they are present. Exceptions in view setup, destroy and resume are caught and printed rather
 * than passed on.
 */
package com.ralvetro.slidergame.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.model.rcpu.RCPUDialogBrandColors;
import com.unity3d.player.UnityPlayer;

public class UnityFragment extends Fragment {

    /**
     * Null before the first onCreateView and again after onDestroy, so the pause and resume calls
     * test it first.
     */
    public UnityPlayer mUnityPlayer;

    private View view;

    public UnityFragment() {
        // Required empty public constructor
    }

    /**
     * The player is created with the first view and kept when the view is created again; a
     * destroyed fragment makes a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mUnityPlayer == null) mUnityPlayer = new UnityPlayer(getActivity());
        view = inflater.inflate(R.layout.fragment_unity, container, false);
        try {
            FrameLayout sliderGameContainer = view.findViewById(R.id.slider_game_container);
            try {
                // A view can have only one parent, and addView throws IllegalStateException for a
                // child that already has one, so the player view is first taken out of any earlier
                // container.
                if (mUnityPlayer.getView() != null && mUnityPlayer.getView().getParent() != null) {
                    ((ViewGroup) mUnityPlayer.getView().getParent()).removeView(mUnityPlayer.getView());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The player view fills the container in both directions.
            sliderGameContainer.addView(mUnityPlayer.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The player is given focus and told that its window has focus.
            mUnityPlayer.requestFocus();
            mUnityPlayer.windowFocusChanged(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        try {
            if (mUnityPlayer != null) {
                // quit comes before setting the field to null, so later lifecycle calls skip the
                // player.
                mUnityPlayer.quit();
                mUnityPlayer = null;
            }
            if (view != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mUnityPlayer != null) {
                mUnityPlayer.resume();
            }

            // Clearing FLAG_FULLSCREEN lets the status bar show, so the colour set below is
            // visible.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // setStatusBarColor exists from API 21, and it takes effect only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RCPUDialogBrandColors rcpuDialogBrandColors = PGConnectionUtils.getInstance(getActivity()).getRCPUDialogBrandColors();
                if (rcpuDialogBrandColors != null) {
                    Window window = getActivity().getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(rcpuDialogBrandColors.getEzNavBGColor());
                }
            }
        } catch (Exception e) {
            // Any exception from the steps above, including getActivity returning null, ends up
            // here, and the remaining steps are skipped.
            e.printStackTrace();
        }
    }
}
