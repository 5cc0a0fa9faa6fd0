/*
 * Changes a circle's member count, which MyCircleVo holds as a string, by one in place. A null
 * circle, or a count that does not parse as an int, is left unchanged apart from the printed stack
 * trace.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

public class CircleUtils {
	
	public static void increaseCircleMemberCount(MyCircleVo circleVo) {
		if (circleVo != null) {
			try {
				// For example, "41" becomes "42".
				int count = Integer.parseInt(circleVo.getMembersCount()) + 1;
				circleVo.setMembersCount(""+count);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void decreaseCircleMemberCount(MyCircleVo circleVo) {
		if (circleVo != null) {
			try {
				int count = Integer.parseInt(circleVo.getMembersCount()) - 1;
				// Floors the result at zero, so "0" stays "0" and "-3" becomes "0".
				if (count < 0) {
					count = 0;
				}
				circleVo.setMembersCount(""+count);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
}
