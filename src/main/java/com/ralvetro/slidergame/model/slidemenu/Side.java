/*
 * Two directions, right or left, for the slide menu.
 */
package com.ralvetro.slidergame.model.slidemenu;

public enum Side {
    RIGHT,
    LEFT
}
