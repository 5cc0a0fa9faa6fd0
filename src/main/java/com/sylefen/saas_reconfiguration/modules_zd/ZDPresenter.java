/*
 * Loads the startup configuration from the server and sends the launching activity either to the
 * guide slideshow or to the pre-login screen. getFirstPageInfo shows a progress dialog and fetches
 * the configuration. It parses the result into Config.configVo, saves the raw JSON under "setting"
 * and passes the parsed object to toZdGuidePage. That method picks an image-size key from the
 * screen height, stores the version-check flag, starts caching the launch image, and decides
 * whether this is the first run of the current version. Both routes finish the activity given to
 * the constructor, so the presenter must be created with an Activity.
 */
package com.sylefen.saas_reconfiguration.modules_zd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.NewFirstConfigUtils;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdGuidePageActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdLoginBeforeActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.CipherUtils;

public class ZDPresenter {
    /**
     * mContext and mAct are the same object under two types: mContext starts activities and reads
     * strings, and mAct is finished after navigation.
     */
    public Context mContext;
    public Activity mAct;

    public ZDPresenter(Context context){
        mAct = (Activity) context;
        mContext = context;
    }

    public void getFirstPageInfo(){
        // Each of the three overridden callbacks below dismisses this dialog.
        ToastUtils.showProgressDialog(mContext,mContext.getString(R.string.loading_tips));
        HttpUtils.getZdGuidePage(new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                ToastUtils.dismissProgressDialog();
                // Config.configVo is a shared static field, assigned before toZdGuidePage receives
                // the same object.
                Config.configVo = JsonUtils.jsonToObject(json.toString(), AppSpecialConfigVo.class);
                NewFirstConfigUtils.setValue("setting",json.toString());
                toZdGuidePage(Config.configVo);
            }

            // This override only removes the dialog, so no navigation happens and the launching
            // activity stays on screen.
            @Override
            public void onNetworkError(int errorNo, String strMsg) {
                super.onNetworkError(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
                ViewInject.toast(strMsg);
            }
        });
    }

    /**
     * 加载完成之后跳转到哪个页面
     * @param configVo
     */
    public void toZdGuidePage(final AppSpecialConfigVo configVo){
        // The size key depends on height alone and must match the keys of the launchPages and
        // introducePages maps. Example: height 2340 gives "1920*1080", 1280 gives "1280*720", and
        // 960 gives "800*480".
        String imgSize = "";
        int height = Utils.winHeight;
        int width = Utils.winWidth;
        //1920*1080  高清
        //1280*720   中清
        //800*480    普清
        if (height>=1600){
            imgSize="1920*1080";
        }else if (height>=1040 && height<1600){
            imgSize="1280*720";
        }else {
            imgSize="800*480";
        }
        // isneedcheck ends up false only when checkVersion is non-empty and not exactly "Y"; a
        // null or empty value counts as true.
        String checkStr = configVo.getCheckVersion();
        if(!TextUtils.isEmpty(checkStr)){
            if("Y".equals(checkStr)) {
                SPUtils.setValue("isneedcheck", true);
            } else {
                SPUtils.setValue("isneedcheck", false);
            }
        }else{
            SPUtils.setValue("isneedcheck", true);
        }
        // When launchPages is null or empty, neither "launcher" nor "isSaveOrgIdBg" is written, so
        // values from earlier runs remain.
        if(configVo.getLaunchPages() != null && configVo.getLaunchPages().size() > 0) {

            List<String> laulist = configVo.getLaunchPages().get(imgSize);
            if (laulist != null && laulist.size() > 0) {
                int size = laulist.size();
                if (size > 0) {
                    // The file is named by the MD5 of the first URL plus ".png", so the same URL
                    // reuses the cached file and a new URL triggers a fresh download.
                    String name = CipherUtils.md5(laulist.get(0)) + ".png";
                    boolean isExist = isExistImg(name);
                    if (!isExist) {
                        saveOrgIdtoBg(laulist.get(0), name, "isSaveOrgIdBg");
                    } else {
                        SPUtils.setValue("isSaveOrgIdBg", true);
                    }
                    // "launcher" is stored at once, even while the download is running;
                    // "isSaveOrgIdBg" stays false until saveOrgIdtoBg's success callback.
                    SPUtils.setValue("launcher", name);
                }
            }else{
                SPUtils.setValue("isSaveOrgIdBg", false);
            }
        }

        // A changed Config.versionCode forces a first load and records the new version; otherwise
        // the stored "isfirstload" flag, defaulting to true, decides.
        boolean isfirstload = false;
        if (SPUtils.getString("oldversion", "").equals("" + Config.versionCode)) {
            isfirstload = SPUtils.getBoolean("isfirstload", true);
        } else {
            isfirstload = true;
            SPUtils.setValue("oldversion", "" + Config.versionCode);
        }

        // The flag is written false in both branches, so the guide is offered once per version.
        if (isfirstload){
            SPUtils.setValue("isfirstload", false);
            Map<String, List<String>> introducePages = configVo.getIntroducePages();
            if(introducePages != null && introducePages.size() > 0){
                if (introducePages.get(imgSize) != null && introducePages.get(imgSize).size() > 0){
                    Intent intent = new Intent(mContext, ZdGuidePageActivity.class);
                    Bundle mbundle = new Bundle();
                    // The cast to Serializable throws at runtime if the map's list type does not
                    // implement it.
                    mbundle.putSerializable("list",(Serializable)(introducePages.get(imgSize)));
                    intent.putExtras(mbundle);
                    mContext.startActivity(intent);
                    mAct.finish();
                }else {
                    toMain();
                }
            }else{
                toMain();
            }
        }else {
            SPUtils.setValue("isfirstload", false);
            toMain();
        }
    }

    //跳转到登陆
    public void toMain() {
        // Finishing the current activity keeps Back on the pre-login screen from returning here.
        Intent intent = new Intent(mAct, ZdLoginBeforeActivity.class);
        mContext.startActivity(intent);
        mAct.finish();
    }

    private boolean isExistImg(String name) {
        String cachePath = Config.CONFIG_FILE_PATH;
        String imageCache = cachePath + "/" + name;
        File file = new File(imageCache);
        return file.exists();
    }

    private void saveOrgIdtoBg(String orgAll, String orgId, final String type){
        // The first argument is the image URL and the second is the file name built in
        // toZdGuidePage. The flag is cleared before the download and set true only on success, so
        // it reads false while the download is pending or after it fails.
        SPUtils.setValue(type, false);
        ImageUtils.saveImage(orgAll, Config.CONFIG_FILE_PATH + File.separator + orgId, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                SPUtils.setValue(type, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SPUtils.setValue(type, false);
            }
        });
    }
}
