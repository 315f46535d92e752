/*
 * Carries the fields of an approve-or-reject request for a leave record and turns them into JSON
 * through serialize. All nine fields are strings with no defaults, so any field left unset stays
 * null.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;

public class ApproveRejectLeavePostModel
{

    private String employee_id;
    private String wf_remarks;
    private String monitorid;
    private String dataset;
    private String employee_no;
    private String agentid;
    private String status;
    private String mode;
    private String wf_status;

    public String getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public String getWf_remarks() {
        return wf_remarks;
    }

    public void setWf_remarks(String wf_remarks) {
        this.wf_remarks = wf_remarks;
    }

    public String getMonitorid() {
        return monitorid;
    }

    public void setMonitorid(String monitorid) {
        this.monitorid = monitorid;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getEmployee_no() {
        return employee_no;
    }

    public void setEmployee_no(String employee_no) {
        this.employee_no = employee_no;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWf_status() {
        return wf_status;
    }

    public void setWf_status(String wf_status) {
        this.wf_status = wf_status;
    }


    /**
     * Gson names each JSON key after its field, giving keys such as employee_id and wf_status.
     * With default Gson settings, null fields are left out of the output entirely, so an unset
     * field produces no key at all rather than an empty value. Callers therefore need to set every
     * field the receiver expects before calling this.
     */
    public static String serialize(ApproveRejectLeavePostModel object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
