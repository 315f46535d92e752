/*
 * Kinds of user interaction, each with a numeric code; convert maps a code back to its constant
 * and returns NONE (code 255) for any code without one, such as 4.
 */
package com.zentetra.orisoft.model;

public enum UserActionEnum {

    CLICK(0),
    TOUCH(1),
    REFRESH(2),
    CLICK_SUB(3),
    NONE(255);

    private final int value;

    UserActionEnum(int value) {
        this.value = value;
    }

    public static UserActionEnum convert(int value) {
        for (UserActionEnum item : UserActionEnum.values()) {
            if (item.value == value)
                return item;
        }
        return NONE;
    }

    public int getValue() {
        return this.value;
    }
}
