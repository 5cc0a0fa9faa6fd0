/*
 * Lists the user's own UserLibraryVo items and lets an operation icon on each row open a bottom
 * popup menu to share an item, cancel its sharing, or delete it. getView binds the row and two
 * listeners: OperationListener calls showPopup, and DataListener opens DataInfoActivity with
 * fromWhere 1. showPopup picks a menu string array from the item's state, sends the matching
 * HttpUtils request, and on success asks whichever owner came through the constructor,
 * MyDataFragment or SearchDataActivity, to refreshData. A progress dialog shown before each
 * request is dismissed in that request's onFinish.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleListMenu;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment.MyDataFragment;

import java.util.Arrays;
import java.util.List;

public class MyDataAdapter extends SchoBaseAdapter<UserLibraryVo> {
    /**
     * Holds the popup built by the latest showPopup call; each tap replaces it, and both the item
     * listener and the cancel listener dismiss this field rather than a local.
     */
    private SimpleListMenu simpleListMenu;
    /**
     * Only one of fragment and act is set, depending on which constructor ran; the other stays
     * null, which is why every success callback null-checks both before refreshing.
     */
    private MyDataFragment fragment;
    private SearchDataActivity act;

    /**
     * Constructor for the search screen; results refresh through act.refreshData.
     */
    public MyDataAdapter(Context context, List<UserLibraryVo> data, SearchDataActivity act) {
        super(context, data);
        this.act = act;
    }

    /**
     * Constructor for MyDataFragment; results refresh through fragment.refreshData.
     */
    public MyDataAdapter(Context context, List<UserLibraryVo> data, MyDataFragment fragment) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public void setData(List<UserLibraryVo> resultVo) {
        // The given list is kept by reference, so getView, the popup and the row listener all read
        // the caller's current list.
        this.mItemList = resultVo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_my_data_item, null);
        }
        ImageView iv_icon_left = ViewHolder.get(convertView, R.id.iv_icon_left);
        TextView item_title = ViewHolder.get(convertView, R.id.item_title);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_comments = ViewHolder.get(convertView, R.id.tv_comments);
        TextView tv_browse = ViewHolder.get(convertView, R.id.tv_browse);
        TextView tv_up = ViewHolder.get(convertView, R.id.tv_up);
        TextView tv_award = ViewHolder.get(convertView, R.id.tv_award);
        ImageView iv_operation = ViewHolder.get(convertView, R.id.iv_operation);
        dataBean = mItemList.get(position);
        ImageUtils.LoadImgWithErr(iv_icon_left, dataBean.getSmallIcon(), R.drawable.default_img);
        item_title.setText(dataBean.getTitle());
        // Unlike DataAdapter, this row shows the creation date rather than the publish time.
        tv_time.setText(Utils.format(dataBean.getCreateDate()));
        CategoryUtils.setCategory(mContext, tv_comments, dataBean.getResTypeName());
        tv_browse.setText(Utils.numToString(dataBean.getViewNum(), 1));
        tv_up.setText(Utils.numToString(dataBean.getAppraiseNum(), 1));
        tv_award.setText(Utils.numToString(dataBean.getCoinNum(), 1));

        // The icon gets its own listener, so a tap on it goes to OperationListener and opens the
        // menu instead of the detail page.
        iv_operation.setOnClickListener(new OperationListener(position));
        convertView.setOnClickListener(new DataListener(position));
        return convertView;
    }

    //已分享或未分享状态点击跳转
    private class OperationListener implements View.OnClickListener {
        private int position;

        public OperationListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            showPopup(this.position, v);
        }
    }

    /**
     * The onItemClick branches below treat index 0 as the share toggle and index 1 as delete for
     * both string arrays, so the arrays must keep that order.
     */
    private void showPopup(final int ps, View v) {
        int popResource = 0;
        // A state of exactly 1 selects data_operation1; any other value, including 0 or negative,
        // selects data_operation2.
        if (mItemList.get(ps).getState() != 1) {
            popResource = R.array.data_operation2;
        } else {
            popResource = R.array.data_operation1;
        }
        // mContext is cast to Activity, so this adapter must be built with an Activity context for
        // the popup to be created.
        simpleListMenu = new SimpleListMenu((Activity) mContext, Arrays.asList(mContext.getResources().getStringArray(popResource)));
        int[] color = {mContext.getResources().getColor(R.color.txt_blue), mContext.getResources().getColor(R.color.txt_red_1)};
        simpleListMenu.setMenuListColor(color);
        simpleListMenu.setItemListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is re-read by the index ps captured when the menu was opened, so it is
                // the row whose icon was tapped.
                final UserLibraryVo userLibraryVo = mItemList.get(ps);
                // The dialog is shown before the branch and is dismissed in the onFinish of
                // whichever request follows.
                ToastUtils.showProgressDialog(mContext, mContext.getString(R.string.data_operation_ongoing));
                if (position == 0) {
                    // The same state test as when the menu was built decides the action: a state
                    // other than 1 sends dataCancelShare, a state of 1 sends dataShare.
                    if (userLibraryVo.getState() != 1) {
                        HttpUtils.dataCancelShare(userLibraryVo.getLibraryId(), new CommonCallback() {

                            @Override
                            public void onSuccessStr(String result) {
                                super.onSuccessStr(result);
                                // The owner's list is reloaded first, then the success toast is
                                // shown.
                                if (fragment != null) {
                                    fragment.refreshData();
                                }
                                if (act != null) {
                                    act.refreshData();
                                }
                                ToastUtils.showToast(mContext, mContext.getString(R.string.cancel_share_success));
                            }

                            @Override
                            public void onError(int statusCode, String msg) {
                                super.onError(statusCode, msg);
                                ToastUtils.showToast(mContext, mContext.getString(R.string.cancel_share_failure));
                            }

                            @Override
                            public void onFinish() {
                                // The dialog is dismissed here rather than in onSuccessStr or
                                // onError, keeping one place for it per request.
                                super.onFinish();
                                ToastUtils.dismissProgressDialog();

                            }

                        });

                    } else {
                        // Sharing follows the same pattern as cancelling: refresh the owner and
                        // toast on success, toast on error, dismiss the dialog in onFinish.
                        HttpUtils.dataShare(userLibraryVo.getLibraryId(), new CommonCallback() {

                            @Override
                            public void onSuccessStr(String result) {
                                super.onSuccessStr(result);
                                if (fragment != null) {
                                    fragment.refreshData();
                                }
                                if (act != null) {
                                    act.refreshData();
                                }
                                ToastUtils.showToast(mContext, mContext.getString(R.string.share_success));
                            }

                            @Override
                            public void onError(int statusCode, String msg) {
                                super.onError(statusCode, msg);
                                ToastUtils.showToast(mContext, mContext.getString(R.string.share_failure));
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                ToastUtils.dismissProgressDialog();

                            }

                        });
                    }


                } else if (position == 1) {
                    // Deletion is offered whatever the state, as index 1 of either menu, and uses
                    // the same refresh, toast and dismiss pattern.
                    HttpUtils.dataDelete(userLibraryVo.getLibraryId(), new CommonCallback() {

                        @Override
                        public void onSuccessStr(String result) {
                            super.onSuccessStr(result);
                            if (fragment != null) {
                                fragment.refreshData();
                            }
                            if (act != null) {
                                act.refreshData();
                            }
                            ToastUtils.showToast(mContext, mContext.getString(R.string.delete_success));
                        }

                        @Override
                        public void onError(int statusCode, String msg) {
                            super.onError(statusCode, msg);
                            ToastUtils.showToast(mContext, mContext.getString(R.string.delete_failure));
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ToastUtils.dismissProgressDialog();
                        }
                    });
                }
                // The menu closes as soon as the request is started, without waiting for the
                // response; the progress dialog covers the wait.
                simpleListMenu.dismiss();
            }
        });
        // Cancel only closes the menu; no request is sent and no dialog is shown.
        simpleListMenu.setOnCancel(new View.OnClickListener() {
            public void onClick(View v) {
                simpleListMenu.dismiss();
            }
        });
        if (!simpleListMenu.isShowing()) {
            // The menu is anchored to the tapped icon's root view with Gravity.BOTTOM and zero
            // offsets, so it opens at the bottom of the window whichever row was tapped.
            simpleListMenu.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    //资料列表点击跳转
    private class DataListener implements View.OnClickListener {
        private int position;

        public DataListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, DataInfoActivity.class);
            intent.putExtra("libraryId", "" + mItemList.get(position).getLibraryId());
            // fromWhere 1 tells DataInfoActivity the launch came from this list, as opposed to
            // DataAdapter's 0.
            intent.putExtra("fromWhere", 1);
            mContext.startActivity(intent);

        }

    }

}
