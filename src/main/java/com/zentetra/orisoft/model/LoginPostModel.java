/*
 * Write-only holder for the sign-in request. Callers fill it through setters and, with no getters,
 * it is read only by serialization.
 */
package com.zentetra.orisoft.model;

/**
 * Login body. Gson writes the field names as they are.
 */
public class LoginPostModel {

    private String userid;
    private String password;
    private String customercode;
    /**
     * Underscored names are the keys sent, so renaming a field changes the request.
     */
    private String device_platform;
    private String app_version;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCustomercode(String customercode) {
        this.customercode = customercode;
    }

    public void setDevice_platform(String device_platform) {
        this.device_platform = device_platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
