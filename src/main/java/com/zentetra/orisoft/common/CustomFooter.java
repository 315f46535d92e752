/*
 * Holds one footer string set at construction, with no setter.
 */
package com.zentetra.orisoft.common;

public class CustomFooter {
    private String footer;

    public CustomFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return footer;
    }
}
