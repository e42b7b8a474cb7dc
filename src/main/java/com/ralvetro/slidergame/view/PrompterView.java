package com.ralvetro.slidergame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.model.slidemenu.Side;
import com.ralvetro.slidergame.utils.SliderGameUtils;
import com.ralvetro.slidergame.utils.SliderGamesConfig;

import androidx.core.view.GestureDetectorCompat;

// View sliding in from one side to prompt the user to open the slider game
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PrompterView extends RelativeLayout implements View.OnTouchListener
{
    // Animation constants
    private static final int ANIMATION_DURATION = 1000;
    /**
     * Duration in milliseconds of the slide that opens the game. ANIMATION_DURATION is used by
     * both the open animation and the bouncing close.
     */
    private static final int OPEN_GAME_DURATION = 500;

    // Listener telling to the outside world what's going on
    public interface ActionListener
    {
        void onOpen();

        void onClose();

        void onUpdateVisibility(boolean shouldShow);
    }

    // Offset of the end position of the open animation
    private static final float OFFSET = 0.5f;

    // Listeners  detecting horizontal gestures and their action listeners
    private GestureDetectorCompat gestureDetector;
    private ActionListener actionListener;

    // The side and the handler (the visible part)
    private Side side;
    private HandlerView handler;

    // The view containing the handler
    private View handlerContainer;

    // To know whether we are being animated or not
    private boolean isOpening;
    /**
     * isOpened is set to true only when the game-opening slide ends. closeWithGame does nothing
     * until then.
     */
    private boolean isOpened;

    // Position of the view on the screen
    private int currentPositionX;

    public PrompterView(Context context)
    {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PrompterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setOnTouchListener(this);

        isOpening = false;
        isOpened = false;
        // Starts with a no-op listener so callbacks can be made without null checks.
        actionListener = new NullActionListener();
    }

    // Closes the prompter
    private void close(int pixelXorigin)
    {
        // The running animation's listener is removed before cancelling it. Cancelling can report
        // the end to the listener, and the open animation's end would start a second close on top
        // of this one.
        stopAnimation();
        // Resumes from the prompter's current edge, so there is no jump. With width 1080 and full
        // opening, currentPositionX 540 gives a start offset of 540 (RIGHT) or -540 (LEFT), the
        // same offset the open animation ended at.
        startAnimation(getCloseAnimation(pixelXorigin, true));
    }

    // Closes the prompter to allow the game to show below
    private void closeWithGame()
    {
        // Ignored unless the game-opening slide has completed.
        if (isOpened)
        {
            actionListener.onClose();

            // For LEFT the origin is the width because getCloseAnimation subtracts it again. Both
            // sides therefore start at offset 0 and slide a full width away: with width 1080, 0 to
            // -1080 for LEFT and 0 to 1080 for RIGHT.
            final int pixelXOrigin = (side == Side.LEFT) ? getMeasuredWidth() : 0;
            // false skips the bounce interpolator.
            Animation closeAnimation = getCloseAnimation(pixelXOrigin, false);

            startAnimation(closeAnimation);
        }
    }

    // Nothing to do, the running animation goes on
    private void open()
    {
    }

    // Fills the view by configuring the prompter view and the screen view
    private void fillContent(Point point)
    {
        // Create the screen view covering the prompter
        View screenView = createScreenView();

        // Create the handler
        handlerContainer = createHandlerView(point);

        // Configure the container
        setClipChildren(false);
        ((ViewGroup) getParent()).setClipChildren(false);

        // Bind the gesture detector for that view
        gestureDetector = new GestureDetectorCompat(getContext(), new PrompterGestureDetector());

        // Add the content
        RelativeLayout.LayoutParams prompterLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        if (side == Side.LEFT)
        {
            containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Pushes half of the handler past the right edge, outside this view's bounds. It stays
            // visible only because clipping was turned off on this view and its parent just above.
            handlerContainer.setTranslationX(handler.getViewWidth() / 2);
        }
        else
        {
            containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Mirror of the LEFT case: half of the handler sticks out past the left edge.
            handlerContainer.setTranslationX(- handler.getViewWidth() / 2);

        }

        // The handler container is added first and the screen view last, so the screen image is
        // drawn above the container wherever they overlap.
        addView(handlerContainer, containerLayoutParams);
        addView(screenView, prompterLayoutParams);
    }

    // Creates the screen view
    private View createScreenView()
    {
        ImageView screenView = new ImageView(getContext());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at the resource's pixel size without density scaling. FIT_XY then stretches the
        // image to the view.
        options.inScaled = false;
        String gameType= SliderGameUtils.getLastSavedGameType(getContext());
        // Without a saved game type, the fixed promotion drawable is shown.
        if(gameType!=null)
            screenView.setImageBitmap(BitmapFactory.decodeResource(getResources(), SliderGamesConfig.getScreenResource(gameType), options));
        else
            screenView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.euroroulette_promotion, options));
        screenView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        screenView.setLayoutParams(layoutParams);

        return screenView;
    }

    // Creates the handler view
    private View createHandlerView(Point point)
    {
        handler = new HandlerView(getContext());
        if(getContext()!=null)
        {
            String gameType = SliderGameUtils.getLastSavedGameType(getContext());
            if(gameType!=null)
                handler.changeIcon(gameType);
        }
        // Sets only the vertical position from the point. The horizontal placement comes from the
        // container's translation.
        handler.setTranslationY(point.y);

        if (side == Side.LEFT)
        {
            handler.toRight();
        }
        else
        {
            handler.toLeft();
        }

        final RelativeLayout container = new RelativeLayout(getContext());
        container.addView(handler);
        // The container gets a hardware layer. The animations below invalidate the handler on
        // every frame.
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        return container;
    }

    // Clears the prompter view
    public void clear()
    {
        ((ViewGroup) getParent()).setClipChildren(true);
        // Restores the parent clipping that fillContent turned off, then drops the content and the
        // animation. show() rebuilds everything.
        removeAllViews();
        clearAnimation();
        setVisibility(GONE);
    }

    // Stops the animation currently played, leaving everything in a consistent state
    private void stopAnimation()
    {
        // Cleared even when no animation is running, so taps stop steering the prompter.
        isOpening = false;
        Animation currentAnimation = getAnimation();
        if (currentAnimation != null)
        {
            currentAnimation.setAnimationListener(null);
            currentAnimation.cancel();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // gestureDetector is created in fillContent, so this relies on show() having run.
        // Returning true keeps the whole gesture on this view.
        gestureDetector.onTouchEvent(event);

        return true;
    }

    // Returns the animation used to close the prompter
    private Animation getCloseAnimation(int xOrigin, boolean isInBounds)
    {
        return getCloseAnimation(xOrigin, isInBounds, new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // Do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Now the animation is fully closed, we can clear the content
                clear();
                // Visibility true is reported only after clear() has removed the content and set
                // the view to GONE.
                actionListener.onUpdateVisibility(true);
            }
        }, ANIMATION_DURATION);
    }

    // Returns the animation used to close the prompter, with the provided listener and duration
    private Animation getCloseAnimation(int xOrigin, boolean isInBounds, Animation.AnimationListener animationListener, int duration)
    {
        // Offsets are relative to the laid-out position. RIGHT slides from xOrigin to +width. LEFT
        // turns the on-screen edge into an offset by subtracting the width: with width 1080 and
        // xOrigin 540, LEFT runs from -540 to -1080.
        int pixelWidth = getMeasuredWidth();
        int startX = xOrigin;
        int endX = pixelWidth;

        if (side == Side.LEFT)
        {
            startX -= pixelWidth;
            endX = - endX;
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, endX, 0.0f, 0.0f)
        {
            // Override to invalidate the image as soon as animation is applied
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                super.applyTransformation(interpolatedTime, transformation);
                handler.invalidate();
            }
        };
        // Holds the start offset until the animation begins.
        translateAnimation.setFillBefore(true);
        translateAnimation.setDuration(duration);

        if (isInBounds)
        {
            // Only the touch-triggered and automatic closes bounce. The close with the game keeps
            // the default curve.
            translateAnimation.setInterpolator(new BounceInterpolator());
        }

        translateAnimation.setAnimationListener(animationListener);

        return translateAnimation;
    }

    // Returns the animation used to open the prompter
    private Animation getOpenAnimation()
    {
        // Starts fully off screen, including the handler container, and stops with half the view
        // showing. With width 1080 and container 120: LEFT goes -1200 to -540, RIGHT goes 1200 to
        // 540.
        int pixelWidth = getMeasuredWidth();
        int startX;
        int endX;

        // Set up (from, to) depending on the side
        if (side == Side.LEFT)
        {
            startX = - pixelWidth - handlerContainer.getMeasuredWidth();
            endX = (int) (pixelWidth * - OFFSET);
        }
        else
        {
            startX = pixelWidth + handlerContainer.getMeasuredWidth();
            endX = (int) (pixelWidth * OFFSET);
        }

        Animation openAnimation = new TranslateAnimation(startX, endX, 0, 0)
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                super.applyTransformation(interpolatedTime, transformation);
                // Keep the current position
                if (side == Side.LEFT)
                {
                    // currentPositionX is the on-screen x of the prompter's inner edge and is read
                    // by onDownTouch. For LEFT, endX -540 on width 1080 gives 0 rising to 540.
                    currentPositionX = (int) ((endX + pixelWidth) * interpolatedTime);
                }
                else
                {
                    // For RIGHT it runs from the width down to endX, for example 1080 to 540.
                    currentPositionX = (int) (pixelWidth - ((pixelWidth - endX) * interpolatedTime));
                }
                // Ask for invalidation
                handler.invalidate();
            }
        };
        openAnimation.setDuration(ANIMATION_DURATION);
        // Keeps the half-open position after the end until the close takes over.
        openAnimation.setFillAfter(true);
        openAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // Show the prompter
                isOpening = true;
                // Shown only once the animation starts, which is already at its off-screen offset.
                setVisibility(VISIBLE);

                // Notify
                actionListener.onUpdateVisibility(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Now the opening is done, we can start the closing
                isOpening = false;
                // The prompter never stays open: the end of the opening immediately chains the
                // bouncing close from the reached position.
                isOpened = false;
                startAnimation(getCloseAnimation(currentPositionX, true));
            }
        });

        return openAnimation;
    }

    // Returns the animation used to open the game view
    private Animation getOpenGameAnimation(int xOrigin)
    {
        // Slides to offset 0, the resting position, linearly and over the shorter duration.
        // fillAfter keeps it there.
        int pixelWidth = getMeasuredWidth();
        int startX = xOrigin;

        if (side == Side.LEFT)
        {
            startX -= pixelWidth;
        }

        Animation openGameAnimation = new TranslateAnimation(startX, 0, 0.0f, 0.0f)
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                super.applyTransformation(interpolatedTime, transformation);
                handler.invalidate();
            }
        };
        openGameAnimation.setDuration(OPEN_GAME_DURATION);
        openGameAnimation.setFillAfter(true);
        openGameAnimation.setInterpolator(new LinearInterpolator());
        openGameAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // Notify
                actionListener.onUpdateVisibility(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The game is now opened
                isOpened = true;
                // onOpen is called after isOpened is set, so closeWithGame already works from
                // within the callback.
                actionListener.onOpen();
            }
        });

        return openGameAnimation;
    }

    // Called when the user touch the screen with one finger down
    private void onDownTouch(MotionEvent event)
    {
        // Taps count only while the open animation runs. The flag is cleared by stopAnimation and
        // by the end of the opening.
        if (isOpening)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                int currentX = (int) event.getX();
                if (side == Side.LEFT)
                {
                    // A LEFT prompter covers x below currentPositionX. A tap at or beyond its edge
                    // closes it, while a tap on it lets the animation go on.
                    if (currentX >= currentPositionX)
                    {
                        // Want to close
                        close(currentPositionX);
                    }
                    else
                    {
                        // Want to open
                        open();
                    }
                }
                else
                {
                    // Mirror for RIGHT: the prompter covers x above currentPositionX.
                    if (currentX <= currentPositionX)
                    {
                        // Want to close
                        close(currentPositionX);
                    }
                    else
                    {
                        // Want to open
                        open();
                    }
                }
            }
        }
    }

    // Called when the user flings from right to left
    private void onLeft()
    {
        // Only a fling back toward the side the prompter came from closes it with the game.
        if (side == Side.LEFT)
        {
            closeWithGame();
        }
    }

    // Called when the user flings from left to right
    private void onRight()
    {
        if (side == Side.RIGHT)
        {
            closeWithGame();
        }
    }

    // Sets the listener to receive the actions of the prompter
    public void setActionListener(ActionListener actionListener)
    {
        // Must not be null, since callbacks are made without checks.
        this.actionListener = actionListener;
    }

    // Shows the prompter from the side provided
    public void show(Side side, Point point)
    {
        // clear() and fillContent() cast getParent() to ViewGroup, so the view must already be
        // attached to a ViewGroup parent.
        clear();
        this.side = side;

        fillContent(point);
        // side must be set before fillContent and the animation, because both read it.
        startAnimation(getOpenAnimation());
    }

    // Empty implementation used until a listener is set
    public class NullActionListener implements ActionListener
    {
        @Override
        public void onOpen()
        {
            // Do nothing
        }

        @Override
        public void onClose()
        {
            // Do nothing
        }

        @Override
        public void onUpdateVisibility(boolean shouldShow)
        {
            // Do nothing
        }

    }

    // Handles the horizontal gestures on the touch event(s)
    public class PrompterGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Distances are in pixels and the velocity in pixels per second, with no density scaling.
         */
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_MAX_OFF_PATH = 200;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onDown(MotionEvent event)
        {
            onDownTouch(event);
            return super.onDown(event);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Any exception makes the fling be ignored.
            try
            {
                // Drift of more than 200 px vertically rejects the fling. diffX is positive when
                // the finger moved left: going from x 500 to 300 gives 200, which passes the 120
                // px minimum.
                float diffY = Math.abs(e1.getY() - e2.getY());
                float diffX = e1.getX() - e2.getX();

                if (diffY > SWIPE_MAX_OFF_PATH)
                {
                    return false;
                }

                // Fling to the left
                if (diffX > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    onLeft();
                }
                // Fling to the right
                else if (-diffX > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    onRight();
                }
            }
            catch (Exception e)
            {
                // Nothing
            }

            // The fling is always reported as unhandled.
            return false;
        }
    }
}
