/*
 * A row view for picking a server endpoint. It inflates list_item_spinner_endpoint, shows the
 * endpoint string in black, and shows the arrow icon only on the selected row.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetra.orisoft.R;

public class ViewSpinnerEndPoint extends LinearLayout {

    private TextView mText;
    private ImageView mNextIcon;
    private Context context;

    public ViewSpinnerEndPoint(Context context) {

        super(context);
        this.context = context;
        init();
    }

    /**
     * Depends on the context field, which the constructor sets before calling this.
     */
    private void init() {

        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_spinner_endpoint, this, true);
        mText = (TextView) rootView.findViewById(R.id.spinner_title);
        mNextIcon = (ImageView) rootView.findViewById(R.id.image_next_arrow);
    }

    public void render(String endpoint, boolean isSelected) {

        mText.setText(endpoint);
        // The color is black whether or not the row is selected; only the icon marks the
        // selection.
        mText.setTextColor(context.getResources().getColor(R.color.black));
        mNextIcon.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }
}
