/*
 * Carries a confirmed selection: the caller's target id, the item type and the chosen paths. The
 * constructor copies the given list, while setMlist stores the list passed in.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core;

import java.util.ArrayList;
import java.util.List;

public class SelectedItemsEvent {
    public List<String> mlist = new ArrayList<>();
    public ItemType type;
    public String targetId;
    public SelectedItemsEvent(String targetId , List<String> list , ItemType type){
        this.targetId = targetId;
        this.type = type;
        mlist.clear();
        mlist.addAll(list);
    }

    public List<String> getMlist() {
        return mlist;
    }
    public enum ItemType{
        pic,vedio,audio
    }

    public void setMlist(ArrayList<String> mlist) {
        this.mlist = mlist;
    }
}
