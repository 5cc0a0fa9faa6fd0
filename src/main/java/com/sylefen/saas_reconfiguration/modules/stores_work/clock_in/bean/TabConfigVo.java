package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean;

import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;

/**
 * 工作页签配置（标题、当前页），与 TabConfig 相同
 */
public class TabConfigVo extends TabConfig {
}
