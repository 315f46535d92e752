/*
 * Sends a device update model to the server on a job-queue thread and logs only the HTTP status
 * code of the answer. Unlike the other jobs in this package it keeps no counter, so every queued
 * instance sends its request. It also posts no event and does not read the response body.
 */
package com.zentetra.orisoft.jobs;

import android.util.Log;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.model.PriorityConstant;
import com.zentetra.orisoft.model.UpdateDeviceModel;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class PostUpdateDeviceJob extends Job {

    private UpdateDeviceModel updateDeviceModel;

    public PostUpdateDeviceJob(UpdateDeviceModel updateDeviceModel) {
        super(new Params(PriorityConstant.HIGH));
        this.updateDeviceModel = updateDeviceModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> response =
                Ion.with(MyApplication.getContext())
                        .load(UrlConst.getUpdateDeviceUrl())
                        .setStringBody(new Gson().toJson(updateDeviceModel))
                        .asString()
                        .withResponse()
                        .get();
        Log.d("UpdateDevice", "onRun: update device token=" + response.getHeaders().code());

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A failed request is not retried and nothing is reported beyond the throw.
        return false;
    }
}
