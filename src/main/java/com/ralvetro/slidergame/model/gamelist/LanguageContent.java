/*
 * Gson model of the content for one language: a lang string, category strings and untyped
 * stickers.
 */
package com.ralvetro.slidergame.model.gamelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageContent {

    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("stickers")
    @Expose
    private List<Object> stickers = null;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<Object> getStickers() {
        return stickers;
    }

    public void setStickers(List<Object> stickers) {
        this.stickers = stickers;
    }

}
