/*
 * The field keeps its underscore so that, when serialized by field name, it gives the request key.
 */
package com.zentetra.orisoft.model;

/**
 * One attachment of a leave request, as base64 image data.
 */
public class FilePostModel {

    private String file_data;

    public String getFile_data() {
        return file_data;
    }

    public void setFile_data(String file_data) {
        this.file_data = file_data;
    }
}
