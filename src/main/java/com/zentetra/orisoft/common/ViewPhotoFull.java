/*
 * A LinearLayout that inflates list_item_photo_full into itself and shows one Photo's image. Each
 * of the three constructors ends in init(), so the image view is bound before update can be
 * called. update either loads the photo's attachment URL through ImagePhotoUtil or falls back to a
 * gray color resource.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.Photo;

public class ViewPhotoFull extends LinearLayout {

    private ImageView mImage;
    private Photo photo;

    public ViewPhotoFull(Context context) {

        super(context);
        init();
    }

    public ViewPhotoFull(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public ViewPhotoFull(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // attachToRoot is true, so the inflated layout becomes this view's child and rootView is
        // this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_photo_full, this, true);
        mImage = (ImageView) rootView.findViewById(R.id.photo);
    }

    public void update(Photo photo) {

        this.photo = photo;

        // TextUtils.isEmpty treats null and "" alike, so both show the gray placeholder; the photo
        // argument itself must not be null.
        if (!TextUtils.isEmpty(photo.getAttach_url()))
            ImagePhotoUtil.loadImage(photo.getAttach_url(), mImage);
        else
            mImage.setImageResource(R.color.gray_dark_50);
    }
}
