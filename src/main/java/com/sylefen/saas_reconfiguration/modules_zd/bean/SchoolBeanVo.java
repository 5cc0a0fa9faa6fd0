/*
 * Carries one school's id and display name. Being Serializable, it can go into an Intent extra,
 * and SchoolAdapter shows its orgName.
 */
package com.sylefen.saas_reconfiguration.modules_zd.bean;

import java.io.Serializable;

/**
 * 学校(/register/queryAvailableOrgs 的 list 项)
 */
public class SchoolBeanVo implements Serializable {
    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
