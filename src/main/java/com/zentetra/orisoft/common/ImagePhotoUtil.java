/*
 * Loads images from URLs into views with Glide and turns a Bitmap into Base64 text. The loaders
 * use the application context, so requests follow the application's lifecycle rather than a
 * screen's. They only start a request and return at once; the view fills in when Glide finishes.
 */
package com.zentetra.orisoft.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zentetra.orisoft.MyApplication;

import java.io.ByteArrayOutputStream;

public class ImagePhotoUtil {
    public static void loadImageRounded(String url, RoundedImageView roundedImageView) {
        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = Glide.with(MyApplication.getContext())
                .load(url);
        requestBuilder.load(url).into(roundedImageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = Glide.with(MyApplication.getContext())
                .load(url);
        requestBuilder.load(url).into(imageView);
    }

    /**
     * The given drawable shows while the image loads and again if loading fails.
     */
    public static void loadImageRounded(String url, RoundedImageView roundedImageView, @DrawableRes int resId) {
        RequestBuilder<Drawable> requestBuilder;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(resId).error(resId);
        requestBuilder = Glide.with(MyApplication.getContext())
                .load(url);
        requestBuilder.load(url)
                .apply(requestOptions)
                .into(roundedImageView);
    }

    /**
     * Compresses into memory at the given quality, 0 to 100. NO_WRAP makes the Base64 result a
     * single line with no line breaks.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();

        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.NO_WRAP);
    }


}
