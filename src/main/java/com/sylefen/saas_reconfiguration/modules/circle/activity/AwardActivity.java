/*
 * Shows a tipping page for one user and one object, offers six fixed coin amounts in a grid, and
 * sends the chosen amount to the server. The user and the object's id, name and type arrive as
 * intent extras in initData. They are reused both for the request and when forwarding to
 * OtherGoldActivity. Tapping a cell opens a confirm dialog whose OK runs sendGold, and the
 * server's result string decides whether the page closes and which AwardUpdateEvent is posted on
 * EventBus.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.GridAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.AwardUpdateEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 打赏页面
 */
public class AwardActivity extends SchoActivity implements AdapterView.OnItemClickListener {

    // 顶栏
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    /* 打赏的人信息 start */
    @BindView(id = R.id.ds_user_header)
    private ImageView ds_user_header;
    @BindView(id = R.id.ds_name)
    private TextView ds_name;
    @BindView(id = R.id.ds_signature)
    private TextView ds_signature;
    @BindView(id = R.id.ds_other_btn, click = true)
    private LinearLayout ds_other_btn;
    /* 打赏的人信息 end */

    @BindView(id = R.id.ds_gridview)
    private GridView gridView;

    /**
     * Holds the amounts "1" to "6" as strings; a grid position indexes straight into it, so
     * position 0 sends "1" and position 5 sends "6".
     */
    private List<String> list = new ArrayList<String>();
    private GridAdapter adapter;
    private User mUser;
    private String objId;
    private String objName;
    private String objType;
    /**
     * Default coin label, replaced in initView by the stored "coinName" value when one exists; the
     * dialogs read it at click time, so they show the replaced label.
     */
    private String coinName = "趣学币";

    @BindView(id = R.id.award_icon)
    private ImageView award_icon;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_award_main);
    }

    @Override
    public void initData() {
        super.initData();
        // Any extra may be absent; mUser is then null, the title and dialog text drop the
        // nickname, and the user card stays unset.
        mUser = (User) getIntent().getSerializableExtra("user");
        objId = getIntent().getStringExtra("objId");
        objName = getIntent().getStringExtra("objName");
        objType = getIntent().getStringExtra("objType");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        ll_header.initView(R.drawable.form_back, "打赏" + (mUser != null ? mUser.getNickName() : ""), null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View paramView) {
            }

            @Override
            public void onLeftClick(View paramView) {
                finish();
            }
        });

        gridView.setOnItemClickListener(this);
        // The coin icon is looked up as a file in the config directory; if it can't be loaded, the
        // bundled jb_icon drawable is shown instead.
        String savePath = FileUtils.getConfigDirectory() + File.separator + "quweibi.png";
        ImageUtils.LoadImgWithErr(award_icon, savePath, R.drawable.jb_icon);
        // setData fills list before the adapter is built, so the grid shows all six cells on first
        // layout.
        setData();
        adapter = new GridAdapter(this, list);
        gridView.setAdapter(adapter);
        coinName = SPUtils.getString("coinName", coinName);
    }

    private void setData() {
        // Amounts are fixed: i runs from 1 to 6, giving six grid cells.
        for (int i = 1; i <= 6; i++) {
            list.add(String.valueOf(i));
        }

        if (mUser != null) {
            ((TextView) findViewById(R.id.tv_title)).setText("打赏" + mUser.getNickName());
            ImageUtils.LoadImgWithErr(ds_user_header, mUser.getAvasterURL(), R.drawable.head_person);
            ds_name.setText("" + mUser.getNickName());
            // An empty or missing remark hides the signature line rather than showing a blank row.
            if (!TextUtils.isEmpty(mUser.getRemark())) {
                ds_signature.setText("" + mUser.getRemark());
            } else {
                ds_signature.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.ds_other_btn:
            // Passes the same user and object extras on and finishes this page, so going back from
            // the other-amount page does not return here.
            Intent intent = new Intent(AwardActivity.this, OtherGoldActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", mUser);
            bundle.putString("objId", objId);
            bundle.putString("objName", objName);
            bundle.putString("objType", objType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        awardGoldToUser(position);
    }
    
    private void awardGoldToUser(final int position) {
        // The dialog can only be closed through its buttons, only OK triggers the request, and
        // position is captured so the tapped amount is the one sent.
        final SchoDialog sd = new SchoDialog(this, "你确定要打赏" + (mUser != null ? mUser.getNickName() : "") + coinName + "吗？");
        sd.setCanceledOnTouchOutside(false);

        sd.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sd.dismiss();
                sendGold(position);
            }
        });
        sd.show();
    }

    private void showErrorGold() {
        // Used when the server reports too little balance; OK closes both this dialog and the
        // whole page.
        final SchoDialog sd = new SchoDialog(this, 1, "亲，" + coinName + "不够了，赶紧去兑换啦！");

        sd.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sd.dismiss();
                finish();
            }
        });
        sd.show();
    }

    private void sendGold(final int position) {
        ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));

        CommonCallback callBack = new CommonCallback() {
           
            @Override
            public void onSuccessStr(String result) {
                super.onSuccessStr(result);
                // Only SUCCESS posts the amount, e.g. position 2 posts AwardUpdateEvent(3);
                // REPEAT_OPE posts an event with no amount. Both then close the page, while any
                // other string just shows a toast and leaves the page open for a retry.
                if (result.equals("SUCCESS")) {
                    ToastUtils.showToast(getApplicationContext(), "打赏成功啦~");
                    EventBus.getDefault().post(new AwardUpdateEvent(Integer.parseInt(list.get(position))));
                    finish();
                } else if (result.equals("NO_ENOUGH_MONEY")) {
                    showErrorGold();
                } else if (result.equals("REPEAT_OPE")) {
                    ToastUtils.showToast(getApplicationContext(), "已经打赏过了，亲");
                    EventBus.getDefault().post(new AwardUpdateEvent());
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "打赏失败，请重试");
                }
            }
            
            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                ToastUtils.showToast(getApplicationContext(), strMsg);
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };

        // The amount goes to the server in its string form from list, together with the object's
        // type, id and name taken from the intent.
        HttpUtils.awardTopic(objType, objId, objName, list.get(position), callBack);
    }
}
