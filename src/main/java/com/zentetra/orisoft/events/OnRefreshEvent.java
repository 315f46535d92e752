/*
 * Holds no data; its type alone signals a refresh request.
 */
package com.zentetra.orisoft.events;

public class OnRefreshEvent {

    public OnRefreshEvent() {

    }
}
