/*
 * Serializable wrapper around one list of AppModulePageItemConfigVo entries; the setter stores the
 * given list itself and the getter returns it, with no copy or checks, and it is null until set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import java.io.Serializable;
import java.util.List;

public class NewSubPageItemVo implements Serializable {

    private static final long serialVersionUID = 7020958227489539981L;
    private List<AppModulePageItemConfigVo> list;

    public List<AppModulePageItemConfigVo> getList() {
        return list;
    }

    public void setList(List<AppModulePageItemConfigVo> list) {
        this.list = list;
    }
}
