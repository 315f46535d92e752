/*
 * Holds counts of approved, pending and rejected leave plus the currently selected status. The
 * counts start at 0, and nothing here keeps them in step with any list of leaves.
 */
package com.zentetra.orisoft.model;

public class LeaveHeaderObject {

    private int countLeaveApproved;
    private int countLeavePending;
    private int countLeaveRejected;
    /**
     * Defaults to APPROVED, matching the default STATUS of a new Leave; the setter accepts any
     * constant, including null.
     */
    private Leave.LeaveStatusEnum selectedLeaveStatus = Leave.LeaveStatusEnum.APPROVED;

    public int getCountLeaveApproved() {
        return countLeaveApproved;
    }

    public void setCountLeaveApproved(int countLeaveApproved) {
        this.countLeaveApproved = countLeaveApproved;
    }

    public int getCountLeavePending() {
        return countLeavePending;
    }

    public void setCountLeavePending(int countLeavePending) {
        this.countLeavePending = countLeavePending;
    }

    public int getCountLeaveRejected() {
        return countLeaveRejected;
    }

    public void setCountLeaveRejected(int countLeaveRejected) {
        this.countLeaveRejected = countLeaveRejected;
    }

    public Leave.LeaveStatusEnum getSelectedLeaveStatus() {
        return selectedLeaveStatus;
    }

    public void setSelectedLeaveStatus(Leave.LeaveStatusEnum selectedLeaveStatus) {
        this.selectedLeaveStatus = selectedLeaveStatus;
    }

}
