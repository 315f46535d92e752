/*
 * Stand-in for PDFView of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which is not
 * served here. Written from PDFViewerActivity: fromFile(file).password(..).onError(..).load()
 * opens the file with Apache PDFBox on the calling thread and shows its first page, scaled to the
 * view's width.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;

public class PDFView extends View {
    private Bitmap mPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPage != null) {
            float scale = (float) getWidth() / mPage.getWidth();
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(mPage, 0, 0, null);
            canvas.restore();
        }
    }

    public class Configurator {
        private final File mFile;
        private String mPassword = "";
        private OnErrorListener mOnErrorListener;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator password(String password) {
            mPassword = password;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            mOnErrorListener = onErrorListener;
            return this;
        }

        /**
         * A missing or wrong password is reported as "Password required or incorrect password.",
         * any other failure as itself.
         */
        public void load() {
            try (PDDocument document = PDDocument.load(mFile, mPassword)) {
                // 72 dpi
                BufferedImage image = new PDFRenderer(document).renderImage(0);
                int width = image.getWidth();
                int height = image.getHeight();
                int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
                mPage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                invalidate();
            } catch (InvalidPasswordException e) {
                // If onError(..) was never called, this throws a NullPointerException;
                // AndroidPdfViewer only logs the error when no listener is given.
                mOnErrorListener.onError(new Exception("Password required or incorrect password.", e));
            } catch (Exception e) {
                mOnErrorListener.onError(e);
            }
        }
    }
}
