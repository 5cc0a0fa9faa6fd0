/*
 * Holds one class with public fields and no accessors: basic data, join status, start and end
 * times, and lists of teachers, course-group titles and course groups. It is Serializable, so it
 * can travel as an Intent extra.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级信息：简介页用基本信息、简介和讲师，详情页用课程分组标题和各组课程
 */
public class ClassItemVo implements Serializable {
	public long id;
	public String className;
	public String imageUrl;
	public String address;
	public String description;
	public String currentStageName;
	public int joinStatus;
	public long startTime;
	public long endTime;
	public List<TeacherVo> teachers;
	public List<CouseGroupTitleVo> couseGroupInfos;
	public List<CourseGroupVo> courseGroups;
}
