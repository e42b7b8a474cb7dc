/*
 * Holds one process-wide copy of the signed-in player's session data and game-server popup
 * settings, and starts the game-server connection with the Context it was first created with.
 * Other code stores a SliderAuthorize, the init response, the popup contents and the brand colors
 * through the setters and reads them back through the getters. The screen-name, balance and SSO
 * token helpers all read through getSliderAuthorize() and return false or null while no
 * SliderAuthorize is stored. The fields are plain references with no locking.
 */
package com.ralvetro.gameserver.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ralvetro.bridge.NotificationMessageCenter;
import com.ralvetro.slidergame.model.rcpu.RCPUDialogBrandColors;
import com.ralvetro.slidergame.model.rcpu.RCPUGameInitResponse;
import com.ralvetro.slidergame.model.rcpu.SGRCPUPopupContent;
import com.ralvetro.slidergame.model.rcpu.SGRegulatoryPopupContent;
import com.ralvetro.slidergame.model.slidemenu.SliderAuthorize;

public class PGConnectionUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PGConnectionUtils mPGConnectionUtils;
    private SliderAuthorize mSliderAuthorize;
    private RCPUGameInitResponse mRCPUGameInitResponse;
    private SGRegulatoryPopupContent mSGRegulatoryPopupContent;
    private SGRCPUPopupContent mSGRCPUPopupContent;
    private RCPUDialogBrandColors mRCPUDialogBrandColors;
    /**
     * The Context from the first getInstance call, kept for the object's lifetime and passed to
     * the connection opener and the notification center.
     */
    private Context mContext;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isWinLossSessionAvailable;
    private boolean isUseKYCPending;

    private PGConnectionUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the instance only on the first call. The context argument of every later call is
     * ignored, so the first caller's Context is the one initPGConnection uses.
     */
    public static PGConnectionUtils getInstance(Context context) {
        if (mPGConnectionUtils == null) {
            mPGConnectionUtils = new PGConnectionUtils(context);
        }
        return mPGConnectionUtils;
    }

    public RCPUDialogBrandColors getRCPUDialogBrandColors() {
        return mRCPUDialogBrandColors;
    }

    public RCPUGameInitResponse getRCPUGameInitResponse() {
        return mRCPUGameInitResponse;
    }

    public SGRCPUPopupContent getSGRCPUPopupContent() {
        return mSGRCPUPopupContent;
    }

    public SGRegulatoryPopupContent getSGRegulatoryPopupContent() {
        return mSGRegulatoryPopupContent;
    }

    /**
     * Gives null when no SliderAuthorize is stored, and also after setSSOTokenNull has cleared the
     * token.
     */
    public String getSSOToken() {
        String ssoToken = null;
        if (getSliderAuthorize() != null) {
            ssoToken = getSliderAuthorize().getSsoSecureToken();
        }
        return ssoToken;
    }

    public SliderAuthorize getSliderAuthorize() {
        return mSliderAuthorize;
    }

    /**
     * True only when a SliderAuthorize is stored and its screen name is not null, not empty and
     * not the literal text "null" in any letter case. For example, "NULL" gives false and "Ace"
     * gives true.
     */
    public boolean hasScreenName() {
        SliderAuthorize sliderAuthorize = getSliderAuthorize();
        boolean hasScreenName = false;
        if (sliderAuthorize != null) {
            String screenName = getSliderAuthorize().getScreenName();
            if (!TextUtils.isEmpty(screenName) && !screenName.equalsIgnoreCase("null")) {
                hasScreenName = true;
            }
        }
        return hasScreenName;
    }

    /**
     * True only when the balance is present and at least 1. A null balance or 0.99 gives false,
     * and 1.0 gives true.
     */
    public boolean hasEnoughBalance() {
        SliderAuthorize sliderAuthorize = getSliderAuthorize();
        boolean hasEnoughBalance = false;
        if (sliderAuthorize != null) {
            final Double myBalance = getSliderAuthorize().getUserBalance();
            if (myBalance != null && myBalance >= 1) {
                hasEnoughBalance = true;
            }
        }
        return hasEnoughBalance;
    }

    /**
     * Hands the PGConnectionOpener singleton a notification center built from the same stored
     * Context.
     */
    public void initPGConnection() {
        PGConnectionOpener.getInstance().initiatePGConnection(NotificationMessageCenter.getInstance(mContext), mContext);
    }

    public boolean isUseKYCPending() {
        return isUseKYCPending;
    }

    public boolean isWinLossSessionAvailable() {
        return isWinLossSessionAvailable;
    }

    public void setRCPUDialogBrandColors(RCPUDialogBrandColors responseRCPUDialogBrandColors) {
        this.mRCPUDialogBrandColors = responseRCPUDialogBrandColors;
    }

    public void setRCPUGameInitResponse(RCPUGameInitResponse rcpuGameInitResponse) {
        this.mRCPUGameInitResponse = rcpuGameInitResponse;
    }

    public void setSGRCPUPopupContent(SGRCPUPopupContent SGRCPUPopupContent) {
        this.mSGRCPUPopupContent = SGRCPUPopupContent;
    }

    public void setSGRegulatoryPopupContent(SGRegulatoryPopupContent sgRegulatoryPopupContent) {
        this.mSGRegulatoryPopupContent = sgRegulatoryPopupContent;
    }

    /**
     * Clears only the token inside the stored SliderAuthorize and keeps the rest of it. Does
     * nothing when none is stored.
     */
    public void setSSOTokenNull() {
        if (getSliderAuthorize() != null) {
            getSliderAuthorize().setSsoSecureToken(null);
        }
    }

    public void setSliderAuthorize(SliderAuthorize sliderAuthorize) {
        this.mSliderAuthorize = sliderAuthorize;
    }

    public void setUseKYCPending(boolean useKYCPending) {
        isUseKYCPending = useKYCPending;
    }

    public void setWinLossSessionAvailable(boolean winLossSessionAvailable) {
        isWinLossSessionAvailable = winLossSessionAvailable;
    }
}
