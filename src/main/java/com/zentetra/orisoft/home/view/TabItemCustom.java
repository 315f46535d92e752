/*
 * Tab view built by inflating an icon-and-title layout into itself; renderStatus swaps the icon
 * resource and the title color between an active and an inactive look, and each new item starts
 * inactive.
 */
package com.zentetra.orisoft.home.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;

public class TabItemCustom extends LinearLayout {

    private TextView mTitle;
    private ImageView mIcon;
    @DrawableRes
    private int activeIconRes;
    @DrawableRes
    private int inActiveIconRes;

    public TabItemCustom(Context context, String title, @DrawableRes int activeIconRes, @DrawableRes int inActiveIconRes) {
        super(context);
        this.activeIconRes = activeIconRes;
        this.inActiveIconRes = inActiveIconRes;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_tab_item, this, true);
        mIcon = (ImageView) rootView.findViewById(R.id.tab_icon);
        mTitle = (TextView) rootView.findViewById(R.id.title);
        mTitle.setText(title);

        renderStatus(false);
    }

    /**
     * Active shows activeIconRes with a colorPrimaryDark title; inactive shows inActiveIconRes
     * with a gray_medium title.
     */
    public void renderStatus(boolean isActive) {
        mIcon.setImageResource(isActive ? activeIconRes : inActiveIconRes);
        mTitle.setTextColor(isActive ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.gray_medium));
    }
}
