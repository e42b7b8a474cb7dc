/*
 * Lets a touch on one view drag another view inside its parent, clamped to the parent's bounds
 * less the target's margins, and reports progress to an optional listener. Building an instance
 * installs the touch handler on the handle view at once. Each gesture records the finger-to-view
 * offset on down and moves the target on move. On up it restores the target's starting height and
 * calls back, and on cancel it restores both coordinates.
 */
package com.ralvetro.slidergame.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.max

class DraggableView<T : View> private constructor(
    private val targetView: T,
    private val draggableView: T,
    listener: DraggableListener?
) {

    var listener: DraggableListener? = null

    init {
        this.listener = listener
        enableDrag()
    }

    /**
     * Replaces any earlier touch handler; the handler captures the listener value present now, so
     * assigning listener later has no effect until this runs again.
     */
    fun enableDrag() {
        draggableView.setupDraggable(listener, targetView)
    }

    fun getView(): T {
        return targetView
    }

    @JvmOverloads
    internal fun View.setupDraggable(listener: DraggableListener? = null, targetView: View) {

        // Margins are sampled once here, so the clamp bounds keep these values even if the layout
        // params change afterwards.
        val startMarginLeft = marginStart()
        val startMarginTop = marginTop()
        val startMarginRight = marginEnd()
        val startMarginBottom = marginBottom()

        // Gesture state shared by every event of this handler: dX/dY is the finger-to-view offset,
        // startX/startY the view's position at finger down.
        var dX = 0f
        var dY = 0f
        var startX = 0f
        var startY = 0f

        setOnTouchListener { _, event ->

            val parentCenterY = (targetView.parent as View).height / 2
            // Bounds are recomputed per event, following the current sizes; a 1000-tall parent,
            // 200-tall target and bottom margin 20 give maxY 780.
            val maxX = (targetView.parent as View).width - targetView.width - startMarginRight
            val maxY = (targetView.parent as View).height - targetView.height - startMarginBottom

            when (event.actionMasked) {

                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates keep the same point of the view under the finger: a view at
                    // y 300 touched at rawY 500 gives dY -200.
                    dX = targetView.x - event.rawX
                    dY = targetView.y - event.rawY
                    startX = targetView.x
                    startY = targetView.y
                }

                MotionEvent.ACTION_MOVE -> {

                    val posX = event.rawX + dX
                    val posY = event.rawY + dY

                    // With top margin 10 and maxY 780, posY -50 becomes 10 and posY 900 becomes
                    // 780.
                    targetView.x = (max(startMarginLeft , posX)).coerceAtMost(maxX)
                    targetView.y = (max(startMarginTop , posY)).coerceAtMost(maxY)

                    // Only vertical travel counts, and every move beyond 16 pixels from startY
                    // reports true again.
                    val changedInHeight = abs(targetView.y - startY)
                    if(changedInHeight > DRAG_TOLERANCE){
                        listener?.onDraggableViewMoved(true)
                    }

                }

                MotionEvent.ACTION_UP -> {

                    // The view snaps back to where the drag started; the listener learns which half it was released in.
                    when {

                        // With a 1000-tall parent the split is 500, so a release at rawY 620
                        // reports not reached top unless the drag began at maxY.
                        event.rawY >= parentCenterY && startY != maxY -> {
                            targetView.apply {
                                x = startX
                                y = startY
                            }
                            listener?.onDraggableViewMoved(false)
                            listener?.onPositionChanged( targetView, false)

                        }

                        // A release above the split reports reached top unless the drag began at
                        // the top margin.
                        event.rawY < parentCenterY  && startY != startMarginTop -> {
                            targetView.apply {
                                x = startX
                                y = startY
                            }
                            listener?.onDraggableViewMoved(false)
                            listener?.onPositionChanged( targetView, true)
                        }
                        else -> {
                            // A drag that began at the matching edge restores only y, leaves x
                            // where it was dropped and sends no position callback.
                            listener?.onDraggableViewMoved(false)
                            targetView.y = startY
                        }
                    }

                }

                MotionEvent.ACTION_CANCEL -> {
                    // A drag the system takes away puts the view back and ends the drag report.
                    targetView.x = startX
                    targetView.y = startY
                    listener?.onDraggableViewMoved(false)
                }
                else -> {
                    // Other actions are left unconsumed.
                    return@setOnTouchListener false
                }
            }
            // Consuming down is what keeps move and up events for this gesture arriving here.
            return@setOnTouchListener true
        }
    }

    internal fun View.marginStart(): Float {
        // Each margin helper yields 0 when the layout params are not MarginLayoutParams.
        return (this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart?.toFloat() ?: 0f
    }

    internal fun View.marginEnd(): Float {
        return (this.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd?.toFloat() ?: 0f
    }

    internal fun View.marginTop(): Float {
        return (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat() ?: 0f
    }

    internal fun View.marginBottom(): Float {
        return (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0f
    }

    /**
     * Holds the listener until build, whose constructor enables dragging immediately.
     */
    class Builder<VIEW: View>(
        private val targetView: VIEW,
        private val draggableView: VIEW
    ) {
        private var listener: DraggableListener? = null

        fun setListener(listener: DraggableListener?): Builder<VIEW> {
            this.listener = listener
            return this
        }

        fun build(): DraggableView<VIEW> {
            return DraggableView(targetView, draggableView, listener)
        }
    }

    companion object {

        /**
         * Pixels of vertical travel after which a move is reported as a drag.
         */
        const val DRAG_TOLERANCE = 16
    }
}
