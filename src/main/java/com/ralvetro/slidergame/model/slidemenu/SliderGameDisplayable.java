package com.ralvetro.slidergame.model.slidemenu;

/**
 * A host screen that says whether the slider may show over it.
 */
public interface SliderGameDisplayable {
    boolean isShowSliderGame();
}
