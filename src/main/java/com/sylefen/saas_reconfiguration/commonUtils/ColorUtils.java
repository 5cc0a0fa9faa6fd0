/*
 * Builds a set of hex colour strings stepping from a fixed start colour toward a fixed end colour,
 * one entry per requested slot.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

/**
 * 颜色显示
 */
public class ColorUtils {

    /**
     * 将连续数值对应的渐变色求出来
     *
     * @param length 取色的个数
     */
    public static String[] decodecolor(int length) {
        String startColor = "fee400";
        String endColor = "52ca0a";

        String sR = startColor.substring(0, 2);
        String sG = startColor.substring(2, 4);
        String sB = startColor.substring(4, 6);

        String eR = endColor.substring(0, 2);
        String eG = endColor.substring(2, 4);
        String eB = endColor.substring(4, 6);

        int sr = Integer.parseInt(sR, 16);
        int sg = Integer.parseInt(sG, 16);
        int sb = Integer.parseInt(sB, 16);

        int er = Integer.parseInt(eR, 16);
        int eg = Integer.parseInt(eG, 16);
        int eb = Integer.parseInt(eB, 16);

        // Integer division truncates each step toward zero, so the last colour stops short of the
        // end colour. Example: a channel going from 200 to 100 with length 3 steps by -33, giving
        // 200, 167, 134. A length of 0 throws ArithmeticException here.
        int rsize = (er - sr) / length;
        int gsize = (eg - sg) / length;
        int bsize = (eb - sb) / length;

        String[] color = new String[length];

        for (int i = 0; i < length; i++) {
            color[i] = "#" + formateString(Integer.toHexString(rsize * i + sr))
                    + formateString(Integer.toHexString(gsize * i + sg))
                    + formateString(Integer.toHexString(bsize * i + sb));
        }

        return color;
    }

    /**
     * Pads single-digit hex values such as "a" to "0a" so each channel has two characters and the
     * result stays in the #rrggbb form.
     */
    private static String formateString(String str) {
        if (str != null && str.length() < 2) {
            return "0" + str;
        }
        return str;
    }


}
