/*
 * Holds one lazily created xUtils database handle and wraps common queries on it, logging and
 * swallowing each DbException. Download and red-point queries are scoped to the user and org ids
 * read from SPUtils at call time.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.bdpush.Event.SubjectInviteEvent;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;

import java.util.List;

public class DBUtil {
	/**
	 * Created on the first getDB call and shared by every method here.
	 */
	private static DbUtils db;


	public static DbUtils getDB(){
		if(null == db){
			db = getInstance();
		}
		return db;
	}

	private static DbUtils getInstance(){
		db = DbUtils.create(SaasApplication._app, "scho_db", 3, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(final DbUtils dbUtils, final int oldversion, final int newversion) {
				// Moving from any version below 3 to 3 wipes all DownloadInfo and CourseVo rows
				// instead of migrating them.
				if (oldversion < 3 && newversion == 3) {
					// 升级到版本3时清除下载数据表和课程数据表
					try {
						dbUtils.deleteAll(DownloadInfo.class);
						dbUtils.deleteAll(CourseVo.class);
					} catch (final DbException e) {
						e.printStackTrace();
					}
				}
			}
		});
		db.configAllowTransaction(true);
		return db;
	}

	public static void saveOrUpdate(Object entry){
		try {
			getDB().saveOrUpdate(entry);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 获取已下载列表 */
	public static List<DownloadInfo> getDownloadedList() {
		List<DownloadInfo> list = null;
		try {
			// Returns null, not an empty list, when the query fails. Missing preferences default
			// to user "" and org "0"; status 1 is what the doc comment calls downloaded.
			list = getDB().findAll(Selector.from(DownloadInfo.class)
					.where("userId", "=", SPUtils.getString("userid", ""))
					.and("orgId", "=", SPUtils.getString("orgId", "0"))
					.and("status", "=", 1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 获取所有的未完成下载任务 */
	public static List<DownloadInfo> getUnfinishDownloadTask() {
		List<DownloadInfo> list = null;
		try {
			// status <> 1 covers every unfinished state, including the 0 used by
			// getDownloadingList.
			list = getDB().findAll(Selector.from(DownloadInfo.class)
					.where("userId", "=", SPUtils.getString("userid", ""))
					.and("orgId", "=", SPUtils.getString("orgId", "0"))
					.and("status", "<>", 1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;

	}
	/** 获取所有下载中列表 */
	public static List<DownloadInfo> getDownloadingList() {
		List<DownloadInfo> list = null;
		try {
			list = getDB().findAll(Selector.from(DownloadInfo.class)
					.where("userId", "=", SPUtils.getString("userid", ""))
					.and("orgId", "=", SPUtils.getString("orgId", "0"))
					.and("status", "=", 0));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 添加下载中列表 */
	public static boolean addDownloadingList(DownloadInfo model) {
		boolean isSuc = false;
		try {
			// saveBindingId inserts the row and writes the generated id back into the model; false
			// is kept when it throws.
			isSuc = getDB().saveBindingId(model);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isSuc;
	}
	/** 删除已下载Model */
	public static void deleteDownloadInfo(DownloadInfo model) {
		try {
			getDB().delete(model);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static long findRedpointCount() {
		long count = 0;
		try {
			// Stays 0 when the query fails.
			count = getDB().count(Selector.from(SubjectInviteEvent.class).where("userId", "=", SPUtils.getString("userid", "")));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	// 删除当前用户所属的红点
	public static void deleteRedpoint() {
		try {
			getDB().delete(SubjectInviteEvent.class, WhereBuilder.b("userId","=", SPUtils.getString("userid", "")));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


}
