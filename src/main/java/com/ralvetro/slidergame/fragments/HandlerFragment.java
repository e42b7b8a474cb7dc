/*
 * Hosts the draggable handler view and passes its events to the host activity. A drag that changes
 * side reaches the activity's changeSide, and the x and y are saved to preferences once the
 * handler comes to rest. Collapse changes go to the activity as well, and touches go to the view's
 * dispatchTouch. The look, collapse query and collapse change methods use the handler field that
 * onCreateView sets, so they need the view to have been created.
 */
package com.ralvetro.slidergame.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.activities.UnitySliderGameActivity;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.model.slidemenu.TouchDelegate;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.view.HandlerLayout;

public class HandlerFragment extends Fragment implements HandlerLayout.PositionChangeListener, TouchDelegate, HandlerLayout.CollapsedStateChangeListener {
    private HandlerLayout handler;

    public HandlerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slider_game_handler_frag, container, false);
        handler = view.findViewById(R.id.dragable_handler);
        handler.registerSideChangedListener(this);
        handler.setCollapsedStateListener(this);

        // The top padding is passed on as read, while the bottom padding is turned from dp into
        // pixels first.
        int intTopPadding = getResources().getInteger(R.integer.handler_top_padding);
        int intBottomPadding = getResources().getInteger(R.integer.handler_bottom_padding);
        handler.setTopPadding(intTopPadding);
        handler.setBottomPadding(SliderGameUtils.getPixelForDp(getContext(), intBottomPadding));
        return view;
    }

    @Override
    public void onPositionChanged(int x, int y, Side side, boolean isAtRest) {
        // The cast expects the host to be UnitySliderGameActivity; getActivity returns null once
        // the fragment is detached, and the check skips the call then.
        UnitySliderGameActivity activity = (UnitySliderGameActivity) getActivity();
        if (activity != null) {
            activity.changeSide(side);
        }
        // The position is stored only once both handler springs are at rest.
        if (isAtRest) {
            SliderPreferences.saveHandlerPosition(getContext(), x, y);
        }
    }

    @Override
    public void onCollapsedStateChanged(boolean collapsed) {
        UnitySliderGameActivity activity = (UnitySliderGameActivity) getActivity();
        if (activity != null) {
            activity.onCollapsedStateChanged(collapsed);
        }
    }

    @Override
    public int dispatchTouch(MotionEvent event) {
        // Before onCreateView has run there is no handler view, so touches are answered with APP.
        if (handler == null) {
            return TouchDelegate.APP;
        }
        return handler.dispatchTouch(event);
    }

    /**
     * This method and the next two dereference handler directly, so they need onCreateView to have
     * run.
     */
    public void updateHandlerLook(String gameType) {
        handler.changeImage(gameType);
    }

    public boolean isHandlerCollapsed() {
        return handler.isHandlerCollapsed();
    }


    public void changeHandlerState(boolean isCollapsed) {
        handler.changeHandlerState(isCollapsed);
    }
}
