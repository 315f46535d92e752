/*
 * Holds one header row and puts the given text in its title TextView each time update binds the
 * row.
 */
package com.zentetra.orisoft.myapplicationmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zentetra.orisoft.R;

public class StickyHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView mText;

    public StickyHeaderViewHolder(View itemView) {
        super(itemView);
        mText = (TextView) itemView.findViewById(R.id.title);
    }

    public void update(String data) {
        mText.setText(data);
    }


}
