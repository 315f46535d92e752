/*
 * Background job that downloads the customer configuration with Ion, parses it with
 * CustomerConfig.deserializeList and posts the list on EventBus in an OnCustomerConfigEvent. The
 * caller's hashCode travels in the event, so subscribers can pick out replies to their own
 * request. The get() call blocks the job's worker thread until the response arrives.
 */
package com.zentetra.orisoft.jobs;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnCustomerConfigEvent;
import com.zentetra.orisoft.model.CustomerConfig;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

public class GetCustomerConfigJob extends Job {

    private int hashCode;

    public GetCustomerConfigJob(int hashCode) {
        // Every job runs at HIGH priority, so none of them runs ahead of another.
        super(new Params(PriorityConstant.HIGH));
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> customerConfigResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getCustomerConfig())
                .asString()
                .withResponse().get();

        EventBus.getDefault().post(new OnCustomerConfigEvent(CustomerConfig.deserializeList(customerConfigResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
