/*
 * Binds a list row showing one Photo's attachment image. Tapping the image sends that Photo to the
 * callback.
 */
package com.zentetra.orisoft.common;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.Photo;

public class PhotoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private RoundedImageView mImage;
    private Photo photo;
    private CustomActionCallback customActionCallback;

    public PhotoItemViewHolder(View itemView, CustomActionCallback customActionCallback) {
        super(itemView);
        this.customActionCallback = customActionCallback;
        mImage = (RoundedImageView) itemView.findViewById(R.id.photo);
        mImage.setOnClickListener(this);
    }

    /**
     * The photo must be non-null. An empty attachment URL shows a dark gray fill instead of
     * loading.
     */
    public void render(Photo photo) {
        this.photo = photo;
        if (!TextUtils.isEmpty(photo.getAttach_url())) {
            ImagePhotoUtil.loadImageRounded(photo.getAttach_url(), mImage);
        } else {
            mImage.setImageResource(R.color.gray_dark_50);
        }
    }


    @Override
    public void onClick(View v) {
        // Reports the Photo from the most recent render, or null if none has happened yet.
        if (v == mImage) {
            customActionCallback.onActionClick(photo);
        }
    }
}
