/*
 * Loads the entitled leave for a token and year and stores the raw reply in preferences through
 * PreferencesUtils when the request succeeded. It then parses the reply into EntitledLeave items
 * and posts an entitledLeaveListEvent tagged with the caller's hashCode. The Ion call blocks the
 * job thread until the reply is in. The cache holds the raw string, not the parsed list.
 */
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

public class GetEntitledLeaveListJob extends Job {

    private String token;
    private String year;
    private int hashCode;

    public GetEntitledLeaveListJob(String token, String year, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.token = token;
        this.year = year;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> entitledLeaveResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getEntitledLeaveListUrl(token, year))
                .asString()
                .withResponse().get();

        // Only a successful reply replaces the cache, written before parsing. A failed request
        // keeps the stored value, and the event then carries no list.
        if (entitledLeaveResult.getException() == null && entitledLeaveResult.getHeaders().code() == 200) {
            PreferencesUtils.putEntitledLeave(MyApplication.getContext(), entitledLeaveResult.getResult());
        }

        EventBus.getDefault().post(new OnLeaveEvent.entitledLeaveListEvent(EntitledLeave.deserializeList(entitledLeaveResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
