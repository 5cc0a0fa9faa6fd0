/*
 * Carries picture paths through EventBus; the constructor stores the given list as is, while
 * getList returns a fresh copy on each call.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus事件，用以获取需要选择的图片路径名称.
 *
 */
public class SelectedPicsEvent {

    List<String> mList = new ArrayList<String>();


    public SelectedPicsEvent(List<String> list) {
        mList = list;
    }

    public List<String> getList() {
        List<String> list = new ArrayList<String>();
        list.addAll(0, mList);
        return list;
    }

    public void setList(ArrayList<String> list) {
        mList = list;
    }


}
