/*
 * Holds the fields of a leave application as plain mutable properties, filled through setters and
 * read back through getters. The constructor gives every field a non-null starting value, so a
 * request built piece by piece has no null strings or list until a setter passes null. The leave
 * span is kept twice: as the leave_date_from and leave_date_to strings, and as separate day, month
 * and year integers. Nothing in the class keeps those two forms in step. Attachments are held as a
 * list of FilePostModel items that callers can extend in place.
 */
package com.zentetra.orisoft.model;

import java.util.ArrayList;

public class ApplyLeavePostModel {
     /**
      * Year part of the span's end; it is set on its own and is neither parsed from nor written
      * into leave_date_to.
      */
     private int year_to;
     private String leave_period_flag;
     private String agentid;
     private String reason_code;
     private String illness_others;
     private int month_to;
     private String wf_remarks;
     private String leave_code;
     private String employee_id;
     /**
      * Start date as text; no parsing or format check happens here, so it holds whatever the
      * caller supplies.
      */
     private String leave_date_from;
     private String start_time;
     private String monitorid;
     private int day_to;
     private String panel_clinic_code;
     private String dataset;
     private String leave_date_to;
     private String illness_code;
     private String panel_clinic_others;
     private String actual_hour;
     /**
      * The only field that is neither a String nor an int; it is never null after construction
      * unless setAttach_items is given null.
      */
     private ArrayList<FilePostModel> attach_items;
     private String interid;
     private String employee_no;
     private int day_from;
     private int month_from;
     private String end_time;
     private String wf_status;
     private String status;
     private int year_from;
     private String reliever_id;

    /**
     * Gives every field a starting value: zero for the six integer date parts, empty strings for
     * most text, and three fixed non-empty defaults noted below.
     */
    public ApplyLeavePostModel() {
        year_to = 0;
        leave_period_flag = "";
        // agentid starts as the text "0" rather than empty, unlike the other identifier fields
        // such as employee_id and interid.
        agentid = "0";
        reason_code = "";
        illness_others = "";
        month_to = 0;
        wf_remarks = "";
        leave_code = "";
        employee_id = "";
        leave_date_from = "";
        start_time = "";
        monitorid = "";
        day_to = 0;
        panel_clinic_code = "";
        dataset = "";
        leave_date_to = "";
        illness_code = "";
        panel_clinic_others = "";
        actual_hour = "";
        interid = "";
        employee_no = "";
        day_from = 0;
        month_from = 0;
        end_time = "";
        // wf_status and status start as "P" and "A"; a caller that never calls their setters keeps
        // these values.
        wf_status = "P";
        status = "A";
        year_from = 0;
        reliever_id = "";
        // A fresh list per instance, so two models never share attachments unless a caller passes
        // the same list to setAttach_items.
        attach_items = new ArrayList<>();
    }

    public String getStatus() {
        return status;
    }

    /**
     * Overwrites the constructor's "A" default; no check limits the value, and null is accepted.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getYear_to() {
        return year_to;
    }

    public void setYear_to(int year_to) {
        this.year_to = year_to;
    }

    public String getLeave_period_flag() {
        return leave_period_flag;
    }

    public void setLeave_period_flag(String leave_period_flag) {
        this.leave_period_flag = leave_period_flag;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getReason_code() {
        return reason_code;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public String getIllness_others() {
        return illness_others;
    }

    public void setIllness_others(String illness_others) {
        this.illness_others = illness_others;
    }

    public int getMonth_to() {
        return month_to;
    }

    public void setMonth_to(int month_to) {
        this.month_to = month_to;
    }

    public String getWf_remarks() {
        return wf_remarks;
    }

    public void setWf_remarks(String wf_remarks) {
        this.wf_remarks = wf_remarks;
    }

    public String getLeave_code() {
        return leave_code;
    }

    public void setLeave_code(String leave_code) {
        this.leave_code = leave_code;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getLeave_date_from() {
        return leave_date_from;
    }

    public void setLeave_date_from(String leave_date_from) {
        this.leave_date_from = leave_date_from;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getMonitorid() {
        return monitorid;
    }

    public void setMonitorid(String monitorid) {
        this.monitorid = monitorid;
    }

    public int getDay_to() {
        return day_to;
    }

    public void setDay_to(int day_to) {
        this.day_to = day_to;
    }

    public String getPanel_clinic_code() {
        return panel_clinic_code;
    }

    public void setPanel_clinic_code(String panel_clinic_code) {
        this.panel_clinic_code = panel_clinic_code;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getLeave_date_to() {
        return leave_date_to;
    }

    public void setLeave_date_to(String leave_date_to) {
        this.leave_date_to = leave_date_to;
    }

    public String getIllness_code() {
        return illness_code;
    }

    public void setIllness_code(String illness_code) {
        this.illness_code = illness_code;
    }

    public String getPanel_clinic_others() {
        return panel_clinic_others;
    }

    public void setPanel_clinic_others(String panel_clinic_others) {
        this.panel_clinic_others = panel_clinic_others;
    }

    public String getActual_hour() {
        return actual_hour;
    }

    public void setActual_hour(String actual_hour) {
        this.actual_hour = actual_hour;
    }

    public String getInterid() {
        return interid;
    }

    public void setInterid(String interid) {
        this.interid = interid;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public int getDay_from() {
        return day_from;
    }

    public void setDay_from(int day_from) {
        this.day_from = day_from;
    }

    public int getMonth_from() {
        return month_from;
    }

    public void setMonth_from(int month_from) {
        this.month_from = month_from;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getWf_status() {
        return wf_status;
    }

    public void setWf_status(String wf_status) {
        this.wf_status = wf_status;
    }

    public int getYear_from() {
        return year_from;
    }

    public void setYear_from(int year_from) {
        this.year_from = year_from;
    }

    public String getReliever_id() {
        return reliever_id;
    }

    public void setReliever_id(String reliever_id) {
        this.reliever_id = reliever_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this model's
     * attachments directly.
     */
    public ArrayList<FilePostModel> getAttach_items() {
        return attach_items;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show up here;
     * passing null makes getAttach_items return null.
     */
    public void setAttach_items(ArrayList<FilePostModel> attach_items) {
        this.attach_items = attach_items;
    }

}
