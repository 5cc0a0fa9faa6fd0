/*
 * Drives a comment input widget through three states: a preview bar, a draft bar and the main
 * input panel. Clicks arrive through onClick, which switches states and toggles the emoji, picture
 * and course panels so that at most one of them is open. Pictures come back from the camera
 * through onActivityResult or from the gallery through onEventMainThread, and both paths pass
 * through dealWithPicUrlsCallback. Courses come back from the search or collection screens through
 * handleCoursePickResult. The host must forward activity results and bus events here, and should
 * set the setIfXxx flags before the user opens the input panel. Draft text is saved to or deleted
 * from the database under draftId.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.album.ShowImageActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.GalleryActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.view.MyGridView;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleListMenu;
import com.sylefen.saas_reconfiguration.modules.circle.activity.StudyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.EmojiUtils;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudySearchActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentWidgetController implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on the camera code and
     * the two course codes.
     */
    public static int REQUESTCODE_IMGSACTIVITY = 10000;
    public static int REQUEST_CODE_SHOW_IMAGE = 10001;
    public static int PHOTO_REQUEST_CAMERA = 10002;
    public static int REQUEST_CODE_TAKE_COURSE_SEARCH = 10003;
    public static int REQUEST_CODE_TAKE_COURSE_COLLECTION = 10004;
    /**
     * The course list holds at most this many courses; the trailing null "add" slot exists only
     * while there are fewer.
     */
    private static final int MAX_COURSE_NUM = 3;

    /**
     * Menu for choosing a picture source, built on the first tap of the "add" tile and reused
     * afterwards.
     */
    private SimpleListMenu slm;

    private CoursePickerAdapter mCoursePickerAdapter;

    /**
     * Sent to the gallery as "maxNum".
     */
    public int maxPic = 5;
    /**
     * Selected picture paths, with the literal string "add" as the last entry for the add tile
     * while there is room.
     */
    public List<String> picUrlList = new ArrayList<>();
    /**
     * Target paths for compression, matched by index to picUrlList; only appended to, so every
     * refill clears it first.
     */
    public List<String> compressedList = new ArrayList<>();
    /**
     * Chosen courses, plus a trailing null that the adapter shows as the add-course slot.
     */
    public List<CourseItemBean> mCourseList = new ArrayList<>();
    private FeedbackPicGridAdapter picGridAdapter;
    /**
     * Set just before the camera starts and read back in onActivityResult to build the photo's
     * full path.
     */
    private String tempPic = "";
    private Context mContext;
    private Activity mAct;
    private View root;

    public InputMethodManager imm;
    public LinearLayout ll_draft, ll_preview, ll_mainInput, ll_emoji, ll_picture;
    private GridView mGvCourse;
    private TextView tv_draft, tv_preHint;
    public TextView btnCancle, btnSend;
    public EditText mainInput;
    private ImageView btnExpression;
    private LinearLayout ll_anonymous;
    private CheckBox btnAnonymous;
    private RelativeLayout rl_pictureArea, rl_course, rl_redPoint;
    private TextView tv_picNum;
    private ImageView btnPicture;
    private MyGridView pictureGridView;
    private TextView mTvCourseNum;
    private String draftContent;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException; root must
     * contain every view looked up below.
     */
    public CommentWidgetController(Context context, View root) {
        this.mContext = context;
        mAct = (Activity) context;
        this.root = root;

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        ll_draft = (LinearLayout) root.findViewById(R.id.draft_bg);
        ll_preview = (LinearLayout) root.findViewById(R.id.pre_view_bg);
        ll_mainInput = (LinearLayout) root.findViewById(R.id.ll_comment_main_input);
        ll_emoji = (LinearLayout) root.findViewById(R.id.ll_comment_emoji);
        ll_picture = (LinearLayout) root.findViewById(R.id.ll_comment_picture);
        mGvCourse = (GridView) root.findViewById(R.id.gv_course);

        // These lookups are scoped to their parent containers, so the IDs only need to be unique
        // inside each container.
        tv_draft = (TextView) ll_draft.findViewById(R.id.tv_draft);
        tv_preHint = (TextView) ll_preview.findViewById(R.id.comment_pre_hint);

        btnCancle = (TextView) ll_mainInput.findViewById(R.id.btn_cancle);
        btnSend = (TextView) ll_mainInput.findViewById(R.id.btn_send);
        mainInput = (EditText) ll_mainInput.findViewById(R.id.et_main_input);
        btnExpression = (ImageView) ll_mainInput.findViewById(R.id.btn_expression);
        ll_anonymous = (LinearLayout) ll_mainInput.findViewById(R.id.ll_niming);
        btnAnonymous = (CheckBox) ll_anonymous.findViewById(R.id.cb_anonymous);
        rl_pictureArea = (RelativeLayout) ll_mainInput.findViewById(R.id.rl_picture_area);
        rl_course = (RelativeLayout) ll_mainInput.findViewById(R.id.rl_course);
        rl_redPoint = (RelativeLayout) ll_mainInput.findViewById(R.id.red_point);
        tv_picNum = (TextView) ll_mainInput.findViewById(R.id.tv_picture_sum);
        btnPicture = (ImageView) ll_mainInput.findViewById(R.id.btn_picture);

        pictureGridView = (MyGridView) ll_picture.findViewById(R.id.noScrollgridview);
        mTvCourseNum = (TextView) ll_mainInput.findViewById(R.id.tv_course_num);


        ll_preview.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        btnExpression.setOnClickListener(this);
        btnPicture.setOnClickListener(this);
        mainInput.setOnClickListener(this);
        rl_course.setOnClickListener(this);
        btnAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Runs after all views are bound, because each init step uses mainInput or one of the
        // grids.
        initExpression();
        initPicGrid();
        iniCourse();
    }

    public void initExpression() {
        // Loads 90 expression resources and builds five page views from them; EmojiUtils.initEmoji
        // then wires the ll_emoji panel to mainInput.
        List<String> reslist = EmojiUtils.getExpressionRes(90);
        List<View> views = new ArrayList<View>();
        View gv1 = EmojiUtils.getGridChildView(mContext, mainInput, reslist, 1);
        View gv2 = EmojiUtils.getGridChildView(mContext, mainInput, reslist, 2);
        View gv3 = EmojiUtils.getGridChildView(mContext, mainInput, reslist, 3);
        View gv4 = EmojiUtils.getGridChildView(mContext, mainInput, reslist, 4);
        View gv5 = EmojiUtils.getGridChildView(mContext, mainInput, reslist, 5);

        views.add(gv1);views.add(gv2);views.add(gv3);views.add(gv4);views.add(gv5);
        EmojiUtils.initEmoji(mAct, ll_emoji, mainInput);
    }

    private void initPicGrid() {
        // The grid starts with only the "add" tile.
        picUrlList.clear();
        picUrlList.add("add");
        picGridAdapter = new FeedbackPicGridAdapter(mContext);
        picGridAdapter.setData(picUrlList);
        pictureGridView.setAdapter(picGridAdapter);
        pictureGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tiles are told apart by value: a tile whose string equals "add" opens the source
                // menu, and any other tile opens the image viewer.
                if (picUrlList.get(position).equals("add")) {
                    if (slm == null) {
                        slm = new SimpleListMenu(mAct, Arrays.asList(mContext.getResources().getStringArray(R.array.pic_source)));
                        slm.setItemListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Menu position 0 launches the camera and position 1 launches the
                                // gallery; any other position only dismisses the menu.
                                if (position == 0) {
                                    // A millisecond timestamp keeps successive shots from
                                    // overwriting each other in the temp directory.
                                    tempPic = System.currentTimeMillis() + ".jpg";
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes into this file through a content URI from
                                    // FileProvider, which needs a provider with this authority
                                    // declared in the manifest.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mAct, "com.sylefen.manager_gqbt.fileProvider", new File(FileUtils.getTempDirectory(), tempPic)));
                                    mAct.startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                                } else if (position == 1) {
                                    Intent intent = new Intent(mContext, GalleryActivity.class);
                                    intent.putExtra("maxNum",maxPic);
                                    intent.putExtra("targetId","default_commentwidget_targetid");
                                    intent.putStringArrayListExtra("selectedPicUrlList",(ArrayList)picUrlList);
                                    // Started without a result code; the selection returns as a
                                    // SelectedItemsEvent carrying this widget's target id.
                                    mAct.startActivity(intent);
                                }
                                slm.dismiss();
                            }
                        });
                        slm.setOnCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                slm.dismiss();
                            }
                        });
                        slm.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                    } else {
                        if (!slm.isShowing()) slm.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                    }
                } else {//跳出activity查看
                    Intent intents = new Intent(mContext, ShowImageActivity.class);
                    // The viewer gets the whole list and the tapped index under this widget's
                    // target id.
                    intents.putStringArrayListExtra("list", (ArrayList<String>) picUrlList);
                    intents.putExtra("pos", position);
                    intents.putExtra("targetId", "default_commentwidget_targetid");
                    mAct.startActivityForResult(intents, REQUEST_CODE_SHOW_IMAGE);
                }
            }
        });
    }

    private void iniCourse() {
        mCourseList.clear();
        // A single null entry means no courses yet, only the add slot.
        mCourseList.add(null);
        mCoursePickerAdapter = new CoursePickerAdapter(mContext, mCourseList) {
            @Override
            public void callAddCourse() {
                addCourse();
            }

            @Override
            public void callDeleteCourse(int position) {
                // After removal, a null add slot is appended if the list is empty, or if it is
                // below the maximum and has no trailing null. Example: [a,b,c], delete b gives
                // [a,c], whose size 2 is below 3 and ends in c, so it becomes [a,c,null].
                // [a,b,null], delete a gives [b,null], which is left as it is.
                mCourseList.remove(position);
                if (mCourseList.isEmpty()) {
                    mCourseList.add(null);
                } else if (mCourseList.size() < MAX_COURSE_NUM && mCourseList.get(mCourseList.size() - 1) != null) {
                    mCourseList.add(null);
                }
                // The grid is notified before the badge is recounted from the same list.
                mCoursePickerAdapter.notifyDataSetChanged();
                refreshCourseNumText();
            }
        };
        mGvCourse.setAdapter(mCoursePickerAdapter);
    }


    public void setPreViewVisible(int visible){
        ll_preview.setVisibility(visible);
    }


    public void setDraftVisible(int visible){
        ll_draft.setVisibility(visible);
    }

    public void setMainInputVisible(int visible){
        ll_mainInput.setVisibility(visible);
    }

    /**
     * Focusability is set before requestFocus so the request can take effect, and then the
     * keyboard is forced open. The stored feature flags are reapplied on every switch, so all four
     * options stay hidden unless the matching setIfXxx was called.
     */
    public void onPreViewClick(){
        setPreViewVisible(View.GONE);
        setMainInputVisible(View.VISIBLE);
        mainInput.setFocusable(true);
		mainInput.setFocusableInTouchMode(true);
		mainInput.requestFocus();
		imm.showSoftInput(mainInput, InputMethodManager.SHOW_FORCED);
        setEmojiEnable(ifEmoji);
        setPictureEnable(ifPic);
        setAnonymousEnable(ifAnonymous);
        setCourseEnable(ifCourse);
    }

    public void onDraftClick(){
        setDraftVisible(View.GONE);
        setMainInputVisible(View.VISIBLE);
        // Restores the saved text; a null draftContent leaves the field empty, because TextView
        // treats null text as empty.
        mainInput.setText(draftContent);
        imm.showSoftInput(mainInput, InputMethodManager.SHOW_FORCED);
        setEmojiEnable(ifEmoji);
        setPictureEnable(ifPic);
        setAnonymousEnable(ifAnonymous);
        setCourseEnable(ifCourse);
    }

    /**
     * These four setters only change visibility; onPreViewClick and onDraftClick call them with
     * the stored flags, so a direct call is overridden on the next switch into the input panel.
     */
    public void setEmojiEnable(boolean ifEmoji){
        btnExpression.setVisibility(ifEmoji?View.VISIBLE:View.GONE);
    }

    public void setAnonymousEnable(boolean ifAnonymous){
        ll_anonymous.setVisibility(ifAnonymous?View.VISIBLE:View.GONE);
    }

    public void setPictureEnable(boolean ifPic){
        rl_pictureArea.setVisibility(ifPic?View.VISIBLE:View.GONE);
    }

    public void setCourseEnable(boolean ifCourse){
        rl_course.setVisibility(ifCourse?View.VISIBLE:View.GONE);
    }

    public void setPreViewHint(String hint){
        tv_preHint.setText(hint);
    }

    public void setMainInputHint(String hint){
        mainInput.setHint(hint);
    }

    //取消后分为完全无任何输入和部分输入两种情况，前者回到preview状态，后者将用户进行的输入存入草稿
    public void onCancelClick(){
        String content = mainInput.getText().toString();
        if (TextUtils.isEmpty(content)){
            setMainInputVisible(View.GONE);
            setPreViewVisible(View.VISIBLE);
            try {
                // Removes the stored row for the current draftId, so a cleared input doesn't come
                // back as a draft.
                DBUtil.getDB().delete(new DraftDBVo(getDraftId(),""));
                draftContent="";
            } catch (DbException e) {
                // On DbException the trace is printed and the UI switch above has already
                // happened; draftContent keeps its previous value because the reset sits after the
                // delete.
                e.printStackTrace();
            }
        }else{
            // Text is put in the draft bar and the input, kept in draftContent and stored under
            // draftId, so a later onDraftClick or a fresh controller given the same content can
            // restore it.
            setMainInputVisible(View.GONE);
            setDraftVisible(View.VISIBLE);
            setDraft(content);
            draftContent = content;
            DraftDBVo draftVo = new DraftDBVo(draftId,draftContent);
            DBUtil.saveOrUpdate(draftVo);
        }
        // Both branches close every side panel and hide the keyboard, so the widget always leaves
        // with no panel open.
        ll_emoji.setVisibility(View.GONE);
        ll_picture.setVisibility(View.GONE);
        mGvCourse.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(mainInput.getWindowToken(), 0);
        mainInput.setHint("请输入您的观点");
    }

    public void setDraft(String content){
        // Writes both views so the draft bar and the input show the same text.
        tv_draft.setText(content);
        mainInput.setText(content);
    }


    private SimpleListMenu mAddCoursePopupWindow;

    /**
     * Built lazily like the picture menu, but anchored to the activity's decor view instead of
     * root.
     */
    private void addCourse() {
        if (mAddCoursePopupWindow == null) {
            mAddCoursePopupWindow = new SimpleListMenu(
                    mAct, Arrays.asList(mContext.getResources().getStringArray(R.array.post_topic_select_course)));
            mAddCoursePopupWindow.setItemListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 searches for courses and position 1 picks from the collection.
                    if (position == 0) {
                        addCourseFromSearch();
                    } else if (position == 1) {
                        addCourseFromCollection();
                    }
                    mAddCoursePopupWindow.dismiss();
                }
            });
            mAddCoursePopupWindow.setOnCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddCoursePopupWindow.dismiss();
                }
            });
            mAddCoursePopupWindow.showAtLocation(mAct.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            if (!mAddCoursePopupWindow.isShowing())
                mAddCoursePopupWindow.showAtLocation(mAct.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
    }

    private void addCourseFromSearch() {
        // The current courses, without the null slot, go to the picker in a CoursePickUtilsVo
        // under "pick_course_vo"; the result comes back under the same key.
        List<CourseItemBean> tmpList = getCourseListWithNotNull();
        Intent intent = new Intent(mAct, StudySearchActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(tmpList));
        mAct.startActivityForResult(intent, REQUEST_CODE_TAKE_COURSE_SEARCH);
    }

    private void addCourseFromCollection() {
        List<CourseItemBean> tmpList = getCourseListWithNotNull();
        Intent intent = new Intent(mAct, StudyCollectionActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(tmpList));
        mAct.startActivityForResult(intent, REQUEST_CODE_TAKE_COURSE_COLLECTION);
    }

    private void handleCoursePickResult(Intent data) {
        // data must not be null here. The whole list is replaced by the picker's checked courses
        // rather than merged. Example: 2 checked gives [a,b,null], and 3 checked gives [a,b,c]
        // with no add slot.
        CoursePickUtilsVo coursePickUtilsVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
        mCourseList.clear();
        mCourseList.addAll(coursePickUtilsVo.getCheckedCourseList());
        if (mCourseList.size() < MAX_COURSE_NUM) {
            mCourseList.add(null);
        }
        mCoursePickerAdapter.notifyDataSetChanged();
        refreshCourseNumText();
    }

    private void refreshCourseNumText() {
        // Counts only non-null entries, so the add slot never adds to the badge; at zero the badge
        // is hidden.
        int size = 0;
        for (int i = 0; i < mCourseList.size(); i++) {
            if (mCourseList.get(i) != null) size++;
        }
        if (size == 0) {
            mTvCourseNum.setVisibility(View.GONE);
        } else {
            mTvCourseNum.setText("" + size);
            mTvCourseNum.setVisibility(View.VISIBLE);
        }
    }

    private void resetCourse() {
        // Returns to the single add slot and hides the badge without counting.
        mCourseList.clear();
        mCourseList.add(null);
        mCoursePickerAdapter.notifyDataSetChanged();
        mTvCourseNum.setVisibility(View.GONE);
    }

    public List<CourseItemBean> getCourseListWithNotNull() {
        // Returns a new list, so changes made by the caller don't reach mCourseList.
        List<CourseItemBean> tmpList = new ArrayList<>();
        int size = mCourseList.size();
        for (int i = 0; i < size; i++) {
            if (mCourseList.get(i) != null) {
                tmpList.add(mCourseList.get(i));
            }
        }
        return tmpList;
    }

    @Override
    public void onClick(View v) {
        // Opening any of the course, picture or emoji panels closes the other two, and the picture
        // and emoji panels also hide the keyboard. A tap on the input closes all three so the
        // keyboard has the space.
        switch (v.getId()) {
            case R.id.rl_course:
                // The course panel toggles: a second tap on the same control closes it.
                if (mGvCourse.getVisibility() == View.VISIBLE) {
                    mGvCourse.setVisibility(View.GONE);
                } else {
                    Utils.hideKeyboard(mainInput);
                    mGvCourse.setVisibility(View.VISIBLE);
                    ll_emoji.setVisibility(View.GONE);
                    ll_picture.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_picture:
                ll_emoji.setVisibility(View.GONE);
                mGvCourse.setVisibility(View.GONE);
                if (ll_picture.getVisibility() == View.GONE) {
                    ll_picture.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(mAct.getWindow().peekDecorView().getWindowToken(), 0); //隐藏系统键盘
                } else {
                    ll_picture.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_cancle:
                onCancelClick();
                break;
            case R.id.et_main_input:
                ll_emoji.setVisibility(View.GONE);
                ll_picture.setVisibility(View.GONE);
                mGvCourse.setVisibility(View.GONE);
                break;
            case R.id.btn_expression:
                ll_picture.setVisibility(View.GONE);
                mGvCourse.setVisibility(View.GONE);
                if (ll_emoji.getVisibility() == View.GONE) {
                    ll_emoji.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(mAct.getWindow().peekDecorView().getWindowToken(), 0); //隐藏系统键盘
                } else {
                    ll_emoji.setVisibility(View.GONE);
                }
                break;
            case R.id.pre_view_bg:
                onPreViewClick();
                break;
            case R.id.draft_bg:
                onDraftClick();
                break;
        }
    }

    //是否匿名
    public boolean isAnonymous(){
        // Returns the checkbox state even when the anonymous option is hidden.
        return btnAnonymous.isChecked();
    }

    /**
     * Callers clear compressedList first, because this method only appends to it. Each compressed
     * path is the compressed directory plus the index and the file name. For example, ".../b/123.jpg"
     * at index 0 maps to "<compressedDir>/0_123.jpg", so pictures that share a file name stay apart.
     */
    public void dealWithPicUrlsCallback() {
        // Constructed only for its side effects before the static directory getter is read; the
        // instance is not kept.
        new FileUtils(mContext);
        // The size is read before the "add" tile is appended, so the loop and the badge cover only
        // the list as it arrived.
        int picUrlListSize = picUrlList.size();
        for (int i = 0; i < picUrlListSize; i++) {
            // Only the last path segment is kept; a path with no slash keeps the whole string.
            String[] pathArray = picUrlList.get(i).split("/");
            compressedList.add(FileUtils.getCompressedUrlDirectory() + "/" + i + "_" + pathArray[pathArray.length - 1]);
        }
        // Compression runs on its own thread and this method does not wait for it.
        CompressThread thread = new CompressThread(picUrlList, compressedList);
        thread.start();
        // The add tile is shown only while fewer than 5 entries are present. Example: 4 pictures
        // show 5 tiles, and 5 pictures show no add tile.
        if(picUrlList.size()<5)picUrlList.add("add");
        picGridAdapter.setData(picUrlList);


        if (picUrlListSize>0){
            // The red badge shows the picture count, for example "3", and is hidden when there are
            // none.
            rl_redPoint.setVisibility(View.VISIBLE);
            tv_picNum.setText(""+ picUrlListSize);
        }else{
            rl_redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Only events with this widget's target id (its gallery and its viewer) are taken. The list
     * reference is replaced by the event's own list, which dealWithPicUrlsCallback then hands to the grid adapter.
     */
    public void onEventMainThread(SelectedItemsEvent event) {
        // Delivery follows the EventBus main-thread method naming and depends on this object being
        // registered with the bus.
        if("default_commentwidget_targetid".equals(event.targetId)) {
            Log.d("time","!!!");
            picUrlList.clear();
            picUrlList = event.getMlist();
            // Cleared because dealWithPicUrlsCallback only appends.
            compressedList.clear();
            dealWithPicUrlsCallback();
            Log.d("times","!!!!!");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. A cancelled camera leaves the list
        // untouched.
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The "add" sentinel is removed before the new photo is appended, and
            // dealWithPicUrlsCallback puts it back if there is room. Example: [p1,"add"] becomes
            // [p1,photo], which then gets "add" again because its size 2 is below 5.
            picUrlList.remove("add");
            picUrlList.add(FileUtils.getTempDirectory() + "/" + tempPic);
            compressedList.clear();
            dealWithPicUrlsCallback();
        } else if ((requestCode == REQUEST_CODE_TAKE_COURSE_COLLECTION ||
                requestCode == REQUEST_CODE_TAKE_COURSE_SEARCH) && resultCode == Activity.RESULT_OK) {
            handleCoursePickResult(data);
            return;
        }
    }

    //重置
    public void reset(){
        // The input is cleared first so that onCancelClick takes its empty branch, deleting the
        // stored draft and showing the preview instead of saving a new draft.
        mainInput.setText(null);
        onCancelClick();
        // Clears the draft bar text too, since onCancelClick's empty branch doesn't touch it.
        setDraft(null);
        setDraftVisible(View.GONE);
        setPreViewVisible(View.VISIBLE);
        compressedList.clear();
        // Picture state returns to the single add tile with no badge, matching initPicGrid.
        picUrlList.clear();
        picUrlList.add("add");
        picGridAdapter.setData(picUrlList);
        rl_redPoint.setVisibility(View.GONE);
        resetCourse();
    }

    /**
     * All four default to false and are read only when switching into the input panel.
     */
    private boolean ifEmoji;
    private boolean ifPic;
    private boolean ifAnonymous;
    private boolean ifCourse;

    public boolean isIfEmoji() {
        return ifEmoji;
    }

    public void setIfEmoji(boolean ifEmoji) {
        this.ifEmoji = ifEmoji;
    }

    public boolean isIfPic() {
        return ifPic;
    }

    public void setIfPic(boolean ifPic) {
        this.ifPic = ifPic;
    }

    public boolean isIfAnonymous() {
        return ifAnonymous;
    }

    public void setIfAnonymous(boolean ifAnonymous) {
        this.ifAnonymous = ifAnonymous;
    }

    public boolean isIfCourse() {
        return ifCourse;
    }

    public void setIfCourse(boolean ifCourse) {
        this.ifCourse = ifCourse;
    }

    /**
     * Key for the DraftDBVo row that is saved or deleted on cancel; it should be set before the
     * user cancels.
     */
    private String draftId;
    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getDraftContent() {
        return draftContent;
    }

    /**
     * Lets the host preload a saved draft that onDraftClick then puts into the input.
     */
    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }
}
