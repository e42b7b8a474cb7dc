/*
 * Supplies a two-page pager with a handler page and a game page, both created together on the
 * first getItem call and kept in one array. toLeft and toRight swap the two entries when the
 * handler is not already at the wanted index, then notify the pager and tell the game fragment
 * which side the handler is on. The other public methods pass look, collapse and RCP calls on to
 * the held fragments, and skip them while the fragments are still null. saveState and restoreState
 * keep nothing, so the page order comes only from later toLeft or toRight calls.
 */
package com.ralvetro.slidergame.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvetro.slidergame.fragments.GameFragment;
import com.ralvetro.slidergame.fragments.HandlerFragment;
import com.ralvetro.slidergame.model.slidemenu.GameEventListener;
import com.ralvetro.slidergame.model.slidemenu.Side;

public class SliderAdapter extends FragmentPagerAdapter {
    /**
     * Both getCount and the array size use this, so the pager always sees two pages.
     */
    private static final int FRAGMENTS_COUNT = 2;
    private Fragment[] mItems;
    private GameFragment mGameFragment;
    private HandlerFragment mHandler;
    private GameEventListener mGameEventListener;
    /**
     * Set by toLeft or toRight, even when no swap happens; isSliderGamePage answers false until
     * one of them has run.
     */
    private boolean isSideInitialized = false;

    public SliderAdapter(FragmentManager fm, int behaviorFragmentPagerAdapter, GameEventListener gameEventListener) {
        super(fm, behaviorFragmentPagerAdapter);
        this.mGameEventListener = gameEventListener;
    }

    @Override
    public Fragment getItem(int position) {
        // The first call builds both pages whatever position is asked for, so the game fragment
        // gets its listener before either page is shown.
        if (mItems == null) {
            mHandler = new HandlerFragment();
            mGameFragment = GameFragment.getInstance();
            mGameFragment.initGameEventListener(this.mGameEventListener);
            mItems = new Fragment[FRAGMENTS_COUNT];
            mItems[0] = mHandler;
            mItems[1] = mGameFragment;
        }
        // Only 0 and 1 are valid; any other position throws ArrayIndexOutOfBoundsException.
        return mItems[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning each fragment's current index lets the pager move pages after replaceSides
        // instead of dropping them; -1 is PagerAdapter.POSITION_UNCHANGED, so an unknown object
        // keeps its place.
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].equals(object)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return FRAGMENTS_COUNT;
    }

    public void changeHandlerState(final boolean isCollapsed) {
        if (getHandler() != null) {
            getHandler().changeHandlerState(isCollapsed);
        }
    }

    public void updateHandlerImage(final String gameType) {
        if (gameType != null) {
            if (getHandler() != null) {
                getHandler().updateHandlerLook(gameType);
            }
        }
    }

    public void updateLook(final String gameLook) {
        if (getHandler() != null && getGame() != null) {
            getHandler().updateHandlerLook(gameLook);
            getGame().updateSplashScreen(gameLook);
        }
    }

    public boolean isHandlerCollapsed() {
        if (getHandler() != null) {
            return getHandler().isHandlerCollapsed();
        } else {
            return false;
        }
    }

    private GameFragment getGame() {
        return mGameFragment;
    }

    private HandlerFragment getHandler() {
        return mHandler;
    }

    private void replaceSides() {
        // A side chosen before the pager asked for any page builds the pages first.
        if (mItems == null) getItem(0);
        // Swaps the two entries, e.g. [handler, game] becomes [game, handler];
        // notifyDataSetChanged then makes the pager ask getItemPosition for the new places.
        Fragment temp = mItems[0];
        mItems[0] = mItems[1];
        mItems[1] = temp;
        notifyDataSetChanged();
    }

    /**
     * Returns the first index whose entry is of the given class, and 0 when the pages are not
     * built or nothing matches, so before getItem both positions read 0.
     */
    private int getClassIndex(Class<?> classType) {
        if (mItems != null) {
            for (int i = 0; i < mItems.length; i++) {
                if (classType.isInstance(mItems[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getGamePosition() {
        return getClassIndex(GameFragment.class);
    }

    public int getHandlerPosition() {
        return getClassIndex(HandlerFragment.class);
    }

    public void startRCPOnSliderOpened() {
        if (mGameFragment != null) {
            mGameFragment.startRCPOnSliderOpened();
        }
    }

    public void stopRCPOnSliderClosed() {
        if (mGameFragment != null) {
            mGameFragment.stopRCPOnSliderClosed();
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    private void notifySliderGameHandlerChanged(Side side) {
        // replaceSides always runs before this, and it builds the pages, so the game fragment is
        // set here.
        getGame().changeHandlerSide(side);
    }

    public void toLeft() {
        // LEFT means the handler sits at index 1. With no pages yet the handler position reads 0,
        // so toLeft builds and swaps while toRight does nothing.
        if (this.getHandlerPosition() != 1) {
            replaceSides();
            notifySliderGameHandlerChanged(Side.LEFT);
        }
        isSideInitialized = true;
    }

    public void toRight() {
        if (this.getHandlerPosition() != 0) {
            replaceSides();
            notifySliderGameHandlerChanged(Side.RIGHT);
        }
        isSideInitialized = true;
    }


    public boolean isSliderGamePage(int position) {
        // True only for the game page's current index, and only after a side has been chosen.
        return this.isSideInitialized && position == getGamePosition();
    }

}
