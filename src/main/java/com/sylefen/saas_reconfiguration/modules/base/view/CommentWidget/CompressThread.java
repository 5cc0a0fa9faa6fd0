/*
 * Compresses local images on a worker thread into JPEG files, writing the source at each index to
 * the output path at the same index. Each source is decoded once for bounds to choose a sample
 * size, then decoded downsampled in RGB_565 and saved at quality 40; sources starting with "http"
 * are skipped. If a step fails, a bundled error image is written to that output path instead, and
 * the listener then receives the output list.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompressThread extends Thread {
    /**
     * Parallel lists: source i is written to output path i.
     */
    private List<String> mUnCompressedList;
    private List<String> mCompressedList;
    private AfterCompressedListener mListener;

    /**
     * Copies both lists; a null output list becomes empty, which fails the size check in run
     * unless the source list is empty too.
     */
    public CompressThread(List<String> aUnCompressedList, @NonNull List<String> aCompressedList, AfterCompressedListener aListener) {
        this.mUnCompressedList = new ArrayList<>(aUnCompressedList);
        this.mCompressedList = aCompressedList == null ? new ArrayList<String>() : new ArrayList<>(aCompressedList);
        this.mListener = aListener;
    }

    public CompressThread(List<String> aUnCompressedList, List<String> aCompressedList) {
        this(aUnCompressedList, aCompressedList, null);
    }

    /**
     * Output paths are derived here; the empty list left by delegating with null is replaced.
     */
    public CompressThread(List<String> aUnCompressedList) {
        this(aUnCompressedList, null, null);
        mCompressedList = new ArrayList<>();
        for (String lUnCompressedUrl : aUnCompressedList) {
            // Keeps only the file name after the last separator, prefixes it with the index and puts
            // it under the compressed directory, so "/x/y/a.jpg" at index 0 becomes "<dir>/0_a.jpg".
            // The index prefix keeps inputs that share a file name on separate output paths.
            mCompressedList.add(FileUtils.getCompressedUrlDirectory() + File.separator + mCompressedList.size() + "_" + lUnCompressedUrl.substring(lUnCompressedUrl.lastIndexOf(File.separator) + 1));
        }
    }

    @Override
    public void run() {
        super.run();
        // Null or mismatched lists end the thread early without calling the listener.
        if (null == mUnCompressedList || null == mCompressedList || mUnCompressedList.size() != mCompressedList.size()) {
            return;
        }
        for (int i = 0; i < mCompressedList.size(); i++) {
            // 如果是网络图片的话，跳过压缩
            if (mUnCompressedList.get(i).startsWith("http")) {
                continue;
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mUnCompressedList.get(i), options);
                options.inSampleSize = calculateInSampleSize(options, 480, 800);

                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                Bitmap bitmap = BitmapFactory.decodeFile(mUnCompressedList.get(i), options);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int option = 40;
                bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);

                File outFile = new File(mCompressedList.get(i));
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                FileOutputStream outFileStream = new FileOutputStream(outFile);
                try {
                    outFileStream.write(baos.toByteArray());
                    outFileStream.flush();
                } finally {
                    outFileStream.close();
                }

                bitmap.recycle();
                System.gc();
            } catch (Exception | OutOfMemoryError e) {
                // A null decode makes compress throw and lands here too; catching OutOfMemoryError
                // keeps one large image from ending the loop.
                handlerError(mCompressedList.get(i));
            }
        }

        // Called on this worker thread with the internal output list, which also holds the paths
        // of skipped http sources, where nothing was written.
        if (null != mListener) {
            mListener.onCompressed(mCompressedList);
        }
    }

    /**
     * Writes the error drawable as a quality-50 JPEG to aUrl; an IOException is only printed.
     */
    private void handlerError(String aUrl) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bp = BitmapFactory.decodeResource(SaasApplication._app.getResources(), R.drawable.pic_compress_error);
        File outFile = new File(aUrl);

        bp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        try {
            FileOutputStream outFileStream = new FileOutputStream(outFile);
            outFileStream.write(baos.toByteArray());
            outFileStream.flush();
            outFileStream.close();
            bp.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 if the image fits reqWidth x reqHeight, else the smaller rounded ratio: 3000x4000
     * against 480x800 gives min(round(6.25)=6, 5)=5, which BitmapFactory rounds down to a power of
     * two, 4.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Receives the output path list after every index is handled.
     */
    public interface AfterCompressedListener {
        void onCompressed(List<String> aCompressedUrlList);
    }
}
