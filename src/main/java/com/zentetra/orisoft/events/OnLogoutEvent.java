/*
 * Holds no data; sending an instance is the entire logout signal.
 */
package com.zentetra.orisoft.events;

public class OnLogoutEvent {

    public OnLogoutEvent() {

    }
}
