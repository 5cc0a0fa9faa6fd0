/*
 * Carries a list of OrgDeviceVo entries through a getter and setter that store and return the same
 * list reference, which is null until it is set.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.util.List;

/**
 * 组织机构设备配置
 */
public class OrgConfigVo {
    private List<OrgDeviceVo> orgDeviceVoList;

    public List<OrgDeviceVo> getOrgDeviceVoList() {
        return orgDeviceVoList;
    }

    public void setOrgDeviceVoList(List<OrgDeviceVo> orgDeviceVoList) {
        this.orgDeviceVoList = orgDeviceVoList;
    }
}
