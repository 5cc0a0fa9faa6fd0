/*
 * Encrypts a file with AES on a background AsyncTask, reading the source in 512-byte chunks and
 * writing them through a CipherOutputStream to the destination path. onStart comes first and
 * onProcessing follows each chunk. onSuccess or onFailure arrive through the -2 and -1 progress
 * values, and onFinish comes last with the success flag and the File, which is null after a
 * failure.
 */
package com.sylefen.saas_reconfiguration.commonUtils.secure;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密文件异步任务类
 */
public class EncryptFileAsyncTask extends AsyncTask<Void, Object, File> {

    private File sourceFile;//源文件
    private String filePath;//加密之后文件路径
    private String key;
    private EncryptCallback callback;

    public EncryptFileAsyncTask(File sourceFile, String destFilePath, String key, @NonNull EncryptCallback callback) {
        super();
        this.sourceFile = sourceFile;
        this.filePath = destFilePath;
        this.key = key;
        this.callback = callback;
    }

    public interface EncryptCallback {
        //开始加密
        public void onStart();

        //正在加密
        public void onProcessing(long progress, long percent);

        //加密失败
        public void onFailure(Exception e);

        //加密完成
        public void onSuccess();

        //加密结束，无论成功与失败
        public void onFinish(boolean success, File result);

    }

    private boolean success = true;

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected File doInBackground(Void... params) {
        File encryptFile = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        CipherOutputStream cos = null;
        try {
            long fileLength = sourceFile.length();
            fis = new FileInputStream(sourceFile);
            encryptFile = new File(filePath);
            fos = new FileOutputStream(encryptFile);
            // The key bytes are used directly as the AES key; a length other than 16, 24 or 32
            // bytes fails in init and takes the failure path.
            SecretKeySpec sks = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            cos = new CipherOutputStream(fos, cipher);
            int b;
            byte[] d = new byte[512];
            long progress = 0;

            while ((b = fis.read(d)) != -1) {
                cos.write(d, 0, b);
                progress += b;
                // Example: a 2048-byte source gives 25, 50, 75 and 100 after four full 512-byte
                // reads; the percent measures plaintext read, not ciphertext written.
                long percent = progress * 100 / fileLength;
                // Every chunk publishes an update, so a large file posts one UI message per 512
                // bytes.
                publishProgress(progress, percent);
            }
            // Closing the CipherOutputStream writes the final padded block, so the output is
            // complete only after this.
            cos.flush();
            cos.close();
            fis.close();
            publishProgress(-2L);
        } catch (Exception e) {
            success = false;
            // A non-null fos means the destination was opened and may be partly written, so only
            // then is it deleted.
            if (fos != null) {
                encryptFile.delete();
            }
            // A null result tells onFinish that no output file exists.
            encryptFile = null;
            publishProgress(-1L, e);
        } finally {
            // Closing cos also closes fos beneath it, so fos is closed directly only when the
            // cipher stream was never created.
            try {
                if (cos != null) {
                    cos.close();
                } else if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
        }
        return encryptFile;
    }

    /**
     * 加密进度回调
     */
    @Override
    protected void onProgressUpdate(Object... values) {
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
     * 加密结束
     *
     * @param result
     */
    @Override
    protected void onPostExecute(File result) {
        callback.onFinish(success, result);

    }

}
