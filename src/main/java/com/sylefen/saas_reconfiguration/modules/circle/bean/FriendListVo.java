/*
 * Serializable holder that pairs a list of integer ids with a list of UserInfo3rdVo entries; its
 * setters store the given list references directly, without copying them.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendListVo implements Serializable {
	private ArrayList<Integer> curlist;
	private List<UserInfo3rdVo> chooselist;
	
	public ArrayList<Integer> getCurlist() {
		return curlist;
	}
	public void setCurlist(ArrayList<Integer> curlist) {
		this.curlist = curlist;
	}
	public List<UserInfo3rdVo> getChooselist() {
		return chooselist;
	}
	public void setChooselist(List<UserInfo3rdVo> chooselist) {
		this.chooselist = chooselist;
	}


}
