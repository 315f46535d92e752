/*
 * Holds a list of header strings, stored and returned as given without copying.
 */
package com.zentetra.orisoft.common;

import java.util.List;

public class CustomHeader {

    private final List<String> header;

    public CustomHeader(List<String> header) {
        this.header = header;
    }

    public List<String> getHeader() {
        return header;
    }
}
