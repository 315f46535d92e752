/*
 * Represents a leave entitlement record with adjustment, applied, balance and taken figures as
 * doubles, plus code, description, category and type text. Gson converts single records or lists
 * of them to and from JSON, matching the upper-case field names to JSON keys exactly. The type
 * nests: LEAVE_LIST holds further EntitledLeave entries of the same shape, so one parsed object
 * can carry a whole tree of entries.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EntitledLeave {

    /**
     * A self-referencing list: Gson fills it recursively from nested JSON arrays. Nothing
     * initialises it, so it stays null when the key is absent and callers must check before
     * iterating.
     */
    private ArrayList<EntitledLeave> LEAVE_LIST;
    /**
     * The amount fields are doubles, so fractional values such as 0.5 parse without rounding; any
     * key absent from the JSON leaves its field at 0.0.
     */
    private double CC_ADJUST;
    private double CC_APPLIED;
    private double CC_BALANCE;
    private double CC_TAKEN;
    private double CC_TYPE_BALANCE;
    private double CC_TYPE_TAKEN;
    private double CC_TYPE_YEARLYBALANCE;
    private double CC_YEARLYBALANCE;
    private String CODE;
    private String DESCRIPTION;
    private double LEAVE_BF;
    private String LEAVE_CATEGORY;
    private String LEAVE_TYPE;


    public ArrayList<EntitledLeave> getLEAVE_LIST() {
        return LEAVE_LIST;
    }

    public void setLEAVE_LIST(ArrayList<EntitledLeave> LEAVE_LIST) {
        this.LEAVE_LIST = LEAVE_LIST;
    }

    public double getCC_ADJUST() {
        return CC_ADJUST;
    }

    public void setCC_ADJUST(double CC_ADJUST) {
        this.CC_ADJUST = CC_ADJUST;
    }

    public double getCC_APPLIED() {
        return CC_APPLIED;
    }

    public void setCC_APPLIED(double CC_APPLIED) {
        this.CC_APPLIED = CC_APPLIED;
    }

    public double getCC_BALANCE() {
        return CC_BALANCE;
    }

    public void setCC_BALANCE(double CC_BALANCE) {
        this.CC_BALANCE = CC_BALANCE;
    }

    public double getCC_TAKEN() {
        return CC_TAKEN;
    }

    public void setCC_TAKEN(double CC_TAKEN) {
        this.CC_TAKEN = CC_TAKEN;
    }

    public double getCC_YEARLYBALANCE() {
        return CC_YEARLYBALANCE;
    }

    public void setCC_YEARLYBALANCE(double CC_YEARLYBALANCE) {
        this.CC_YEARLYBALANCE = CC_YEARLYBALANCE;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public double getLEAVE_BF() {
        return LEAVE_BF;
    }

    public void setLEAVE_BF(double LEAVE_BF) {
        this.LEAVE_BF = LEAVE_BF;
    }

    public String getLEAVE_CATEGORY() {
        return LEAVE_CATEGORY;
    }

    public void setLEAVE_CATEGORY(String LEAVE_CATEGORY) {
        this.LEAVE_CATEGORY = LEAVE_CATEGORY;
    }

    public String getLEAVE_TYPE() {
        return LEAVE_TYPE;
    }

    public void setLEAVE_TYPE(String LEAVE_TYPE) {
        this.LEAVE_TYPE = LEAVE_TYPE;
    }

    public double getCC_TYPE_BALANCE() {
        return CC_TYPE_BALANCE;
    }

    public void setCC_TYPE_BALANCE(double CC_TYPE_BALANCE) {
        this.CC_TYPE_BALANCE = CC_TYPE_BALANCE;
    }

    public double getCC_TYPE_TAKEN() {
        return CC_TYPE_TAKEN;
    }

    public void setCC_TYPE_TAKEN(double CC_TYPE_TAKEN) {
        this.CC_TYPE_TAKEN = CC_TYPE_TAKEN;
    }

    public double getCC_TYPE_YEARLYBALANCE() {
        return CC_TYPE_YEARLYBALANCE;
    }

    public void setCC_TYPE_YEARLYBALANCE(double CC_TYPE_YEARLYBALANCE) {
        this.CC_TYPE_YEARLYBALANCE = CC_TYPE_YEARLYBALANCE;
    }

    public static String serialize(EntitledLeave object)
    {
        Gson gson = new Gson();
        return gson.toJson(object);
    }


    /**
     * Writes each element, including its nested LEAVE_LIST; under default Gson settings, null
     * fields such as an unset list are omitted from the output.
     */
    public static String serializeList(ArrayList<EntitledLeave> objects)
    {
        Gson gson = new Gson();
        return gson.toJson(objects);
    }


    public static EntitledLeave deserialize(String str)
    {
        Gson gson = new Gson();
        return gson.fromJson(str, EntitledLeave.class);
    }


    /**
     * TypeToken keeps the element type, so each array item becomes an EntitledLeave; each item's
     * own LEAVE_LIST array is read the same way.
     */
    public static ArrayList<EntitledLeave> deserializeList(String str)
    {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<EntitledLeave>>(){}.getType();
        return gson.fromJson(str, type);
    }
}
