/*
 * Lists the three app languages, each with a numeric code, a display name, a string resource id
 * and a short language code. convert looks a language up by code and convertFromString by exact
 * display name; both fall back to ENGLISH when nothing matches.
 */
package com.zentetra.orisoft.model;

import com.zentetra.orisoft.R;

public enum SystemLanguageTypeEnum {

    ENGLISH(0, "ENGLISH", R.string.english, "en"),
    BAHASA(1, "BAHASA MALAYSIA", R.string.bahasa_malaysia, "ms"),
    MANDARIN(2, "中文", R.string.chinese, "zh");

    private final int value;
    private final String name;
    private final int stringValue;
    private final String shortName;

    SystemLanguageTypeEnum(int value, String name, int stringValue, String shortName) {
        this.value = value;
        this.name = name;
        this.stringValue = stringValue;
        this.shortName = shortName;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the display text, not the constant's name(): BAHASA.getName() is "BAHASA MALAYSIA"
     * while BAHASA.name() is "BAHASA".
     */
    public String getName() {
        return name;
    }

    public int getStringValue() {
        return stringValue;
    }

    public String getShortName() {
        return shortName;
    }

    public static SystemLanguageTypeEnum convert(int value) {
        for (SystemLanguageTypeEnum type : SystemLanguageTypeEnum.values()) {
            if (type.getValue() == value)
                return type;
        }
        return ENGLISH;
    }

    /**
     * The match is exact and case-sensitive, so "BAHASA" or null both fall through to ENGLISH.
     */
    public static SystemLanguageTypeEnum convertFromString(String value) {
        for (SystemLanguageTypeEnum type : SystemLanguageTypeEnum.values()) {
            if (type.getName().equals(value))
                return type;
        }
        return ENGLISH;
    }
}
