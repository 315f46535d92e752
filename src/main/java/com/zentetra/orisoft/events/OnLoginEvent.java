/*
 * Immutable event that carries a signed-in User and an int supplied by the poster. Both are set
 * once in the constructor and only read afterwards.
 */
package com.zentetra.orisoft.events;

import com.zentetra.orisoft.model.User;

public class OnLoginEvent {

    private User user;
    /**
     * Value supplied by the poster, not this object's Object.hashCode().
     */
    private int hashCode;

    public OnLoginEvent(User user, int hashCode) {

        this.user = user;
        this.hashCode = hashCode;
    }

    public User getUser() {

        return user;
    }

    public int getHashCode() {

        return hashCode;
    }
}
