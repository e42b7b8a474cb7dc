/*
 * Gson model of one entry in a category's gamelist: a game string plus sticker and icon kept as
 * untyped JSON values.
 */
package com.ralvetro.slidergame.model.gamelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameList {

    @SerializedName("game")
    @Expose
    private String game;
    @SerializedName("sticker")
    @Expose
    private Object sticker;
    @SerializedName("icon")
    @Expose
    private Object icon;

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public Object getSticker() {
        return sticker;
    }

    public void setSticker(Object sticker) {
        this.sticker = sticker;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

}
