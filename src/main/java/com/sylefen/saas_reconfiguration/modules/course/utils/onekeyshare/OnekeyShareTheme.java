package com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare;

/**
 * 快捷分享控件风格
 */
public enum OnekeyShareTheme {

    /**
     * 经典风格
     */
    CLASSIC,
    /**
     * 天蓝色风格
     */
    SKYBLUE
}
