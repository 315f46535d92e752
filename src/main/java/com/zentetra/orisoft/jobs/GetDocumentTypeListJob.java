/*
 * Fetches the system document types with a blocking Ion request on the job thread, parses them
 * with SystemDocument.deserializeList and posts them as an OnSystemDocumentEvent carrying the
 * requester's hashCode. MyPayslipsFragment queues it from onViewCreated and accepts only events
 * bearing its own tag.
 */
package com.zentetra.orisoft.jobs;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnSystemDocumentEvent;
import com.zentetra.orisoft.model.PriorityConstant;
import com.zentetra.orisoft.model.SystemDocument;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

public class GetDocumentTypeListJob extends Job {

    private int hashCode;

    public GetDocumentTypeListJob(int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> documentTypeResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getSystemDocumentList())
                .asString()
                .withResponse().get();

        EventBus.getDefault().post(new OnSystemDocumentEvent(SystemDocument.deserializeList(documentTypeResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
