package com.zentetra.orisoft.events;

import com.zentetra.orisoft.model.File;

import java.util.ArrayList;

public class OnPayslipEvent {

    /**
     * The year travels with the files so a handler can match the list to a year.
     */
    private String year;
    private ArrayList<File> fileArrayList;
    private int hashCode;

    public OnPayslipEvent(String year, ArrayList<File> fileArrayList, int hashCode) {

        this.year = year;
        this.fileArrayList = fileArrayList;
        this.hashCode = hashCode;
    }

    public String getYear() {

        return year;
    }

    public ArrayList<File> getFileArrayList() {

        return fileArrayList;
    }

    public int getHashCode() {

        return hashCode;
    }
}
