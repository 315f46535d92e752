/*
 * Requests the leave list for a token, filtered by a set of statuses and one action type, then
 * posts the parsed Leave items in a leaveListEvent. The statuses are flattened into one string for
 * the URL. The event carries the original status list and action type along with the hashCode tag,
 * so a subscriber can tell which of several parallel queries a reply answers. The Ion call blocks
 * the job thread.
 */
package com.zentetra.orisoft.jobs;

import android.text.TextUtils;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GetLeaveListJob extends Job {

    private String token;
    private ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList;
    private Leave.LeaveActionTypeEnum leaveActionTypeEnum;
    private int hashCode;

    public GetLeaveListJob(String token, ArrayList<Leave.LeaveStatusEnum> leaveStatusEnumArrayList, Leave.LeaveActionTypeEnum leaveActionTypeEnum, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.token = token;
        this.leaveStatusEnumArrayList = leaveStatusEnumArrayList;
        this.leaveActionTypeEnum = leaveActionTypeEnum;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Join the requested statuses with "|"
        String leaveStatus = "";
        // For example, two statuses whose value strings are p and q give "p|q"; a single status
        // gives its value alone, and an empty list leaves the string empty for the URL builder.
        for (int i = 0; i < leaveStatusEnumArrayList.size(); i++) {
            if (TextUtils.isEmpty(leaveStatus)) {
                leaveStatus = leaveStatusEnumArrayList.get(i).getValueString();
            } else {
                leaveStatus += "|" + leaveStatusEnumArrayList.get(i).getValueString();
            }
        }
        Response<String> leaveListResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getLeaveListUrl(token, leaveStatus, leaveActionTypeEnum.getValueString()))
                .asString()
                .withResponse().get();

        EventBus.getDefault().post(new OnLeaveEvent.leaveListEvent(Leave.deserializeList(leaveListResult.getResult()), leaveStatusEnumArrayList, leaveActionTypeEnum, hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
