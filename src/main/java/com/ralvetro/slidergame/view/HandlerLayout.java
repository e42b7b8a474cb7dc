package com.ralvetro.slidergame.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ralvetro.gameserver.impl.PGConnectionUtils;
import com.ralvetro.slidergame.databases.SliderPreferences;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.model.slidemenu.TouchDelegate;
import com.ralvetro.slidergame.utils.SliderGameUtils;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringSystemListener;

import androidx.core.view.GestureDetectorCompat;

/**
 * The Class HandlerLayout.
 */
public class HandlerLayout extends FrameLayout implements SpringSystemListener, SpringListener {

    /** Constant for measure velocity. */
    private static final int VELOCITY_UNIT = 1000;
    
    /** The Constant DEFAULT_FIRST_BOTTOM_PADDING. */
    private static final int DEFAULT_FIRST_BOTTOM_PADDING = 100;
    
    /** The mDetector. */
    private GestureDetectorCompat mDetector;
    
    /** The side listener. */
    private PositionChangeListener mSideListener = new PositionChangeListener() {
        @Override
        public void onPositionChanged(int x, int y, Side side, boolean isAtRest) {
            // No listener subscribed
        }
    };
    
    /** The handler. */
    private HandlerView handler;
    
    /** The spring x. */
    private Spring springX;
    
    /** The spring y. */
    private Spring springY;
    
    /** The CONVERGING. */
    private SpringConfig CONVERGING;
    
    /** The COASTING. */
    private SpringConfig COASTING;
    
    /** velocy tracker. */
    private VelocityTracker velocityTracker;
    
    /** is current handler position isAccessible. */
    private boolean isAccessible = true;
    
    /** isDraging flag. */
    private boolean isDragging;
    
    /** isMoving. */
    private boolean isMoving;
    
    /** isArea. */
    private boolean isArea;
    
    /** isCollapsed. */
    private boolean isCollapsed;
    
    /** currentX. */
    private float x;
    
    /** currentY. */
    private float y;
    
    /** last touch X. */
    private float lastX;
    
    /** last touch Y. */
    private float lastY;
    
    /** width. */
    private int width = -1;
    
    /** height. */
    private int height = -1;

    /** 
     * offset from top edge of screen to first
     * y handler position.
     */
    private int mTopPadding;
    
    /** 
     * offset from bottom edge of screen to first
     * y handler position.
     */
    private int mBottomPadding;
    
    /** current handler side. */
    private Side mSide;

    /**
     * The listener interface for receiving collapsedStateChanged events.
     * It is registered with {@link HandlerLayout#setCollapsedStateListener}.
     */
    public interface CollapsedStateChangeListener {

        /**
         * On collapsed state changed.
         *
         * @param isCollapsed the is collapsed
         */
        void onCollapsedStateChanged(boolean isCollapsed);
    }

    /**
     * The listener interface for receiving position changes of the handler.
     * It is registered with {@link HandlerLayout#registerSideChangedListener}.
     */
    public interface PositionChangeListener {
        
        /**
         * On position changed.
         *
         * @param x     the x coord.
         * @param y     the y coord.
         * @param side  the side: {@link Side#RIGHT} or {@link Side#LEFT}
         * @param isAtRest whether both springs are at rest
         */
        void onPositionChanged(int x, int y, Side side, boolean isAtRest);
        
    }
    
    /** The collapsed listener. */
    private CollapsedStateChangeListener mCollapsedStateListener;

    /**
     * Instantiates a new handler layout.
     *
     * @param context the context
     */
    public HandlerLayout(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new handler layout.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HandlerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new handler layout.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HandlerLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        handler = new HandlerView(getContext());
        addView(handler);

        handler.setVisibility(INVISIBLE);

         // Two presets are swapped onto the springs. CONVERGING is used while snapping or
         // clamping, and COASTING is used right after a fling release.
         CONVERGING = SpringConfig.fromOrigamiTensionAndFriction(20, 3);
         COASTING = SpringConfig.fromOrigamiTensionAndFriction(0, 0.5);
         COASTING.tension = 0;

        final BaseSpringSystem springSystem = SpringSystem.create();
        // This layout is registered on the spring system so onAfterIntegrate can clamp and snap
        // after every step.
        springSystem.addListener(this);

        springX = springSystem.createSpring();
        springY = springSystem.createSpring();

        springX.addListener(this);
        springY.addListener(this);

        mDetector = new GestureDetectorCompat(getContext(), new CustomGestureListener());
        final Point lastPoint = SliderPreferences.fetchHandlerPosition(context);
        // A stored point of exactly (0,0) counts as "nothing saved", so a real position at the
        // top-left corner is also replaced by the default.
        if (lastPoint.x == 0 && lastPoint.y == 0) {
            
            //Run after layout so the view size is known.
            post(new Runnable() {
                @Override
                public void run() {
                    fillDefaultPosition(lastPoint);
                    setStartPosition(lastPoint);
                }
            });
        } else {
            setStartPosition(lastPoint);
        }
    }

    //*********************************************     Initialization ******************************************
    /**
     * Fill default position. Sets between bottom edge of screen and right.
     *
     * @param point the new default position
     */
    private void fillDefaultPosition(Point point) {
        // Half the handler sits past the right edge. For example, a width of 1080 and a handler
        // 150 wide give x = 1005. The result is saved, so the next start finds a stored point and
        // skips this path.
        point.x = getWidth() - (handler.getWidth() / 2);
        // The bottom offset is converted from dp, so its pixel size follows screen density.
        point.y = getMeasuredHeight() - SliderGameUtils.getPixelForDp(getContext(), DEFAULT_FIRST_BOTTOM_PADDING);
        SliderPreferences.saveHandlerPosition(getContext(), point.x, point.y);
    }

    /**
     * Sets the start position and shows the handler on the screen.
     * Coordinates are the saved ones or the default from {@link HandlerLayout#fillDefaultPosition}
     *
     * @param point the new start position
     */
    private void setStartPosition(Point point) {
        // Both springs are handled the same way so x and y stay in step. The handler stays
        // INVISIBLE until this runs, which keeps it from showing at the origin before a position
        // is known.
        springX.setCurrentValue(point.x).setAtRest();
        springY.setCurrentValue(point.y).setAtRest();
        handler.setVisibility(VISIBLE);
    }

    //*********************************************     Update position and state ******************************************
    /**
     * {@inheritDoc}
     * Callback called in each frame by integrator.
     */
    @Override
    public void onBeforeIntegrate(BaseSpringSystem springSystem) {
    }

    /**
     * {@inheritDoc}
     * Keeps the handler within bounds after each integration step.
     */
    @Override
    public void onAfterIntegrate(BaseSpringSystem springSystem) {
        // This runs every integration step. So, while not dragging, the side listener gets an
        // onPositionChanged call with isAtRest false on every frame.
        checkConstraints();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSpringEndStateChange(Spring spring) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSpringActivate(Spring spring) {
    }

    /**
     * {@inheritDoc}
     * Called when item stop moving.
     */
    @Override
    public void onSpringAtRest(Spring spring) {
        // Both springs report here. The isAtRest argument tells listeners whether the other spring
        // has settled too.
        mSideListener.onPositionChanged((int) x, (int) y, mSide, isAtRest());
    }

    /**
     * {@inheritDoc}
     * Called each frame when position of item is changed
     */
    @Override
    public void onSpringUpdate(Spring spring) {
        x = (float) springX.getCurrentValue();
        y = (float) springY.getCurrentValue();
        // The handler moves only by translation, so its layout position stays at the origin of
        // this layout.
        move(x, y);
    }

    /**
     * Checks that view drawn within boundaries and sticks it of reach.
     */
    private void checkConstraints() {
        //Remember the largest measured size
        if (width < getWidth()) {
            width = getWidth();
        }
        if (height < getHeight()) {
            height = getHeight();
        }

        //Keeps you from dragging the image off the top and botom
        final int maxHeight = height - handler.getHeight() - mBottomPadding;
        // The bottom check runs before the top check, so if the two limits overlap the top padding
        // wins.
        if (y > maxHeight) {
            y = maxHeight;
            springY.setSpringConfig(CONVERGING);
        }

        if (y < mTopPadding) {
            y = mTopPadding;
            springY.setSpringConfig(CONVERGING);
        }

        // While a drag is in progress, only the vertical clamps apply. Snapping to a side starts
        // only after isDragging is cleared.
        if (!isDragging) {

            int newX;
            /*
             * The screen is split in half. When the image is within half the width
             * of the right edge it sticks to the right side, otherwise to the left.
             */
            final float distToRightSide = dist(x, y, width, y);
            final int barrier = width / 2;
            if (distToRightSide <= barrier) {
                // The target leaves half the handler off-screen, mirroring the default position on
                // the left side.
                newX = width - (handler.getWidth() / 2);
                //stick to the right edge with the icon on the left of the handler
                handler.toLeft();
                mSide = Side.RIGHT;
                // Listeners hear the snap target, not the current spot, and isAtRest is always
                // false here.
                mSideListener.onPositionChanged(newX, (int) y, mSide, false);
            } else {
                newX = 0 - (handler.getWidth() / 2);
                //stick to the left edge with the icon on the right of the handler
                handler.toRight();
                mSide = Side.LEFT;
                mSideListener.onPositionChanged(newX, (int) y, mSide, false);
            }

            springX.setSpringConfig(CONVERGING);
            springY.setSpringConfig(CONVERGING);

            springX.setEndValue(newX);
            springY.setEndValue(y);
        }
    }

    /**
     * Dist.
     *
     * @param x1    the x1
     * @param y1    the y1
     * @param x2    the x2
     * @param y2    the y2
     * @return  the float distince between two points
     */
    private float dist(final double x1, final double y1, final double x2, final double y2) {
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    //*********************************************     Dealing with dragging     ******************************************
    /**
     * Start dragging. Moves the handler under the finger and starts the wiggle animation.
     */
    private void startDragging() {
        // Reading the springs after the vibrate call is fine, since vibrating does not touch them.
        vibrate();
        final double x = springX.getCurrentValue();
        final double y = springY.getCurrentValue();

        //Put the image in the position on your finger
        final float offsetL = handler.getWidth() / 2;
        final float offsetT = handler.getHeight() / 5;

        // check to see whether to grab left side or right side
        int offsetX;
        // getWidth() / 2 uses integer division, so on odd widths the middle column counts as the
        // left half.
        if (x > getWidth() / 2) {
            // grab by right side
            offsetX = (int) offsetL;
        } else {
            // grab by left side
            offsetX = (int) -offsetL;
        }

        springX.setCurrentValue(x - offsetX);
        springY.setCurrentValue(y - offsetT);

        handler.toCenter();
        startDraggingAnimation();
    }

    /**
     * vibrate. Vibrate on long press if there is Android permission to vibrate
     */
    private void vibrate() {
        // Calling vibrate without the VIBRATE permission throws a SecurityException, so it is
        // skipped quietly instead.
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
    }

    /**
     * Start dragging animation.
     * Start drawing wiggle animation (when holding)
     */
    private void startDraggingAnimation() {
        Animation shake = new ShakeAnimation();
        // With REVERSE and a 2000 ms duration, the wiggle runs forward and backward forever until
        // clearAnimation.
        shake.setRepeatCount(Animation.INFINITE);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setDuration(2000);
        shake.setInterpolator(new LinearInterpolator());
        handler.startAnimation(shake);
    }

    /**
     * The Class ShakeAnimation.
     * Animates the handler.. 
     */
    public class ShakeAnimation extends Animation {
        
        /** The AMPLITUDE. */
        public final int AMPLITUDE = SliderGameUtils.getPixelForDp(getContext(), 4);

        private ShakeAnimation() {
        }

        /**
         * {@inheritDoc}
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void applyTransformation(final float interpolatedTime, final Transformation t) {
            // These are the same spring readings onSpringUpdate turns into translation, so the
            // wiggle follows the finger during the drag.
            final double x = springX.getCurrentValue();
            final double y = springY.getCurrentValue();
            
            //Change path(x, y) depending on animation time(interpolatedTime) which is from 0 to 1
            final double dx = AMPLITUDE * Math.sin((2 * (6 * interpolatedTime)) * Math.PI);
            final double dy = AMPLITUDE * Math.cos(((6 * interpolatedTime) * 3) * Math.PI);
            
            handler.setTranslationX((float) (x + dx));
            handler.setTranslationY((float) (y + dy));
        }
    }

    /**
     * Stop dragging animation.
     * Stops animation and moves to animator handling
     */
    private void stopDraggingAnimation() {
        // This also removes a collapse TranslateAnimation kept by fillAfter.
        handler.clearAnimation();
    }

    /**
     * Dispatch touch event to detector then checks gestures.
     *
     * @param ev the MotionEvent
     * @return 
     *      {@link TouchDelegate#APP} - touch is not on the handler image
     *      {@link TouchDelegate#PAGER} - touch on the handler image
     *      {@link TouchDelegate#IGNORE} - handler image is being dragged
     *      {@link TouchDelegate#INACCESSIBLE} - moving on the handler image while the slider is not accessible
     */
    public int dispatchTouch(final MotionEvent ev) {
        // onTouchEvent runs first so the flags read below reflect this event.
        onTouchEvent(ev);
        if (isDragging) return TouchDelegate.IGNORE;
        if (isArea) return (!isAccessible && isMoving) ? TouchDelegate.INACCESSIBLE : TouchDelegate.PAGER;
        return TouchDelegate.APP;
    }

    /**
     * Central touch event handler.
     *
     * @param event the MotionEvent
     * @return the result of the gesture detector
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Raw screen coordinates are used because the handler moves by translation. Coordinates
        // relative to the view would shift with it.
        final float currentX = event.getRawX();
        final float currentY = event.getRawY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                //We use velocity tracker to parse movement direction
                //initialized on ACTION_DOWN
                lastX = currentX;
                lastY = currentY;

                // A tracker is obtained on every DOWN, and the previous one goes back to the pool.
                // UP and MOVE use it only while dragging, and dragging needs a long press after a
                // DOWN.
                if (velocityTracker != null) velocityTracker.recycle();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                isArea = isImageArea();

                if (!PGConnectionUtils.getInstance(getContext()).hasEnoughBalance()) {
                    isAccessible = false;
                } else if (!PGConnectionUtils.getInstance(getContext()).hasScreenName()) {
                    isAccessible = false;
                } else if (PGConnectionUtils.getInstance(getContext()).isUseKYCPending()) {
                    isAccessible = false;
                } else {
                    isAccessible = true;
                }

                isMoving = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isMoving = false;
                if (isDragging) {
                    // The flag is cleared before checkConstraints so the side-snap branch runs on
                    // release.
                    isDragging = false;

                    stopDraggingAnimation();

                    velocityTracker.addMovement(event);
                    // The unit of 1000 gives velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNIT);

                    springX.setSpringConfig(COASTING);
                    springY.setSpringConfig(COASTING);

                    // Enable the spring, and apply the calculated velocity
                    springX.setVelocity(velocityTracker.getXVelocity());
                    springY.setVelocity(velocityTracker.getYVelocity());

                    checkConstraints();

                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //For drag we should have started dragging 
                //by long press and started drag until ACTION_UP
                if (isDragging) {
                    //Track the velocity
                    velocityTracker.addMovement(event);

                    // Last minus current, subtracted from the spring, moves the handler the same
                    // way as the finger.
                    final float deltaX = lastX - currentX;
                    final float deltaY = lastY - currentY;

                    // Aply this change to the spring
                    springX.setCurrentValue(springX.getCurrentValue() - deltaX).setAtRest();
                    springY.setCurrentValue(springY.getCurrentValue() - deltaY).setAtRest();
                    checkConstraints();

                    // The drag branch returns early, so it updates the last touch itself.
                    lastX = currentX;
                    lastY = currentY;
                    return mDetector.onTouchEvent(event);
                }
                break;
            }
        }

        lastX = currentX;
        lastY = currentY;
        return mDetector.onTouchEvent(event);
    }

    /**
     * Checks if is image area. Checks if Raw coordinates are inside Left-Right-Top-Bottom of handler view.
     *
     * @return true, if is image area
     */
    private boolean isImageArea() {
        final int[] location = new int[2];
        handler.getLocationOnScreen(location);

        final int viewL = location[0];
        final int viewT = location[1];

        final int viewR = viewL + handler.getWidth();
        final int viewB = viewT + handler.getHeight();

        // These are strict comparisons, so a touch exactly on the handler's border counts as
        // outside.
        return (lastX > viewL && lastX < viewR) && (lastY > viewT && lastY < viewB);
    }

    /**
     * Checks whether both springs are at rest.
     *
     * @return true, if is at rest
     */
    private boolean isAtRest() {
        return springX.isAtRest() && springY.isAtRest();
    }

    //*********************************************     More update (set)...     ******************************************

    /**
     * Move.
     *
     * @param x the x
     * @param y the y
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void move(final float x, final float y) {
        handler.setTranslationX(x);
        handler.setTranslationY(y);
    }

    /**
     * Sets the top padding.
     *
     * @param padding the new top padding
     */
    public void setTopPadding(int padding) {
        mTopPadding = padding;
    }

    /**
     * Sets the bottom padding.
     *
     * @param padding the new bottom padding
     */
    public void setBottomPadding(int padding) {
        mBottomPadding = padding;
    }

    /**
     * Register side changed listener.
     *
     * @param listener the listener
     */
    public void registerSideChangedListener(PositionChangeListener listener) {
        // The default listener does nothing. Passing null here would make later position callbacks
        // throw.
        mSideListener = listener;
    }

    /**
     * Sets the collapsed state listener.
     *
     * @param listener the new collapsed state listener
     */
    public void setCollapsedStateListener(CollapsedStateChangeListener listener) {
        mCollapsedStateListener = listener;
    }

    /**
     * Checks if is handler collapsed.
     *
     * @return true, if is handler collapsed
     */
    public boolean isHandlerCollapsed() {
        return isCollapsed;
    }

    /**
     * Change handler state from collapsed to normal and vice verse.
     * Uses translation animation to move handler out from screen edge to all
     * visible position and vice verse. Depends on side.
     *
     * @param state the new handler state
     */
    public void changeHandlerState(boolean state) {
        // This does nothing when already in the requested state. The no-argument overload always
        // toggles.
        if (isCollapsed == state) return;
        changeHandlerState();
    }

    /**
     * Custom gesture detector.
     * listed gesture:
     * Single tap. Toggles collapsed/shown position
     * Long press. enables drag mode
     * Scroll. marks the handler as moving
     */
    public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(final MotionEvent e) {
            // A drag starts only from a long press on the handler while it is not collapsed.
            if (isImageArea()) {
                if (!isHandlerCollapsed()) {
                    isDragging = true;
                    startDragging();
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            isMoving = true;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /* (non-Javadoc)
         * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android.view.MotionEvent)
         * fires on simple tab to toggle handler state
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isImageArea()) {
                changeHandlerState();
            }
            return super.onSingleTapUp(e);
        }

    }

    /**
     * Change handler state.
     */
    private void changeHandlerState() {
        float startPosX = 0;
        // Collapsing slides the handler 40% of its width toward its edge. For example, width 150
        // gives 60, or -60 on the LEFT side. A side still unset before the first snap acts as
        // RIGHT.
        float endPosX = (int) (handler.getWidth() * 0.4f);

        if (mSide == Side.LEFT) {
            endPosX = -endPosX;
        }

        Animation anim = null;
        if (isCollapsed) {
            anim = new TranslateAnimation(endPosX, startPosX, 0, 0);
        } else {
            anim = new TranslateAnimation(startPosX, endPosX, 0, 0);
        }
        // fillAfter keeps the handler drawn at the end offset. Spring translation is not changed
        // by this animation.
        anim.setFillAfter(true);
        anim.setDuration(150);
        handler.startAnimation(anim);

        // The state flips immediately, before the 150 ms animation ends.
        isCollapsed = !isCollapsed;
        if (mCollapsedStateListener != null) {
            mCollapsedStateListener.onCollapsedStateChanged(isCollapsed);
        }
    }

    /**
     * Change image.
     *
     * @param gameType the game type whose icon is shown
     */
    public void changeImage(String gameType) {
        handler.changeIcon(gameType);
    }

}
