/*
 * Binds a list row that shows one photo by URL, with a delete control. Tapping delete sends the
 * bound URL to the callback.
 */
package com.zentetra.orisoft.common;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.R;

public class PhotoAttachmentItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RoundedImageView mImage;
    private ImageView mDelete;

    private CustomActionCallback customActionCallback;
    private String url;

    public PhotoAttachmentItemViewHolder(View itemView, CustomActionCallback customActionCallback) {
        super(itemView);
        this.customActionCallback = customActionCallback;
        mImage = (RoundedImageView) itemView.findViewById(R.id.mImage);
        mDelete = (ImageView) itemView.findViewById(R.id.delete_button);
        mDelete.setOnClickListener(this);
    }

    /**
     * Keeps the url for later delete taps. A null or empty url shows a dark gray fill instead of
     * loading an image.
     */
    public void render(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            ImagePhotoUtil.loadImageRounded(url, mImage);
        } else {
            mImage.setImageResource(R.color.gray_dark_50);
        }
    }

    @Override
    public void onClick(View v) {
        // Only delete taps are reported, passing the url from the last render, which may be empty
        // or null.
        if (v == mDelete) {
            customActionCallback.onActionClick(url);
        }
    }
}
