/*
 * Shows a PDF whose URL arrives in the url extra and caches it on external storage. Opening needs
 * storage read permission. Once it is granted, a cached copy is shown if one exists; otherwise Ion
 * downloads the file into the cache while driving the progress bar, then shows it. Load errors go
 * to one listener: a password error opens a dialog whose answer re-runs load with that password,
 * and any other error deletes the cached copy and shows a toast. The cache path is built the same
 * way in four places, which must stay in step for lookup and deletion to reach the same file.
 */
package com.zentetra.orisoft.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.zentetra.orisoft.BaseActivity;
import com.zentetra.orisoft.R;

import java.io.File;
import java.util.List;

public class PDFViewerActivity extends BaseActivity {
    private PDFView mPdfView;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    private ImageButton mBackButton;
    private String url;

    /**
     * The extra key url must match the one onCreate reads.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, PDFViewerActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_viewer);
        // The url must be present and have at least one path segment, or the get below throws. Its
        // last segment becomes both the title and the cache file name.
        url = getIntent().getStringExtra("url");
        mPdfView = (PDFView) findViewById(R.id.pdf_viewer);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mBackButton = (ImageButton) findViewById(R.id.button_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Uri uri = Uri.parse(url);
        List<String> params = uri.getPathSegments();
        String pdfName = params.get(params.size() - 1);

        mTitle.setText(pdfName);

        // An empty password means none; both loaders pass a password only when the text is
        // non-empty.
        load("");
    }


    /**
     * Runs the permission check on every call, including the retry after a password prompt.
     * Without permission it requests it with code 14, which onRequestPermissionsResult matches,
     * and shows nothing until the answer arrives.
     */
    private void load(String password) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (isFileExist()) {
                loadPdfLocal(password);
            } else {
                loadPdf(password);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 14);
        }
    }

    /**
     * A denied request, or one with no results, leaves the viewer empty and shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once read access is granted, the document loads as it does in onCreate.
        if (requestCode == 14 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load("");
        }
    }

    private void loadPdf(final String password) {

        Uri uri = Uri.parse(url);
        List<String> params = uri.getPathSegments();
        String pdfName = params.get(params.size() - 1);


        String pdfFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ori_leave/cache/pdf";

        File dir = new File(pdfFolderPath);
        boolean isSuccess = true;
        if (!dir.exists())
            isSuccess = dir.mkdirs();

        // If the folder cannot be created, nothing is downloaded and no message is shown.
        if (isSuccess) {

            // The local path is the folder path joined directly to the last URL segment.
            // isFileExist, loadPdfLocal and the error listener build the same string.
            final String filePdfLocal = pdfFolderPath + pdfName;

            // Ion writes the download to that file and advances the progress bar; the callback
            // gets the written file or an error.
            Ion.with(this)
                    .load(url)
                    .progressBar(mProgressBar)
                    .write(new File(filePdfLocal))
                    .withResponse()
                    .setCallback(new FutureCallback<Response<File>>() {
                        @Override
                        public void onCompleted(Exception e, Response<File> result) {
                            // The progress bar fades out on every outcome, success or failure.
                            mProgressBar.startAnimation(UiUtils.getFadeOutAnimation(PDFViewerActivity.this, mProgressBar));
                            // A null result or missing file only shows a toast. Errors while
                            // opening a written file go to onErrorListener.
                            if (result != null && result.getResult().exists()) {
                                if (!TextUtils.isEmpty(password)) {
                                    mPdfView.fromFile(result.getResult()).onError(onErrorListener).password(password).load();
                                } else {
                                    mPdfView.fromFile(result.getResult()).onError(onErrorListener).load();
                                }
                            } else {
                                Toast.makeText(PDFViewerActivity.this, getString(R.string.pdf_load_fail), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    }

    /**
     * Creates the cache folder as a side effect. Returns true only when url is set, the folder
     * exists or was created, and the file is present.
     */
    private boolean isFileExist() {

        if (url != null) {
            Uri uri = Uri.parse(url);
            List<String> params = uri.getPathSegments();
            String pdfName = params.get(params.size() - 1);
            String pdfFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ori_leave/cache/pdf";
            File dir = new File(pdfFolderPath);
            boolean isSuccess = true;
            if (!dir.exists())
                isSuccess = dir.mkdirs();
            if (isSuccess) {
                String checkFilePdfLocal = pdfFolderPath + pdfName;
                File file = new File(checkFilePdfLocal);
                if (file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the cached copy with no download or progress bar. It repeats the isFileExist checks
     * and does nothing if any of them fails.
     */
    private void loadPdfLocal(final String password) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            List<String> params = uri.getPathSegments();
            String pdfName = params.get(params.size() - 1);
            String pdfFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ori_leave/cache/pdf";
            File dir = new File(pdfFolderPath);
            boolean isSuccess = true;
            if (!dir.exists())
                isSuccess = dir.mkdirs();
            if (isSuccess) {
                String checkFilePdfLocal = pdfFolderPath + pdfName;
                File file = new File(checkFilePdfLocal);
                if (file.exists()) {

                    if (TextUtils.isEmpty(password)) {
                        mPdfView.fromFile(new File(checkFilePdfLocal))
                                .onError(onErrorListener)
                                .load();
                    } else {
                        mPdfView.fromFile(new File(checkFilePdfLocal))
                                .password(password)
                                .onError(onErrorListener)
                                .load();

                    }
                }
            }
        }
    }


    /**
     * Shared by both loaders, so errors from downloaded and cached files are handled alike.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
            // Password errors are recognized by this exact message text from the PDF library,
            // which also becomes the dialog title. Any other message is treated as a broken file.
            if (t.getMessage().contains("Password required or incorrect password.")) {
                requestPassword(t.getMessage());
            } else {
                // A cached copy that will not open, such as a broken download, is dropped so the
                // next opening fetches it again.
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ori_leave/cache/pdf" + Uri.parse(url).getLastPathSegment()).delete();
                Toast.makeText(PDFViewerActivity.this, PDFViewerActivity.this.getString(R.string.pdf_load_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a modal prompt that back presses and outside taps cannot dismiss. Cancel closes the
     * viewer, and OK re-runs load with the trimmed entry, which then finds the cached file.
     */
    private void requestPassword(String titleDialog) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(titleDialog);
        builderSingle.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.view_pdf_password, null);
        final EditText password = (EditText) dialogView.findViewById(R.id.input_password);
        password.setImeOptions(EditorInfo.IME_ACTION_DONE);
        builderSingle.setView(dialogView);
        builderSingle.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PDFViewerActivity.this.finish();
            }
        });
        builderSingle.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                load(password.getText().toString().trim());
            }
        });
        final AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
    }
}
