package app.api.endpoints;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;

/**
 * The hosts ApiEndpoints builds on. Every kind has three entries (default, then the two that
 * switchEnvironment alternates) and all of them are the app's backend, ApiUrls.DOMAIN: the one
 * setting that says where the backend is.
 */
public class HostConfig {
    private static String[] hosts() {
        String domain = ApiUrls.getDOMAIN();
        return new String[]{domain, domain, domain};
    }

    public static String[] getFrontHosts() {
        return hosts();
    }

    public static String[] getPlatformHosts() {
        return hosts();
    }

    public static String[] getStreamingHosts() {
        return hosts();
    }

    public static String[] getAiHosts() {
        return hosts();
    }

    public static String[] getBsHosts() {
        return hosts();
    }

    /** The app's id at the backend: the service code it signed in with. */
    public static String getAppId() {
        return SPUtils.getString("svcCode", "");
    }
}
