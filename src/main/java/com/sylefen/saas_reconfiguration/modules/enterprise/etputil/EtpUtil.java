/*
 * Static helpers for the enterprise screens: timestamp formatting, a day/hour/minute phrase for
 * the gap between two times, and UTF-8 URL decoding; the formatting and decoding helpers return an
 * empty string or the unchanged input when they throw.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.etputil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 企业模块工具类
 * 
 */
public class EtpUtil {

    /**
     * Formats the instant with the given SimpleDateFormat pattern in the default time zone; an
     * invalid or null pattern is caught and yields an empty string.
     */
    public static String timestamp2String(long time, String format) {

        SimpleDateFormat sdf = null;
        Date date = null;
        String timeString = "";

        try {
            sdf = new SimpleDateFormat(format);
            date = new Date(time);

            timeString = sdf.format(date);
        } catch (Exception e) {
        }
        return timeString;
    }

    /**
     * 两个时间相差距离多少天多少小时多少分
     * 
     * @param time1
     *            时间参数 1，毫秒
     * @param time2
     *            时间参数 2，毫秒
     * @return String 返回值为：xx天xx小时xx分
     */
    public static String timetotimes(long time1, long time2) {
        long l = time2 - time1;
        if (time1 > time2) {
            l = time1 - time2;
        }
        // Example: a gap of 90,061,000 ms gives day 1, hour 25 − 24 = 1 and min 1501 − 1440 − 60 =
        // 1, so 1天1小时1分; zero units are skipped, so a gap under one minute returns an empty
        // string.
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (min > 0) {
            sb.append(min + "分");
        }
        return sb.toString();
    }
    
    /**
     * A malformed escape throws inside decode, so the input comes back unchanged.
     */
    public static String decodeUtf8(String str) {
        
        try {
            str = URLDecoder.decode(str,"UTF-8");
        } catch (Exception e) {
        }
        
        return str;
    }
}
