/*
 * Gives each topic id a randomly drawn anonymous identity, made of an avatar drawable and a
 * nickname that joins an adjective to a name. The identity is kept in a static map, so later calls
 * for the same id return the same object for the life of the process.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import com.sylefen.saas_reconfiguration.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AnonymousUtils {

	// 匿名头像
	private static int[] mAvatarResArray = new int[] { R.drawable.tx5,
			R.drawable.tx6, R.drawable.tx7, R.drawable.tx8, R.drawable.tx9,
			R.drawable.tx10, R.drawable.tx11, R.drawable.tx12, R.drawable.tx13,
			R.drawable.tx14, R.drawable.tx15, R.drawable.tx16, R.drawable.tx17 };

	// 形容词
	private static String[] mAdjectiveArray = new String[] { "率真的", "踏实的",
			"聪慧的", "正直的", "热情的", "勤奋的", "可靠的", "谨慎的", "谦逊的", "好学的", "大方的",
			"认真的", "莽撞的", "犹豫的", "傲娇的", "自恋的", "闷骚的", "高冷的", "淘气的",
			"胆小的", "贪吃的", "顽固的", "邋遢的", "没钱的" };

	// 姓名
	private static String[] mNameArray = new String[] { "钎录", "程序猿",
			"慕慕", "设计虱", "蒋平", "宝宝", "文静", "大妈", "菲菲", "大爷", "洁荣", "怪蜀黍",
			"柯蔚", "单身汪", "央央", "女神", "尊铭", "男神", "绪辉", "女汉子", "煌武", "宋钟基",
			"石头", "南松", "晚晴", "暮雪", "晓雨", "丘林", "朝宇", "海峰", "景涛", "群岳",
			"羿尹", "民工", "丹青", "海燕" };

	/**
	 * Keyed by topic id. Entries are only added here, never removed, so a topic keeps its first
	 * identity.
	 */
	private static Map<String, CircleRandomInfo> mCache = new HashMap<String, CircleRandomInfo>();

	public static CircleRandomInfo getRandomInfo(String topicId) {
		CircleRandomInfo circleRandomInfo;
		if (mCache.containsKey(topicId)) {
			circleRandomInfo = mCache.get(topicId);
		} else {
			// Each index is drawn on its own in [0, length). For example, adjective index 2 with
			// name index 1 gives the third adjective followed by the second name. That allows 13 ×
			// 24 × 36 combinations, and two topics can still receive the same identity.
			int avatarIndex = new Random().nextInt(mAvatarResArray.length);
			int adjectiveIndex = new Random().nextInt(mAdjectiveArray.length);
			int nameIndex = new Random().nextInt(mNameArray.length);
			circleRandomInfo = new CircleRandomInfo(mAvatarResArray[avatarIndex],
					mAdjectiveArray[adjectiveIndex] + mNameArray[nameIndex]);
			mCache.put(topicId, circleRandomInfo);
		}
		return circleRandomInfo;
	}
	
}
