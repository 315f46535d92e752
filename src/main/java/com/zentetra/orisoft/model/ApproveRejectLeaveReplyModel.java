/*
 * Reads a reply of the same shape as ApplyLeaveReplyModel: a numeric Code, a Message, an agentid
 * and an id.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;

public class ApproveRejectLeaveReplyModel {

    private int Code;
    private String Message;
    private String agentid;
    private String id;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fields are filled by matching JSON keys to field names exactly, including the capitalised
     * Code and Message; a missing Code reads as 0.
     */
    public static ApproveRejectLeaveReplyModel deserialize(String str){
        Gson gson = new Gson();
        return gson.fromJson(str, ApproveRejectLeaveReplyModel.class);
    }
}
