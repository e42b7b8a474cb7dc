/*
 * Gson fills these three fields from the JSON keys named in the annotations, matched
 * case-sensitively. A key that is absent from the JSON leaves its field null.
 */
package com.ralvetro.slidergame.model.rcpu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RCPUGameInitResponse {
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives, such as a map, list, string,
     * boolean or Double, and callers must check the type.
     */
    @Expose
    @SerializedName("optInStatus")
    private Object optInStatus;
    @Expose
    @SerializedName("BIO_COUNTRY")
    private String BIO_COUNTRY;
    @Expose
    @SerializedName("responsibleGamingURL")
    private String responsibleGamingURL;

    public String getBIO_COUNTRY() {
        return BIO_COUNTRY;
    }

    public Object getOptInStatus() {
        return optInStatus;
    }

    public String getResponsibleGamingURL() {
        return responsibleGamingURL;
    }

    public void setBIO_COUNTRY(String BIO_COUNTRY) {
        this.BIO_COUNTRY = BIO_COUNTRY;
    }

    public void setOptInStatus(Object optInStatus) {
        this.optInStatus = optInStatus;
    }

    public void setResponsibleGamingURL(String responsibleGamingURL) {
        this.responsibleGamingURL = responsibleGamingURL;
    }
}
