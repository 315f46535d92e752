/*
 * Stand-in for ImagePickerActivity of nguyenhoanglam's ImagePicker library, which is not served
 * here. Lists the jpg, jpeg and png files under the external Pictures and DCIM folders as a
 * checkable list, honours single or multiple mode, the maximum count (toasting the limit message)
 * and the images already selected, and Done returns the ticked ones. Camera-only mode stands in
 * for the camera: it saves a plain grey JPEG under Pictures/<save path> and returns it at once.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private final List<File> mFiles = new ArrayList<>();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)) {
            takePicture(intent.getStringExtra(ImagePicker.EXTRA_SAVE_PATH));
            return;
        }
        if (intent.getBooleanExtra(ImagePicker.EXTRA_KEEP_SCREEN_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (intent.getStringExtra(ImagePicker.EXTRA_TITLE) != null) {
            setTitle(intent.getStringExtra(ImagePicker.EXTRA_TITLE));
        }
        final boolean multiple = intent.getBooleanExtra(ImagePicker.EXTRA_MULTIPLE_MODE, false);
        final int maxSize = intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE, Integer.MAX_VALUE);
        final String limitMessage = intent.getStringExtra(ImagePicker.EXTRA_LIMIT_MESSAGE);

        // The folders are walked file by file here, on the main thread, during onCreate, whereas
        // the library reads its pictures from MediaStore.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Already-selected pictures are ticked; one not found by the scan is listed first.
        List<String> selected = new ArrayList<>();
        ArrayList<Image> selectedImages = intent.getParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES);
        if (selectedImages != null) {
            for (Image image : selectedImages) {
                if (!mFiles.contains(new File(image.getPath()))) {
                    mFiles.add(0, new File(image.getPath()));
                }
                selected.add(image.getPath());
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.getName());
        }

        mListView = new ListView(this);
        mListView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        // Rows show only file names with no thumbnails, unlike the library, which shows a grid of
        // picture previews.
        mListView.setAdapter(new ArrayAdapter<>(this, multiple
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < mFiles.size(); i++) {
            if (selected.contains(mFiles.get(i).getPath())) {
                mListView.setItemChecked(i, true);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (multiple && mListView.isItemChecked(position) && mListView.getCheckedItemCount() > maxSize) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(ImagePickerActivity.this, limitMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button done = new Button(this);
        String doneTitle = intent.getStringExtra(ImagePicker.EXTRA_DONE_TITLE);
        done.setText(doneTitle != null ? doneTitle : "Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> images = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < mFiles.size(); i++) {
                    if (checked.get(i)) {
                        images.add(new Image(mFiles.get(i).getPath()));
                    }
                }
                finishWith(images);
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void findImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mFiles.add(file);
            }
        }
    }

    private void takePicture(String savePath) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                savePath != null ? savePath : "Camera");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(file.getPath()));
        finishWith(images);
    }

    private void finishWith(ArrayList<Image> images) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images);
        setResult(RESULT_OK, data);
        finish();
    }
}
