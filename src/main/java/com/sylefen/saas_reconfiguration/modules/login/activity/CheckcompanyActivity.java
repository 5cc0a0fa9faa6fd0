/*
 * Lets the user enter an enterprise ID, fetches that organisation's app configuration from the
 * server, stores it, and then opens LoginActivity or, for a newly chosen organisation with guide
 * images, GuidePageActivity. getNewConfig sends the request, and saveNewConfig stores the ID, raw
 * JSON and theme colour, then starts downloads for the theme background, login background, logo,
 * launch image, coin icon and guide pages. Progress is tracked by the loadState counter: four
 * steps (theme background, login background, logo, and the guide-or-same-organisation step) each
 * call toMain once, and the fourth call opens the login screen. The launch image and coin icon
 * download in the background and are not counted. Guide downloads report through ImageHandler, so
 * their counter and file list change on one thread, and checkIsAllImageSaved decides where they
 * lead.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.EventPostUtils;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.MD5Util;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.NewFirstConfigUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.config.SPConfig;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppThemeConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.NewOrgInfoVo;
import com.sylefen.saas_reconfiguration.modules.login.eventbus.ClearLoginTaskEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class CheckcompanyActivity extends SchoActivity
{
    /**
     * Set true in initWidget and false in onDestroy, so it reads true only between those two calls
     * of an instance.
     */
    public static boolean isAlive = false;
    @BindView(click = true, id = R.id.btn_next)
    private Button        btn_next;
    @BindView(id = R.id.acc_orgId)
    private EditText      acc_orgId;
    @BindView(id = R.id.normal_head)
    private NormalHeader header;
    @BindView(id = R.id.ll_apply)
    private LinearLayout ll_apply;

    /**
     * Message codes the guide-image download callbacks post to mHandler; a failure message carries
     * the image's list index in obj.
     */
    private static final int MSG_WHAT_SUCCEED = 10;
    private static final int MSG_WHAT_FAILED = 11;

    /**
     * Enterprise ID loaded from storage in initWidget. saveNewConfig compares it with orgId to
     * tell whether the user switched organisation, and that decides whether guide pages are
     * downloaded.
     */
    public static String mOldOrgId;
    /**
     * Current enterprise ID: the stored one at start, then whatever was typed when getNewConfig
     * last ran. saveNewConfig persists it.
     */
    public static String orgId;
    /**
     * Guide downloads finished so far, successes and failures alike. It is reset to 0 before each
     * batch and compared with the list size in checkIsAllImageSaved.
     */
    private int mCurrentSavedImageCount = 0;
    /**
     * Local target path for each guide image, in the order of the server list. A failed download
     * leaves null at its index until checkIsAllImageSaved strips it.
     */
    private List<String> mGuideImageFileNameList;
    /**
     * Created with the activity, so it uses the main thread's looper. Download callbacks post
     * here, so the counter and the list are changed only on that thread.
     */
    private ImageHandler mHandler = new ImageHandler();

    private class ImageHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A success only counts, while a failure also blanks its entry. In both cases
            // checkIsAllImageSaved runs after each count and acts once the count reaches the list
            // size.
            if (msg.what == MSG_WHAT_SUCCEED)
            {
                mCurrentSavedImageCount++;
                checkIsAllImageSaved();
            }
            else if (msg.what == MSG_WHAT_FAILED)
            {
                // obj holds the Integer index sent by the failure callback. Unboxing it marks that
                // path null, so the file is dropped from the guide list.
                mGuideImageFileNameList.set((int) msg.obj, null);
                mCurrentSavedImageCount++;
                checkIsAllImageSaved();
            }
        }
    }

    @Override
    public void setRootView()
    {
        setContentView(R.layout.act_checkcompany);
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
        // Undone in onDestroy. While registered, onEventMainThread receives ClearLoginTaskEvent.
        isAlive = true;
        EventBus.getDefault().register(this);
        header.initView(getString(R.string.login_checkCompany_title), new NormalHeader.HeaderListener()
        {

            @Override
            public void onRightClick(View v)
            {

            }

            @Override
            public void onLeftClick(View v)
            {
                backToLastActivity();
            }
        });

        // KXK builds use a green header and button; other builds use CornerUtil's context-only
        // overload for the button.
        if (Config.currentPackage == Config.PackageType.KXK)
        {
            header.setHeaderBackground(ContextCompat.getColor(_context, R.color.THEME_GREEN));
            CornerUtil.setButtonColor(btn_next, R.color.THEME_GREEN, CheckcompanyActivity.this);
        }
        else
        {
            CornerUtil.setButtonColor(btn_next, _context);
        }
        if (Config.currentPackage == Config.PackageType.ZLJY)
        {
            ll_apply.setVisibility(View.GONE);
        }

        // Both fields start from the same stored ID, so saveNewConfig treats the organisation as
        // unchanged unless a different ID is typed before submitting.
        orgId = SPUtils.getString("discriminationStr");
        mOldOrgId = SPUtils.getString("discriminationStr");

        acc_orgId.setText(orgId);
        Utils.moveSelectionToEnd(acc_orgId);

        // The keyboard's done key submits the same way as btn_next.
        ImeUtils.setDoneAction(acc_orgId, new ImeUtils.ImeActionListener()
        {
            @Override
            public void onAction()
            {
                getNewConfig();
            }
        });
    }

    @Override
    public void widgetClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_next:
                getNewConfig();
                break;
            default:
                break;
        }
    }

    /**
     * Number of load steps finished since the last request. toMain opens the login screen once it
     * reaches 4.
     */
    private int loadState = 0;

    public void getNewConfig()
    {
        // The field is read on every call, so orgId reflects the latest typed text rather than the
        // stored value.
        orgId = acc_orgId.getText().toString();
        if (StringUtils.isEmpty(orgId))
        {
            showToast("请输入企业ID");
            return;
        }

        // Reset before each request so that a retry after an error counts its four steps from
        // zero.
        loadState = 0;
        ToastUtils.showProgressDialog(this, getString(R.string.common_loading));
        HttpUtils.getCheckcompany(orgId, new CommonCallback()
        {
            @Override
            public void onSuccess(final JSONObject json)
            {
                // The parsed config is kept in Config.configVo; the coin-icon download later reads
                // its URL from there.
                Config.configVo = JsonUtils.jsonToObject(json.toString(), AppSpecialConfigVo.class);
                saveNewConfig(json.toString());
            }

            @Override
            public void onError(int code, String msg)
            {
                // An error counts no load step, so the dialog is closed here and the user can
                // submit again.
                ToastUtils.dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void saveNewConfig(String result)
    {
        // The ID is saved as the last org code and under the key initWidget and onResume read.
        SPUtils.setValue(SPConfig.LASTORGCODE, orgId);
        SPUtils.setValue("discriminationStr", orgId);
        if (!TextUtils.isEmpty(result))
        {
            // When the response is non-empty and has an org info block, the numeric org ID is also
            // stored as text under orgId. ForgetPassword reads that key, with "0" as its default.
            AppSpecialConfigVo configVo = JsonUtils.jsonToObject(result, AppSpecialConfigVo.class);
            NewOrgInfoVo orgInfo = configVo.getNewOrgInfoVo();
            if (orgInfo != null)
            {
                SPUtils.setValue("orgId", String.valueOf(orgInfo.getOrgId()));
            }
        }

        // The raw JSON is stored unchanged under setting, then parsed again into the local object
        // the rest of this method reads.
        NewFirstConfigUtils.setValue("setting", result);
        AppSpecialConfigVo configVo = JsonUtils.jsonToObject(result, AppSpecialConfigVo.class);

        // Start time for the elapsed-millisecond debug logs tagged time and time2.
        long colorTime = System.currentTimeMillis();

        // Theme step, counted once: the colour is settled right away, then toMain runs either at
        // once or from the background image download's callback. A missing theme or a null colour
        // value falls back to THEME_BLUE.
        AppThemeConfigVo themeVo = configVo.getOrgTheme();
        if (themeVo != null)
        {
            final String value = themeVo.getThemeValue();
            if (value != null)
            {
                try
                {
                    // Color.parseColor throws on an unrecognised format. The server value is then
                    // logged, the default colour is used, and the later steps still run.
                    int mColor = Color.parseColor(value);
                    // The colour is written only when it differs from the current one.
                    if (ThemeUtils.getThemeColor(this) != mColor)
                    {
                        ThemeUtils.setThemeColor(this, mColor);
                    }
                }
                catch (Exception e)
                {
                    Log.w("CheckcompanyActivity", "颜色值转型出错了... 服务器传回来的value=" + value, e);
                    ThemeUtils.setThemeColor(this, getResources().getColor(R.color.THEME_BLUE));
                }
            }
            else
            {
                ThemeUtils.setThemeColor(this, getResources().getColor(R.color.THEME_BLUE));
            }
            // Runs after whichever branch above has set the colour, and before any background
            // image is fetched.
            ThemeUtils.clearDrawable(getApplicationContext());
            if (themeVo.getThemeImage() != null)
            {
                // A null URL from checkThemeBackgroundSize skips the download but still counts the
                // step.
                final String urlImage = ThemeUtils.checkThemeBackgroundSize(themeVo.getThemeImage());
                if (urlImage != null)
                {
                    // Saved under the fixed name themebackground.png, so a new theme replaces the
                    // old file. On success the image cache for that path is cleared and the URL
                    // and a ready flag are stored. A failure still counts the step and leaves
                    // those flags as they were.
                    ImageUtils.saveImage(urlImage, FileUtils.getConfigDirectory() + File.separator + "themebackground.png", new RequestCallBack<File>()
                            {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo)
                                {
                                    ImageUtils.clearCache(FileUtils.getConfigDirectory() + File.separator + "themebackground.png");
                                    SPUtils.setValue("mTypeImgName", true);
                                    SPUtils.setValue("themebackgroundUrl", urlImage);
                                    Log.d("time", String.valueOf(System.currentTimeMillis() - colorTime));
                                    toMain();
                                }

                                @Override
                                public void onFailure(HttpException e, String s)
                                {
                                    toMain();
                                }
                            }
                    );
                }
                else
                {
                    toMain();
                }
            }
            else
            {
                toMain();
            }
        }
        else
        {
            ThemeUtils.setThemeColor(this, getResources().getColor(R.color.THEME_BLUE));
            toMain();
        }

        Log.d("time2", String.valueOf(System.currentTimeMillis() - colorTime));

        // Login background step, counted once: only the first URL of the map's 1280*720 entry is
        // used. A missing map, key or list sets isLoginbg false and counts the step at once.
        if (configVo.getLoginBackGround() != null && configVo.getLoginBackGround().size() > 0)
        {
            List<String> bglist = configVo.getLoginBackGround().get("1280*720");
            if (bglist != null && bglist.size() > 0)
            {
                int size = bglist.size();
                if (size > 0)
                {
                    // 登录页背景原图加载
                    String filename = MD5Util.getMD5(bglist.get(0)) + ".png";
                    if (!isExistImg(filename))
                    {
                        // isLoginbg stays false until the download succeeds, and a failure deletes
                        // whatever was written at the path. Either outcome counts the step.
                        SPUtils.setValue("isLoginbg", false);
                        final String fileFullPath = FileUtils.getConfigDirectory() + File.separator +filename;
                        ImageUtils.saveImage(bglist.get(0), fileFullPath, new RequestCallBack<File>()
                                {
                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo)
                                    {
                                        SPUtils.setValue("isLoginbg", true);
                                        toMain();
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s)
                                    {
                                        FileUtils.deleteFile(fileFullPath);
                                        toMain();
                                    }
                                }
                        );
                    }
                    else
                    {
                        SPUtils.setValue("isLoginbg", true);
                        toMain();
                    }
                    // Stored whether or not the file exists yet, so readers must check isLoginbg
                    // before using it.
                    SPUtils.setValue("loginbg", filename);
                }
            }
            else
            {
                SPUtils.setValue("isLoginbg", false);
                toMain();
            }
        }
        else
        {
            SPUtils.setValue("isLoginbg", false);
            toMain();
        }

        // Logo step, counted once: the logo is downloaded to the fixed logo.png, and isLoginLogo
        // stays false until that succeeds. A failed download or an empty URL counts the step with
        // the flag left false.
        if (!TextUtils.isEmpty(configVo.getLoginLogoUrl()))
        {
            SPUtils.setValue("isLoginLogo", false);
            ImageUtils.saveImage(configVo.getLoginLogoUrl(), FileUtils.getConfigDirectory() + File.separator + "logo.png", new RequestCallBack<File>()
            {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo)
                {
                    ImageUtils.clearCache(FileUtils.getConfigDirectory() + File.separator + "logo.png");
                    SPUtils.setValue("isLoginLogo", true);
                    toMain();
                }

                @Override
                public void onFailure(HttpException e, String s)
                {
                    toMain();
                }
            });
        }
        else
        {
            SPUtils.setValue("isLoginLogo", false);
            toMain();
        }

        // 获取启动背景图
        if (configVo.getLaunchPages() != null && configVo.getLaunchPages().size() > 0)
        {
            // Uses the same 1280*720 key and MD5 naming as the login background, but the download
            // runs through saveOrgIdToBg and is not counted in loadState, so the login screen can
            // open before it ends.
            List<String> laulist = configVo.getLaunchPages().get("1280*720");
            if (laulist != null && laulist.size() > 0)
            {
                if (laulist.size() > 0)
                {
                    // 启动原图加载
                    String filename = MD5Util.getMD5(laulist.get(0)) + ".png";
                    if (!isExistImg(filename))
                    {
                        saveOrgIdToBg(laulist.get(0), filename, "isSaveOrgIdBg");
                    }
                    else
                    {
                        SPUtils.setValue("isSaveOrgIdBg", true);
                    }

                    // As with loginbg, the name is stored before the file is known to exist;
                    // isSaveOrgIdBg tells whether it does.
                    SPUtils.setValue("launcher", filename);
                }
            }
            else
            {
                SPUtils.setValue("isSaveOrgIdBg", false);
            }
        }
        else
        {
            SPUtils.setValue("isSaveOrgIdBg", false);
        }

        // 趣味币开始
        String iconUrl = configVo.getNewOrgInfoVo() != null ? configVo.getNewOrgInfoVo().getCoinIcon() : null;
        final String savePath = FileUtils.getConfigDirectory() + File.separator + "quweibi.png";
        if (configVo.getNewOrgInfoVo() != null)
        {
            SPUtils.setValue("coinName", TextUtils.isEmpty(configVo.getNewOrgInfoVo().getCoinName()) ? "趣学币" : configVo.getNewOrgInfoVo().getCoinName());
        }
        if (iconUrl != null)
        {
            SPUtils.setValue("coinIconUrl", iconUrl);
            // The URL is read again from Config.configVo, which getNewConfig parsed from the same
            // JSON.
            ImageUtils.saveImage(Config.configVo.getNewOrgInfoVo().getCoinIcon(), savePath, new RequestCallBack<File>()
            {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo)
                {
                    ImageUtils.clearCache(savePath);
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {

                }
            });
        }
        else
        {
            FileUtils.deleteFile(savePath);
            ImageUtils.clearCache(savePath);
        }
        // 趣味币结束

        if (mOldOrgId.equals(orgId))
        {
            toMain();
        }
        else
        {
            if (configVo.getIntroducePages() != null && configVo.getIntroducePages().size() > 0)
            {
                List<String> picList = configVo.getIntroducePages().get("1280*720");
                if (picList != null && picList.size() > 0)
                {
                    downloadGuideImage(picList);
                }
                else
                {
                    toMain();
                }
            }
            else
            {
                toMain();
            }
        }
    }

    /**
     * Starts a download for every guide image into config/guide under the base storage directory,
     * and keeps the target paths in URL order. The outcome is left to checkIsAllImageSaved through
     * mHandler.
     */
    private void downloadGuideImage(List<String> imageList)
    {
        // An empty list counts the step straight away, because no callback would arrive to count
        // it.
        if (imageList == null || imageList.isEmpty())
        {
            toMain();
        }
        else
        {
            mGuideImageFileNameList = new ArrayList<String>();
            String path = FileUtils.getBaseStorageDirectory() + "/config/guide";
            for (int i = 0; i < imageList.size(); i++)
            {
                // The local name keeps the URL's last segment with its slash: for a/b/p1.png the
                // target is the guide directory followed by /p1.png.
                String imageFileName = path + imageList.get(i).substring(imageList.get(i).lastIndexOf("/"), imageList.get(i).length());
                mGuideImageFileNameList.add(imageFileName);
            }

            // Set before any download starts, so counts from an earlier batch can't end this one
            // early.
            mCurrentSavedImageCount = 0;
            for (int i = 0; i < imageList.size(); i++)
            {
                // Captured so that a failure can report which entry to blank.
                final int finalI = i;
                ImageUtils.saveImage(imageList.get(finalI), mGuideImageFileNameList.get(finalI), new RequestCallBack<File>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo)
                    {
                        mHandler.sendEmptyMessage(MSG_WHAT_SUCCEED);
                    }

                    @Override
                    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s)
                    {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_FAILED, finalI));
                    }
                });
            }
        }
    }

    /**
     * Does nothing until every download in the batch has reported. It then drops failed entries.
     * If none are left, it counts the guide step through toMain; otherwise it opens
     * GuidePageActivity with the remaining paths, so loadState stays below 4 and LoginActivity is
     * not started.
     */
    private void checkIsAllImageSaved()
    {
        if (mCurrentSavedImageCount >= mGuideImageFileNameList.size())
        {
            for (int i = 0; i < mGuideImageFileNameList.size(); i++)
            {
                if (TextUtils.isEmpty(mGuideImageFileNameList.get(i)))
                {
                    // Stepping i back re-checks the entry that shifted into this slot: [a, null,
                    // null, d] becomes [a, null, d], then [a, d].
                    mGuideImageFileNameList.remove(i);
                    i--;
                }
            }
            if (mGuideImageFileNameList.isEmpty())
            {
                toMain();
            }
            else
            {
                ToastUtils.dismissProgressDialog();
                Intent intent = new Intent(CheckcompanyActivity.this, GuidePageActivity.class);
                Bundle bundle = new Bundle();
                // Passed as Serializable, which the ArrayList built in downloadGuideImage is.
                bundle.putSerializable("list", (Serializable) mGuideImageFileNameList);
                intent.putExtras(bundle);
                startActivity(intent);
                EventPostUtils.clearLoginTaskActivity();
            }
        }
    }

    /**
     * Downloads url into the config directory as imgName and records the outcome under the flag
     * key type: false while pending or after a failure, true on success. It does not touch
     * loadState.
     */
    private void saveOrgIdToBg(String url, String imgName, final String type)
    {
        SPUtils.setValue(type, false);
        final String fileFullPath = FileUtils.getConfigDirectory() + File.separator + imgName;
        ImageUtils.saveImage(url, fileFullPath, new RequestCallBack<File>()
        {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo)
            {
                SPUtils.setValue(type, true);
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
            }
        });
    }

    /**
     * 判断单副图文件是否已下载成功
     */
    private boolean isExistImg(String imgName)
    {
        // Looks under Config.CONFIG_FILE_PATH and checks only that the file exists, not that it is
        // complete.
        String filename = Config.CONFIG_FILE_PATH + "/" + imgName;
        File imgFile = new File(filename);
        return imgFile.exists();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refills the field from the stored ID whenever the screen resumes; an empty stored value
        // leaves the typed text alone. This local orgId shadows the static field, which is not
        // changed here.
        String orgId = SPUtils.getString("discriminationStr");
        if (!TextUtils.isEmpty(orgId))
        {
            acc_orgId.setText(orgId);
            Utils.moveSelectionToEnd(acc_orgId);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in initWidget.
        EventBus.getDefault().unregister(this);
        isAlive = false;
    }

    @Override
    public void onBackPressed()
    {
        backToLastActivity();
    }

    /**
     * If the login-or-trial screen exists, this screen just finishes. Otherwise that screen is
     * started first, so the user lands on it.
     */
    private void backToLastActivity()
    {
        if (LoginOrTrialActivity.isAlive)
        {
            finish();
        }
        else
        {
            Intent intent = new Intent(_context, LoginOrTrialActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 计数已完成的加载步骤，达到 4 次后进入登录页
     */
    private void toMain()
    {
        // The four counted steps are theme background, login background, logo, and the
        // guide-or-same-organisation check. This activity itself is not finished here.
        loadState++;
        if (loadState >= 4)
        {
            ToastUtils.dismissProgressDialog();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * EventBus delivers ClearLoginTaskEvent here on the main thread while this screen is
     * registered, and it closes the screen.
     */
    public void onEventMainThread(ClearLoginTaskEvent event)
    {
        finish();
    }
}
