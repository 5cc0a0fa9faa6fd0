package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级课程项：resourceType 1课程 2考试 3练习 4调查 5投票 8闯关；state 2为已完成；isCompulsory "Y"为必修
 */
public class CourseItemVo implements Serializable {
	public long id;
	public long resourceId;
	public String resourceName;
	public int resourceType;
	public String isCompulsory;
	public int state;
}
