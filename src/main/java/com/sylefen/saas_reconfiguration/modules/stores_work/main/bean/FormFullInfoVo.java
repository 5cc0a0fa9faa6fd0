/*
 * Serializable holder pairing a task form definition with its extension info, so both can travel
 * together, for example in an Intent extra; serialization succeeds only if both contained objects
 * are themselves serializable.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;

import java.io.Serializable;

/**
 * @Description : 表单和预览 对象
 */

public class FormFullInfoVo implements Serializable {
    /**
     * 任务表单定义对象
     *
     */
    private TaskFormDefinitionBean formDefinitionVo;

    /**
     * 表单扩展对象
     */
    private FormExtendInfoVo formExtendInfoVo;

    public TaskFormDefinitionBean getFormDefinitionVo() {
        return formDefinitionVo;
    }

    public void setFormDefinitionVo(TaskFormDefinitionBean formDefinitionVo) {
        this.formDefinitionVo = formDefinitionVo;
    }

    public FormExtendInfoVo getFormExtendInfoVo() {
        return formExtendInfoVo;
    }

    public void setFormExtendInfoVo(FormExtendInfoVo formExtendInfoVo) {
        this.formExtendInfoVo = formExtendInfoVo;
    }
}
