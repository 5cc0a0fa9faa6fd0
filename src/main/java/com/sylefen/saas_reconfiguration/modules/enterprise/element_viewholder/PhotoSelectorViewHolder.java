/*
 * Shows a labelled PhotoSelector holding already uploaded image references and newly picked,
 * compressed local files. On updateData it stores the references the selector still holds, then
 * uploads each compressed file with HttpUtils.commonUpload. Each success appends the server result
 * to submitList and lowers size, and the last success stores the full list and reports finish. A
 * missing file or an upload error reports onUploadError to the first listener. Activity results
 * must go through onActivityResult so the selector sees picked images.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import java.io.File;
import java.util.ArrayList;

public class PhotoSelectorViewHolder extends ElementViewHolder {

    private LinearLayout         root;
    private TextView             label;
    private PhotoSelector        photoSelector;
    private ImageView            requireFlag;
    private ArrayList<String>    webList;
    /**
     * The list is reused across updateData calls and cleared at the start of each.
     */
    private ArrayList<String>    submitList = new ArrayList<>();
    /**
     * Counts the uploads still pending; it is set before uploads start and lowered by countDown.
     */
    int                          size = 0;

    public PhotoSelectorViewHolder(Context context, String id, ViewGroup parent, FormElementsBean data) {
        super(context, id, data);
        // 初始化item view
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.element_photo_selector_viewholder, parent, false);
        label = (TextView) root.findViewById(R.id.label);
        requireFlag = (ImageView) root.findViewById(R.id.flag_require);
        photoSelector = (PhotoSelector) root.findViewById(R.id.photo_selector);

        // 获取数据
        photoSelector.setTargetId(id);
        webList = data.getSelectedItems();
        photoSelector.setWebList(webList);
        requireFlag.setVisibility("1".equals(data.getRequired()) ? View.VISIBLE: View.GONE);
        label.setText(data.getLabel());
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        photoSelector.setEditable(editable);
        // A read-only element with no existing photos hides the selector instead of showing an
        // empty grid.
        if (!editable && Utils.listIsNullOrEmpty(webList)) {
            photoSelector.setVisibility(View.GONE);
        } else {
            photoSelector.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @Override
    public boolean checkFinish(boolean required) {
        boolean isFinish = true;
        if (required) {
            // Existing and new photos both count; for example 0 existing and 2 compressed gives 2,
            // so a required element is finished.
            if (webList.size() + photoSelector.getCompressedList().size() <= 0) {
                isFinish = false;
            }
        } else if (required) {
            isFinish = false;
        }
        return isFinish;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Synchronized so the decrement and the read happen as one step for each callback.
     */
    public synchronized int countDown() {
        return --size;
    }

    @Override
    public void updateData(final UpDateDataListener... listeners) {
        // 先提交图片
        size = photoSelector.getCompressedList().size();
        // 拿到已经上传的图片合集
        submitList.clear();
        submitList.addAll(photoSelector.getWebList());
        // This runs before any upload, so the bean keeps the existing references even if an upload
        // fails.
        data.setSelectedItems(submitList);
        // With nothing new to upload, finish is reported at once with only the existing
        // references.
        if (size != 0) {
            for (String path : photoSelector.getCompressedList()) {
                File file = new File(path);
                if (file.exists()) {
                    // Each file gets its own callback, and results are appended in the order the
                    // uploads complete.
                    HttpUtils.commonUpload(file, new CommonCallback() {
                        @Override
                        public void onError(int responseCode, String responseMsg) {
                            listeners[0].onUploadError();
                        }

                        @Override
                        public void onNetworkError(int responseCode, String responseMsg) {
                            listeners[0].onUploadError();
                        }

                        @Override
                        public void onSuccessStr(String result, String msg) {
                            submitList.add(result);
                            // With size 3, the third success brings the count to 0, and only then
                            // are the bean and listener updated.
                            if (countDown() == 0) {
                                data.setSelectedItems(submitList);
                                listeners[0].onUploadFinish();
                            }
                        }
                    });
                } else {
                    // The loop stops here, so the remaining files are not uploaded.
                    listeners[0].onUploadError();
                    return;
                }
            }
        } else {
            listeners[0].onUploadFinish();
        }
    }
}
