/*
 * Pairs each gender with a numeric code, a one-letter code and a display name, and looks constants
 * up by either code.
 */
package com.zentetra.orisoft.model;

public enum GenderEnum {

    MALE(1, "M", "Male"),
    FEMALE(2, "F", "Female");

    private final int value;
    private final String stringValue;
    private final String name;

    GenderEnum(int value, String stringValue, String name) {
        this.value = value;
        this.stringValue = stringValue;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public String getName() {
        return name;
    }

    /**
     * Any unmatched number, such as 0 or 3, yields MALE rather than failing.
     */
    public static GenderEnum convert(int value) {

        for(GenderEnum e : values()) {

            if(e.getValue() == value) return e;
        }

        return GenderEnum.MALE;
    }

    /**
     * Matching is exact and case-sensitive, so "m" falls back to MALE; null also falls back
     * without throwing, because equals is called on the constant's string.
     */
    public static GenderEnum convert(String value) {

        for(GenderEnum e : values()) {

            if(e.getStringValue().equals(value)) return e;
        }

        return GenderEnum.MALE;
    }
}
