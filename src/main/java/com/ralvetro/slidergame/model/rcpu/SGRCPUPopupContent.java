/*
 * Holds four strings for a popup: a main content text, a heads-up text, and the labels for
 * continuing and quitting. It has no serialization annotations and only the default constructor,
 * so each field stays null until its setter is called.
 */
package com.ralvetro.slidergame.model.rcpu;

public class SGRCPUPopupContent {
    private String rcpContent;
    private String headsupText;
    private String continuePlayingText;
    private String quitText;

    public String getContinuePlayingText() {
        return continuePlayingText;
    }

    public String getHeadsupText() {
        return headsupText;
    }

    public String getQuitText() {
        return quitText;
    }

    public String getRcpContent() {
        return rcpContent;
    }

    public void setContinuePlayingText(String continuePlayingText) {
        this.continuePlayingText = continuePlayingText;
    }

    public void setHeadsupText(String headsupText) {
        this.headsupText = headsupText;
    }

    public void setQuitText(String quitText) {
        this.quitText = quitText;
    }

    public void setRcpContent(String rcpContent) {
        this.rcpContent = rcpContent;
    }
}
