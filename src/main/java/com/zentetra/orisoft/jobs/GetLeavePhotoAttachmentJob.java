/*
 * Fetches the photo attachments for an agentId with a blocking Ion request, parses them with
 * Photo.deserializeList and posts a photoEvent tagged with the caller's hashCode. The job runs
 * once: shouldReRunOnThrowable returns false, so a throw in onRun ends it with no event.
 */
package com.zentetra.orisoft.jobs;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.model.Photo;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

public class GetLeavePhotoAttachmentJob extends Job {

    private String agentId;
    private int hashCode;

    public GetLeavePhotoAttachmentJob(String agentId, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.agentId = agentId;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> photoResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getAttachmentUrl(agentId))
                .asString()
                .withResponse().get();

        EventBus.getDefault().post(new OnLeaveEvent.photoEvent(Photo.deserializeList(photoResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
