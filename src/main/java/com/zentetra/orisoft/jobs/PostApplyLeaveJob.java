/*
 * Sends a leave application to the server on a job-queue thread and reports the parsed reply
 * through EventBus. The constructor stores the request model and a caller-supplied hashCode, and
 * takes the next id from a counter shared by every instance. onRun skips the request if a newer
 * instance has been created since then. Otherwise it blocks on the HTTP POST and posts a sticky
 * event carrying the reply and the same hashCode.
 */
package com.zentetra.orisoft.jobs;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.model.ApplyLeavePostModel;
import com.zentetra.orisoft.model.ApplyLeaveReplyModel;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class PostApplyLeaveJob extends Job {

    /**
     * Static, so one sequence covers every instance in the process; the first job gets id 1.
     */
    private static final AtomicInteger jobCounter = new AtomicInteger(0);
    private final int id;
    private ApplyLeavePostModel applyLeavePostModel;
    private int hashCode;

    public PostApplyLeaveJob(ApplyLeavePostModel applyLeavePostModel, int hashCode) {
        // HIGH, the same priority every job in this package uses.
        super(new Params(PriorityConstant.HIGH));
        this.applyLeavePostModel = applyLeavePostModel;
        this.hashCode = hashCode;
        // Example: jobs with ids 1 and 2 are built before either runs; job 1 then reads the
        // counter as 2 and returns, so only job 2 sends its request.
        id = jobCounter.incrementAndGet();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Only the most recently created job of this type sends its request
        if(id != jobCounter.get()) {
            return;
        }

        // get() blocks this job thread until the response arrives; a network failure is thrown out
        // of onRun, and the event below is never posted.
        Response<String> response =
                Ion.with(MyApplication.getContext())
                        .load(UrlConst.getApplyLeaveUrl())
                        .setStringBody(new Gson().toJson(applyLeavePostModel))
                        .asString()
                        .withResponse()
                        .get();
        // Sticky, so a reply that comes while the screen is stopped waits for its return.
        EventBus.getDefault().postSticky(new OnLeaveEvent.applyLeaveEvent(ApplyLeaveReplyModel.deserialize(response.getResult()), hashCode));

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means a throw from onRun is not retried, so a failed application
        // produces no reply event.
        return false;
    }
}
