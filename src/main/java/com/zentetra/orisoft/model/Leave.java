/*
 * Holds one leave record as a flat set of string fields plus a header flag, and converts it to and
 * from JSON with Gson. Gson uses the field names exactly as declared as JSON keys, so renaming a
 * field changes the wire format. Equality and hashing depend on AGENTID alone, so collections
 * treat records that share that value as duplicates. Nested enums turn the single-letter or
 * numeric codes held in fields such as STATUS into typed constants. Each convert method scans the
 * constants and returns a fixed fallback for an unknown code instead of failing. No field is
 * parsed or validated here.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentetra.orisoft.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, which Gson calls when deserializing, so field
 * initializers such as the STATUS default also run for records read from JSON.
 */
public class Leave {
    /**
     * Not used by equals or hashCode; two records with different IDs but the same AGENTID still
     * compare equal.
     */
    private String ID;
    private String EMPLOYEE_ID;
    private String EMPLOYEE_NAME;
    private String LEAVE_DATE_FROM;
    private String LEAVE_DATE_TO;
    private String CODE;
    private String LEAVE_CATEGORY;
    private String WF_REMARKS;
    private String LEAVE_TYPE;
    /**
     * Starts as the code of APPROVED, so a new record, or one read from JSON with no STATUS key,
     * counts as approved until it is set otherwise.
     */
    private String STATUS = LeaveStatusEnum.APPROVED.getValueString();
    private String WF_STATUS;
    private String AGENTID;
    private String MONITOR_ID;
    private String DATASET;
    private String WF_ITEMID;
    private String ITEM_ID;
    private String ACTUAL_HOUR;
    private String DESCRIPTION;
    private String REQUESTOR_ID;
    private String APPR_ID;
    private String APPR_NO;
    private String REQUESTOR_NO;
    private String REQUESTOR_NAME;
    private String ACCOUNT_ID;
    private String CC_BALANCE;
    private String CC_YEARBALANCE;
    private String CC_YEAR;
    private String LEAVE_BF;
    private String CC_TAKEN;
    private String FILE_DATA;
    private String STORE_AS_HOUR;
    private String CC_ACTION_TYPE;
    private String CC_AGENTID;
    private String CC_APPL_CATEGORY;
    private String CC_APPL_CODE;
    private String CC_APPL_DESC;
    private String CC_DATASET;
    private String CC_DATASET_DESC;
    private String CC_DETAILS1;
    private String CC_DETAILS2;
    private String CC_DETAILS3;
    private String CC_EMPLOYEE_NAME;
    private String CC_EMPLOYEE_NO;
    private String CC_IMG;
    private String CC_MONITOR_ID;
    private String CC_RECIPIENT_NAME;
    private String CC_REMARKS;
    private String CC_REQUESTOR_ID;
    private String CC_REQUEST_DATE;
    private String CC_SMODE;
    private String CC_TOTALITEMS;
    private String CC_WF_STATUS;
    /**
     * Gson serializes this under the key isHeader like any other field; nothing in this class
     * reads it.
     */
    private boolean isHeader;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getEMPLOYEE_NAME() {
        return EMPLOYEE_NAME;
    }

    public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
        this.EMPLOYEE_NAME = EMPLOYEE_NAME;
    }

    public String getLEAVE_DATE_FROM() {
        return LEAVE_DATE_FROM;
    }

    public void setLEAVE_DATE_FROM(String LEAVE_DATE_FROM) {
        this.LEAVE_DATE_FROM = LEAVE_DATE_FROM;
    }

    public String getLEAVE_DATE_TO() {
        return LEAVE_DATE_TO;
    }

    public void setLEAVE_DATE_TO(String LEAVE_DATE_TO) {
        this.LEAVE_DATE_TO = LEAVE_DATE_TO;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getLEAVE_CATEGORY() {
        return LEAVE_CATEGORY;
    }

    public void setLEAVE_CATEGORY(String LEAVE_CATEGORY) {
        this.LEAVE_CATEGORY = LEAVE_CATEGORY;
    }

    public String getWF_REMARKS() {
        return WF_REMARKS;
    }

    public void setWF_REMARKS(String WF_REMARKS) {
        this.WF_REMARKS = WF_REMARKS;
    }

    public String getLEAVE_TYPE() {
        return LEAVE_TYPE;
    }

    public void setLEAVE_TYPE(String LEAVE_TYPE) {
        this.LEAVE_TYPE = LEAVE_TYPE;
    }

    /**
     * Returns the raw one-letter code; pass it to LeaveStatusEnum.convert to get a constant, where
     * an unrecognized value becomes PENDING.
     */
    public String getSTATUS() {
        return STATUS;
    }

    /**
     * Stores any string without checks; take the value from LeaveStatusEnum.getValueString to stay
     * within the codes that convert recognizes.
     */
    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getWF_STATUS() {
        return WF_STATUS;
    }

    public void setWF_STATUS(String WF_STATUS) {
        this.WF_STATUS = WF_STATUS;
    }

    public String getAGENTID() {
        return AGENTID;
    }

    public void setAGENTID(String AGENTID) {
        this.AGENTID = AGENTID;
    }

    public String getMONITOR_ID() {
        return MONITOR_ID;
    }

    public void setMONITOR_ID(String MONITOR_ID) {
        this.MONITOR_ID = MONITOR_ID;
    }

    public String getDATASET() {
        return DATASET;
    }

    public void setDATASET(String DATASET) {
        this.DATASET = DATASET;
    }

    public String getWF_ITEMID() {
        return WF_ITEMID;
    }

    public void setWF_ITEMID(String WF_ITEMID) {
        this.WF_ITEMID = WF_ITEMID;
    }

    public String getITEM_ID() {
        return ITEM_ID;
    }

    public void setITEM_ID(String ITEM_ID) {
        this.ITEM_ID = ITEM_ID;
    }

    public String getACTUAL_HOUR() {
        return ACTUAL_HOUR;
    }

    public void setACTUAL_HOUR(String ACTUAL_HOUR) {
        this.ACTUAL_HOUR = ACTUAL_HOUR;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getREQUESTOR_ID() {
        return REQUESTOR_ID;
    }

    public void setREQUESTOR_ID(String REQUESTOR_ID) {
        this.REQUESTOR_ID = REQUESTOR_ID;
    }

    public String getAPPR_ID() {
        return APPR_ID;
    }

    public void setAPPR_ID(String APPR_ID) {
        this.APPR_ID = APPR_ID;
    }

    public String getAPPR_NO() {
        return APPR_NO;
    }

    public void setAPPR_NO(String APPR_NO) {
        this.APPR_NO = APPR_NO;
    }

    public String getREQUESTOR_NO() {
        return REQUESTOR_NO;
    }

    public void setREQUESTOR_NO(String REQUESTOR_NO) {
        this.REQUESTOR_NO = REQUESTOR_NO;
    }

    public String getREQUESTOR_NAME() {
        return REQUESTOR_NAME;
    }

    public void setREQUESTOR_NAME(String REQUESTOR_NAME) {
        this.REQUESTOR_NAME = REQUESTOR_NAME;
    }

    public String getACCOUNT_ID() {
        return ACCOUNT_ID;
    }

    public void setACCOUNT_ID(String ACCOUNT_ID) {
        this.ACCOUNT_ID = ACCOUNT_ID;
    }

    public String getCC_BALANCE() {
        return CC_BALANCE;
    }

    public void setCC_BALANCE(String CC_BALANCE) {
        this.CC_BALANCE = CC_BALANCE;
    }

    public String getCC_YEARBALANCE() {
        return CC_YEARBALANCE;
    }

    public void setCC_YEARBALANCE(String CC_YEARBALANCE) {
        this.CC_YEARBALANCE = CC_YEARBALANCE;
    }

    public String getCC_YEAR() {
        return CC_YEAR;
    }

    public void setCC_YEAR(String CC_YEAR) {
        this.CC_YEAR = CC_YEAR;
    }

    public String getLEAVE_BF() {
        return LEAVE_BF;
    }

    public void setLEAVE_BF(String LEAVE_BF) {
        this.LEAVE_BF = LEAVE_BF;
    }

    public String getCC_TAKEN() {
        return CC_TAKEN;
    }

    public void setCC_TAKEN(String CC_TAKEN) {
        this.CC_TAKEN = CC_TAKEN;
    }

    public String getFILE_DATA() {
        return FILE_DATA;
    }

    public void setFILE_DATA(String FILE_DATA) {
        this.FILE_DATA = FILE_DATA;
    }

    public String getSTORE_AS_HOUR() {
        return STORE_AS_HOUR;
    }

    public void setSTORE_AS_HOUR(String STORE_AS_HOUR) {
        this.STORE_AS_HOUR = STORE_AS_HOUR;
    }

    public String getCC_ACTION_TYPE() {
        return CC_ACTION_TYPE;
    }

    public void setCC_ACTION_TYPE(String CC_ACTION_TYPE) {
        this.CC_ACTION_TYPE = CC_ACTION_TYPE;
    }

    public String getCC_AGENTID() {
        return CC_AGENTID;
    }

    public void setCC_AGENTID(String CC_AGENTID) {
        this.CC_AGENTID = CC_AGENTID;
    }

    public String getCC_APPL_CATEGORY() {
        return CC_APPL_CATEGORY;
    }

    public void setCC_APPL_CATEGORY(String CC_APPL_CATEGORY) {
        this.CC_APPL_CATEGORY = CC_APPL_CATEGORY;
    }

    public String getCC_APPL_CODE() {
        return CC_APPL_CODE;
    }

    public void setCC_APPL_CODE(String CC_APPL_CODE) {
        this.CC_APPL_CODE = CC_APPL_CODE;
    }

    public String getCC_APPL_DESC() {
        return CC_APPL_DESC;
    }

    public void setCC_APPL_DESC(String CC_APPL_DESC) {
        this.CC_APPL_DESC = CC_APPL_DESC;
    }

    public String getCC_DATASET() {
        return CC_DATASET;
    }

    public void setCC_DATASET(String CC_DATASET) {
        this.CC_DATASET = CC_DATASET;
    }

    public String getCC_DATASET_DESC() {
        return CC_DATASET_DESC;
    }

    public void setCC_DATASET_DESC(String CC_DATASET_DESC) {
        this.CC_DATASET_DESC = CC_DATASET_DESC;
    }

    public String getCC_DETAILS1() {
        return CC_DETAILS1;
    }

    public void setCC_DETAILS1(String CC_DETAILS1) {
        this.CC_DETAILS1 = CC_DETAILS1;
    }

    public String getCC_DETAILS2() {
        return CC_DETAILS2;
    }

    public void setCC_DETAILS2(String CC_DETAILS2) {
        this.CC_DETAILS2 = CC_DETAILS2;
    }

    public String getCC_DETAILS3() {
        return CC_DETAILS3;
    }

    public void setCC_DETAILS3(String CC_DETAILS3) {
        this.CC_DETAILS3 = CC_DETAILS3;
    }

    public String getCC_EMPLOYEE_NAME() {
        return CC_EMPLOYEE_NAME;
    }

    public void setCC_EMPLOYEE_NAME(String CC_EMPLOYEE_NAME) {
        this.CC_EMPLOYEE_NAME = CC_EMPLOYEE_NAME;
    }

    public String getCC_EMPLOYEE_NO() {
        return CC_EMPLOYEE_NO;
    }

    public void setCC_EMPLOYEE_NO(String CC_EMPLOYEE_NO) {
        this.CC_EMPLOYEE_NO = CC_EMPLOYEE_NO;
    }

    public String getCC_IMG() {
        return CC_IMG;
    }

    public void setCC_IMG(String CC_IMG) {
        this.CC_IMG = CC_IMG;
    }

    public String getCC_MONITOR_ID() {
        return CC_MONITOR_ID;
    }

    public void setCC_MONITOR_ID(String CC_MONITOR_ID) {
        this.CC_MONITOR_ID = CC_MONITOR_ID;
    }

    public String getCC_RECIPIENT_NAME() {
        return CC_RECIPIENT_NAME;
    }

    public void setCC_RECIPIENT_NAME(String CC_RECIPIENT_NAME) {
        this.CC_RECIPIENT_NAME = CC_RECIPIENT_NAME;
    }

    public String getCC_REMARKS() {
        return CC_REMARKS;
    }

    public void setCC_REMARKS(String CC_REMARKS) {
        this.CC_REMARKS = CC_REMARKS;
    }

    public String getCC_REQUESTOR_ID() {
        return CC_REQUESTOR_ID;
    }

    public void setCC_REQUESTOR_ID(String CC_REQUESTOR_ID) {
        this.CC_REQUESTOR_ID = CC_REQUESTOR_ID;
    }

    public String getCC_REQUEST_DATE() {
        return CC_REQUEST_DATE;
    }

    public void setCC_REQUEST_DATE(String CC_REQUEST_DATE) {
        this.CC_REQUEST_DATE = CC_REQUEST_DATE;
    }

    public String getCC_SMODE() {
        return CC_SMODE;
    }

    public void setCC_SMODE(String CC_SMODE) {
        this.CC_SMODE = CC_SMODE;
    }

    public String getCC_TOTALITEMS() {
        return CC_TOTALITEMS;
    }

    public void setCC_TOTALITEMS(String CC_TOTALITEMS) {
        this.CC_TOTALITEMS = CC_TOTALITEMS;
    }

    public String getCC_WF_STATUS() {
        return CC_WF_STATUS;
    }

    public void setCC_WF_STATUS(String CC_WF_STATUS) {
        this.CC_WF_STATUS = CC_WF_STATUS;
    }

    /**
     * Two records are equal exactly when their AGENTID values are equal, and two null values also
     * count as equal; ID and every other field are ignored, so list contains or remove calls match
     * on AGENTID. The getClass test means a subclass instance never equals a Leave.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Leave leave = (Leave) o;
        return AGENTID != null ? AGENTID.equals(leave.AGENTID) : leave.AGENTID == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the same AGENTID gives the same hash and a null AGENTID hashes to 0, so
        // hash-based sets and maps stay consistent with equals. Changing AGENTID while a record
        // sits in such a set makes it unreachable there.
        return AGENTID != null ? AGENTID.hashCode() : 0;
    }

    /**
     * Creates a new Gson on each call. Under default settings, null fields are left out, so a
     * record with only ID set to "1" becomes {"ID":"1","STATUS":"A","isHeader":false}, because
     * STATUS has a default and a primitive boolean is always written.
     */
    public static String serialize(Leave object) {
        return new Gson().toJson(object);
    }

    /**
     * Writes a JSON array whose element order follows the list order.
     */
    public static String serializeList(ArrayList<Leave> objects) {
        return new Gson().toJson(objects);
    }

    /**
     * Returns null for a null or empty string. JSON keys with no matching field are skipped, and
     * malformed JSON makes Gson throw a JsonSyntaxException.
     */
    public static Leave deserialize(String json) {
        return new Gson().fromJson(json, Leave.class);
    }

    public static ArrayList<Leave> deserializeList(String json) {
        // The anonymous TypeToken subclass captures the full generic type ArrayList<Leave>.
        // Passing ArrayList.class instead would leave Gson without the element type, so the
        // elements would not be built as Leave objects.
        Type listType = new TypeToken<ArrayList<Leave>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }

    /**
     * Pairs each status with a numeric value, the one-letter code kept in STATUS, and an Android
     * string resource id for its display text.
     */
    public enum LeaveStatusEnum {
        APPROVED (1,"A",R.string.approved),
        PENDING (2,"P",R.string.pending),
        REJECTED (3,"R",R.string.rejected),
        WITHDRAW (4,"W",R.string.withdrawed),
        COMPLETED (5,"C",R.string.completed);

        private final int value;
        private final String valueString;
        /**
         * Holds a resource id from R.string, not the text itself; resolve it through Android
         * resources before showing it.
         */
        private final int longString;

        LeaveStatusEnum(int value, String valueString, int longString) {
            this.value = value;
            this.valueString = valueString;
            this.longString = longString;
        }

        /**
         * Scans all five constants in order; convert(3) gives REJECTED, while any number outside 1
         * to 5, such as 0, finds no match.
         */
        public static LeaveStatusEnum convert(int value) {
            for (LeaveStatusEnum e : values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            // Unknown numbers map to PENDING instead of throwing, so bad input looks the same as a
            // real pending status.
            return LeaveStatusEnum.PENDING;
        }

        public static LeaveStatusEnum convert(String valueString) {
            for (LeaveStatusEnum e : values()) {
                // Calls equals on the constant's code, so a null argument is compared rather than
                // dereferenced and falls through to PENDING. Matching is case-sensitive, so "a"
                // does not match APPROVED.
                if (e.getValueString().equals(valueString)) {
                    return e;
                }
            }
            return LeaveStatusEnum.PENDING;
        }

        public int getValue() {
            return value;
        }

        public String getValueString() {
            return valueString;
        }

        public int getLongString() {
            return longString;
        }
    }

    /**
     * Uses its own code set, separate from LeaveStatusEnum. Here "A" means PENDING_APPROVAL and
     * "R" means REQUESTED, while among status codes "A" is APPROVED and "R" is REJECTED. Always
     * convert a code with the enum that matches the field it came from.
     */
    public enum LeaveActionTypeEnum {
        REQUESTED (1,"R"),
        PENDING_APPROVAL (2,"A");

        private final int value;
        private final String valueString;

        LeaveActionTypeEnum(int value, String valueString) {
            this.value = value;
            this.valueString = valueString;
        }

        public static LeaveActionTypeEnum convert(int value) {
            for (LeaveActionTypeEnum e : values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            // Any number other than 1 or 2 maps to REQUESTED.
            return LeaveActionTypeEnum.REQUESTED;
        }

        public static LeaveActionTypeEnum convert(String valueString) {
            for (LeaveActionTypeEnum e : values()) {
                if (e.getValueString().equals(valueString)) {
                    return e;
                }
            }
            // Unknown or null codes also map to REQUESTED, so convert("P") gives REQUESTED, not a
            // pending state.
            return LeaveActionTypeEnum.REQUESTED;
        }

        public int getValue() {
            return value;
        }

        public String getValueString() {
            return valueString;
        }
    }

    /**
     * Numbered from 0, unlike the other enums here, so 0 is a valid mode and stands for
     * NEW_REQUEST.
     */
    public enum LeaveActionModeEnum {
        NEW_REQUEST (0),
        VIEW_ONLY (1),
        APPROVAL_ACTION (2);

        private final int value;

        LeaveActionModeEnum(int value) {
            this.value = value;
        }

        /**
         * convert(2) returns APPROVAL_ACTION; values such as 3 or -1 find no match.
         */
        public static LeaveActionModeEnum convert(int value) {
            for (LeaveActionModeEnum e : values()) {
                if (e.getValue() == value) {
                    return e;
                }
            }
            // Falls back to VIEW_ONLY, so an unexpected number never yields NEW_REQUEST or
            // APPROVAL_ACTION.
            return LeaveActionModeEnum.VIEW_ONLY;
        }

        public int getValue() {
            return value;
        }
    }

}
