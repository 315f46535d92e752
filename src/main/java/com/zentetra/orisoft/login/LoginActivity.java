/*
 * Signs the user in by encrypting the username, password and customer code with an RSA public key
 * and queuing a background login job, then waiting for the reply on the event bus. When the screen
 * is created, and again after the server endpoint is edited, a customer-config job decides whether
 * the customer code field is shown and may fill it in. Jobs and their reply events are matched
 * through this instance's hashCode field. onLoginEvent stores the reply and starts a one-second
 * timer, whose onFinish dismisses the progress dialog and either saves the user and opens the home
 * screen or shows a toast.
 */
package com.zentetra.orisoft.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blakequ.rsa.FileEncryptionManager;
import com.google.gson.Gson;
import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.BuildConfig;
import com.zentetra.orisoft.MyApplication;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.events.OnCustomerConfigEvent;
import com.zentetra.orisoft.events.OnLoginEvent;
import com.zentetra.orisoft.home.HomeActivity;
import com.zentetra.orisoft.jobs.GetCustomerConfigJob;
import com.zentetra.orisoft.jobs.PostLoginJob;

import java.math.BigInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText mUsername;
    private EditText mPassword;
    private EditText mCustomerCode;
    private Button mLoginBtn;
    private ImageButton mServerEndpointBtn;
    private ProgressDialog progressDialog;
    private RelativeLayout mLoadingLayout;
    private TextInputLayout mCustomerCodeLayout;
    private OnLoginEvent result;
    /**
     * Set from Object.hashCode when the activity is constructed; it is passed to every job and
     * compared in both event handlers, so replies meant for another instance are ignored.
     */
    private int hashCode = hashCode();
    /**
     * Stays empty until it is loaded from preferences or entered in the dialog; the
     * customer-config job is queued only while it is non-empty.
     */
    private String serverEndpoint = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // If preferences hold no endpoint (null), the empty default is kept.
        if (PreferencesUtils.getServerEndpoint(this) != null) {
            serverEndpoint = PreferencesUtils.getServerEndpoint(this);
        }

        mUsername = findViewById(R.id.input_username);
        mPassword = findViewById(R.id.input_password);
        mCustomerCode = findViewById(R.id.input_customer_code);
        mLoginBtn = findViewById(R.id.login_button);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mServerEndpointBtn = findViewById(R.id.server_endpoint_btn);
        mCustomerCodeLayout = findViewById(R.id.text_input_layout_customer_code);

        mServerEndpointBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mLoadingLayout.setOnClickListener(this);

        // initial progress dialog
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so it stays on screen until the timer's onFinish
        // dismisses it.
        progressDialog.setMessage(getString(R.string.authenticating));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        if (BuildConfig.DEBUG) {

        }

        // The config fetch needs an endpoint; with none, the customer code field keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(serverEndpoint)) {
            MyApplication.getJobManager().addJobInBackground(new GetCustomerConfigJob(hashCode));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLoginBtn) {
            // store to preferences for next time use
            PreferencesUtils.putServerEndpoint(this, serverEndpoint);

            // perform login
            MyApplication.getJobManager().addJobInBackground(new PostLoginJob(
                    encrypt(mUsername.getText().toString()),
                    encrypt(mPassword.getText().toString()),
                    encrypt(mCustomerCode.getText().toString()),
                    hashCode));
            // Shown after the job is queued; only countDownTimer.onFinish dismisses it, and that
            // runs after a matching login event.
            progressDialog.show();
        } else if (view == mServerEndpointBtn) {
            // show entering server endpoint dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View dialogView = View.inflate(this, R.layout.view_alert_dialog_server_endpoint, null);
            EditText editText = dialogView.findViewById(R.id.input_server_endpoint);
            editText.setText(serverEndpoint);

            builder.setTitle(R.string.hint_server_endpoint);
            builder.setView(dialogView);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Looks the field up again through dialogView; this is the same EditText that
                    // was filled above.
                    serverEndpoint = ((EditText)dialogView.findViewById(R.id.input_server_endpoint)).getText().toString();
                    PreferencesUtils.putServerEndpoint(LoginActivity.this, serverEndpoint);

                    // With an empty endpoint no config can be fetched, so the customer code field
                    // is shown for the user to type in.
                    if (!TextUtils.isEmpty(serverEndpoint)) {
                        MyApplication.getJobManager().addJobInBackground(new GetCustomerConfigJob(hashCode));
                    } else {
                        mCustomerCodeLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop. Events posted while the screen is stopped are not
        // delivered here, except the sticky login reply, which comes on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the event is sticky and delivered on the main thread, a reply posted while the
     * screen was stopped arrives when onStart registers again. Replies tagged with another
     * hashCode are not removed here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(OnLoginEvent event) {
        if (event.getHashCode() == hashCode) {
            // Handled once; a later onStart must not replay it.
            EventBus.getDefault().removeStickyEvent(event);
            // result from server
            result = event;
            countDownTimer.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerConfigEvent(OnCustomerConfigEvent event) {
        // Only the first entry of the config list is used, and a null or empty list leaves the
        // field unchanged. A show_customer_flag of 1 shows the field; any other value hides it.
        if (event.getHashCode() == hashCode && event.getCustomerConfig() != null && !event.getCustomerConfig().isEmpty()) {
            mCustomerCodeLayout.setVisibility(event.getCustomerConfig().get(0).getShow_customer_flag() == 1 ? View.VISIBLE : View.GONE);
            // An empty default code leaves whatever is already in the field.
            if (!TextUtils.isEmpty(event.getCustomerConfig().get(0).getDefault_customer_code())) {
                mCustomerCode.setText(event.getCustomerConfig().get(0).getDefault_customer_code());
            }
        }
    }

    // Count down timer to show some seconds for loading view
    private CountDownTimer countDownTimer = new CountDownTimer(1000, 500) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Runs one second after start, and the 500 ms ticks do nothing. A user code of 0 counts as
        // success. Any other code shows the server's message, and a missing user shows the generic
        // failure text. If result is still null, the timer restarts and checks again one second
        // later.
        @Override
        public void onFinish() {
            // hide loading dialog
            progressDialog.dismiss();

            if (result != null) {
                if (result.getUser() != null) {
                    // On success the employee ID and number are encrypted before the user is
                    // serialised with Gson, so the stored JSON also holds the encrypted values.
                    if (result.getUser().getCode() == 0) {

                        // encrypt some value for later use
                        result.getUser().setEmployeeIdEncrypted(encrypt(result.getUser().getEmployeeID()));
                        result.getUser().setEmployeeNumberEncrypted(encrypt(result.getUser().getEmployeeNo()));

                        // store user object to preferences
                        PreferencesUtils.putUser(MyApplication.getContext(), new Gson().toJson(result.getUser()));

                        // start home activity and close this page
                        HomeActivity.start(LoginActivity.this);
                        // Closes the login screen once the home screen has been started.
                        finish();
                    } else {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        Toast.makeText(LoginActivity.this, String.valueOf(result.getUser().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                }
            } else {
                countDownTimer.start();
            }
        }
    };

    // RSA encryption
    // Key
    public static final String RSAPublic = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8htuRQZnspYsWS3EuFV4R67Wm2sclDpm5RyxSfAOQEybpXs/ITA7CXvghBh+53dLMyi2r8HiCKTos1Eu89Saj+MRTijo66SMQWGWhdDqdXRzu0F4KzarJ2TOXyIFsYRxhM3smu+QtB7wOEdLMTz+eqCpLas7OhKgqlhLktL5eCQIDAQAB";

    /**
     * Encodes str as UTF-16LE, at two bytes per char (so "ab" gives 4 bytes), encrypts those bytes
     * with the public key, and returns the result as hex. If any exception is thrown, it is
     * printed and an empty string is returned. str must be non-null.
     */
    public static String encrypt(String str) {
        String encryptedStr = "";
        FileEncryptionManager fileEncryptionManager = FileEncryptionManager.getInstance();
        try {
            // The key is set on the shared manager instance on every call, before encrypting.
            fileEncryptionManager.setRSAKey(RSAPublic, "", true);
            byte[] encode = fileEncryptionManager.encryptByPublicKey(str.getBytes("UTF-16LE"));
            // Signum 1 reads the bytes as a positive number, and toString(16) drops leading zeros;
            // for example, the bytes 00 1F give "1f", so the output length can vary.
            encryptedStr = new BigInteger(1, encode).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedStr;
    }
}
