/*
 * Gson model of the lobby feed that GameListResponseObj holds: lists of categories, language
 * content and game metadata.
 */
package com.ralvetro.slidergame.model.gamelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LobbyFeedObj {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("languageContent")
    @Expose
    private List<LanguageContent> languageContent = null;
    @SerializedName("gamemetadata")
    @Expose
    private List<GameMetaData> gamemetadata = null;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<LanguageContent> getLanguageContent() {
        return languageContent;
    }

    public void setLanguageContent(List<LanguageContent> languageContent) {
        this.languageContent = languageContent;
    }

    public List<GameMetaData> getGamemetadata() {
        return gamemetadata;
    }

    public void setGamemetadata(List<GameMetaData> gamemetadata) {
        this.gamemetadata = gamemetadata;
    }

}
