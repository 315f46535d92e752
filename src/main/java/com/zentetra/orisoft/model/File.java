/*
 * Describes one attachment with an id, its data as text, a URL and two download-state flags, and
 * converts it to and from JSON with Gson. Equality and hashing use only attach_url. Two File
 * objects with the same URL therefore count as the same attachment in sets, maps and list lookups,
 * whatever their ids or flags.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class File {

    private String id;
    private String file_data;
    private String attach_url;
    /**
     * The download flags are ordinary fields, so Gson writes them into serialized JSON alongside
     * the data fields.
     */
    private boolean isDownloading;
    private boolean isDownloaded;

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_data() {
        return file_data;
    }

    public void setFile_data(String file_data) {
        this.file_data = file_data;
    }

    public String getAttach_url() {
        return attach_url;
    }

    public void setAttach_url(String attach_url) {
        this.attach_url = attach_url;
    }

    /**
     * Two objects whose attach_url is null are equal. A subclass instance never equals a File,
     * because the classes must match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        File file = (File) o;

        return attach_url != null ? attach_url.equals(file.attach_url) : file.attach_url == null;

    }

    /**
     * Consistent with equals: a null URL hashes to 0, otherwise the result is the URL string's own
     * hash.
     */
    @Override
    public int hashCode() {
        return attach_url != null ? attach_url.hashCode() : 0;
    }

    public static String serialize(File object)
    {
        Gson gson = new Gson();
        return gson.toJson(object);
    }


    public static String serializeList(ArrayList<File> objects)
    {
        Gson gson = new Gson();
        return gson.toJson(objects);
    }


    public static File deserialize(String str)
    {
        Gson gson = new Gson();
        return gson.fromJson(str, File.class);
    }


    public static ArrayList<File> deserializeList(String str)
    {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<File>>(){}.getType();
        return gson.fromJson(str, type);
    }

}
