/*
 * Plain holder for the values of a game list request: brand, product, channel, language, lobby
 * type, user IP, account name, session key and one boolean flag. It has no Gson annotations and
 * only getters, setters and toString.
 */
package com.ralvetro.slidergame.model.gamelist;

public class GameListRequest {

    private String brandId;
    private String invokerProduct;
    private String channelId;
    private String lang;
    private String lobbyType;
    private String userIp;
    private boolean isObject;
    private String accountName;
    private String sourceSessionKey;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getInvokerProduct() {
        return invokerProduct;
    }

    public void setInvokerProduct(String invokerProduct) {
        this.invokerProduct = invokerProduct;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLobbyType() {
        return lobbyType;
    }

    public void setLobbyType(String lobbyType) {
        this.lobbyType = lobbyType;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    /**
     * The boolean follows the bean naming pattern, so its accessors are isObject and setObject.
     */
    public boolean isObject() {
        return isObject;
    }

    public void setObject(boolean object) {
        isObject = object;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSourceSessionKey() {
        return sourceSessionKey;
    }

    public void setSourceSessionKey(String sourceSessionKey) {
        this.sourceSessionKey = sourceSessionKey;
    }

    @Override
    public String toString() {
        // Every field is written out, including user IP, account name and session key; a null
        // field prints inside the quotes, e.g. brandId='null'.
        return "GameListRequest{" +
                "brandId='" + brandId + '\'' +
                ", invokerProduct='" + invokerProduct + '\'' +
                ", channelId='" + channelId + '\'' +
                ", lang='" + lang + '\'' +
                ", lobbyType='" + lobbyType + '\'' +
                ", userIp='" + userIp + '\'' +
                ", isObject=" + isObject +
                ", accountName='" + accountName + '\'' +
                ", sourceSessionKey='" + sourceSessionKey + '\'' +
                '}';
    }
}
