/*
 * Carries a list of system document types together with an int supplied by the sender. Both are
 * set in the constructor, and the list is kept by reference. getHashCode returns that plain int,
 * not a value computed from the object.
 */
package com.zentetra.orisoft.events;

import com.zentetra.orisoft.model.SystemDocument;

import java.util.ArrayList;

public class OnSystemDocumentEvent {

    private ArrayList<SystemDocument> systemDocumentArrayList;
    private int hashCode;

    public OnSystemDocumentEvent(ArrayList<SystemDocument> systemDocumentArrayList, int hashCode) {

        this.systemDocumentArrayList = systemDocumentArrayList;
        this.hashCode = hashCode;
    }

    public ArrayList<SystemDocument> getSystemDocumentArrayList() {

        return systemDocumentArrayList;
    }

    public int getHashCode() {

        return hashCode;
    }
}
