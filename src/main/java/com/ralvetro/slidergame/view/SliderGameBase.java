/*
 * An empty abstract base type that declares no fields or methods.
 */
package com.ralvetro.slidergame.view;

public abstract class SliderGameBase {
}
