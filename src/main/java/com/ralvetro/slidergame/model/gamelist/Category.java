/*
 * Gson model of one lobby category: id, name, sid and the list of GameList entries, plus fields
 * kept as untyped values. @SerializedName ties each field to its JSON key, and @Expose marks it
 * for a Gson built to read only exposed fields. There are only getters and setters and no logic.
 */
package com.ralvetro.slidergame.model.gamelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("categoryid")
    @Expose
    private String categoryid;
    @SerializedName("iconPositions")
    @Expose
    private List<Object> iconPositions = null;
    @SerializedName("categoryname")
    @Expose
    private String categoryname;
    @SerializedName("sid")
    @Expose
    private String sid;
    @SerializedName("gamelist")
    @Expose
    private List<GameList> gamelist = null;
    @SerializedName("isHidden")
    @Expose
    private Object isHidden;
    @SerializedName("route")
    @Expose
    private Object route;
    @SerializedName("subcategories")
    @Expose
    private Object subcategories;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public List<Object> getIconPositions() {
        return iconPositions;
    }

    public void setIconPositions(List<Object> iconPositions) {
        this.iconPositions = iconPositions;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public List<GameList> getGamelist() {
        return gamelist;
    }

    public void setGamelist(List<GameList> gamelist) {
        this.gamelist = gamelist;
    }

    public Object getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Object isHidden) {
        this.isHidden = isHidden;
    }

    public Object getRoute() {
        return route;
    }

    public void setRoute(Object route) {
        this.route = route;
    }

    public Object getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(Object subcategories) {
        this.subcategories = subcategories;
    }

}
