/*
 * Plain holder for the values sent when a device registers for push. It carries the registration
 * id, the spi vendor code, SDK version, app id and app key, plus the device OS version and the app
 * version and build number. Every field is a String that starts null and has a getter and setter
 * that store and return it with no checks or conversion.
 */
package com.sylefen.saas_reconfiguration.JPush.bean;

public class PushRegisterParams {
    private String regId;
    private String spiVendorCode;
    private String spiSDKVersion;
    private String spiAppId;
    private String deviceOSVersion;
    private String appVersion;
    private String appBuildNo;
    private String spiAppKey;

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getSpiVendorCode() {
        return spiVendorCode;
    }

    public void setSpiVendorCode(String spiVendorCode) {
        this.spiVendorCode = spiVendorCode;
    }

    public String getSpiSDKVersion() {
        return spiSDKVersion;
    }

    public void setSpiSDKVersion(String spiSDKVersion) {
        this.spiSDKVersion = spiSDKVersion;
    }

    public String getSpiAppId() {
        return spiAppId;
    }

    public void setSpiAppId(String spiAppId) {
        this.spiAppId = spiAppId;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuildNo() {
        return appBuildNo;
    }

    public void setAppBuildNo(String appBuildNo) {
        this.appBuildNo = appBuildNo;
    }

    public String getSpiAppKey() {
        return spiAppKey;
    }

    public void setSpiAppKey(String spiAppKey) {
        this.spiAppKey = spiAppKey;
    }
}
