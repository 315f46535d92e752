/*
 * Holds one attachment record made of an id, a URL and file data as strings, and converts it to
 * and from JSON with Gson. The field names attach_url, file_data and id serve as the JSON keys.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Photo {

    private String attach_url;
    private String file_data;
    private String id;

    public String getAttach_url() {
        return attach_url;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    public String getFile_data() {
        return file_data;
    }

    public void setFile_data(String file_data) {
        this.file_data = file_data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static String serialize(Photo object) {
        return new Gson().toJson(object);
    }

    public static String serializeList(ArrayList<Photo> objects) {
        return new Gson().toJson(objects);
    }

    public static Photo deserialize(String json) {
        return new Gson().fromJson(json, Photo.class);
    }

    /**
     * The TypeToken keeps the ArrayList<Photo> element type so Gson builds Photo objects; null or
     * empty input returns null.
     */
    public static ArrayList<Photo> deserializeList(String json) {
        Type listType = new TypeToken<ArrayList<Photo>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }
}
