/*
 * Holds eight message fields and implements Android's Parcelable, so an instance can travel in an
 * Intent or Bundle. writeToParcel flattens seven String fields into a Parcel. CREATOR rebuilds an
 * object by calling the Parcel constructor, which reads those fields back in the same order. The
 * no-argument constructor and the setters fill an instance directly.
 */
package com.ralvetro.slidergame.model.rtms;

import android.os.Parcel;
import android.os.Parcelable;

public class RTMSWinLossModel implements Parcelable {
    private String messageType;
    private String accountCurrency;
    private String startRCPTimer;
    /**
     * Typed as Object, so callers receive it without a fixed type and must check what was stored.
     */
    private Object gameSessProfitLossAmt;
    private String brandId;
    private String gameVarName;
    private String channelId;
    private String productId;

    public RTMSWinLossModel() {
        // Default Constructor
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public String getStartRCPTimer() {
        return startRCPTimer;
    }

    public void setStartRCPTimer(String startRCPTimer) {
        this.startRCPTimer = startRCPTimer;
    }

    public Object getGameSessProfitLossAmt() {
        return gameSessProfitLossAmt;
    }

    public void setGameSessProfitLossAmt(Object gameSessProfitLossAmt) {
        this.gameSessProfitLossAmt = gameSessProfitLossAmt;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getGameVarName() {
        return gameVarName;
    }

    public void setGameVarName(String gameVarName) {
        this.gameVarName = gameVarName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to allocate a typed
     * array of the given size with every slot null.
     */
    public static final Creator<RTMSWinLossModel> CREATOR = new Creator<RTMSWinLossModel>() {
        @Override
        public RTMSWinLossModel createFromParcel(Parcel in) {
            return new RTMSWinLossModel(in);
        }

        @Override
        public RTMSWinLossModel[] newArray(int size) {
            return new RTMSWinLossModel[size];
        }
    };

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in alphabetical order of their names. The Parcel constructor must read
     * them in exactly this order, because Parcel values carry no names, and swapping two reads
     * would, for example, put brandId into accountCurrency. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accountCurrency);
        parcel.writeString(brandId);
        parcel.writeString(channelId);
        parcel.writeString(gameVarName);
        parcel.writeString(messageType);
        parcel.writeString(productId);
        parcel.writeString(startRCPTimer);
    }

    public RTMSWinLossModel(Parcel in) {
        accountCurrency = in.readString();
        brandId = in.readString();
        channelId = in.readString();
        gameVarName = in.readString();
        messageType = in.readString();
        productId = in.readString();
        startRCPTimer = in.readString();
    }
}
