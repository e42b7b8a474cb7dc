/*
 * Runs a ViewPager in which every touch is intercepted and offered first to the current page,
 * which must implement TouchDelegate; its answer decides whether the pager scrolls, the touch is
 * consumed, or a refusal is reported. Two listener lists are kept: action listeners hear why a
 * page refused a touch, and scroll listeners hear about scrolling, opening and closing. A
 * page-change listener keeps the last three scroll states to tell a user drag from a programmatic
 * scroll when the pager settles. The adapter must be a SliderAdapter, because several methods cast
 * it.
 */
package com.ralvetro.slidergame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.adapter.SliderAdapter;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.model.slidemenu.PagerActionListener;
import com.ralvetro.slidergame.model.slidemenu.SliderGameScrollListener;
import com.ralvetro.slidergame.model.slidemenu.TouchDelegate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SliderPager extends ViewPager {
    private Context mContext;

    public SliderPager(Context context) {
        this(context, null);
        // Assigned after the chained call because Java requires this(...) to come first;
        // changeLook and updateHandlerImage pass it to SliderPreferences.
        this.mContext=context;
    }

    public SliderPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here so both constructors get the page-change tracking.
        addOnPageChangeListener(new PageChangeListenerImpl());
    }

    /**
     * Both listener lists stay null until the first add; every notify and remove method checks for
     * null first.
     */
    private List<PagerActionListener> mActionListeners;

    private List<SliderGameScrollListener> mScrollListeners;

    /**
     * Reset on each ACTION_DOWN, so a refused gesture triggers notifyNotAccessible at most once.
     */
    private boolean mNotifiedInaccessible;

    public void addActionListener(PagerActionListener listener) {
        if (mActionListeners == null) {
            mActionListeners = new ArrayList<>();
        }
        mActionListeners.add(listener);
    }

    /**
     * Uniqueness is checked with indexOf, so it follows the listener's equals method.
     */
    public void addActionUniqueListener(PagerActionListener listener) {
        if (mActionListeners == null) {
            mActionListeners = new ArrayList<>();
        }
        if (-1 == mActionListeners.indexOf(listener)) {
            mActionListeners.add(listener);
        }
    }

    public void addScrollListener(SliderGameScrollListener listener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        mScrollListeners.add(listener);
    }

    public void addScrollUniqueListener(SliderGameScrollListener listener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        if (-1 == mScrollListeners.indexOf(listener)) {
            mScrollListeners.add(listener);
        }
    }

    /**
     * The type is saved to preferences before the adapter is asked to restyle.
     */
    public void changeLook(String type) {
        SliderPreferences.saveGameType(mContext,type);
        getSliderAdapter().updateLook(type);
    }

    public void close(boolean animated) {
        // With animation, closing is reported later when the scroll settles to idle in
        // PageChangeListenerImpl; without it, scroll listeners are told right here.
        setCurrentItem(getSliderAdapter().getHandlerPosition(), animated);
        if (!animated) {
            notifyClosed();
        }
    }

    private TouchDelegate getOpenedItem() {
        // The adapter item at the current position must implement TouchDelegate, or this cast
        // fails.
        return (TouchDelegate) getSliderAdapter().getItem(getCurrentItem());
    }

    private SliderAdapter getSliderAdapter() {
        return (SliderAdapter) getAdapter();
    }

    public boolean isOpened() {
        return getSliderAdapter().isSliderGamePage(getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every event to onTouchEvent first, so page content only sees
        // touches that dispatchTouch passes on.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getVisibility() != View.VISIBLE) {
            // The event is rewritten to a cancel and forwarded so the page can end any gesture
            // already in progress while the pager is hidden.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            getOpenedItem().dispatchTouch(ev);
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mNotifiedInaccessible = false;
        }

        // Any result other than PAGER, IGNORE or INACCESSIBLE returns false. For a down event, that
        // means the rest of the gesture is not delivered to this view.
        switch (getOpenedItem().dispatchTouch(ev)) {
            case TouchDelegate.PAGER: {
                // Let the pager handle the touch
                try {
                    // The ViewPager drag handling runs only when the page answers PAGER; an
                    // IllegalArgumentException from it is swallowed and the touch is reported as
                    // not handled.
                    return super.onTouchEvent(ev);
                } catch (IllegalArgumentException ex) {
                    // Prevent exception related to pointers
                    return false;
                }
            }
            case TouchDelegate.IGNORE: {
                // Consume the touch
                return true;
            }
            case TouchDelegate.INACCESSIBLE: {
                // Touch refused, notify once per gesture
                if (!mNotifiedInaccessible) {
                    notifyNotAccessible();
                    mNotifiedInaccessible = true;
                }
                break;
            }
        }

        return false;
    }

    public void open() {
        // Posting defers the page change to a later pass of the UI thread's message queue instead
        // of running it inside the caller.
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(getSliderAdapter().getGamePosition(), true);
            }
        });
    }

    public void removeActionListener(PagerActionListener listener) {
        if (mActionListeners != null) {
            mActionListeners.remove(listener);
        }
    }

    public void removeScrollListener(SliderGameScrollListener listener) {
        if (mScrollListeners != null) {
            mScrollListeners.remove(listener);
        }
    }

    public void updateHandlerImage(String type)
    {
        // Same save-then-update order as changeLook, but only the handler image is refreshed.
        SliderPreferences.saveGameType(mContext,type);
        getSliderAdapter().updateHandlerImage(type);
    }
    private void notifyClosed() {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners) {
                listener.onSliderClosed();
            }
        }
    }

    /**
     * For each action listener the checks run in a fixed order (balance, then screen name, then
     * pending KYC), and only the first one that applies is reported; if none applies, that
     * listener gets no call.
     */
    private void notifyNotAccessible() {
        if (mActionListeners != null) {
            for (PagerActionListener listener : mActionListeners) {
                if(!PGConnectionUtils.getInstance(getContext()).hasEnoughBalance()) {
                    listener.onLowBalance();
                }
                else if(!PGConnectionUtils.getInstance(getContext()).hasScreenName()) {
                    listener.onMissingScreenName();
                }
                else if(PGConnectionUtils.getInstance(getContext()).isUseKYCPending())
                {
                    listener.showKYCVerificationPendingDialog();
                }
            }
        }
    }

    private void notifyOpened(boolean viaHandler) {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners) {
                listener.onSliderOpened(viaHandler);
            }
        }
    }

    private void notifyScrolling(int position, float positionOffset, int distance) {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners) {
                listener.onSliderScrolling(position, positionOffset, distance);
            }
        }
    }

    private void notifyStartScrolling() {
        if (mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners) {
                listener.onSliderStartScrolling();
            }
        }
    }

    public class PageChangeListenerImpl implements ViewPager.OnPageChangeListener {
        /**
         * Holds only the three most recent scroll states, oldest first.
         */
        private final FixedLinkedList scrollStatesList = new FixedLinkedList(3);

        @Override
        public void onPageScrolled(int position, float positionOffset, int distance) {
            notifyScrolling(position, positionOffset, distance);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollStatesList.add(state);

            switch (state) {
                case SCROLL_STATE_DRAGGING: {
                    notifyStartScrolling();
                    break;
                }

                case SCROLL_STATE_SETTLING: {
                    // Nothing to do
                    break;
                }

                case SCROLL_STATE_IDLE: {
                    // True only for the sequence dragging, settling, idle. A user drag and release
                    // gives exactly that; a smooth setCurrentItem from open or close adds settling
                    // then idle, leaving for example [idle, settling, idle], which gives false.
                    boolean viaHandler = scrollStatesList.isSlideWithHandler();

                    // Settling on the game page counts as opened; settling on any other page
                    // counts as closed.
                    if (getSliderAdapter().getGamePosition() == getCurrentItem()) {
                        notifyOpened(viaHandler);
                    } else {
                        notifyClosed();
                    }
                    break;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        public class FixedLinkedList extends LinkedList<Integer> {
            private int maxLength;

            public FixedLinkedList(int maxLength) {
                this.maxLength = maxLength;
            }

            public boolean isSlideWithHandler() {
                // The size check makes the answer false until three states have been recorded.
                if (size() == maxLength &&
                        get(0) == SCROLL_STATE_DRAGGING &&
                        get(1) == SCROLL_STATE_SETTLING &&
                        get(2) == SCROLL_STATE_IDLE) {
                    return true;
                }

                return false;
            }

            @Override
            public Integer set(int index, Integer object) {
                // Positional set and insert are blocked so these entry points cannot bypass the
                // length limit in add.
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean add(Integer object) {
                // When full, the oldest state is dropped before appending: with a limit of 3, [A,
                // B, C] plus D becomes [B, C, D]. It always returns true.
                if (size() < maxLength) {
                    super.add(object);
                } else {
                    removeFirst();
                    super.add(object);
                }
                return true;
            }

            @Override
            public void add(int index, Integer object) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
