/*
 * Event with a target id, chosen members and their ids; selectors act only on matching ids.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

public class MemberSelectorEvent
{
	public String id;
	public List<UserInfo3rdVo> list;
	public List<Long> idList;
	
	public MemberSelectorEvent(String id, List<UserInfo3rdVo> list, List<Long> idList)
	{
		this.id = id;
		this.list = list;
		this.idList = idList;
	}
}
