/*
 * Two yes-or-no checks: overall availability and enablement for a game request.
 */
package com.ralvetro.slidergame.model.slidemenu;

public interface SliderGameAvailability {
    boolean isAvailable();
    boolean isSliderEnabledForGameRequest();
}
