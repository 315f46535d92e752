/*
 * Maps integer result codes to outcomes; convert returns the constant whose code matches, or NONE
 * (255) for any unmatched value.
 */
package com.zentetra.orisoft.model;

public enum ActionResultEnum {

    FAIL(0),
    SUCCESS(1),
    CANCEL(2),
    NONE(255);

    private final int value;

    ActionResultEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static ActionResultEnum convert(int value) {
        for (ActionResultEnum a : values()) {
            if (a.getValue() == value) return a;
        }
        return NONE;
    }
}
