package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

/**
 * 发表圈子评论的返回结果
 */
public class CommintResoureResultVo implements Serializable {
}
