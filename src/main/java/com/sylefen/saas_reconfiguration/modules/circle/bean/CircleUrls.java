/*
 * Holds distinct integer codes, 0 to 10 in order, that name kinds of topic and circle lists: hot
 * and newest topics, the followed, posted and replied views, circle-scoped topics, my circles, all
 * circles, and circle or topic search.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

public class CircleUrls {
	public static final int HOT_TOPIC =  0;					// 热门话题

	public static final int NEW_TOPIC =  1;					// 最新话题 

	public static final int MYATTEND_TOPIC =  2;			// 我的关注--关注

	public static final int MYATTEND_POST_TOPIC =  3;		// 我的关注--发布

	public static final int MYATTEND_REPLY_TOPIC =  4; 		// 我的关注--回复

	public static final int CIRLCE_HOT_TOPIC =  5; 			// 圈子--热门话题

	public static final int CIRLCE_NEW_TOPIC =  6	;		// 圈子--最新话题 

	public static final int CIRCLE_MY_CIRCLE =  7	;		// 我的圈子 

	public static final int CIRCLE_ALL_CIRCLE =  8	;		// 所有圈子 

	public static final int CIRCLE_SERACH_CIRCLE =  9	;	// 搜索圈子 

	public static final int CIRCLE_SERACH_TOPIC =  10;		// 搜索话题 

}
