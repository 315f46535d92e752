/*
 * Holds a reply carrying a numeric Code, a Message and two identifiers, and builds it from JSON
 * with Gson.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;

public class ApplyLeaveReplyModel {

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
     * Gson matches JSON keys to field names exactly, so the reply must use capitalised "Code" and
     * "Message"; a key spelled otherwise leaves its field at 0 or null.
     */
    public static ApplyLeaveReplyModel deserialize(String str)
    {
        Gson gson = new Gson();
        return gson.fromJson(str, ApplyLeaveReplyModel.class);
    }
}
