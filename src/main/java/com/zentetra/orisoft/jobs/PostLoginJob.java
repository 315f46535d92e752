/*
 * Sends login credentials to the server on a job-queue thread and delivers the parsed user through
 * a sticky EventBus event. The constructor keeps the user id, password, customer code and a
 * caller-supplied hashCode, and takes the next id from a counter shared by every instance. onRun
 * returns without a request if a newer login job has been created since then. Otherwise it builds
 * the request model, blocks on the POST and posts the result with the same hashCode.
 */
package com.zentetra.orisoft.jobs;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.UrlConst;
import com.zentetra.orisoft.events.OnLoginEvent;
import com.zentetra.orisoft.model.LoginPostModel;
import com.zentetra.orisoft.model.PriorityConstant;
import com.zentetra.orisoft.model.User;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class PostLoginJob extends Job {

    private static final AtomicInteger jobCounter = new AtomicInteger(0);
    private final int id;

    private String userId;
    private String password;
    private String customerCode;
    private int hashCode;

    public PostLoginJob(String userId, String password, String customerCode, int hashCode) {
        super(new Params(PriorityConstant.HIGH));
        this.userId = userId;
        this.password = password;
        this.customerCode = customerCode;
        this.hashCode = hashCode;
        // Example: two logins queued in a row get ids 1 and 2; when job 1 runs the counter reads
        // 2, so only the second set of credentials is sent.
        id = jobCounter.incrementAndGet();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Only the most recently created job of this type sends its request
        if (id != jobCounter.get()) {
            return;
        }

        // The request body is assembled here rather than in the constructor, adding a fixed
        // platform string and app version to the stored values.
        LoginPostModel loginPostModel = new LoginPostModel();
        loginPostModel.setUserid(userId);
        loginPostModel.setPassword(password);
        loginPostModel.setCustomercode(customerCode);
        loginPostModel.setDevice_platform("Android");
        loginPostModel.setApp_version("1.0.1");

        // get() blocks this thread until the server answers; a failure throws out of onRun and no
        // login event is posted.
        Response<String> response =
                Ion.with(MyApplication.getContext())
                        .load(UrlConst.getLoginUrl())
                        .setStringBody(new Gson().toJson(loginPostModel))
                        .asString()
                        .withResponse()
                        .get();
        // Sticky, so a reply that comes while the screen is stopped waits for its return.
        EventBus.getDefault().postSticky(new OnLoginEvent(User.deserialize(response.getResult()), hashCode));

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false means a throw from onRun is not retried.
        return false;
    }
}
