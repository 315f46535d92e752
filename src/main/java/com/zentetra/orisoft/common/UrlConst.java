/*
 * Builds the web-service URLs the app calls. Each URL starts from the server endpoint stored in
 * preferences, with one fixed path segment added through Uri.Builder. Methods with no parameters
 * stop there; the others add more segments by plain string concatenation. Several of those
 * segments are the stored user's employee number and ID, either passed through
 * LoginActivity.encrypt or read from the user's already-encrypted getters. Preferences are read on
 * every call, so a URL reflects the endpoint and user saved at that moment.
 */
package com.zentetra.orisoft.common;

import android.net.Uri;

import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.login.LoginActivity;

public class UrlConst {

    public static String getLoginUrl() {

        // appendPath percent-encodes the segment and adds the separating slash; the segments
        // concatenated in the methods below get neither treatment.
        return Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("wsAuthenticateUser").toString();
    }

    public static String getUpdateDeviceUrl() {

        return Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("wsUpdateDeviceInfo").toString();
    }

    public static String getLeaveListUrl(String oauth_user_id, String status, String action) {

        // The segments after the service name are joined with raw "+" concatenation, so a status
        // or action containing "/" or spaces goes into the path unencoded.
        String leaveListUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetWorkFlowList").toString();
        // Starts with "//", so the result has the shape
        // <endpoint>/GetWorkFlowList//<number>/<id>/<status>/<action>, with an empty segment after
        // the service name. The number and ID come from the user's pre-encrypted getters rather
        // than from LoginActivity.encrypt.
        leaveListUrl += "//" + PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNumberEncrypted() + "/" +
                PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeIdEncrypted() + "/" +
                status + "/" + action;

        return leaveListUrl;
    }

    public static String getEntitledLeaveListUrl(String oauth_user_id, String year) {

        String entitledLeaveListUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetLeaveTypeEntitled").toString();
        // Employee number and ID are encrypted on each call, giving
        // <endpoint>/GetLeaveTypeEntitled/<enc number>/<enc id>/<year>.
        entitledLeaveListUrl += "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()) +
                "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID()) + "/" + year;

        return entitledLeaveListUrl;
    }

    public static String getEntitledLeaveListApplyUrl(String year) {

        String entitledLeaveListUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetLeavesEntitled").toString();
        // Same segment layout as getEntitledLeaveListUrl but under the GetLeavesEntitled service.
        entitledLeaveListUrl += "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()) +
                "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID()) + "/" + year;

        return entitledLeaveListUrl;
    }

    public static String getPayslipUrl(String documentType, String year) {

        String payslipUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetPayDocument").toString();
        // Example: with documentType "P" and year "2020" the tail is /<enc number>/<enc
        // id>/P/2020/A, where the closing "A" is a fixed segment.
        payslipUrl += "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()) +
                "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID()) + "/" + documentType + "/" + year + "/A";

        return payslipUrl;
    }

    public static String getApplyLeaveUrl() {

        return Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("wsUpdateLeaveDT").toString();
    }

    public static String getApproveRejectLeaveUrl() {

        return Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("wsSubmitLeave").toString();
    }

    public static String getLeaveDetailUrl(String id, String monitorId) {

        String leaveDetailUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetLeaveDetails").toString();
        // Both ids go in unencrypted and unencoded.
        leaveDetailUrl += "/" + id + "/" + monitorId;

        return leaveDetailUrl;
    }

    public static String getAttachmentUrl(String id) {

        String attachmentUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetFileAttachment").toString();
        // Always ends with the fixed segment "D" after the attachment id.
        attachmentUrl += "/" + id + "/" + "D";

        return attachmentUrl;
    }

    public static String getSystemDocumentList() {

        String systemDocumentUrl = Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetSystemDocumentType").toString();
        // Only the two encrypted employee segments follow the service name; there is no year or
        // type.
        systemDocumentUrl += "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()) +
                "/" + LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID());

        return  systemDocumentUrl;
    }

    public static String getCustomerConfig() {

        return Uri.parse(PreferencesUtils.getServerEndpoint(MyApplication.getContext())).buildUpon()
                .appendPath("GetCustomerConfig").toString();
    }
}
