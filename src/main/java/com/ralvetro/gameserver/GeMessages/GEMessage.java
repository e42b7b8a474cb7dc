/*
 * Envelope for a Unity message: a type string that NotificationMessageCenter compares
 * case-insensitively, plus a GEMessageArgs payload; Gson builds it through the no-argument
 * constructor.
 */
package com.ralvetro.gameserver.GeMessages;

public class GEMessage {
    private GEMessageArgs args;

    private String type;

    public GEMessage() {
    }

    public GEMessageArgs getArgs() {
        return args;
    }

    public String getType() {
        return type;
    }

    public void setArgs(GEMessageArgs args) {
        this.args = args;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GEMessage(String type,GEMessageArgs args){
        this.type =type;
        this.args = args;
    }
}
