/*
 * Binds one payslip attachment row in a RecyclerView and manages a local copy of it in
 * Constant.pdf_dir_folder. update names the row after the last path segment of the attachment URL,
 * picks the icon from whether that file is already on disk, and starts a background task that
 * reads the Content-Length header for the size label. A tap on the icon starts an Ion download,
 * cancels a running one, or deletes the saved copy; a tap on the body hands the file to the
 * callback. isDownloading and fileFuture are shared by the click handler and the Ion callbacks,
 * and whichever path still sees isDownloading set clears it and calls checkProgress to show the
 * result.
 */
package com.zentetra.orisoft.payslip;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.zentetra.orisoft.R;
import com.zentetra.orisoft.common.CustomActionCallback;
import com.zentetra.orisoft.model.Constant;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * The views are looked up once in the constructor, and update rebinds them each time the holder is
 * reused for another payslip.
 */
public class PayslipItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Activity activity;
    private Context mContext;
    private LinearLayout mBody;
    private ImageView mDownloadBtn;
    private TextView mPayslipName;
    private TextView mPayslipSize;
    private CircleProgress mCircleProgress;
    /**
     * True from the tap that starts a download until that download finishes, fails or is
     * cancelled; the click handler reads it to choose between start and cancel.
     */
    private boolean isDownloading;
    /**
     * File name taken from the attachment URL; it is both the displayed name and the local file
     * name, so it must be set by update before any file check runs.
     */
    private String lastSegment;


    private com.zentetra.orisoft.model.File mFile;
    private CustomActionCallback customActionCallback;
    /**
     * Handle of the running Ion download, kept so a second tap or a rebind can cancel it.
     */
    Future<File> fileFuture;
    /**
     * Size request started by the most recent update, kept so the next update can cancel it.
     */
    private getFileSizeAsyncTask fileSizeTask;


    /**
     * The size label starts hidden, so the text written by update and the size task only shows if
     * the layout makes it visible elsewhere.
     */
    public PayslipItemViewHolder(View itemView, Activity activity, CustomActionCallback customActionCallback) {
        super(itemView);
        mContext = itemView.getContext();

        this.activity = activity;
        this.customActionCallback = customActionCallback;


        mBody = (LinearLayout) itemView.findViewById(R.id.body);
        mDownloadBtn = (ImageView) itemView.findViewById(R.id.download_icon);
        mPayslipName = (TextView) itemView.findViewById(R.id.pdf_name);
        mPayslipSize = (TextView) itemView.findViewById(R.id.pdf_size);
        mCircleProgress = (CircleProgress) itemView.findViewById(R.id.download_progress);
        mBody.setOnClickListener(this);
        mDownloadBtn.setOnClickListener(this);

        mPayslipSize.setVisibility(View.GONE);
    }

    /**
     * Must run before any click, because the file checks and the download build their path from
     * mFile and lastSegment set here.
     */
    public void update(com.zentetra.orisoft.model.File file) {
        // A download still running for the payslip this holder showed before is cancelled, so its
        // state, progress and toasts do not carry over to the new one.
        if (isDownloading && mFile != null && !mFile.equals(file)) {
            if (fileFuture != null)
                fileFuture.cancel(true);
            isDownloading = false;
        }
        mFile = file;



        if (mFile != null) {
            Uri uri = Uri.parse(mFile.getAttach_url());
            List<String> pathSegments = uri.getPathSegments();
            lastSegment = pathSegments.get(pathSegments.size() - 1);
            mPayslipName.setText(lastSegment);
            // Placeholder that stays in place if the size request fails.
            mPayslipSize.setText("0kb");
            mDownloadBtn.setImageResource(isFileExist() ? android.R.drawable.checkbox_on_background : R.drawable.download_icon);

            // A size request still running for the earlier payslip must not write into this row.
            if (fileSizeTask != null)
                fileSizeTask.cancel(true);
            fileSizeTask = new getFileSizeAsyncTask();
            fileSizeTask.execute(mFile.getAttach_url());
        }
    }

    /**
     * Given one URL, connects to it and returns its Content-Length as a Long, or null when the URL
     * is malformed, the connection fails or the header is missing.
     */
    private class getFileSizeAsyncTask extends AsyncTask<String, Integer, Long>{

        @Override
        protected Long doInBackground(String... urls) {
            URLConnection urlConnection = null;
            try {
                URL url = new URL(urls[0]);
                urlConnection = url.openConnection();
                urlConnection.connect();
                // A missing header gives getHeaderField null, and parseLong then throws
                // NumberFormatException, which is caught below.
                return Long.parseLong(urlConnection.getHeaderField("content-length"));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } finally {
                // Only the header is read, so the connection is let go at once.
                if (urlConnection instanceof HttpURLConnection)
                    ((HttpURLConnection) urlConnection).disconnect();
            }

            // Reached only after one of the caught exceptions; onPostExecute treats null as
            // unknown and leaves the label unchanged.
            return null;
        }

        @Override
        protected void onPostExecute(Long contentLength) {
            super.onPostExecute(contentLength);

            if (contentLength != null) {
                mPayslipSize.setText(getFormattedDiskSpace(contentLength));
            }
        }

    }

    /**
     * Uses decimal units, so 2,500,000 bytes gives "2.50 MB". In the KB branch the size is rounded to
     * two decimals, so 1,536 bytes gives "1.54 KB". Below 1000 the raw count is shown, e.g. "512 byte".
     */
    private String getFormattedDiskSpace(long diskSpace) {

        String formattedSize = null;
        double size = 0;

        String unit = "byte";
        // 2,500,000 / 1E06 = 2.5, which floors to 2, so the MB branch is taken; 999,999 floors to
        // 0 and falls through to the KB check.
        if((int)Math.floor(diskSpace/1E06)>0) {    //at least one megabyte
            unit = "MB";
            size = diskSpace/1E06;
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            String decimalFormat = String.format("%.2f",size);
            formattedSize = decimalFormat +" " + unit;

        }else if((int)Math.floor(diskSpace/1000)>0) {
            unit = "KB";
            size = diskSpace / 1000.0;
            size = Math.round( size * 100.0 ) / 100.0;
            // String.valueOf drops trailing zeros, so 1,500 bytes gives "1.5 KB", unlike the MB
            // branch, which always shows two decimals.
            formattedSize = String.valueOf(size) + " " + unit;


        }else{
            formattedSize = String.valueOf(diskSpace) + " " + unit;
        }

        return formattedSize;
    }

    @Override
    public void onClick(View v) {
        // mFile is passed as it stands, so it is null if update has not yet been given a file.
        if (v == mBody) {
            customActionCallback.onActionClick(mFile);
        } else if (v == mDownloadBtn) {

            // The icon works as a toggle: no local copy and idle starts a download, no local copy
            // while downloading cancels it, and an existing copy is deleted.
            if (!isFileExist()) {
                if (!isDownloading) {
                    downloadFile();
                    isDownloading = true;
                } else {
                    // The completion callback sees a CancellationException and returns, so a
                    // cancel shows no toast.
                    if (fileFuture != null)
                        fileFuture.cancel(true);

                    isDownloading = false;
                }

            } else {
                if (removeFile()) {
                    // The icon is chosen again from what is on disk rather than set directly, so
                    // it matches the real state.
                    mDownloadBtn.setImageResource(isFileExist() ? android.R.drawable.checkbox_on_background : R.drawable.download_icon);
                    Toast.makeText(activity, String.format(activity.getString(R.string.pdf_remove_success), lastSegment), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the path by plain concatenation, so Constant.pdf_dir_folder must end with a
     * separator; it also creates the folder as a side effect and returns false if that fails.
     */
    private boolean isFileExist() {
        boolean isExist = false;

        if (mFile != null && mFile.getAttach_url() != null) {
            String pdfLocalPath;
            String dirString = Constant.pdf_dir_folder;
            File folder = new File(dirString);
            boolean pathPrepared = true;
            if (!folder.exists())
                pathPrepared = folder.mkdirs();

            if (pathPrepared) {
                pdfLocalPath = dirString + lastSegment;
                isExist = new File(pdfLocalPath).exists();
            }
        }

        return isExist;
    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a missing file or a
     * folder that can't be created gives false.
     */
    private boolean removeFile() {
        boolean isRemoved = false;

        if (mFile != null && mFile.getAttach_url() != null) {
            String pdfLocalPath;
            String dirString = Constant.pdf_dir_folder;
            File folder = new File(dirString);
            boolean pathPrepared = true;
            if (!folder.exists())
                pathPrepared = folder.mkdirs();

            if (pathPrepared) {
                pdfLocalPath = dirString + lastSegment;
                if (new File(pdfLocalPath).exists()) {
                    isRemoved = new File(pdfLocalPath).delete();
                }
            }
        }

        return isRemoved;
    }

    /**
     * Ion writes straight to the final path, which is why a broken download leaves a partial file
     * that the completion callback has to delete.
     */
    private void downloadFile() {
        if (mFile != null && mFile.getAttach_url() != null) {
            final String pdfLocalPath;
            String dirString = Constant.pdf_dir_folder;
            File folder = new File(dirString);
            boolean pathPrepared = true;
            if (!folder.exists())
                pathPrepared = folder.mkdirs();

            if (pathPrepared) {
                pdfLocalPath = dirString + lastSegment;

                fileFuture = Ion.with(activity)
                        .load(mFile.getAttach_url())
                        .progress(new ProgressCallback() {
                            @Override
                            public void onProgress(final long downloaded, final long total) {
                                // Views may only be touched on the UI thread, so progress updates
                                // are posted there.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mCircleProgress.setProgress(Long.valueOf(downloaded).intValue());
                                        mCircleProgress.setMax(Long.valueOf(total).intValue());

                                        // Reaching the total counts as the end, so the result is
                                        // shown without waiting for the completion callback, which
                                        // then finds isDownloading cleared.
                                        if (downloaded == total) {
                                            isDownloading = false;
                                            checkProgress(pdfLocalPath);
                                        }
                                    }
                                });
                            }
                        })
                        .write(new File(pdfLocalPath))
                        .setCallback(new FutureCallback<File>() {
                            @Override
                            public void onCompleted(Exception e, File result) {
                                // Ion drops the file of a cancelled download itself.
                                if (e instanceof CancellationException)
                                    return;
                                // A download that broke off leaves a partial file, which would
                                // otherwise count as a saved copy.
                                if (e != null)
                                    new File(pdfLocalPath).delete();
                                // Without a content length the progress check never sees the
                                // end, and a failure never reaches it, so both end here.
                                if (isDownloading) {
                                    isDownloading = false;
                                    checkProgress(pdfLocalPath);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Success is judged only by whether the file is present at the path; the progress ring is
     * reset to 0 only in that case.
     */
    private void checkProgress(String pdfLocalPath) {
        // Check File exist or not
        if (new File(pdfLocalPath).exists()) {
            mDownloadBtn.setImageResource(android.R.drawable.checkbox_on_background);
            mCircleProgress.setProgress(0);
            Toast.makeText(activity, String.format(activity.getString(R.string.pdf_download_success), lastSegment), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.pdf_download_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
