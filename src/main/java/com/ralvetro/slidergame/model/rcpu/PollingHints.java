/*
 * Holds two values that Gson reads from a JSON object: whether a polling hint applies, and the
 * next poll interval, which is kept as text. RCPUResponseObj carries one of these under its
 * pollingHints key.
 */
package com.ralvetro.slidergame.model.rcpu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PollingHints {
    @SerializedName("usePollingHint")
    @Expose
    private Boolean usePollingHint;

    @SerializedName("nextPollIntervalInSecs")
    @Expose
    private String nextPollIntervalInSecs;



    public String getNextPollIntervalInSecs() {
        return nextPollIntervalInSecs;
    }

    public Boolean getUsePollingHint() {
        return usePollingHint;
    }

    public void setNextPollIntervalInSecs(String nextPollIntervalInSecs) {
        this.nextPollIntervalInSecs = nextPollIntervalInSecs;
    }

    public void setUsePollingHint(Boolean usePollingHint) {
        this.usePollingHint = usePollingHint;
    }

    /**
     * Strings are wrapped in single quotes, so true and "30" print as
     * PollingHints{usePollingHint=true, nextPollIntervalInSecs='30'}.
     */
    @Override
    public String toString() {
        return "PollingHints{" +
                "usePollingHint=" + usePollingHint +
                ", nextPollIntervalInSecs='" + nextPollIntervalInSecs + '\'' +
                '}';
    }
}
