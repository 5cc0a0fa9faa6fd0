/*
 * Response wrapper for one class item: success flag, message, code and the ClassItemVo result.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

public class ClassItemReturnInfoVo implements Serializable{
	
	public boolean flag;
	public String msg;
	public int code;
	public ClassItemVo result;
}
