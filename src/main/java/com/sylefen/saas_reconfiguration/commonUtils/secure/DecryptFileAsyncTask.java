/*
 * Decrypts a file with AES on a background AsyncTask, streaming it through a CipherInputStream
 * into the destination path and reporting to a DecryCallback. onPreExecute calls onStart,
 * doInBackground does the work and publishes progress, and onProgressUpdate turns published values
 * into onProcessing, onSuccess or onFailure on the UI thread. The values -2 and -1 in the progress
 * slot mark success and failure. onPostExecute then calls onFinish with the success flag and the
 * output File.
 */
package com.sylefen.saas_reconfiguration.commonUtils.secure;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

//将加密文件解密
public class DecryptFileAsyncTask extends AsyncTask<Void, Object, File> {

    private File sourceFile;//源文件
    private String filePath;//解密之后文件路径
    private String key;
    private DecryCallback callback;

    public interface DecryCallback {
        //开始解密
        public void onStart();

        //正在解密
        public void onProcessing(long progress, long percent);

        //解密失败
        public void onFailure(Exception e);

        //解密完成
        public void onSuccess();

        //解密结束，无论成功与失败
        public void onFinish(boolean success, File result);

    }

    /**
     * Set false only in the catch block of doInBackground and read in onPostExecute; an AsyncTask
     * instance runs once, so the flag is never reset.
     */
    private boolean success = true;

    public DecryptFileAsyncTask(File sourceFile, String destFilePath, String key, DecryCallback callback) {
        super();
        this.sourceFile = sourceFile;
        this.filePath = destFilePath;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected File doInBackground(Void... params) {
        //当前解密文件
        File decryptFile = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        CipherInputStream cis = null;
        try {
            long fileLength = sourceFile.length();
            int count = 0;
            long percent = 0;
            fis = new FileInputStream(sourceFile);
            decryptFile = new File(filePath);
            fos = new FileOutputStream(decryptFile);
            // The key string's bytes are the raw AES key, so it must be 16, 24 or 32 bytes long;
            // any other length makes init throw, which takes the failure path.
            SecretKeySpec sks = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            cis = new CipherInputStream(fis, cipher);
            long progress = 0;
            // The buffer is one cipher block, 16 bytes for AES, so each read returns at most 16
            // plaintext bytes.
            byte[] d = new byte[cipher.getBlockSize()];
            int b;
            while ((b = cis.read(d)) != -1) {
                fos.write(d, 0, b);
                progress += b;
                // progress counts plaintext bytes while fileLength is the encrypted size, so the
                // final percent can end slightly under 100 when the cipher added padding.
                percent = progress * 100 / fileLength;
                //为节省更新界面时的开销，在此控制更新次数
                if (count++ % 100 == 0) {
                    publishProgress(progress, percent);
                }
            }
            fos.flush();
            fos.close();
            cis.close();
            // A last update reports the final totals, since the throttled updates may have skipped
            // the end.
            publishProgress(progress, percent);
            // -2 is the success value that onProgressUpdate turns into onSuccess.
            publishProgress(-2L);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            // -1 together with the exception signals failure. The partly written output is
            // deleted, but the returned File still names that path, so the success flag in
            // onFinish, not a null result, tells the outcome.
            publishProgress(-1L, e);
            if (decryptFile != null) {
                decryptFile.delete();//出错时删除这个文件
            }
        } finally {
            // Runs on both paths; streams already closed in the try block are closed again, and
            // closeQuietly ignores any IOException this raises.
            closeQuietly(cis);
            closeQuietly(fos);
            closeQuietly(fis);
        }
        return decryptFile;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 解密进度回调
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        // values[0] is always a Long, either a byte count or a sentinel; values[1] is the percent,
        // or the exception when values[0] is -1.
        Long progress = (Long) values[0];
        if (progress == -1) {
            callback.onFailure((Exception) values[1]);
        } else if (progress == -2) {
            callback.onSuccess();
        } else {
            Long percent = (Long) values[1];
            callback.onProcessing(progress, percent);
        }
    }

    /**
     * 解密结束
     *
     * @param result
     */
    @Override
    protected void onPostExecute(File result) {
        // Delivered after the progress messages queued before it, so onFinish follows onSuccess or
        // onFailure.
        callback.onFinish(success, result);

    }

}
