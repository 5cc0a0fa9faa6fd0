package com.sylefen.saas_reconfiguration.modules.login.eventbus;

/**
 * 登录完成后关闭登录流程中的界面
 */
public class ClearLoginTaskEvent {
}
