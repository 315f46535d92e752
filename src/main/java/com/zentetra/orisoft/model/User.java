/*
 * Employee profile record that also carries a Code and Message, with static Gson helpers for
 * single and list JSON forms and a nested EditionTypeEnum mapping edition numbers to countries.
 * Gson matches fields to JSON keys by their exact names, so the capitalised fields such as
 * EmployeeNo read keys spelled the same way. Through the implicit no-argument constructor, any key
 * missing from the JSON leaves its field at the Java default: null for strings, 0 for Code.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class User {

    /**
     * The only primitive field, so an absent key reads as 0 rather than null.
     */
    private int Code;
    private String Message;
    private String EmployeeNo;
    private String EmployeeName;
    private String Gender;
    private String EmployeeImageURL;
    private String DateJoined;
    private String EmployeeStatus;
    private String YearOfService;
    private String EmployeeID;
    /**
     * Counts, payslip month and year, and EA year are all held as strings; nothing in this class
     * converts them to numbers.
     */
    private String ActionsCount;
    private String RequestsCount;
    private String PayslipMonth;
    private String PayslipYear;
    private String EAYear;
    private String EditionID;
    private String PrimarySuperiorName;
    private String PrimarySuperiorNo;
    /**
     * Unlike the other fields these start in lower case, so their JSON keys must too.
     */
    private String employeeNumberEncrypted;
    private String employeeIdEncrypted;

    public String getEmployeeNumberEncrypted() {
        return employeeNumberEncrypted;
    }

    public void setEmployeeNumberEncrypted(String employeeNumberEncrypted) {
        this.employeeNumberEncrypted = employeeNumberEncrypted;
    }

    public String getEmployeeIdEncrypted() {
        return employeeIdEncrypted;
    }

    public void setEmployeeIdEncrypted(String employeeIdEncrypted) {
        this.employeeIdEncrypted = employeeIdEncrypted;
    }

    public String getPrimarySuperiorName() {
        return PrimarySuperiorName;
    }

    /**
     * The parameter differs from the field only in case, so the bare field name needs no this.
     */
    public void setPrimarySuperiorName(String primarySuperiorName) {
        PrimarySuperiorName = primarySuperiorName;
    }

    public String getPrimarySuperiorNo() {
        return PrimarySuperiorNo;
    }

    public void setPrimarySuperiorNo(String primarySuperiorNo) {
        PrimarySuperiorNo = primarySuperiorNo;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getEmployeeNo() {
        return EmployeeNo;
    }

    public void setEmployeeNo(String EmployeeNo) {
        this.EmployeeNo = EmployeeNo;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getEmployeeImageURL() {
        return EmployeeImageURL;
    }

    public void setEmployeeImageURL(String EmployeeImageURL) {
        this.EmployeeImageURL = EmployeeImageURL;
    }

    public String getDateJoined() {
        return DateJoined;
    }

    public void setDateJoined(String DateJoined) {
        this.DateJoined = DateJoined;
    }

    public String getEmployeeStatus() {
        return EmployeeStatus;
    }

    public void setEmployeeStatus(String EmployeeStatus) {
        this.EmployeeStatus = EmployeeStatus;
    }

    public String getYearOfService() {
        return YearOfService;
    }

    public void setYearOfService(String YearOfService) {
        this.YearOfService = YearOfService;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String EmployeeID) {
        this.EmployeeID = EmployeeID;
    }

    public String getActionsCount() {
        return ActionsCount;
    }

    public void setActionsCount(String ActionsCount) {
        this.ActionsCount = ActionsCount;
    }

    public String getRequestsCount() {
        return RequestsCount;
    }

    public void setRequestsCount(String RequestsCount) {
        this.RequestsCount = RequestsCount;
    }

    public String getPayslipMonth() {
        return PayslipMonth;
    }

    public void setPayslipMonth(String PayslipMonth) {
        this.PayslipMonth = PayslipMonth;
    }

    public String getPayslipYear() {
        return PayslipYear;
    }

    public void setPayslipYear(String PayslipYear) {
        this.PayslipYear = PayslipYear;
    }

    public String getEAYear() {
        return EAYear;
    }

    public void setEAYear(String EAYear) {
        this.EAYear = EAYear;
    }

    public String getEditionID() {
        return EditionID;
    }

    public void setEditionID(String EditionID) {
        this.EditionID = EditionID;
    }

    /**
     * Gson by default leaves null fields out of the output, so a User with only a name set
     * serialises to a single key.
     */
    public static String serialize(User object) {
        return new Gson().toJson(object);
    }

    public static String serializeList(ArrayList<User> objects) {
        return new Gson().toJson(objects);
    }

    /**
     * A null input returns null and malformed JSON throws Gson's JsonSyntaxException, so callers
     * must handle both.
     */
    public static User deserialize(String object) {
        return new Gson().fromJson(object, User.class);
    }

    public static ArrayList<User> deserializeList(String objects) {
        // The TypeToken keeps the element type, so the list holds User objects rather than generic
        // maps.
        Type listType = new TypeToken<ArrayList<User>>() {
        }.getType();
        return new Gson().fromJson(objects, listType);
    }

    /**
     * Edition codes run from 1 to 11 with no gaps and no 0.
     */
    public enum EditionTypeEnum {

        MALAYSIA(1),
        PHILIPPINE(2),
        THAILAND(3),
        INDONESIA(4),
        SINGAPORE(5),
        VIETNAME(6),
        CHINA(7),
        AUSTRALIA(8),
        HONGKONG(9),
        MACAU(10),
        MALDIVES(11);

        private final int value;

        EditionTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code without a constant, such as 0 or 12, maps to MALAYSIA, so a bad edition number
         * is indistinguishable from a real Malaysian one.
         */
        public static EditionTypeEnum convert(int value) {
            for (EditionTypeEnum item : EditionTypeEnum.values()) {
                if (item.getValue() == value)
                    return item;
            }
            return MALAYSIA;
        }
    }
}
