/*
 * Local database row for one signing device registered to an organization, holding its uuid and
 * name; orgId links it to that organization.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 机构登记的蓝牙签到设备（LiteOrm本地缓存）
 */
public class OrgDeviceVo {
	/**
	 * BY_MYSELF means the database does not generate the id, so it must be set before saving, and
	 * two rows with the same id share one key.
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	private long id;
	private long orgId;
	private String uuid;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
