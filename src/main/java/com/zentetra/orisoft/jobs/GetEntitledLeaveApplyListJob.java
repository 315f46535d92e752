package com.zentetra.orisoft.jobs;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLeaveEvent;
import com.zentetra.orisoft.model.EntitledLeave;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches entitled leave for a year from the apply endpoint. It caches the raw response and posts
 * the parsed list.
 */
public class GetEntitledLeaveApplyListJob extends Job {

    private String year;
    private int hashCode;

    public GetEntitledLeaveApplyListJob(String year, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.year = year;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> entitledLeaveApplyResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getEntitledLeaveListApplyUrl(year))
                .asString()
                .withResponse().get();

        // Only a successful reply replaces the cache, written before parsing. A failed request
        // keeps the stored value, and the event then carries no list.
        if (entitledLeaveApplyResult.getException() == null && entitledLeaveApplyResult.getHeaders().code() == 200) {
            PreferencesUtils.putEntitledLeaveApply(MyApplication.getContext(), entitledLeaveApplyResult.getResult());
        }

        EventBus.getDefault().post(new OnLeaveEvent.entitledLeaveListApplyEvent(EntitledLeave.deserializeList(entitledLeaveApplyResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // With no retry, a failure means no event is posted. Any earlier cached value stays.
        return false;
    }
}
