/*
 * Bean holding a system type and its description, with static Gson helpers that turn one instance
 * or an ArrayList of them into JSON and back. Gson matches fields to JSON keys by their exact
 * names, so the snake_case field names are the key names.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SystemDocument {

    private String system_type;
    private String system_type_description;

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public String getSystem_type_description() {
        return system_type_description;
    }

    public void setSystem_type_description(String system_type_description) {
        this.system_type_description = system_type_description;
    }

    public static String serialize(SystemDocument object) {
        return new Gson().toJson(object);
    }

    public static String serializeList(ArrayList<SystemDocument> objects) {
        return new Gson().toJson(objects);
    }

    public static SystemDocument deserialize(String object) {
        return new Gson().fromJson(object, SystemDocument.class);
    }

    public static ArrayList<SystemDocument> deserializeList(String objects) {
        // The anonymous TypeToken subclass keeps the full ArrayList<SystemDocument> type at
        // runtime, so Gson builds SystemDocument elements rather than generic maps; a null input
        // string makes fromJson return null.
        Type listType = new TypeToken<ArrayList<SystemDocument>>() {
        }.getType();
        return new Gson().fromJson(objects, listType);
    }
}
