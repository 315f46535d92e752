/*
 * Lists nine leave categories, each with a number, a one-letter code and a display label. Either
 * key converts back to a constant, and UNPAID is returned when nothing matches.
 */
package com.zentetra.orisoft.model;

import java.util.ArrayList;

public enum LeaveCategoryEnum {
    ANNUAL_LEAVE(1, "A", "Annual Leave"),
    COMPASSIONATE(2, "C", "Compassionate"),
    HOSPITALITY(3, "H", "Hospitality"),
    MATERNITY(4, "M", "Maternity"),
    OTHERS(5, "O", "Others"),
    PATERNITY(6, "P", "Paternity"),
    REPLACEMENT(7, "R", "Replacement"),
    SICK(8, "S", "Sick"),
    UNPAID(9,"U", "Unpaid");


    private final int value;
    private final String categoryValue;
    /**
     * Holds the display label, such as "Annual Leave", which getName returns; the built-in name()
     * still returns the constant identifier, such as ANNUAL_LEAVE.
     */
    private final String name;


    LeaveCategoryEnum(int value, String categoryValue, String name) {
        this.value = value;
        this.categoryValue = categoryValue;
        this.name = name;
    }

    public static LeaveCategoryEnum convert(int value) {
        for (LeaveCategoryEnum e : LeaveCategoryEnum.values()) {
            if (e.getValue() == value)
                return e;
        }
        return LeaveCategoryEnum.UNPAID;
    }

    /**
     * Matching is case-sensitive: convert("S") gives SICK, while "s", null or an unknown letter
     * gives UNPAID, the same result as a real "U".
     */
    public static LeaveCategoryEnum convert(String categoryValue) {
        for (LeaveCategoryEnum e : LeaveCategoryEnum.values()) {
            if (e.getCategoryValue().equals(categoryValue))
                return e;
        }
        return LeaveCategoryEnum.UNPAID;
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
     * Builds a fresh list in declaration order on each call, so one caller can change its list
     * without affecting another caller's.
     */
    public static ArrayList<LeaveCategoryEnum> getList() {
        ArrayList<LeaveCategoryEnum> leaveCategoryEnums = new ArrayList<LeaveCategoryEnum>();
        leaveCategoryEnums.add(LeaveCategoryEnum.ANNUAL_LEAVE);
        leaveCategoryEnums.add(LeaveCategoryEnum.COMPASSIONATE);
        leaveCategoryEnums.add(LeaveCategoryEnum.HOSPITALITY);
        leaveCategoryEnums.add(LeaveCategoryEnum.MATERNITY);
        leaveCategoryEnums.add(LeaveCategoryEnum.OTHERS);
        leaveCategoryEnums.add(LeaveCategoryEnum.PATERNITY);
        leaveCategoryEnums.add(LeaveCategoryEnum.REPLACEMENT);
        leaveCategoryEnums.add(LeaveCategoryEnum.SICK);
        leaveCategoryEnums.add(LeaveCategoryEnum.UNPAID);
        return leaveCategoryEnums;
    }
}
