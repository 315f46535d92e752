/*
 * Stand-in for ImagePicker of nguyenhoanglam's ImagePicker library, which is not served here.
 * Written from ApplyLeaveFragment: with(fragment), the setters it chains, then start(), which opens
 * ImagePickerActivity for result with request code 100. The picker returns the chosen pictures as a
 * Parcelable ArrayList<Image> under the extra "ImagePickerImages".
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePicker {
    static final int REQUEST_CODE = 100;
    static final String EXTRA_IMAGES = "ImagePickerImages";

    static final String EXTRA_CAMERA_ONLY = "cameraOnly";
    static final String EXTRA_MULTIPLE_MODE = "multipleMode";
    static final String EXTRA_MAX_SIZE = "maxSize";
    static final String EXTRA_LIMIT_MESSAGE = "limitMessage";
    static final String EXTRA_SAVE_PATH = "savePath";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DONE_TITLE = "doneTitle";
    static final String EXTRA_KEEP_SCREEN_ON = "keepScreenOn";

    private final Fragment mFragment;
    private final Intent mIntent;

    private ImagePicker(Fragment fragment) {
        mFragment = fragment;
        mIntent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
    }

    public static ImagePicker with(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    // The colours, folder mode and in-list camera style the original's own screens; this picker
    // is a plain list, so they are accepted and not used.
    public ImagePicker setToolbarColor(String color) {
        return this;
    }

    public ImagePicker setStatusBarColor(String color) {
        return this;
    }

    public ImagePicker setToolbarTextColor(String color) {
        return this;
    }

    public ImagePicker setToolbarIconColor(String color) {
        return this;
    }

    public ImagePicker setProgressBarColor(String color) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setShowCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        mIntent.putExtra(EXTRA_CAMERA_ONLY, cameraOnly);
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        mIntent.putExtra(EXTRA_MULTIPLE_MODE, multipleMode);
        return this;
    }

    public ImagePicker setImageTitle(String title) {
        mIntent.putExtra(EXTRA_TITLE, title);
        return this;
    }

    public ImagePicker setDoneTitle(String title) {
        mIntent.putExtra(EXTRA_DONE_TITLE, title);
        return this;
    }

    public ImagePicker setLimitMessage(String message) {
        mIntent.putExtra(EXTRA_LIMIT_MESSAGE, message);
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        mIntent.putExtra(EXTRA_MAX_SIZE, maxSize);
        return this;
    }

    /**
     * The folder under Pictures that camera pictures are saved in.
     */
    public ImagePicker setSavePath(String path) {
        mIntent.putExtra(EXTRA_SAVE_PATH, path);
        return this;
    }

    public ImagePicker setSelectedImages(ArrayList<Image> images) {
        mIntent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        mIntent.putExtra(EXTRA_KEEP_SCREEN_ON, keepScreenOn);
        return this;
    }

    public void start() {
        mFragment.startActivityForResult(mIntent, REQUEST_CODE);
    }
}
