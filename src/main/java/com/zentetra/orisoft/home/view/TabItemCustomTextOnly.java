/*
 * Text-only tab view: a title inflated into this layout, whose color renderStatus switches between
 * colorPrimary when active and colorPrimary_50 when not, starting inactive.
 */
package com.zentetra.orisoft.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;

public class TabItemCustomTextOnly extends LinearLayout {

    private TextView mTitle;

    public TabItemCustomTextOnly(Context context, String title) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_tab_item_text, this, true);
        mTitle = (TextView) rootView.findViewById(R.id.title);
        mTitle.setText(title);

        renderStatus(false);
    }

    public void renderStatus(boolean isActive) {
        mTitle.setTextColor(isActive ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.colorPrimary_50));
    }
}
