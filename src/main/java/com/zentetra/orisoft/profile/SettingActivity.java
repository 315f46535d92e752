/*
 * Settings screen showing the app version, the current language and a logout action. Logout clears
 * the stored user, posts a sticky OnLogoutEvent and closes the screen. The language row opens
 * ChangeLanguageDialogFragment; on a SUCCESS result the activity restarts itself so its views load
 * in the new locale, and it posts a sticky OnRefreshEvent for other screens.
 */
package com.zentetra.orisoft.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.OnActionHelperListener;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.events.OnLogoutEvent;
import com.zentetra.orisoft.events.OnRefreshEvent;
import com.zentetra.orisoft.model.ActionResultEnum;
import com.zentetra.orisoft.model.SystemLanguageTypeEnum;
import com.zentetra.orisoft.model.UserActionEnum;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Builds a plain intent with no extras, which is also the intent reused when the activity
     * restarts after a language change.
     */
    static public void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    private RelativeLayout mLanguageBody;
    private TextView mLogoutButton, mLanguageName;
    private ImageButton mBackButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        String appVersion = "1.0.14";
        TextView appVersionTextView = (TextView) findViewById(R.id.app_version);
        appVersionTextView.setText(appVersion);

        mLanguageBody = (RelativeLayout) findViewById(R.id.language_body);
        mLogoutButton = (TextView) findViewById(R.id.logout_button);
        mLanguageName = (TextView) findViewById(R.id.language_name);
        mBackButton = (ImageButton) findViewById(R.id.button_back);

        mLanguageBody.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);

        // The stored language name goes to its numeric value and back through the enum to get the
        // name to display.
        mLanguageName.setText(SystemLanguageTypeEnum.convert(LanguageUtil.getSystemLanguage()).getName());
    }

    @Override
    public void onClick(View view) {
        if (view == mLogoutButton) {
            // The user is cleared before the event is posted, so any subscriber that checks the
            // stored user already finds it empty.
            PreferencesUtils.putUser(this, "");
            // Sticky, so a subscriber that registers after this screen closes still receives the
            // logout.
            EventBus.getDefault().postSticky(new OnLogoutEvent());
            finish();
        } else if (view == mLanguageBody) {
            ChangeLanguageDialogFragment changeLanguageDialogFragment = new ChangeLanguageDialogFragment();
            changeLanguageDialogFragment.setActionListener(new OnActionHelperListener() {
                @Override
                public void OnAction(UserActionEnum action, ActionResultEnum result, @Nullable Object object) {
                    // Only a successful pick restarts the screen; CANCEL from the surrounding area
                    // is ignored.
                    if (action == UserActionEnum.REFRESH && result == ActionResultEnum.SUCCESS) {
                        Intent intent = getIntent();
                        // Finishing and then starting the same intent recreates the screen with
                        // the new locale, and the no-animation flag makes the swap look like one
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        startActivity(intent);
                        // Sticky, so screens further down the back stack that register later still
                        // learn they should refresh.
                        EventBus.getDefault().postSticky(new OnRefreshEvent());
                    }
                }
            });
            changeLanguageDialogFragment.show(getSupportFragmentManager(), "change_language_dialog_fragment");
        } else if (view == mBackButton) {
            finish();
        }
    }
}
