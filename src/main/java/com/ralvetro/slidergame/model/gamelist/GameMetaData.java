/*
 * Gson model of one game's metadata in the lobby feed: owner id, game, sid, name, provider and muv
 * come from JSON keys. Three more fields carry no Gson annotations and keep false or 0 until their
 * setters run. toString prints the six JSON-mapped fields and none of the three others.
 */
package com.ralvetro.slidergame.model.gamelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameMetaData {

    @SerializedName("ownerId")
    @Expose
    private Integer ownerId;
    @SerializedName("game")
    @Expose
    private String game;
    @SerializedName("sid")
    @Expose
    private String sid;

    @SerializedName("name")
    @Expose
    private String name;

    private boolean isEzNavHeader;

    private int ezNavOptionType;

    private int ezNavResIcon;


    @SerializedName("provider")
    @Expose
    private String provider;


    @SerializedName("muv")
    @Expose
    private String muv;



    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEzNavHeader() {
        return isEzNavHeader;
    }

    public void setEzNavHeader(boolean ezNavHeader) {
        isEzNavHeader = ezNavHeader;
    }

    public int getEzNavOptionType() {
        return ezNavOptionType;
    }

    public void setEzNavOptionType(int ezNavOptionType) {
        this.ezNavOptionType = ezNavOptionType;
    }

    public int getEzNavResIcon() {
        return ezNavResIcon;
    }

    public void setEzNavResIcon(int ezNavResIcon) {
        this.ezNavResIcon = ezNavResIcon;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }


    public String getMuv() {
        return muv;
    }

    public void setMuv(String muv) {
        this.muv = muv;
    }

    @Override
    public String toString() {
        // The three fields without Gson annotations are left out of this text.
        return "GameMetaData{" +
                "game='" + game + '\'' +
                ", name='" + name + '\'' +
                ", provider='" + provider + '\'' +
                ", ownerId=" + ownerId +
                ", sid='" + sid + '\'' +
                ", muv='" + muv + '\'' +
                '}';
    }
}
