package com.zentetra.orisoft.events;

import com.zentetra.orisoft.model.File;

import java.util.ArrayList;

public class OnPayslipEvent {

    /**
     * The year and document type travel with the files so a handler can match the list to its
     * selection.
     */
    private String year;
    private String documentType;
    private ArrayList<File> fileArrayList;
    private int hashCode;

    public OnPayslipEvent(String year, String documentType, ArrayList<File> fileArrayList, int hashCode) {

        this.year = year;
        this.documentType = documentType;
        this.fileArrayList = fileArrayList;
        this.hashCode = hashCode;
    }

    public String getYear() {

        return year;
    }

    public String getDocumentType() {

        return documentType;
    }

    public ArrayList<File> getFileArrayList() {

        return fileArrayList;
    }

    public int getHashCode() {

        return hashCode;
    }
}
