package com.ralvetro.slidergame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvetro.slidergame.R;
import com.ralvetro.slidergame.utils.SliderGameUtils;

/**
 * The Class HandlerView.
 * Handler made of a background image with an icon on top of it.
 */
public class HandlerView extends FrameLayout {

    /** The Constant HANDLER_VIEW_HEIGHT. */
    public static final int HANDLER_VIEW_HEIGHT = 57;
    
    /** The Constant HANDLER_VIEW_WIDTH. */
    public static final int HANDLER_VIEW_WIDTH = 57;
    
    /** The Constant ICON_VIEW_HEIGHT. */
    private static final int ICON_VIEW_HEIGHT = 30;
    
    /** The Constant ICON_VIEW_WIDTH. */
    private static final int ICON_VIEW_WIDTH = 30;
    
    /** The m context. */
    private Context mContext;
    
    /** The icon. */
    private ImageView mIcon;
    
    /**
     * Instantiates a new handler view.
     *
     * @param context the context
     */
    public HandlerView(final Context context) {
        // init() has already run inside the chained constructor.
        this(context, null);
    }

    /**
     * Instantiates a new handler view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public HandlerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new handler view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public HandlerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Inits.
     */
    private void init() {
        ImageView background = new ImageView(getContext());
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The background is decoded at its native pixel size, with no density scaling.
        options.inScaled = false;  
        // ARGB_4444 uses 16 bits per pixel instead of 32, which halves the bitmap memory.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        
        mIcon = new ImageView(getContext());
        background.setImageBitmap(BitmapFactory.decodeResource(getResources(), 
                R.drawable.slider_game_handler_bg, options));
        
        int viewHeight = getViewHeight();
        int viewWidth = getViewWidth();
        
        // The handler fixes its own size at 57dp square. HandlerLayout's bounds and snap math use
        // this size.
        this.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
        
        int iconHeight = SliderGameUtils.getPixelForDp(getContext(), ICON_VIEW_HEIGHT);
        int iconWidth = SliderGameUtils.getPixelForDp(getContext(), ICON_VIEW_WIDTH);
        
        LayoutParams params = new LayoutParams(iconWidth, iconHeight);
        params.gravity = Gravity.CENTER_VERTICAL;
        int padding = SliderGameUtils.getPixelForDp(getContext(), 3);
        mIcon.setPadding(padding, 0, padding, 0);
        mIcon.setLayoutParams(params);
        
        // The background is added before the icon so the icon draws on top.
        addView(background);
        addView(mIcon);
        
        // A fixed id lets the handler be found with findViewById.
        setId(R.id.slider_handler);
    }
    
    /**
     * Sets the icon gravity.
     *
     * @param gravity the new icon gravity
     */
    private void setIconGravity(final int gravity) {
        LayoutParams iconParams = (LayoutParams) mIcon.getLayoutParams();
        iconParams.gravity = gravity;
        mIcon.setLayoutParams(iconParams);
    }

    /**
     * To left.
     */
    public void toLeft() {
        // The icon moves to the start side of the handler, which is used when it sticks to the
        // right edge.
        setIconGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    /**
     * To right.
     */
    public void toRight() {
        setIconGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    /**
     * To center.
     */
    public void toCenter() {
        setIconGravity(Gravity.CENTER);
    }
    
    /**
     * Gets the view height.
     *
     * @return the view height
     */
    public int getViewHeight() {
        return SliderGameUtils.getPixelForDp(getContext(), HANDLER_VIEW_HEIGHT);
    }
    
    /**
     * Gets the view width.
     *
     * @return the view width
     */
    public int getViewWidth() {
        return SliderGameUtils.getPixelForDp(getContext(), HANDLER_VIEW_WIDTH);
    }
    
    /**
     * Change icon resource.
     *
     * @param gameType the game type whose icon is shown
     */
    private void changeIconResource(final String gameType) {
        // A null game type leaves the current icon unchanged.
        if (mContext != null && gameType != null) {
            SliderGameUtils.setGlideImageResource(mContext, gameType, false, R.drawable.roulette_icon, mIcon, false);
        }
    }
    
    /**
     * Change icon.
     *
     * @param gameType the game type whose icon is shown
     */
    public void changeIcon(String gameType) {
        changeIconResource(gameType);
    }
    

}
