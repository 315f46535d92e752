/*
 * Plain bean carrying six string values (two employee identifiers, device registration id,
 * platform, registration date and badge count) through getters and setters. It has no logic,
 * defaults or checks, so every field stays null until set. The badge count is a String like the
 * rest, and nothing here parses or validates it.
 */
package com.zentetra.orisoft.model;

public class UpdateDeviceModel {

    private String employee_id;
    private String employee_no;
    private String device_regid;
    private String device_platform;
    private String device_regdate;
    /**
     * Held as text, so a caller holding a number must format it before setting it.
     */
    private String badge_count;

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getDevice_regid() {
        return device_regid;
    }

    public void setDevice_regid(String device_regid) {
        this.device_regid = device_regid;
    }

    public String getDevice_platform() {
        return device_platform;
    }

    public void setDevice_platform(String device_platform) {
        this.device_platform = device_platform;
    }

    public String getDevice_regdate() {
        return device_regdate;
    }

    public void setDevice_regdate(String device_regdate) {
        this.device_regdate = device_regdate;
    }

    public String getBadge_count() {
        return badge_count;
    }

    public void setBadge_count(String badge_count) {
        this.badge_count = badge_count;
    }
}
