/*
 * Profile screen filled from the user object stored in preferences, read once by render when the
 * view is created. It shows identity, employment and payslip fields and a rounded profile photo.
 * Three buttons lead elsewhere: edit clears the stored user and sends the app back to login,
 * notification opens the notification list, and setting opens SettingActivity, which handles
 * language and logout.
 */
package com.zentetra.orisoft.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.BaseFragment;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.ImagePhotoUtil;
import com.zentetra.orisoft.common.PreferencesUtils;
import com.zentetra.orisoft.login.LoginActivity;
import com.zentetra.orisoft.model.GenderEnum;
import com.zentetra.orisoft.model.User;
import com.zentetra.orisoft.notification.NotificationActivity;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener {
    private TextView mProfileName, mProfileMobile, mProfileEmail, mProfileGender,
            mProfileIC, mProfileJoinedDate, mProfileContractStartDate,
            mYearOfService, mPayslipMonth, mPayslipYear, mEAYear, mEditionId, mMessage,
            mEmployeeNo, mRequestCount, mPrimarySuperior;
    private RoundedImageView mProfileImage;
    private Button mProfileEditButton;
    private ImageButton mProfileNotificationButton, mProfileSettingButton;

    /**
     * Copy read from preferences by render; it is null when no user is stored.
     */
    private User mUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProfileImage = (RoundedImageView) view.findViewById(R.id.image_profile);
        mProfileName = (TextView) view.findViewById(R.id.text_profile_name);
        mProfileMobile = (TextView) view.findViewById(R.id.text_profile_contact);
        mProfileEmail = (TextView) view.findViewById(R.id.text_profile_email);
        mProfileGender = (TextView) view.findViewById(R.id.text_profile_gender);
        mProfileIC = (TextView) view.findViewById(R.id.text_profile_ic);
        mProfileJoinedDate = (TextView) view.findViewById(R.id.text_profile_join_date);
        mProfileContractStartDate = (TextView) view.findViewById(R.id.text_profile_contract_start_date);
        mProfileEditButton = (Button) view.findViewById(R.id.button_edit_profile);
        mProfileNotificationButton = (ImageButton) view.findViewById(R.id.button_notification);
        mProfileSettingButton = (ImageButton) view.findViewById(R.id.button_setting);

        mYearOfService = (TextView) view.findViewById(R.id.text_profile_year_of_service);
        mPayslipMonth = (TextView) view.findViewById(R.id.text_profile_payslip_month);
        mPayslipYear = (TextView) view.findViewById(R.id.text_profile_payslip_year);
        mEAYear = (TextView) view.findViewById(R.id.text_profile_ea_year);
        mEditionId = (TextView) view.findViewById(R.id.text_profile_edition_id);
        mMessage = (TextView) view.findViewById(R.id.text_profile_message);

        mEmployeeNo = (TextView) view.findViewById(R.id.text_profile_employee_no);
        mRequestCount = (TextView) view.findViewById(R.id.text_profile_request_count);
        mPrimarySuperior = (TextView) view.findViewById(R.id.text_profile_primary_superior);

        mProfileEditButton.setOnClickListener(this);
        mProfileNotificationButton.setOnClickListener(this);
        mProfileSettingButton.setOnClickListener(this);

        render();
    }

    /**
     * When no user is stored, every view keeps its layout text. Values go through String.valueOf,
     * so a null field shows as the text "null"; only the message has a fallback.
     */
    private void render() {
        mUser = PreferencesUtils.getUser(getContext());
        if (mUser != null) {
            mProfileName.setText(String.valueOf(mUser.getEmployeeName()));
            mProfileMobile.setText(String.valueOf(mUser.getEmployeeNo()));
            // The gender value is mapped through GenderEnum to its display name rather than shown
            // raw.
            mProfileGender.setText(GenderEnum.convert(mUser.getGender()).getName());
            mProfileJoinedDate.setText(String.valueOf(mUser.getDateJoined()));
            mProfileContractStartDate.setText(String.valueOf(mUser.getDateJoined()));

            mYearOfService.setText(String.valueOf(mUser.getYearOfService()));
            mPayslipMonth.setText(String.valueOf(mUser.getPayslipMonth()));
            mPayslipYear.setText(String.valueOf(mUser.getPayslipYear()));
            mEAYear.setText(String.valueOf(mUser.getEAYear()));
            mEditionId.setText(String.valueOf(mUser.getEditionID()));
            // TextUtils.isEmpty is true for both null and "", so either case shows "-".
            mMessage.setText(TextUtils.isEmpty(mUser.getMessage()) ? "-" : String.valueOf(mUser.getMessage()));

            mRequestCount.setText(String.valueOf(mUser.getRequestsCount()));
            mEmployeeNo.setText(String.valueOf(mUser.getEmployeeNo()));
            mPrimarySuperior.setText(String.valueOf(mUser.getPrimarySuperiorName()));

            // A non-empty URL is loaded as a rounded image with the placeholder shown while it
            // loads; otherwise the placeholder is set directly.
            if (!TextUtils.isEmpty(mUser.getEmployeeImageURL())) {
                ImagePhotoUtil.loadImageRounded(mUser.getEmployeeImageURL(), mProfileImage, R.drawable.placeholder_icon);
            } else {
                mProfileImage.setImageResource(R.drawable.placeholder_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The stored user is overwritten with an empty string, the login screen is started and the
        // host activity finishes, so Back can't return to this profile.
        if (v == mProfileEditButton) {
            PreferencesUtils.putUser(getContext(), "");
            LoginActivity.start(getContext());
            getActivity().finish();
        } else if (v == mProfileNotificationButton) {
            // Started from the host activity, which stays open underneath.
            NotificationActivity.start(getActivity());
        } else if (v == mProfileSettingButton) {
            SettingActivity.start(getActivity());
        }
    }
}
