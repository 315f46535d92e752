/*
 * Binds a list row whose body layout, when tapped, calls the given callback. The row carries no
 * item of its own, so the callback gets no item.
 */
package com.zentetra.orisoft.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentetra.orisoft.R;

public class AddPhotoHeaderItemViewHolder extends RecyclerView.ViewHolder {
    private CustomActionCallback mClickListener;

    private RelativeLayout mBody;

    public AddPhotoHeaderItemViewHolder(View itemView, final CustomActionCallback mClickListener) {
        super(itemView);
        this.mClickListener = mClickListener;
        mBody = (RelativeLayout) itemView.findViewById(R.id.body);
        mBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null sets this tap apart from photo rows, which pass their bound item.
                mClickListener.onActionClick(null);
            }
        });
    }
}
