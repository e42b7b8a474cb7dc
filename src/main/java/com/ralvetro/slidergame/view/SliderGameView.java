/*
 * Stacks three full-size children in one FrameLayout: the slider pager at the bottom, a header
 * container with a text label above it, and the prompter on top, since later children draw over
 * earlier ones. The view and both the header and the prompter start invisible. Every call to
 * setVisibility on this view is forwarded to the registered visibility listeners.
 */
package com.ralvetro.slidergame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvetro.slidergame.R;

import java.util.ArrayList;
import java.util.List;

public class SliderGameView extends FrameLayout{

    private FrameLayout headerContainer;
    private SliderPager pager;
    private PrompterView prompter;
    private List<OnVisibilityChanged> mVisibilityListeners;

    public SliderGameView(Context context) {
        this(context, null);
    }

    public SliderGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This four-argument FrameLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderGameView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The list must exist before the setVisibility call below, because the overridden
        // setVisibility iterates it.
        mVisibilityListeners = new ArrayList<>();
        setVisibility(View.INVISIBLE);

        initPager();
        initHeader();
        initPrompter();

        // Add order sets drawing order: the pager first so the header and prompter draw above it.
        addView(pager);
        addView(headerContainer);
        addView(prompter);
    }

    private void initHeader() {
        headerContainer = new FrameLayout(getContext());
        headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerContainer.setVisibility(View.INVISIBLE);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText("This is Header from Slider...");
        headerContainer.addView(textView);
    }

    private void initPager() {
        pager = new SliderPager(getContext());
        pager.setId(R.id.slider_pager);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        pager.setLayoutParams(params);
    }

    private void initPrompter() {

        prompter = new PrompterView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        prompter.setLayoutParams(params);
        prompter.setVisibility(View.INVISIBLE);
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice per change; the ArrayList
     * add always returns true.
     */
    public boolean addVisibilityListener(OnVisibilityChanged listener) {
        return mVisibilityListeners.add(listener);
    }

    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    public SliderPager getPager() {
        return pager;
    }

    public PrompterView getPrompter() {
        return prompter;
    }

    /**
     * Removes a single occurrence and returns whether one was found.
     */
    public boolean removeVisibilityListener(OnVisibilityChanged listener) {
        return mVisibilityListeners.remove(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        // Listeners are told on every call, even when the visibility value does not change, in the
        // order they were added.
        super.setVisibility(visibility);
        for (OnVisibilityChanged listener : mVisibilityListeners) {
            listener.onSliderVisibilityChanged(visibility);
        }
    }

    public interface OnVisibilityChanged {
        void onSliderVisibilityChanged(int visibility);
    }
}
