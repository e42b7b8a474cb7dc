/*
 * Callback contract through which a dragged view reports drag progress and which half of its
 * parent it was released in.
 */
package com.ralvetro.slidergame.view

import android.view.View

interface DraggableListener {
    fun onDraggableViewMoved(shouldJumpToSwipe: Boolean)
    fun onPositionChanged(view: View, isReachedToTop: Boolean)
}
