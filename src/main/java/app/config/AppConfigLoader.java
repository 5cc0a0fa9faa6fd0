/*
 * Applies a downloaded app configuration: it parses the JSON, rewrites the preference store with
 * the new organisation settings, then fetches each configured image in a fixed chain. The chain
 * runs logo, theme image, coin icon, launch image, login background and intro pages. Each step
 * either reuses a cached file, skips, or downloads, and then hands off to the next step. Every
 * step reads the shared static state that applyConfig sets up. The chain ends by passing the saved
 * intro page paths, or null, to the registered PagesCallback.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppLoginWayConfigVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;

import app.api.endpoints.HttpClient;
import app.core.base.util.FileUtils;
import app.core.base.util.JsonUtils;
import app.core.base.util.StringUtils;
import app.core.base.config.store.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 下载APP配置文件
 */

public class AppConfigLoader {

    /**
     * Read only by downloadNextPage; when false, the intro page download stops and the callback
     * receives null.
     */
    public static boolean enabled = true;
    /**
     * Parsed configuration read by every download step; the steps expect applyConfig to have set
     * it and passed its null checks first.
     */
    public static AppSpecialConfigVo appConfig;
    /**
     * Receives the single final result of the chain: the list of saved intro page paths, or null
     * when no intro pages were fetched.
     */
    public static PagesCallback callback;
    /**
     * Chosen once per applyConfig; it selects the entry from the launch, login background and
     * intro page maps.
     */
    public static String screenSizeKey;

    /**
     * These are snapshots of the previous URLs and file paths, taken before the store is cleared,
     * so each step can tell whether its image changed and reuse a file that still exists.
     */
    public static String cachedOrgCode;
    public static String cachedLogoUrl, cachedLogoPath;
    public static String cachedThemeUrl, cachedThemePath;
    public static String cachedCoinUrl, cachedCoinPath;
    public static String cachedLaunchUrl, cachedLaunchPath;
    public static String cachedLoginBgUrl, cachedLoginBgPath;

    /**
     * Queue consumed from the front by downloadNextPage. It is the list taken from the config map,
     * so entries are removed from that list as they are processed.
     */
    public static List<String> pendingPages;
    /**
     * Local paths of successfully downloaded intro pages, kept in download order; pages that fail
     * are left out.
     */
    public static List<String> loadedPages;

    public interface PagesCallback {
        void onPagesLoaded(List<String> pageUrls);
    }

    /**
     * If the context, config, org info or theme is missing, the callback gets null straight away
     * and the store is left untouched. Otherwise the settings are written and the image chain
     * starts.
     */
    public static void applyConfig(Context context, String json, boolean managed,
                                   PagesCallback pagesCallback) {
        appConfig = JsonUtils.parseObject(json, AppSpecialConfigVo.class);
        enabled = managed;
        callback = pagesCallback;
        if (context == null || appConfig == null
                || appConfig.getNewOrgInfoVo() == null
                || appConfig.getOrgTheme() == null) {
            notifyPagesLoaded(null);
            return;
        }

        screenSizeKey = ConfigUtils.getScreenSizeKey(context);
        // Must run before editor.clear() below, or the previous URLs and paths would be lost and
        // every image would be downloaded again.
        SharedPreferences sp = PrefsStore.getPreferences();
        cachedOrgCode = sp.getString("V4C002", "");
        cachedLogoUrl = sp.getString("V4C013", "");
        cachedLogoPath = sp.getString("V4C017", "");
        cachedThemeUrl = sp.getString("V4C009", "");
        cachedThemePath = sp.getString("V4C018", "");
        cachedCoinUrl = sp.getString("V4C014", "");
        cachedCoinPath = sp.getString("V4C019", "");
        cachedLaunchUrl = sp.getString("V4C015", "");
        cachedLaunchPath = sp.getString("V4C020", "");
        cachedLoginBgUrl = sp.getString("V4C016", "");
        cachedLoginBgPath = sp.getString("V4C021", "");

        // clear() drops every key in this store. Any key not written below, such as a login way
        // name with no matching entry, ends up absent rather than keeping its old value.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putString("V4C001", appConfig.getNewOrgInfoVo().getOrgId() + "");
        editor.putString("V4C002", appConfig.getNewOrgInfoVo().getCode());
        editor.putString("V4C003", appConfig.getAppName());
        editor.putString("V4C004", appConfig.getNewOrgInfoVo().getCoinName());
        editor.putString("V4C025", appConfig.getAppServiceTel());
        editor.putString("V4C026", appConfig.getScoreDisplayName());
        editor.putBoolean("V4C027", appConfig.getAllowRegister() == 1);
        editor.putString("V4C028", appConfig.getScoreLevelFirstName());
        editor.putString("V4C029", appConfig.getScoreLevelSecondName());
        editor.putString("V4C030", appConfig.getPrivacyProtocolUrl());
        editor.putString("V4C031", appConfig.getServiceUsageProtocolUrl());
        editor.putBoolean("V4C032", "Y".equals(appConfig.getShowProtocolFlag()));
        editor.putBoolean("V4C033", appConfig.isStudySupervisionOn());
        editor.putBoolean("V4C034", appConfig.isNeedToCheckCertImg());

        // Builds a code string in list order: A for each FUN_LOGIN_UNP entry and B for each
        // FUN_LOGIN_MNC entry. For example, [MNC, UNP] gives "BA", duplicates append again, and a
        // null list gives "".
        StringBuilder loginTypes = new StringBuilder();
        List<AppLoginWayConfigVo> loginWays = appConfig.getOrgLoginWays();
        if (loginWays != null) {
            for (AppLoginWayConfigVo way : loginWays) {
                if ("FUN_LOGIN_UNP".equals(way.getLoginWayCode())) {
                    loginTypes.append("A");
                    editor.putString("V4C006", way.getLoginWayName());
                } else if ("FUN_LOGIN_MNC".equals(way.getLoginWayCode())) {
                    loginTypes.append("B");
                    editor.putString("V4C008", way.getLoginWayName());
                }
            }
        }
        editor.putString("V4C005", loginTypes.toString());
        editor.putString("V4C010", appConfig.getOrgTheme().getThemeValue());
        editor.putString("V4C011", appConfig.getOrgTheme().getThemeBottomValue());
        // Written only when positive; otherwise the key stays removed by clear().
        if (appConfig.getCourseReadTime() > 0) {
            editor.putInt("V4C022", appConfig.getCourseReadTime());
        }
        // Accepted only in the range 1 to 100; any other value leaves the key absent.
        if (appConfig.getCourseReadRate() > 0 && appConfig.getCourseReadRate() <= 100) {
            editor.putInt("V4C023", appConfig.getCourseReadRate());
        }
        editor.putString("V4C024", appConfig.getTopicalImageType());
        editor.apply();

        // Starts the image chain; the result arrives later through the callback.
        downloadLoginLogo(context);
    }

    /**
     * Final step of the chain. Intro pages are fetched only when the organisation code differs
     * from the one cached before this config was applied; otherwise the callback gets null and
     * existing files are kept.
     */
    public static void downloadIntroPages(Context context) {
        if (StringUtils.isEqual(cachedOrgCode, appConfig.getNewOrgInfoVo().getCode())) {
            notifyPagesLoaded(null);
            return;
        }
        // Old intro images are deleted before the new list is checked, so an empty or missing list
        // also ends with an empty folder.
        FileUtils.clearDir(FileUtils.getIntroDir(context));
        Map<String, List<String>> introPages = appConfig.getIntroducePages();
        if (introPages != null) {
            List<String> pages = introPages.get(screenSizeKey);
            pendingPages = pages;
            if (pages != null && !pages.isEmpty()) {
                loadedPages = new ArrayList<>();
                downloadNextPage(context);
            } else {
                notifyPagesLoaded(null);
            }
        } else {
            notifyPagesLoaded(null);
        }
    }

    /**
     * Downloads one page at a time; each success or failure calls onPageDone, which re-enters
     * here. For example, with pages [u1, u2, u3] where u2 fails, the callback receives [p1, p3].
     */
    public static void downloadNextPage(final Context context) {
        if (pendingPages == null || !enabled) {
            notifyPagesLoaded(null);
            return;
        }
        if (pendingPages.isEmpty()) {
            notifyPagesLoaded(loadedPages);
            return;
        }
        String url = pendingPages.remove(0);
        // Random UUID names keep files from colliding in the same folder.
        final String path = FileUtils.getIntroDirPath(context) + randomImageName();
        HttpClient.downloadFile(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                loadedPages.add(path);
                onPageDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onPageDone(context);
            }
        });
    }

    public static void notifyPagesLoaded(List<String> pageUrls) {
        if (callback != null) {
            callback.onPagesLoaded(pageUrls);
        }
    }

    /**
     * Returns the list from the most recent intro download; it is null until a download has
     * started.
     */
    public static List getLoadedPages() {
        return loadedPages;
    }

    /**
     * Uses only the first URL listed for the current screen size key. If there is no map, list or
     * URL, the step is skipped and intro pages follow.
     */
    public static void downloadLoginBackground(final Context context) {
        Map<String, List<String>> bgMap = appConfig.getLoginBackGround();
        if (bgMap == null) {
            downloadIntroPages(context);
            return;
        }
        List<String> bgList = bgMap.get(screenSizeKey);
        if (bgList == null || bgList.isEmpty()) {
            downloadIntroPages(context);
            return;
        }
        final String url = bgList.get(0);
        if (TextUtils.isEmpty(url)) {
            downloadIntroPages(context);
            return;
        }
        // The URL is stored before the download, but the path key is written only on success, so a
        // failed download leaves the path absent.
        PrefsStore.putString("V4C016", url);
        if (url.equals(cachedLoginBgUrl) && new File(cachedLoginBgPath).exists()) {
            PrefsStore.putString("V4C021", cachedLoginBgPath);
            downloadIntroPages(context);
            return;
        }
        FileUtils.clearDir(FileUtils.getLoginBgDir(context));
        final String path = FileUtils.getLoginBgDirPath(context) + randomImageName();
        HttpClient.downloadFile(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                PrefsStore.putString("V4C021", path);
                onLoginBgDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onLoginBgDone(context);
            }
        });
    }

    /**
     * 下载登录页Logo
     */
    public static void downloadLoginLogo(final Context context) {
        // The same pattern holds for every image step. The new URL is stored, and the old file is
        // reused when the URL matches the cached one and the file still exists. Otherwise the
        // folder is cleared and the file is downloaded. The chain moves on whether the download
        // succeeds or fails.
        String logoURL = appConfig.getLoginLogoUrl();
        if (TextUtils.isEmpty(logoURL)) {
            downloadThemeImage(context);
            return;
        }
        PrefsStore.putString("V4C013", logoURL);
        if (logoURL.equals(cachedLogoUrl) && new File(cachedLogoPath).exists()) {
            PrefsStore.putString("V4C017", cachedLogoPath);
            downloadThemeImage(context);
            return;
        }
        FileUtils.clearDir(FileUtils.getLogoDir(context));
        final String path = FileUtils.getLogoDirPath(context) + randomImageName();
        HttpClient.downloadFile(logoURL, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                PrefsStore.putString("V4C017", path);
                onLogoDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onLogoDone(context);
            }
        });
    }

    /**
     * 下载主题图片
     */
    public static void downloadThemeImage(final Context context) {
        // Unlike the other steps, the theme image is looked up by a fixed key, not by
        // screenSizeKey.
        Map<String, String> themeImageVoList = appConfig.getOrgTheme().getThemeImage();
        if (themeImageVoList == null) {
            downloadCoinIcon(context);
            return;
        }
        final String url = themeImageVoList.get("86*720");
        if (TextUtils.isEmpty(url)) {
            downloadCoinIcon(context);
            return;
        }
        PrefsStore.putString("V4C009", url);
        if (url.equals(cachedThemeUrl) && new File(cachedThemePath).exists()) {
            PrefsStore.putString("V4C018", cachedThemePath);
            downloadCoinIcon(context);
            return;
        }
        FileUtils.clearDir(FileUtils.getThemeDir(context));
        final String path = FileUtils.getThemeDirPath(context) + randomImageName();
        HttpClient.downloadFile(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                PrefsStore.putString("V4C018", path);
                onThemeDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onThemeDone(context);
            }
        });

    }

    /**
     * 下载金币图标
     */
    public static void downloadCoinIcon(final Context context) {
        // The coin icon comes from the org info, which applyConfig has already checked is not
        // null.
        final String url = appConfig.getNewOrgInfoVo().getCoinIcon();
        if (TextUtils.isEmpty(url)) {
            downloadLaunchImage(context);
            return;
        }
        PrefsStore.putString("V4C014", url);
        if (url.equals(cachedCoinUrl) && new File(cachedCoinPath).exists()) {
            PrefsStore.putString("V4C019", cachedCoinPath);
            downloadLaunchImage(context);
            return;
        }
        FileUtils.clearDir(FileUtils.getCoinDir(context));
        final String path = FileUtils.getCoinDirPath(context) + randomImageName();
        HttpClient.downloadFile(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                PrefsStore.putString("V4C019", path);
                onCoinDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onCoinDone(context);
            }
        });
    }

    /**
     * 下载启动页
     */
    public static void downloadLaunchImage(final Context context) {
        // The first URL for the current screen size key is used; a missing map, list or URL skips
        // straight to the login background.
        Map<String, List<String>> launchPages = appConfig.getLaunchPages();
        if (launchPages == null) {
            downloadLoginBackground(context);
            return;
        }
        List<String> list = launchPages.get(screenSizeKey);
        if (list == null || list.isEmpty()) {
            downloadLoginBackground(context);
            return;
        }
        final String url = list.get(0);
        if (TextUtils.isEmpty(url)) {
            downloadLoginBackground(context);
            return;
        }
        PrefsStore.putString("V4C015", url);
        if (url.equals(cachedLaunchUrl) && new File(cachedLaunchPath).exists()) {
            PrefsStore.putString("V4C020", cachedLaunchPath);
            downloadLoginBackground(context);
            return;
        }
        FileUtils.clearDir(FileUtils.getLaunchDir(context));
        final String path = FileUtils.getLaunchDirPath(context) + randomImageName();
        HttpClient.downloadFile(url, path, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                PrefsStore.putString("V4C020", path);
                onLaunchDone(context);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                onLaunchDone(context);
            }
        });
    }

    /**
     * These continuation hooks link each asynchronous download to the next step, so changing a
     * call here changes the chain's order.
     */
    public static void onLogoDone(Context context) {
        downloadThemeImage(context);
    }

    public static void onThemeDone(Context context) {
        downloadCoinIcon(context);
    }

    public static void onCoinDone(Context context) {
        downloadLaunchImage(context);
    }

    public static void onLaunchDone(Context context) {
        downloadLoginBackground(context);
    }

    public static void onLoginBgDone(Context context) {
        downloadIntroPages(context);
    }

    public static void onPageDone(Context context) {
        downloadNextPage(context);
    }


    /**
     * Returns a leading slash plus a random UUID and .png, ready to append to a folder path.
     */
    public static String randomImageName() {
        return "/" + UUID.randomUUID().toString() + ".png";
    }

}
