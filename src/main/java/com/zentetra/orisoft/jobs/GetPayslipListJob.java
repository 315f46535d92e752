/*
 * Fetches the payslip files for one document type and year with a blocking Ion request on the job
 * thread and posts them, parsed by File.deserializeList, in an OnPayslipEvent. MyPayslipsFragment
 * queues it for each selection change and refresh. It relies on the echoed year, type and hashCode
 * to drop replies to selections it has since left.
 */
package com.zentetra.orisoft.jobs;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnPayslipEvent;
import com.zentetra.orisoft.model.File;
import com.zentetra.orisoft.model.PriorityConstant;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

public class GetPayslipListJob extends Job {

    private String documentType;
    private String year;
    private int hashCode;

    public GetPayslipListJob(String documentType, String year, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.documentType = documentType;
        this.year = year;
        this.hashCode = hashCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Response<String> payslipResult = Ion.with(MyApplication.getContext())
                .load(UrlConst.getPayslipUrl(documentType, year))
                .asString()
                .withResponse().get();

        // The requested year and type are echoed back in the event alongside the files.
        EventBus.getDefault().post(new OnPayslipEvent(year, documentType, File.deserializeList(payslipResult.getResult()), hashCode));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
