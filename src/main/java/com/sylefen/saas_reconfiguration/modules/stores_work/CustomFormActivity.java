/*
 * Builds and submits a dynamic work form described by a TaskFormDefinitionBean. getData gets the
 * definition in one of three ways: by type from the server when creating, from the intent, or from
 * the server through task item identifiers when updating. initForm then adds a title input, one
 * view holder per supported field type, and a reporter selector. submit validates the input, asks
 * each holder to upload its data, and counts completions in counter. When the count reaches zero,
 * the holders' data is copied back into the definition and sent as a create or an update. EventBus
 * must stay registered between initData and onDestroy for TakePhotoRecordEvent and ErrorFlagEvent
 * to arrive.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.ElementViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.LocationViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MemberSelector;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MultipleChooserViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MultipleTextViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.NumberInputViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.PhotoSelectorViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.SingleChooserViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.SingleTextViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.TakePhotoRecordEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.UpDateDataListener;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.FormFullInfoVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.event.EditorEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class CustomFormActivity extends SchoActivity{

    /**
     * Values of the edit_type extra. Create fetches a blank definition by type and allows editing
     * of the title and reporters. Update reuses an existing definition and sends it to the update
     * endpoint.
     */
    public static final int EDIT_TYPE_CREATE = 0;
    public static final int EDIT_TYPE_UPDATE = 1;


    @BindView(id = R.id.normal_head)
    private NormalHeader header;
    @BindView(id = R.id.container)
    private LinearLayout container;

    private MemberSelector memberSelector;

    /**
     * Keys are field ids, except that photo holders use the id with editType appended. submit
     * counts and uploads every value in this map.
     */
    private ArrayMap<String,ElementViewHolder> viewHolders = new ArrayMap<>();

    private boolean editable = true;

    /**
     * type picks the header title and the form requested on create; editType picks the load path
     * in getData and the submit endpoint.
     */
    private int type,editType;

    private boolean isMemberSelectorAvaliable = false;

    private List<TaskFormDefinitionBean.ContainerBean> elements;

    private TaskFormDefinitionBean bean;
    private TaskItemExtVo taskItemExtVo;

    /**
     * Set only in initForm, so a definition with no containers leaves it null.
     */
    private EditText titleInput;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_custom_form);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        isMemberSelectorAvaliable = getIntent().getBooleanExtra("avaliable",false);

        // The default of -1 matches neither case in getData, so no definition loads and no form is
        // built.
        editType = getIntent().getIntExtra("edit_type",-1);
        taskItemExtVo = (TaskItemExtVo) getIntent().getSerializableExtra("taskItemExtVo");

        type = getIntent().getIntExtra("type", 0);
        // When the intent carries a definition, the update path uses it directly with no network
        // request.
        bean = (TaskFormDefinitionBean) getIntent().getSerializableExtra("taskFormDefinitionBean");

        getData();

    }



    @Override
    public void initWidget() {
        super.initWidget();

        // The left button closes the screen and the right button starts submit.
        header.initView(R.drawable.form_back, getTitle(type),getString(R.string.create_custom_form_send), new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                submit();
            }
        });

    }


    public void initForm(){
        elements = bean.getContainers();
        // An empty definition adds nothing, so titleInput and memberSelector stay null. submit
        // then stops at the reporter check before it ever reads titleInput.
        if(elements == null || elements.size() == 0){
            return;
        }

        //添加默认的标题
        View titleHolder = LayoutInflater.from(_context).inflate(R.layout.element_single_text_viewholder,container,false);
        TextView label = (TextView)titleHolder.findViewById(R.id.label);
        titleInput = (EditText)titleHolder.findViewById(R.id.single_text_input);

        label.setText("标题");
        // The title can only be edited when creating. It is prefilled from the definition's object
        // name and always marked as required.
        titleInput.setEnabled(editType == EDIT_TYPE_CREATE);
        titleInput.setText(bean.getTaskItemObjName());
        titleHolder.findViewById(R.id.flag_require).setVisibility(View.VISIBLE);
        container.addView(titleHolder);

        // Fields without a definition are skipped, and each supported type adds its view to the
        // container in definition order.
        for(TaskFormDefinitionBean.ContainerBean c:elements){
            FormElementsBean element = c.getField();
            if(element == null){
                continue;
            }
            ElementViewHolder holder = null;
            switch (element.getType()){
                case "1"://单行文本
                    SingleTextViewHolder stvh = new SingleTextViewHolder(_context,container,element.getId(),element);
                    // A field is editable only while the screen is editable and its readonly value
                    // is exactly "0"; any other value, null included, makes it read-only.
                    stvh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(stvh.getRoot());
                    holder = stvh;
                    viewHolders.put(element.getId(),holder);
                    break;
                case "2"://多行文本
                    MultipleTextViewHolder mtvh = new MultipleTextViewHolder(_context,container,element.getId(),element);
                    mtvh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(mtvh.getRoot());
                    holder = mtvh;
                    viewHolders.put(element.getId(),holder);
                    break;
                case "3"://单项选择器
                    SingleChooserViewHolder scvh = new SingleChooserViewHolder(_context,element.getId(),container,element);
                    scvh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(scvh.getRoot());
                    holder = scvh;
                    viewHolders.put(element.getId(),holder);
                    break;
                case "4"://多项选择器
                    MultipleChooserViewHolder mcvh = new MultipleChooserViewHolder(_context,element.getId(),container,element);
                    mcvh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(mcvh.getRoot());
                    holder = mcvh;
                    viewHolders.put(element.getId(),holder);
                    break;
                // Types 5, 6 and 7, like any type not listed, create no holder, so submit neither
                // validates nor uploads them.
                case "5":
                    break;
                case "6":
                    break;
                case "7":
                    break;
                case "8"://拍照
                    // The key is string concatenation: field id "42" with editType 0 becomes
                    // "420", and the holder is built with that same id.
                    PhotoSelectorViewHolder psvh = new PhotoSelectorViewHolder(_context,element.getId()+editType,container,element);
                    psvh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(psvh.getRoot());
                    holder = psvh;
                    viewHolders.put(element.getId()+editType,holder);
                    break;
                case "11"://位置选择器
                    // The location holder gets the editable flag both in its constructor and
                    // through setEditable.
                    LocationViewHolder lvh = new LocationViewHolder(_context,container,element.getId(),element,editable && "0".equals(element.getReadonly()));
                    lvh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(lvh.getRoot());
                    holder = lvh;
                    viewHolders.put(element.getId(),holder);
                    break;
                case "13"://数字输入器
                    NumberInputViewHolder nivh = new NumberInputViewHolder(_context,container,element.getId(),element);
                    nivh.setEditable(editable && "0".equals(element.getReadonly()));
                    container.addView(nivh.getRoot());
                    holder = nivh;
                    viewHolders.put(element.getId(),holder);
                    break;
            }
        }

        //添加默认的上报人

        memberSelector = new MemberSelector(_context,bean.getId(),container,bean.getFeedbackUsers());
        memberSelector.setEditable(editType == EDIT_TYPE_CREATE);
        memberSelector.setRequireFlag(true);//默认要求上报人
        container.addView(memberSelector.getRoot());

    }

    /**
     * Types 14 to 20 format create_custom_form with their own type string, type 0 gives the edit
     * title, and any other type leaves the header title empty.
     */
    public String getTitle(int type){
        String title = "";

        switch (type){
            case 14:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type14));
                break;
            case 15:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type15));
                break;
            case 16:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type16));
                break;
            case 17:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type17));
                break;
            case 18:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type18));
                break;
            case 19:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type19));
                break;
            case 20:
                title = getString(R.string.create_custom_form,getString(R.string.custom_form_type20));
                break;
            case 0:
                title = getString(R.string.work_edit);
                break;

        }


        return title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the holder under the last id posted by
        // TakePhotoRecordEvent is a photo holder; for any other key the result is ignored.
        ElementViewHolder evh = viewHolders.get(currentTakePhotoID);
        if(evh instanceof PhotoSelectorViewHolder){
            ((PhotoSelectorViewHolder)evh).onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Updated on the main thread from TakePhotoRecordEvent, and holds "0" until the first event
     * arrives.
     */
    String currentTakePhotoID = "0";
    public void onEventMainThread(TakePhotoRecordEvent event){
        currentTakePhotoID = event.id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void getData(){
        // The dialog is dismissed in each callback's onFinish, or directly when the update path
        // already has a definition.
        ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));

        switch (editType){
            case EDIT_TYPE_CREATE:
                HttpUtils.getFormByType(type, new CommonCallback() {
                    @Override
                    public void onSuccess(JSONObject json, String msg) {
                        // An empty JSON reply on create shows an error and closes the screen,
                        // because there is no form to show.
                        if(json.length() <= 0){
                            ToastUtils.showToast(_context,"数据异常");
                            finish();
                        }else{
                            bean = JsonUtils.jsonToObject(json.toString(),TaskFormDefinitionBean.class);
                            initForm();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.showToast(_context, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ToastUtils.dismissProgressDialog();
                    }
                });
                break;
            case EDIT_TYPE_UPDATE:
                // A definition passed in the intent takes priority over the task item, which is
                // only used to fetch one.
                if(bean != null){
                    initForm();
                    ToastUtils.dismissProgressDialog();
                }else{
                    if(taskItemExtVo != null){
                        // type is replaced with the task item's type before the request so that it
                        // matches the form being edited.
                        type = taskItemExtVo.getType();
                        HttpUtils.getFormFullInfoVoByUser(taskItemExtVo.getTaskItemId()+"",
                                taskItemExtVo.getTaskItemUserId()+"",
                                taskItemExtVo.getObjId()+"",
                                taskItemExtVo.getType()+"",
                                taskItemExtVo.getSendUser()+"", new CommonCallback() {
                                    @Override
                                    public void onSuccess(JSONObject json, String msg) {
                                        super.onSuccess(json, msg);
                                        // Unlike create, an empty reply or a reply without a form
                                        // definition keeps the screen open with only the header.
                                        if(json.length() == 0){
                                            ToastUtils.showToast(_context,"数据异常");
                                        }else{
                                            FormFullInfoVo result = JsonUtils.jsonToObject(json.toString(),FormFullInfoVo.class);
                                            if(result.getFormDefinitionVo() == null){
                                                ToastUtils.showToast(_context,"数据异常");
                                            }else{
                                                bean = result.getFormDefinitionVo();
                                                initForm();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        super.onError(code, msg);
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        ToastUtils.dismissProgressDialog();
                                    }
                                });
                    }
                }
                break;
        }

    }

    int counter = 0;
    /**
     * synchronized, so concurrent calls from upload listeners cannot lose a decrement.
     */
    public synchronized void down(){
        counter--;
    }
    /**
     * Set through ErrorFlagEvent after a holder reports an upload error. submit() sets it back to
     * false before starting the uploads.
     */
    boolean error = false;
    public void onEventMainThread(ErrorFlagEvent event){
        error = event.flag;
    }

    /**
     * Validation runs in this order: each holder's completion, at least one selected reporter,
     * then a non-blank title. Any failure shows the same toast and dismisses the dialog before
     * anything is uploaded.
     */
    public void submit(){

        ToastUtils.showProgressDialog(_context, "");
        //检查mandatory 字段
        for(ElementViewHolder c:viewHolders.values()){

                // checkFinish receives true only for fields whose required value is "1".
                if(!c.checkFinish("1".equals(c.getData().getRequired()))){
                    ToastUtils.showToast(_context,"您还有未填写的项");
                    ToastUtils.dismissProgressDialog();
                    return;
                }
        }

        if(memberSelector == null || memberSelector.getSelectedMembers() == null || memberSelector.getSelectedMembers().size() == 0){
            ToastUtils.showToast(_context,"您还有未填写的项");
            ToastUtils.dismissProgressDialog();
            return;
        }
        bean.setFeedbackUsers(memberSelector.getSelectedMembers());

        // Only the emptiness check trims; the title is stored exactly as typed.
        if(TextUtils.isEmpty(titleInput.getText().toString().trim())){
            ToastUtils.showToast(_context,"您还有未填写的项");
            ToastUtils.dismissProgressDialog();
            return;
        }
        bean.setTaskItemObjName(titleInput.getText().toString());
        ToastUtils.changeTips(getString(R.string.uploading_tips));
        // One pending upload per holder. For example, three holders start counter at 3, and the
        // third onUploadFinish brings it to 0, which triggers the send.
        counter = viewHolders.size();
        error = false;

        UpDateDataListener listener = new UpDateDataListener() {
                @Override
                public void onUploadFinish() {
                    down();
                    if(counter == 0){
                        // Each field is replaced by its holder's current data when a holder exists
                        // under the field id; fields without a holder keep their original
                        // definition.
                        for(TaskFormDefinitionBean.ContainerBean cb:bean.getContainers()){
                            if(cb.getField() == null){
                                continue;
                            }
                            String id =  cb.getField().getId();
                            Log.d("mzy",id);
                            if(viewHolders.get(id) != null){
                                cb.setField(viewHolders.get(id).getData());
                            }
                        }

                        ToastUtils.changeTips(getString(R.string.submit_tips));
                        // On create only UpdateTaskEvent is posted. On update EditorEvent is
                        // posted as well, and the screen closes after either success.
                        if(editType == EDIT_TYPE_CREATE){
                            HttpUtils.submitFormByType(bean, new CommonCallback() {
                                @Override
                                public void onSuccessStr(String result, String msg) {
                                    super.onSuccessStr(result, msg);
                                    ToastUtils.dismissProgressDialog();
                                    ToastUtils.showToast(_context,msg);
                                    EventBus.getDefault().post(new UpdateTaskEvent(true));
                                    finish();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    ToastUtils.dismissProgressDialog();
                                    ToastUtils.showToast(_context,msg);
                                }
                            });
                        }else if(editType == EDIT_TYPE_UPDATE){
                            HttpUtils.updateFormBytype(bean, new CommonCallback() {
                                @Override
                                public void onSuccessStr(String result, String msg) {
                                    super.onSuccessStr(result, msg);
                                    ToastUtils.dismissProgressDialog();
                                    ToastUtils.showToast(_context,msg);
                                    EventBus.getDefault().post(new UpdateTaskEvent(true));
                                    EventBus.getDefault().post(new EditorEvent(true));
                                    finish();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    super.onError(code, msg);
                                    ToastUtils.dismissProgressDialog();
                                    ToastUtils.showToast(_context,msg);
                                }
                            });
                        }

                    }
                }

                @Override
                public void onUploadError() {
                    // The error reaches this activity as an ErrorFlagEvent, handled in
                    // onEventMainThread, instead of setting the flag here.
                    EventBus.getDefault().post(new ErrorFlagEvent(true));
                    ToastUtils.dismissProgressDialog();

                }
            };

        // With no holders, counter is set to 1 so that the single direct call to onUploadFinish
        // brings it to 0 and the send runs without any uploads.
        if(counter == 0){
            counter = 1;
            listener.onUploadFinish();
            return;
        }

        for(ElementViewHolder c:viewHolders.values()){
            // Checked before each holder's upload starts; once the flag is set, no further holder
            // is asked to upload and the dialog is dismissed.
            if(error){
                ToastUtils.dismissProgressDialog();
                return;
            }
            c.updateData(listener);
        }

    }


    /**
     * Carries the upload error flag from onUploadError to onEventMainThread through EventBus.
     */
    public class ErrorFlagEvent{
        public boolean flag;

        public ErrorFlagEvent(boolean flag) {
            this.flag = flag;
        }
    }
}
