/*
 * Holds a notification's title and text. Static helpers turn it into JSON and back, so it can
 * travel as a single string extra.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;

public class Notification {

    private String title;
    private String desc;

    public Notification(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Uses a new Gson on each call. Fields are written under their Java names, title and desc.
     */
    public static String serialize(Notification object) {
        return new Gson().toJson(object);
    }

    public static Notification deserialize(String object) {
        return new Gson().fromJson(object, Notification.class);
    }
}
