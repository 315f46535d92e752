/*
 * Stand-in for OnErrorListener of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which
 * is not served here. Called when a document cannot be opened.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
