/*
 * Gson model of the game list response: status text and code, URLs, lobby feed, error message,
 * brand DNS, checksum and the raw lobby JSON. getInstance creates one shared instance the first
 * time it is called and returns that same object afterwards. Gson builds a new object for each
 * parse, so the shared instance holds only what code sets on it.
 */
package com.ralvetro.slidergame.model.gamelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameListResponseObj {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("zipDownloadUrl")
    @Expose
    private String zipDownloadUrl;
    @SerializedName("lobbyFeedObj")
    @Expose
    private LobbyFeedObj lobbyFeedObj;
    @SerializedName("gameLaunchUrl")
    @Expose
    private String gameLaunchUrl;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("brandDNS")
    @Expose
    private String brandDNS;
    @SerializedName("md5sum")
    @Expose
    private String md5sum;


    @SerializedName("lobbyFeedJson")
    @Expose
    private Object lobbyFeedJson;

    /**
     * Public and static, so any code can replace it; getInstance makes a new instance whenever it
     * is null.
     */
    public static GameListResponseObj mGameListResponseObj;

    /**
     * Instance field of the same type, read and written only through its accessors.
     */
    private GameListResponseObj sGameListResponseObj;

    public static GameListResponseObj getInstance(){
        if (mGameListResponseObj == null){
            mGameListResponseObj = new GameListResponseObj();
        }
        return mGameListResponseObj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getZipDownloadUrl() {
        return zipDownloadUrl;
    }

    public void setZipDownloadUrl(String zipDownloadUrl) {
        this.zipDownloadUrl = zipDownloadUrl;
    }

    public LobbyFeedObj getLobbyFeedObj() {
        return lobbyFeedObj;
    }

    public void setLobbyFeedObj(LobbyFeedObj lobbyFeedObj) {
        this.lobbyFeedObj = lobbyFeedObj;
    }

    public GameListResponseObj getsGameListResponseObj() {
        return sGameListResponseObj;
    }

    public void setsGameListResponseObj(GameListResponseObj sGameListResponseObj) {
        this.sGameListResponseObj = sGameListResponseObj;
    }

    public String getBrandDNS() {
        return brandDNS;
    }

    public void setBrandDNS(String brandDNS) {
        this.brandDNS = brandDNS;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getLobbyFeedJson() {
        return lobbyFeedJson;
    }

    public void setLobbyFeedJson(Object lobbyFeedJson) {
        this.lobbyFeedJson = lobbyFeedJson;
    }
}
