/*
 * Defines four leave period types, each with a number, a one-character code and a label. convert
 * turns a number back into a constant and falls back to FULL_DAY_LEAVE.
 */
package com.zentetra.orisoft.model;

import java.util.ArrayList;

public enum LeavePeriodTypeEnum {
    HOURLY_LEAVE(1, "H", "Hourly Leave"),
    /**
     * The codes "1" and "2" do not match the numeric values 2 and 3; convert(2) returns
     * FIRST_HALF_LEAVE, whose code is "1".
     */
    FIRST_HALF_LEAVE(2, "1", "First Half Leave"),
    SECOND_HALF_LEAVE(3, "2", "Second Half Leave"),
    FULL_DAY_LEAVE(4, "F", "Full Day Leave");

    private final int value;
    private final String categoryValue;
    private final String name;


    LeavePeriodTypeEnum(int value, String categoryValue, String name) {
        this.value = value;
        this.categoryValue = categoryValue;
        this.name = name;
    }

    public static LeavePeriodTypeEnum convert(int value) {
        for (LeavePeriodTypeEnum e : LeavePeriodTypeEnum.values()) {
            if (e.getValue() == value)
                return e;
        }
        return LeavePeriodTypeEnum.FULL_DAY_LEAVE;
    }

    public int getValue() {
        return value;
    }

    public String getCategoryValue() {
        return categoryValue;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a fresh list ordered full day, first half, second half, hourly. This differs from
     * declaration order, so list positions do not match ordinal().
     */
    public static ArrayList<LeavePeriodTypeEnum> getList() {
        ArrayList<LeavePeriodTypeEnum> leavePeriodTypeEnums = new ArrayList<LeavePeriodTypeEnum>();
        leavePeriodTypeEnums.add(LeavePeriodTypeEnum.FULL_DAY_LEAVE);
        leavePeriodTypeEnums.add(LeavePeriodTypeEnum.FIRST_HALF_LEAVE);
        leavePeriodTypeEnums.add(LeavePeriodTypeEnum.SECOND_HALF_LEAVE);
        leavePeriodTypeEnums.add(LeavePeriodTypeEnum.HOURLY_LEAVE);
        return leavePeriodTypeEnums;
    }
}
