/*
 * Callback that list rows use to report a tap with its item.
 */
package com.zentetra.orisoft.common;

public interface CustomActionCallback {
    void onActionClick(Object item);
}
