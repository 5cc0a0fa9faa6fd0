/*
 * Collects a written feedback message and up to five pictures, uploads each picture, then posts
 * the text together with the picture URLs the server returned. The picture grid is driven by
 * localUrls, where the string "add" marks the tile that opens the source menu. Camera shots come
 * back through onActivityResult and gallery picks through an EventBus SelectedItemsEvent, and both
 * paths rebuild compressedList and start a CompressThread. Sending checks the text, then either
 * submits at once or starts one upload per picture; the success callbacks collect URLs in
 * uploadUrls until the last one calls submitBack, while pendingUploads keeps the progress dialog
 * open until every request has finished.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.album.ShowImageActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.GalleryActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CompressThread;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.FeedbackPicGridAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.MyGridView;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleListMenu;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class FeedbackActivity extends SchoActivity{

    /**
     * Feedback text box; its content is copied into myagree when the send button is pressed.
     */
    @BindView(id = R.id.edit_feekback)
    private EditText agreement;
    public InputMethodManager imm;

    /**
     * Request code used when opening the full-screen preview of a chosen picture.
     */
    public static int REQUESTCODE_SHOWIMAGE = 10001;

    @BindView(id = R.id.noScrollgridview)
    private MyGridView pictureGridview;
    private SimpleListMenu slm;
    /**
     * Request code for the camera intent; onActivityResult matches it to add the new shot to the
     * grid.
     */
    public static int PHOTO_REQUEST_CAMERA = 10002;
    /**
     * Passed to the gallery as its selection limit; dealWihtPicUrlsCallback uses the same limit of
     * five as a literal when deciding whether to keep the add tile.
     */
    public int maxPic = 5;
    /**
     * Target paths for compressed copies, index-aligned with localUrls, so it is cleared before
     * every rebuild.
     */
    public List<String> compressedList = new ArrayList<String>();
    private FeedbackPicGridAdapter picGridAdapter;
    /**
     * Server URLs of uploaded pictures, appended in the order the upload success callbacks arrive.
     */
    private List<String> uploadUrls = new ArrayList<String>();
    /**
     * Number of picture uploads whose onFinish has not yet run.
     */
    private int pendingUploads = 0;
    /**
     * Paths shown in the grid, plus the "add" sentinel while fewer than five pictures are chosen.
     */
    private List<String> localUrls = new ArrayList<String>();
    /**
     * File name of the pending camera shot, shared between the camera intent and onActivityResult.
     */
    private String tempPic = "";
    @BindView(id = R.id.choose_img_icon,click = true)
    private ImageView choose;
    @Override
    public void setRootView() {
        setContentView(R.layout.act_feedback);
    }

    @Override
    public void initData() {
        super.initData();
        imm = (InputMethodManager) _context.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    @BindView(id=R.id.ll_header)
    private NormalHeader header;

    /**
     * Sets up the header, the picture grid with its initial add tile and the EventBus
     * registration, so it runs once per activity.
     */
    private void initView() {
        //主题修改
        if(ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())){
            findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
        }else{
            findViewById(R.id.title_layout).setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        }
        //顶部布局
        header.initView(getString(R.string.userCenter_feekback_title), getString(R.string.userCenter_feekback_send), new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View btn_left) {
                finish();
            }

            @Override
            public void onRightClick(View btn_right) {
                // The text must be non-empty and at least 15 characters, so a 10-character message
                // only shows the too-short toast.
                myagree = agreement.getText().toString();
                if(TextUtils.isEmpty(myagree)){
                    ViewInject.toast(FeedbackActivity.this,getString(R.string.userCenter_feekback_isEmpty));
                }else if (myagree.length() < 15) {
                    ViewInject.toast(FeedbackActivity.this, getString(R.string.userCenter_feekback_isLess));
                }else {
                    // Beyond the single "add" entry there is at least one real picture, so
                    // pictures are uploaded first and submitBack runs from the last upload
                    // callback.
                    if(localUrls.size()>1){
                        uploadUrls.clear();
                        // Works on a copy so removing "add" for the upload does not change the
                        // list the grid is showing.
                        List<String> picPaths = new ArrayList<String>(localUrls);
                        picPaths.remove("add");
                        sendPhotos2Service(picPaths.toArray(new String[picPaths.size()]));
                    }else{
                        submitBack();
                    }
                }
            }
        });

        // The grid starts with only the add tile.
        localUrls.add("add");
        picGridAdapter = new FeedbackPicGridAdapter(_context);
        picGridAdapter.setData(localUrls);
        pictureGridview.setAdapter(picGridAdapter);
        pictureGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile opens the source menu; any other tile opens the full-screen preview
                // at that position.
                if (localUrls.get(position).equals("add")) {
                    // The menu is built once and reused; later taps only show it again if it is
                    // not already visible.
                    if (slm == null) {
                        slm = new SimpleListMenu(_act, Arrays.asList(_context.getResources().getStringArray(R.array.pic_source)));
                        slm.setItemListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == 0) {
                                    // Timestamp file name in the temp directory; the camera writes
                                    // there through the FileProvider content URI and
                                    // onActivityResult rebuilds the same path.
                                    tempPic = System.currentTimeMillis() + ".jpg";
                                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(_act, "com.sylefen.manager_gqbt.fileProvider", new File(FileUtils.getTempDirectory(), tempPic)));
                                    _act.startActivityForResult(takePhotoIntent, PHOTO_REQUEST_CAMERA);
                                } else if (position == 1) {
                                    // The gallery receives the current list and the limit; its
                                    // result arrives through SelectedItemsEvent, not through
                                    // onActivityResult.
                                    Intent in = new Intent(_context, GalleryActivity.class);
                                    in.putExtra("maxNum", maxPic);
                                    in.putStringArrayListExtra("selectedPicUrlList", (ArrayList<String>) localUrls);
                                    _act.startActivity(in);
                                }
                                // The menu is dismissed after either choice.
                                slm.dismiss();
                            }
                        });
                        slm.setOnCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                slm.dismiss();
                            }
                        });
                        slm.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
                    } else {
                        if (!slm.isShowing()) {
                            slm.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
                        }
                    }

                } else {
                    // The preview gets the whole list and the tapped position.
                    Intent intent = new Intent();
                    intent.setClass(_context, ShowImageActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) localUrls);
                    intent.putExtra("pos", position);
                    _act.startActivityForResult(intent, REQUESTCODE_SHOWIMAGE);

                }
            }
        });
        // Registration lets onEventMainThread receive gallery selections; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View view){
        int resId = view.getId();
        switch (resId){
            case R.id.choose_img_icon: //选择图片
                // The picture icon only reveals the grid.
                pictureGridview.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the grid list with the gallery's selection and resets compressedList so its indexes
     * line up again with the new list.
     */
    public void onEventMainThread(SelectedItemsEvent event) {
        localUrls.clear();
        localUrls = event.getMlist();
        compressedList.clear();
        dealWihtPicUrlsCallback();

    }

    /**
     * Builds one compressed path per entry as index_filename, for example entry 2 "/dcim/IMG.jpg"
     * becomes "<compressed dir>/2_IMG.jpg", then starts compression in the background.
     */
    public void dealWihtPicUrlsCallback() {
        FileUtils fu = new FileUtils(_context);
        int picUrlListSize = localUrls.size();
        for (int i = 0; i < picUrlListSize; i++) {
            String[] pathArray = localUrls.get(i).split("/");
            compressedList.add(fu.getCompressedUrlDirectory() + "/" + i + "_" + pathArray[pathArray.length - 1]);
        }
        // Both lists are built before "add" is appended below, so the sentinel is not part of this
        // compression pass.
        new CompressThread(localUrls, compressedList).start();

        // The add tile returns only while fewer than five entries are present.
        if (localUrls.size() < 5) {
            localUrls.add("add");
        }
        picGridAdapter.setData(localUrls);

    }


    @SuppressWarnings("unused")
    private void compressAllPic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < compressedList.size(); i++) {
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This first decode reads only the dimensions, which calculateInSampleSize
                        // needs before the real decode.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(localUrls.get(i).toString(), options);
                        options.inSampleSize = calculateInSampleSize(options, 480, 800);
                        options.inJustDecodeBounds = false;
                        Bitmap bm = BitmapFactory.decodeFile(localUrls.get(i).toString(), options);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int option = 40;
                        bm.compress(Bitmap.CompressFormat.JPEG, option, baos);
                        File file = new File(compressedList.get(i).toString());
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(baos.toByteArray());
                        fos.flush();
                        fos.close();
                        bm.recycle();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // 压缩图片的方法
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Example: a 1080x2400 picture with the 480x800 target gives heightRatio round(3.0)=3 and
        // widthRatio round(2.25)=2, and the smaller ratio 2 is returned; a picture within both
        // limits keeps 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            if (heightRatio < widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }



    /*-------------------------------网络部分-------------------------------------*/

    String myagree = "";

    /**
     * 提交
     */
    private void submitBack() {
        // On success the activity shows a toast and closes; on error it only shows a toast, so the
        // user can send again.
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccessStr(String result) {
                super.onSuccessStr(result);
                ViewInject.toast(FeedbackActivity.this, getString(R.string.userCenter_feekback_sueecss));
                FeedbackActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ViewInject.toast(FeedbackActivity.this, getString(R.string.userCenter_feekback_failed));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // Sent as an empty string when nothing was uploaded, otherwise as a JSON array of the
        // returned URLs.
        String imgUrl = "";
        if (uploadUrls != null && uploadUrls.size() != 0) {
            imgUrl = JsonUtils.objectToJson(uploadUrls);
        }
        HttpUtils.feekBack(myagree, imgUrl, callBack);
    }

    private void sendPhotos2Service(String[] filePaths) {
        ToastUtils.showProgressDialog(this,getString(R.string.circle_circlePost_uploadPicture));
        // The counter is set before the loop so it covers every request this call starts.
        pendingUploads = filePaths.length;
        for (String filePath : filePaths) {
            sendPhoto2Service(filePath);
        }
    }

    private void sendPhoto2Service(String filePath) {

        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccessStr(String result) {
                super.onSuccessStr(result);
                // The whole response string is taken as the picture URL.
                String url = result;
                uploadUrls.add(url);
                //此处为全部上传完成时的回调
                if(uploadUrls.size() == localUrls.size() - (localUrls.contains("add") ? 1 : 0)){
                    String[] ss = uploadUrls.toArray(new String[uploadUrls.size()]);
                    try {
                        submitBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ViewInject.toast(FeedbackActivity.this, "上传失败...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so the dialog closes once every upload has
                // ended either way.
                pendingUploads--;
                if (pendingUploads <= 0) {
                    ToastUtils.dismissProgressDialog();
                }
            }
        };
        HttpUtils.feedBackPostPicture(filePath, callBack);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful shot the add tile is removed, the new file is appended, and the rebuild
        // adds the tile back if fewer than five entries remain.
        if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                localUrls.remove("add");
                localUrls.add(FileUtils.getTempDirectory() + "/" + tempPic);
                compressedList.clear();
                dealWihtPicUrlsCallback();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        compressedList.clear();
        uploadUrls.clear();
        uploadUrls.add("add");
        picGridAdapter.setData(uploadUrls);
        // Pairs with the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
