/*
 * Fetches leave details for the given agentId and monitorId with a blocking Ion request on the job
 * thread. It parses the reply with Leave.deserializeList and posts a leaveDetailEvent with the
 * caller's hashCode as tag. Subscribers compare that tag with their own, so one screen ignores
 * details requested by another. A throw in onRun is not retried.
 */
package com.zentetra.orisoft.jobs;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

public class GetLeaveDetailJob extends Job {

    private String agentId;
    private String monitorId;
    private int hashCode;

    public GetLeaveDetailJob(String agentId, String monitorId, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.agentId = agentId;
        this.monitorId = monitorId;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> leaveDetailResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getLeaveDetailUrl(agentId, monitorId))
                .asString()
                .withResponse().get();

        EventBus.getDefault().post(new OnLeaveEvent.leaveDetailEvent(Leave.deserializeList(leaveDetailResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
