/*
 * Picks a column count for a grid of size items by comparing how many rows 3, 4 and 5 columns
 * would need, rounded up, and then breaking ties by which of those divisors leave no remainder.
 */
package com.sylefen.saas_reconfiguration.modules.study.utils;

/**
 * 计算GridView列数的工具
 */
public class GridViewNumUtils {
    /**
     * 计算GridView列数方法
     *
     * @param size GridView的itemcount,
     * @return 返回列数
     */
    public static int getGridViewNum(int size) {
        // The s*_ values are row counts for 3, 4 and 5 columns, and the _s* values are the
        // leftovers in the last row.
        int num = 0;
        int s1_ = size / 3;
        int s2_ = size / 4;
        int s3_ = size / 5;

        int _s1 = size % 3;
        int _s2 = size % 4;
        int _s3 = size % 5;

        if (_s1 > 0) {// 不能整除时行数向上取整
            s1_++;
        }
        if (_s2 > 0) {
            s2_++;
        }
        if (_s3 > 0) {
            s3_++;
        }

        // Up to 5 items use one column per item, including 0, and 20 or more always use 5.
        if (size <= 5) {
            num = size;
        } else if (size >= 20) {
            num = 5;
        } else {// 此时 5<size<20
            // For example, size 8 gives rows 3, 2, 2 with remainders 2, 0, 3; the s1_ > s2_ branch
            // below then sees s2_ == s3_ and _s2 == 0, so it returns 4.
            if (s1_ < s2_) {
                if (s1_ < s3_) {
                    num = 3;
                }
            }
            // Size 9 gives rows 3, 3, 2, so s1_ == s2_ > s3_ and it returns 5.
            if (s1_ == s2_) {
                if (s1_ < s3_) {
                    if (_s2 == 0) {// 能被4整除,取总数最小,
                        num = 4;
                    } else {
                        num = 3;
                    }
                } else if (s1_ == s3_) {// 构成等差数列的平衡布局
                    if (_s1 == 0) {// 都能整除
                        num = 3;
                    } else {
                        if (_s2 == 0) {// 能被4整除,取总数最小,
                            num = 4;
                        } else {
                            if (_s2 == 0) {
                                num = 5;
                            } else {
                                num = 3;
                            }
                        }
                    }
                } else if (s1_ > s3_) {
                    num = 5;
                }
            }

            // Size 7 gives rows 3, 2, 2 with remainders 1, 3, 2; neither 4 nor 5 divides it
            // evenly, so it returns 4.
            if (s1_ > s2_) {// 5或4
                if (s2_ > s3_) {
                    num = 5;
                } else if (s2_ == s3_) {// 构成等差数列的平衡布局,单纯判断是否被5整除的话,少了4,3那个
                    if (_s2 == 0) {// 整除4
                        num = 4;
                    } else {
                        if (_s3 == 0) {// 能被5整除
                            num = 5;
                        } else {// 不能被4,5整除
                            num = 4;
                        }
                    }
                } else {
                    num = 4;
                }
            }

        }
        return num;
    }
}
