package com.zentetra.orisoft.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.jobs.PostUpdateDeviceJob;
import com.zentetra.orisoft.login.LoginActivity;
import com.zentetra.orisoft.model.UpdateDeviceModel;

/**
 * Firebase calls onTokenRefresh when the Instance ID token changes. The new token is read back
 * from FirebaseInstanceId, not passed in.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public final String TAG = getClass().getSimpleName();

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refresh_token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh");
        sendRegistrationTokenToServer(refresh_token);
    }

    /**
     * Sends the device update for the signed-in user with the new token.
     *
     * @param token The new token.
     */
    private void sendRegistrationTokenToServer(String token) {
        // With no stored user there is no employee id or number to attach, so nothing is sent.
        if (PreferencesUtils.getUser(MyApplication.getContext()) != null) {
            final UpdateDeviceModel updateDeviceModel = new UpdateDeviceModel();
            updateDeviceModel.setEmployee_id(LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeID()));
            updateDeviceModel.setEmployee_no(LoginActivity.encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo()));
            updateDeviceModel.setDevice_regid(token);
            updateDeviceModel.setBadge_count("0");
            updateDeviceModel.setDevice_regdate("");
            updateDeviceModel.setDevice_platform("Android");
            MyApplication.getJobManager().addJobInBackground(new PostUpdateDeviceJob(updateDeviceModel));
        }
    }
}
