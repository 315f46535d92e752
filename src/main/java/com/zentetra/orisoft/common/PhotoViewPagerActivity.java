/*
 * Opens through show(), which packs the photo list into the intent as one serialized string, plus
 * a start index. onCreate unpacks both and backs a ViewPager with an inline adapter. That adapter
 * builds a ViewPhotoFull for a page when the pager asks for it and removes it when the page is
 * dropped. The back button only finishes the activity.
 */
package com.zentetra.orisoft.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.model.Photo;

import java.util.ArrayList;

/**
 * Full-size photos in a pager, one ViewPhotoFull a page, opened at the given index.
 */
public class PhotoViewPagerActivity extends BaseActivity implements View.OnClickListener {

    public static void show(Context context, ArrayList<Photo> photoArrayList, int index) {
        Intent starter = new Intent(context, PhotoViewPagerActivity.class);
        // The list travels as a string from Photo.serializeList. onCreate reads it back with
        // Photo.deserializeList under the same key.
        starter.putExtra("photos", Photo.serializeList(photoArrayList));
        starter.putExtra("index", index);
        context.startActivity(starter);
    }

    private ImageButton mBackButton;
    private ArrayList<Photo> photoArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_pager);

        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mBackButton.setOnClickListener(this);

        // Filled before the adapter is set, because getCount and instantiateItem read this list.
        photoArrayList = Photo.deserializeList(getIntent().getStringExtra("photos"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoArrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key: instantiateItem returns the view it added, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ViewPhotoFull viewPhotoFull = new ViewPhotoFull(container.getContext());
                viewPhotoFull.update(photoArrayList.get(position));
                container.addView(viewPhotoFull);
                return viewPhotoFull;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is all the cleanup there is. A page that comes back into range
                // is built anew.
                container.removeView((View) object);
            }
        });
        // With no index extra the pager starts at page 0. This is set after the adapter, so the
        // pager has pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Override
    public void onClick(View view) {
        if (view == mBackButton) {
            finish();
        }
    }
}
