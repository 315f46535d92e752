/*
 * Full-screen dialog listing three languages. Picking one stores it through LanguageUtil,
 * dismisses the dialog and reports REFRESH with SUCCESS to the listener, while a tap on the
 * surrounding area dismisses and reports REFRESH with CANCEL. setActionListener has to be called
 * before the dialog is shown, since every click path calls the listener without a null check.
 */
package com.zentetra.orisoft.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.OnActionHelperListener;
import com.zentetra.orisoft.model.ActionResultEnum;
import com.zentetra.orisoft.model.SystemLanguageTypeEnum;
import com.zentetra.orisoft.model.UserActionEnum;

public class ChangeLanguageDialogFragment extends DialogFragment implements View.OnClickListener {
    private final int hashCode = this.hashCode();
    private final String TAG = this.getClass().getSimpleName();

    private OnActionHelperListener actionListener;

    private ProgressDialog progressDialog;

    private TextView english;
    private TextView bahasaMalaysia;
    private TextView chinese;
    private LinearLayout innerLayout;
    private LinearLayout outerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host uses this to learn the outcome; a SUCCESS result is its signal to reload its screen
     * in the new language.
     */
    public void setActionListener(OnActionHelperListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style passed here is what makes the dialog fill the screen, so the outer layout can
        // catch taps around the panel.
        return new Dialog(getContext(), R.style.dialog_fragment_fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_change_language, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        english = (TextView) view.findViewById(R.id.english);
        bahasaMalaysia = (TextView) view.findViewById(R.id.bahasa_malaysia);
        chinese = (TextView) view.findViewById(R.id.chinese);

        outerLayout = (LinearLayout) view.findViewById(R.id.outer_layout);
        innerLayout = (LinearLayout) view.findViewById(R.id.inner_layout);

        english.setOnClickListener(this);
        bahasaMalaysia.setOnClickListener(this);
        chinese.setOnClickListener(this);
        outerLayout.setOnClickListener(this);
        // Setting a listener, even null, makes the inner panel clickable, so taps on it are
        // consumed and do not reach the outer layout's dismiss handler.
        innerLayout.setOnClickListener(null);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == english) {
            // The language is saved and applied before the listener runs, so a screen that the
            // listener restarts already loads the new locale's resources.
            LanguageUtil.setSystemLanguage(getContext(), SystemLanguageTypeEnum.ENGLISH.getName());
            dismiss();
            actionListener.OnAction(UserActionEnum.REFRESH, ActionResultEnum.SUCCESS, null);
        } else if (view == bahasaMalaysia) {
            LanguageUtil.setSystemLanguage(getContext(), SystemLanguageTypeEnum.BAHASA.getName());
            dismiss();
            actionListener.OnAction(UserActionEnum.REFRESH, ActionResultEnum.SUCCESS, null);
        } else if (view == chinese) {
            LanguageUtil.setSystemLanguage(getContext(), SystemLanguageTypeEnum.MANDARIN.getName());
            dismiss();
            actionListener.OnAction(UserActionEnum.REFRESH, ActionResultEnum.SUCCESS, null);
        } else if (view == outerLayout) {
            // Leaving by the surrounding area changes nothing and reports CANCEL, which the host
            // can ignore.
            dismiss();
            actionListener.OnAction(UserActionEnum.REFRESH, ActionResultEnum.CANCEL, null);
        }
    }
}
