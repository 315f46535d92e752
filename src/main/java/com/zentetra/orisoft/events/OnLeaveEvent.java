/*
 * Groups the leave-related event types as static nested classes. Each one stores its constructor
 * arguments and exposes them only through getters, and the lists are kept by reference, not
 * copied. Every class with data also carries an int returned by getHashCode, which is a plain
 * field and does not override Object.hashCode().
 */
package com.zentetra.orisoft.events;

import com.zentetra.orisoft.model.ApplyLeaveReplyModel;
import com.zentetra.orisoft.model.ApproveRejectLeaveReplyModel;
import com.zentetra.orisoft.model.EntitledLeave;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.Photo;

import java.util.ArrayList;

public class OnLeaveEvent {

    /**
     * Has no fields; an instance says something only through its type.
     */
    public static class onRefresh {

    }

    /**
     * Pairs a list of leaves with the status list and the action type given to the constructor, so
     * a receiver gets all three together.
     */
    public static class leaveListEvent {

        private ArrayList<Leave> leaveArrayList;
        private ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList;
        private Leave.LeaveActionTypeEnum leaveActionTypeEnum;
        /**
         * Returned unchanged by getHashCode; not derived from the other fields.
         */
        private int hashCode;

        public leaveListEvent(ArrayList<Leave> leaveArrayList, ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList, Leave.LeaveActionTypeEnum leaveActionTypeEnum, int hashCode) {

            this.leaveArrayList = leaveArrayList;
            this.leaveStatusEnumArrayList = leaveStatusEnumArrayList;
            this.leaveActionTypeEnum = leaveActionTypeEnum;
            this.hashCode = hashCode;
        }

        public ArrayList<Leave> getLeaveArrayList() {

            return leaveArrayList;
        }

        public ArrayList<Leave.LeaveStatusEnum> getLeaveStatusEnumArrayList() {

            return leaveStatusEnumArrayList;
        }

        public Leave.LeaveActionTypeEnum getLeaveActionTypeEnum() {

            return leaveActionTypeEnum;
        }

        public int getHashCode() {

            return hashCode;
        }
    }

    /**
     * Same shape as entitledLeaveListApplyEvent; the two separate types let code that checks or
     * dispatches by class tell them apart.
     */
    public static class entitledLeaveListEvent {

        private ArrayList<EntitledLeave> leaveArrayList;
        private int hashCode;

        public entitledLeaveListEvent(ArrayList<EntitledLeave> leaveArrayList, int hashCode) {

            this.leaveArrayList = leaveArrayList;
            this.hashCode = hashCode;
        }

        public ArrayList<EntitledLeave> getLeaveArrayList() {

            return leaveArrayList;
        }

        public int getHashCode() {

            return hashCode;
        }
    }

    /**
     * Same fields as entitledLeaveListEvent, kept as a distinct type.
     */
    public static class entitledLeaveListApplyEvent {

        private ArrayList<EntitledLeave> leaveArrayList;
        private int hashCode;

        public entitledLeaveListApplyEvent(ArrayList<EntitledLeave> leaveArrayList, int hashCode) {

            this.leaveArrayList = leaveArrayList;
            this.hashCode = hashCode;
        }

        public ArrayList<EntitledLeave> getLeaveArrayList() {

            return leaveArrayList;
        }

        public int getHashCode() {

            return hashCode;
        }
    }

    /**
     * Wraps the reply model for a leave application and nothing else.
     */
    public static class applyLeaveEvent {

        private ApplyLeaveReplyModel applyLeaveReplyModel;
        private int hashCode;

        public applyLeaveEvent(ApplyLeaveReplyModel applyLeaveReplyModel, int hashCode) {

            this.applyLeaveReplyModel = applyLeaveReplyModel;
            this.hashCode = hashCode;
        }

        public ApplyLeaveReplyModel getApplyLeaveReplyModel() {

            return applyLeaveReplyModel;
        }

        public int getHashCode() {

            return hashCode;
        }
    }

    /**
     * Carries the approve or reject reply together with the Leave it concerns, so a receiver has
     * both without a lookup.
     */
    public static class approveRejectLeaveEvent {

        private ApproveRejectLeaveReplyModel approveRejectLeaveReplyModel;
        private Leave leave;
        private int hashCode;

        public approveRejectLeaveEvent(ApproveRejectLeaveReplyModel approveRejectLeaveReplyModel, Leave leave, int hashCode) {

            this.approveRejectLeaveReplyModel = approveRejectLeaveReplyModel;
            this.leave = leave;
            this.hashCode = hashCode;
        }

        public ApproveRejectLeaveReplyModel getApproveRejectLeaveReplyModel() {

            return approveRejectLeaveReplyModel;
        }

        public Leave getLeave() {

            return leave;
        }

        public int getHashCode() {

            return hashCode;
        }
    }


    /**
     * Holds the detail records as a list of Leave objects.
     */
    public static class leaveDetailEvent {

        private ArrayList<Leave> leaveArrayList;
        private int hashCode;

        public leaveDetailEvent(ArrayList<Leave> leaveArrayList, int hashCode) {

            this.leaveArrayList = leaveArrayList;
            this.hashCode = hashCode;
        }

        public ArrayList<Leave> getLeaveArrayList() {

            return leaveArrayList;
        }

        public int getHashCode() {

            return hashCode;
        }
    }

    /**
     * Holds the photos for a leave as a list, plus the sender's int.
     */
    public static class photoEvent {

        private ArrayList<Photo> photoArrayList;
        private int hashCode;

        public photoEvent(ArrayList<Photo> photoArrayList, int hashCode) {

            this.photoArrayList = photoArrayList;
            this.hashCode = hashCode;
        }

        public ArrayList<Photo> getPhotoArrayList() {

            return  photoArrayList;
        }

        public int getHashCode() {

            return hashCode;
        }
    }
}
