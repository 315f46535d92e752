/*
 * Posts an approve or reject decision for one leave and reports the parsed reply, with that leave
 * and a caller-supplied hashCode, through a plain EventBus event. Each new instance takes the next
 * id from a counter shared by every instance and records it in a static map as the newest id for
 * its leave. onRun sends only while its id still matches that entry. For one leave, only the last
 * job created before the queue runs reaches the server; jobs for other leaves are unaffected.
 */
package com.zentetra.orisoft.jobs;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.model.ApproveRejectLeavePostModel;
import com.zentetra.orisoft.model.ApproveRejectLeaveReplyModel;
import com.zentetra.orisoft.model.Leave;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class PostApproveRejectLeaveJob extends Job {

    private static final AtomicInteger jobCounter = new AtomicInteger(0);
    /** The id of the newest job made for each leave. */
    private static final Map<Leave, Integer> latestIds = new ConcurrentHashMap<>();
    private final int id;
    private ApproveRejectLeavePostModel approveRejectLeavePostModel;
    private Leave leave;
    private int hashCode;

    public PostApproveRejectLeaveJob(ApproveRejectLeavePostModel approveRejectLeavePostModel, Leave
            leave, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.approveRejectLeavePostModel = approveRejectLeavePostModel;
        this.leave = leave;
        this.hashCode = hashCode;
        // Each new instance bumps the shared counter, so an older instance for the same leave
        // that has not run yet will skip its request.
        id = jobCounter.incrementAndGet();
        latestIds.put(leave, id);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Only the most recently created job for this leave sends its request
        if(id != latestIds.get(leave)) {
            return;
        }

        Response<String> response =
                Ion.with(MyApplication.getContext())
                        .load(UrlConst.getApproveRejectLeaveUrl())
                        .setStringBody(new Gson().toJson(approveRejectLeavePostModel))
                        .asString()
                        .withResponse()
                        .get();
        // Not sticky, unlike the apply and login replies, so only subscribers registered at this
        // moment receive the result.
        EventBus.getDefault().post(new OnLeaveEvent.approveRejectLeaveEvent(ApproveRejectLeaveReplyModel
                .deserialize(response.getResult()), leave, hashCode));

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throw from onRun is not retried, so a failed decision produces no event.
        return false;
    }
}
