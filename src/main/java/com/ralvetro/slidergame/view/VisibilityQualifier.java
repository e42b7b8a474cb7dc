/*
 * Shows and hides a SliderGameView with a short horizontal slide, depending on whether a game is
 * in progress. updateVisibility sends each call to show or hide. Each of those acts only when the
 * view's current visibility differs, so a repeated call neither restarts the animation nor changes
 * anything. The inner SliderAnimation reads the stored handler position on every call to choose
 * which way to slide. Hiding also closes the view's pager if it is open, while setVisibility
 * changes visibility at once with no animation.
 */
package com.ralvetro.slidergame.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.utils.SliderGameUtils;

public class VisibilityQualifier {
  private SliderGameView sliderView;
  private SliderAnimation animation;

  /**
   * A null view is rejected here because every other method dereferences it without checking.
   */
  public VisibilityQualifier(SliderGameView sliderView) {
    if (sliderView == null) {
      throw new IllegalArgumentException("Slider game view has to be initialized.");
    }
    this.sliderView = sliderView;
    animation = new SliderAnimation();
  }

  public boolean isVisible() {
    return sliderView.getVisibility() == View.VISIBLE;
  }

  public void setVisibility(boolean isVisible) {
    if (isVisible) {
      sliderView.setVisibility(View.VISIBLE);
    } else {
      sliderView.setVisibility(View.INVISIBLE);
    }
  }

  public void updateVisibility(boolean inGaming) {
    if (inGaming) {
      show();
    } else {
      hide();
    }
  }

  private void hide() {
    if (isVisible()) {
      // Visibility changes before the animation starts. INVISIBLE keeps the slider's layout space,
      // so the slide runs over the area the view still occupies.
      sliderView.setVisibility(View.INVISIBLE);
      sliderView.startAnimation(animation.getHideAnimation());
      // The pager may be absent, so it is checked for null before its open state is read.
      if (sliderView.getPager() != null && sliderView.getPager().isOpened()) {
        sliderView.getPager().close(false);
      }
    }
  }

  private void show() {
    if (!isVisible()) {
      sliderView.setVisibility(View.VISIBLE);
      sliderView.startAnimation(animation.getShowAnimation());
    }
  }

  public class SliderAnimation {
    private static final int DURATION = 300;

    private SliderAnimation() {}

    /**
     * Example: if getPixelForDp returns 114 for 57 dp and the slider is on the left, hiding moves
     * from 0 to -114 and showing moves from -114 to 0. On the right side the sign is positive.
     */
    private Animation createAnimation(boolean isShow) {

      int offset = getOffset();

      Side side = getSliderGameSide();

      // The slider slides out to the left when it sits on the left edge.
      if (side == Side.LEFT) {
        offset = -offset;
      }

      int fromXDelta = isShow ? offset : 0;
      int toXDelta = isShow ? 0 : offset;

      Animation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
      animation.setDuration(DURATION);
      // The view returns to its own position when the animation ends. Its final state therefore
      // comes from the setVisibility call made before the animation started.
      animation.setFillAfter(false);
      return animation;
    }

    private int getOffset() {
      return SliderGameUtils.getPixelForDp(sliderView.getContext(), 57.0F);
    }

    /**
     * A stored x greater than 0 means RIGHT; an x of 0 or below means LEFT.
     */
    private Side getSliderGameSide() {
      return SliderPreferences.fetchHandlerPosition(sliderView.getContext()).x
          > 0 ? Side.RIGHT : Side.LEFT;
    }

    public Animation getHideAnimation() {
      return createAnimation(false);
    }

    public Animation getShowAnimation() {
      return createAnimation(true);
    }
  }
}
