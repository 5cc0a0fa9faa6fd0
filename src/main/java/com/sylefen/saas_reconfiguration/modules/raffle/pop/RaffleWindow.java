/*
 * Runs a full-screen raffle popup with eight prize cells. Building it shows the popup at once and
 * requests the prize group; the draw button stays disabled until that group fills the cells. A tap
 * starts a Handler-driven highlight animation right away while two requests run in turn: one draws
 * a result and one confirms it. The callbacks only store an outcome code in mResultIndex, and each
 * constant-speed tick reads it to keep circling, slow down onto the won cell, or reset on error.
 * Once the slowdown ends, a two-part 3D flip reveals the result panel. Dismissing the popup drops
 * every pending handler message.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.anim.Rotate3dAnimation;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardDetailVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardGroupVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardResultVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

public class RaffleWindow {
	
	public interface RaffleActionListener {

		/**
		 * Called after the server confirms the draw, whether or not the won prize is one of the
		 * shown cells, and before the animation has landed.
		 */
		void onRaffleFinished();

	}

	private Context                        mContext;
	private RaffleHandler                  mHandler;
	private LayoutInflater                 mInflater;

	private ActivityInfoVo                 mActivityInfoVo;
	private AwardGroupVo                   mRaffleGist;
	/**
	 * Filled by the draw response. The confirm request and the result panel read it.
	 */
	private AwardResultVo                  mRaffleResult;
	private String                         mEnterObjId;
	private String                         mEnterObjType;
	private RaffleActionListener           mRaffleActionListener;
	/**
	 * Starts as the generic raffle error text. A network failure or a non-empty server "msg"
	 * replaces it, and resetRaffle shows whatever it holds last.
	 */
	private String                         mErrorMsg;

	private PopupWindow                    mPopupWindow;
	private View                           mPopupWindowView;
	private View                           mBtnDoRaffle;

	/**
	 * These four lists run in parallel: index i in each belongs to the same cell. They are filled
	 * in container order 01 to 08 by initView, so each holds eight entries.
	 */
	private List<View>                     mItemCoverList     = new ArrayList<View>();
	private List<TextView>                 mItemNameList      = new ArrayList<TextView>();
	private List<ImageView>                mItemIconList      = new ArrayList<ImageView>();
	private List<ImageView>                mItemUnluckyList   = new ArrayList<ImageView>();

	/**
	 * Message codes for the animation phases: background toggle, speeding up, constant speed,
	 * slowing down and showing the result.
	 */
	private int                            MSG_WHAT_BG        = 0;
	private int                            MSG_WHAT_ACC       = 1;
	private int                            MSG_WHAT_NOR       = 2;
	private int                            MSG_WHAT_DEC       = 3;
	private int                            MSG_WHAT_END       = 4;

	/**
	 * Timing values are in milliseconds. The counters are reset by startRaffleAnimation before
	 * every draw because the handler counts them down.
	 */
	private int                            mChangeBgRate;
	private int                            mShowResultDelayed;
	private int                            mAccTimes, mAccRate;
	private int                            mSplitTime;
	private int                            mNorMinTimes;
	private int                            mDecTimes, mDecRate;
	private int                            mCurrentFlashIndex;
	/**
	 * Starts at 0, so the first background tick picks mResPopBgB.
	 */
	private int                            mPopBgResId;
	private int                            mResPopBgA         = R.drawable.cj_bg1;
	private int                            mResPopBgB         = R.drawable.cj_bg2;
	private int                            mResItemBgUnChecked = R.drawable.cj_board1;
	private int                            mResItemBgChecked  = R.drawable.cj_board2;

	/**
	 * Outcome codes kept in mResultIndex: -3 means the draw failed, -2 means no answer yet, and -1
	 * means the prize is not on any cell. Any value from zero up is the index of the winning cell.
	 */
	private int                            RESULT_INDEX_ERROR = -3;
	private int                            RESULT_INDEX_DEFAULT = -2;
	private int                            RESULT_INDEX_NONE = -1;
	private int                            mResultIndex       = RESULT_INDEX_DEFAULT;							// pos
																										// of
																										// [mCurrentFlashIndex
																										// %
																										// gifts.size()]

	private View                           mResultView;
	private ImageView                      mResultIcon;
	private TextView                       mResultName;
	private TextView                       mResultHistory;

	public RaffleWindow(Context context, View rootView, ActivityInfoVo activityInfoVo, String enterObjId, String enterObjType,
			RaffleActionListener listener) {
		mContext = context;
		mHandler = new RaffleHandler();
		mInflater = LayoutInflater.from(context);
		mActivityInfoVo = activityInfoVo;
		mEnterObjId = enterObjId;
		mEnterObjType = enterObjType;
		mRaffleActionListener = listener;
		
		mErrorMsg = mContext.getString(R.string.raffle_error);
		
		// initView must run first because it fills the view fields that the loading callbacks
		// later touch.
		mPopupWindow = new PopupWindow(initView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setAnimationStyle(R.style.popupAnimation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.none));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Without this, background toggling and stepping would go on after dismissal, and
				// a queued result message could still start the flip.
				mHandler.removeCallbacksAndMessages(null);
			}
		});
		mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

		getRaffleInfo();
	}

	private View initView() {
		View contentView = (View) mInflater.inflate(R.layout.pop_raffle, null);
		mPopupWindowView = contentView.findViewById(R.id.rl_root);
		mBtnDoRaffle = contentView.findViewById(R.id.iv_do_raffle);
		List<RelativeLayout> itemList = new ArrayList<RelativeLayout>();
		// set gifts layout
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_01));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_02));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_03));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_04));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_05));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_06));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_07));
		itemList.add((RelativeLayout) contentView.findViewById(R.id.rl_container_08));
		// Each of the eight containers gets its own inflated item view, so the cell count comes
		// from the container ids and not from the server list.
		for (int i = 0; i < itemList.size(); i++) {
			View itemView = (View) mInflater.inflate(R.layout.pop_raffle_item, null);
			mItemIconList.add((ImageView) itemView.findViewById(R.id.iv_icon));
			mItemNameList.add((TextView) itemView.findViewById(R.id.tv_name));
			mItemUnluckyList.add((ImageView) itemView.findViewById(R.id.iv_unlucky));
			mItemCoverList.add(itemView.findViewById(R.id.view_cover));
			itemList.get(i).addView(itemView);
		}

		// btns
		contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		mBtnDoRaffle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getRaffleResultAndStartRaffleAnimation();
			}
		});
		// set btn unclickable until info is loaded
		mBtnDoRaffle.setClickable(false);
		// get result Layout
		mResultView = contentView.findViewById(R.id.ll_result);
		mResultIcon = (ImageView) contentView.findViewById(R.id.iv_result);
		mResultName = (TextView) contentView.findViewById(R.id.tv_result);
		mResultHistory = (TextView) contentView.findViewById(R.id.tv_history);
		return contentView;
	}

	private void getRaffleInfo() {
		HttpUtils.getRaffleGiftList(mActivityInfoVo.getActivityId(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				getRaffleInfoSucceed(t);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// On failure the draw button stays unclickable, because only initRaffleViewContent
				// enables it.
				ToastUtils.showToast(mContext, mContext.getString(R.string.netWork_error));
			}
		});
	}

	/**
	 * Expects an envelope with boolean "flag", "errorMsg" on failure, and "result" holding the
	 * prize group JSON. Any failed check shows a toast and leaves the button disabled.
	 */
	private void getRaffleInfoSucceed(String data) {
		if (StringUtils.isEmpty(data)) {
			ToastUtils.showToast(mContext, mContext.getString(R.string.getData_error));
		} else {
			JSONObject jsonData = JsonUtils.getObject(data);
			if (jsonData == null) {
				ToastUtils.showToast(mContext, mContext.getString(R.string.getData_error));
			} else {
				boolean success = jsonData.optBoolean("flag");
				if (!success) {
					ToastUtils.showToast(mContext, jsonData.optString("errorMsg"));
				} else {
					String result = jsonData.optString("result");
					if (Utils.isEmpty(result)) {
						ToastUtils.showToast(mContext, mContext.getString(R.string.getData_error));
					} else {
						mRaffleGist = JsonUtils.jsonToObject(result, AwardGroupVo.class);
						if (mRaffleGist == null) {
							ToastUtils.showToast(mContext, mContext.getString(R.string.getData_error));
						} else {
							initRaffleViewContent();
						}
					}
				}
			}
		}
	}

	private void initRaffleViewContent() {
		// set btn clickable after loading info
		mBtnDoRaffle.setClickable(true);
		// Only the first eight awards are shown, in list order. Cells beyond the list length keep
		// their layout defaults. Type 3 awards draw their image in the unlucky view instead of the
		// icon view.
		List<AwardDetailVo> awardDetailVoList = mRaffleGist.getAwardList();
		for (int i = 0; i < mItemNameList.size(); i++) {
			if (i < awardDetailVoList.size()) {
				AwardDetailVo detailVo = awardDetailVoList.get(i);
				mItemNameList.get(i).setText(detailVo.getProductName());
				if (detailVo.getType() == 3) {
					ImageUtils.LoadImg(mItemUnluckyList.get(i), detailVo.getProductSmallImg());
					mItemUnluckyList.get(i).setVisibility(View.VISIBLE);
					mItemIconList.get(i).setVisibility(View.GONE);
				} else {
					ImageUtils.LoadImg(mItemIconList.get(i), detailVo.getProductSmallImg());
					mItemIconList.get(i).setVisibility(View.VISIBLE);
					mItemUnluckyList.get(i).setVisibility(View.GONE);
				}
			}
		}
	}

	private void getRaffleResultAndStartRaffleAnimation() {
		if (!CheckNetworkUtils.IsNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, mContext.getString(R.string.netWork_error));
		} else {
			// The animation starts before the request returns. The handler keeps stepping at
			// constant speed while mResultIndex is still the default. mRaffleGist is set here
			// because the button only becomes clickable after it loads.
			mBtnDoRaffle.setClickable(false);
			startRaffleAnimation();
			HttpUtils.getRaffleResult(mActivityInfoVo.getActivityId(), mRaffleGist.getGroupId(), mEnterObjType, mEnterObjId, new HttpCallBack() {
				@Override
				public void onSuccess(String t) {
					getRaffleResultSucceed(t);
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					mErrorMsg = mContext.getString(R.string.netWork_error);
					raffleError();
				}
			});
		}
	}

	/**
	 * Uses the same envelope as the prize list, but the failure text comes from "msg". Every
	 * failure only sets the error code, and the next constant-speed tick turns that into a reset.
	 */
	private void getRaffleResultSucceed(String data) {
		if (StringUtils.isEmpty(data)) {
			raffleError();
		} else {
			JSONObject jsonData = JsonUtils.getObject(data);
			if (jsonData == null) {
				raffleError();
			} else {
				boolean success = jsonData.optBoolean("flag");
				if (!success) {
					String errorMgs = jsonData.optString("msg");
					if (!TextUtils.isEmpty(errorMgs)) {
						mErrorMsg = errorMgs;
					}
					raffleError();
				} else {
					String result = jsonData.optString("result");
					if (Utils.isEmpty(result)) {
						raffleError();
					} else {
						mRaffleResult = JsonUtils.jsonToObject(result, AwardResultVo.class);
						if (mRaffleResult == null) {
							raffleError();
						} else {
							confirmRaffleResult();
						}
					}
				}
			}
		}
	}

	private void confirmRaffleResult() {
		// A drawn result is shown only after this second request confirms it with the activity
		// name, price, result id and type.
		HttpUtils.getRaffleResultConfirm(mActivityInfoVo.getActivityName(), mRaffleResult.getProductPrice(), mRaffleResult.getAwardResultId(), mRaffleResult.getType(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				checkRaffleResultSucceed(t);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				mErrorMsg = mContext.getString(R.string.netWork_error);
				raffleError();
			}
		});
	}

	private void checkRaffleResultSucceed(String data) {
		if (StringUtils.isEmpty(data)) {
			raffleError();
		} else {
			JSONObject jsonData = JsonUtils.getObject(data);
			if (jsonData == null) {
				raffleError();
			} else {
				boolean success = jsonData.optBoolean("flag");
				if (!success) {
					String errorMgs = jsonData.optString("msg");
					if (!TextUtils.isEmpty(errorMgs)) {
						mErrorMsg = errorMgs;
					}
					raffleError();
				} else {
					boolean confirmResult = jsonData.optBoolean("result");
					if (!confirmResult) {
						raffleError();
					} else {
						if (mRaffleGist == null) {
							raffleError();
						} else {
							// Matches the won awardId against the loaded list. For example, a
							// match at position 2 sets mResultIndex to 2. A match at position 9
							// has no cell, so it becomes -1, and no match also gives -1.
							if (mRaffleGist.getAwardList() != null && !mRaffleGist.getAwardList().isEmpty()) {
								List<AwardDetailVo> giftList = mRaffleGist.getAwardList();
								for (int i = 0; i < giftList.size(); i++) {
									Long itemAwardId = giftList.get(i).getAwardId();
									if (itemAwardId != null && itemAwardId.equals(mRaffleResult.getAwardId())) {
										if(mRaffleActionListener != null) {
											mRaffleActionListener.onRaffleFinished();
										}
										mResultIndex = i < mItemCoverList.size() ? i : RESULT_INDEX_NONE;
										return;
									}
								}
								mResultIndex = RESULT_INDEX_NONE;
								if(mRaffleActionListener != null) {
									mRaffleActionListener.onRaffleFinished();
								}
							} else {
								raffleError();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only flags the failure. The visible reset waits for the handler, so a failure that comes
	 * during the speed-up phase shows once constant speed begins.
	 */
	private void raffleError() {
		mResultIndex = RESULT_INDEX_ERROR;
	}

	/**
	 * set raffle to it's initial state
	 */
	private void resetRaffle() {
		ToastUtils.showToast(mContext, mErrorMsg);
		// Also stops the background toggle. A reset is only reached from the error path, where no
		// result message was queued, so nothing is left running.
		clearAllTask(true);
		mPopupWindowView.setBackgroundResource(mResPopBgA);
		for (int i = 0; i < mItemCoverList.size(); i++) {
			mItemCoverList.get(i).setBackgroundResource(mResItemBgUnChecked);
		}
		mBtnDoRaffle.setClickable(true);
		mResultView.setVisibility(View.GONE);
	}

	/**
	 * 开始抽奖动画,该部分参数调试需要注意
	 * <p>
	 * 其中影响动画流程的参数:
	 * <p>
	 * 加速次数:mAccTimes;减速次数:mDecTimes;Label正常最少次数:mNorMinTimes;
	 * <p>
	 * 以下参数影响动画显示方式:背景闪烁速率mChangeBgRate,跳转速率越来越快mAccRate(时间变小),跳转速率变慢mDecRate
	 * (时间变大)
	 */
	private void startRaffleAnimation() {
		mChangeBgRate = 160;
		mAccTimes = 6;
		mAccRate = 40;
		mNorMinTimes = 40;
		mDecTimes = 8;
		mDecRate = 100;
		
		// With these values the first step waits 40*6+60 = 300 ms. Six speed-up steps cut it to
		// 260, 220, 180, 140, 100 and then 60 ms, the constant-speed interval. Eight slowdown
		// steps raise it to 160, 260 and so on up to 860 ms.
		mSplitTime = mAccRate * mAccTimes + 60;
		mShowResultDelayed = 1000;
		
		mResultIndex = RESULT_INDEX_DEFAULT;
		mCurrentFlashIndex = 0;

		// The background toggles every 160 ms from now on. A successful draw never stops it, so it
		// keeps flashing behind the result panel until dismissal.
		mHandler.sendEmptyMessage(MSG_WHAT_BG);

		// Highlight position 0 matches mCurrentFlashIndex = 0.
		mItemCoverList.get(0).setBackgroundResource(mResItemBgChecked);// 默认选取第一项为开始项.
		mHandler.sendEmptyMessageDelayed(MSG_WHAT_ACC, mSplitTime);
	}

	/**
	 * 闪烁到下一个位置
	 */
	private void flashToNextItem() {
		// The counter only grows and the modulo maps it to a cell. For example, 7 becomes 8, which
		// lights cell 0 again after cell 7.
		int index = mCurrentFlashIndex % mItemCoverList.size();
		mItemCoverList.get(index).setBackgroundResource(mResItemBgUnChecked);// 熄灭上一个.
		mCurrentFlashIndex++;
		index = mCurrentFlashIndex % mItemCoverList.size();
		mItemCoverList.get(index).setBackgroundResource(mResItemBgChecked);// 点亮下一个.
	}

	/**
	 * 清除抽奖动画所用的所有handler任务
	 */
	private void clearAllTask(boolean stopBgFlash) {
		if(stopBgFlash) {
			mHandler.removeMessages(MSG_WHAT_BG);
		}
		mHandler.removeMessages(MSG_WHAT_NOR);
		mHandler.removeMessages(MSG_WHAT_ACC);
		mHandler.removeMessages(MSG_WHAT_DEC);
	}

	/**
	 * 设置奖品结果信息
	 */
	private void showRaffleResultPartOne() {
		clearAllTask(false);
		// set result Layout
		if(mResultIndex == RESULT_INDEX_NONE) {
			// When the prize has no cell, the cell where the animation stopped is turned off so
			// that it does not look like the winner.
			mItemCoverList.get(mCurrentFlashIndex % mItemCoverList.size()).setBackgroundResource(mResItemBgUnChecked);// 去掉最后停留位置的绿色焦点
		}
		ImageUtils.LoadImg(mResultIcon, mRaffleResult.getProductSmallImg());
		mResultName.setText(mRaffleResult.getProductName());
		mResultHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				mContext.startActivity(new Intent(mContext, RaffleHistoryActivity.class));
			}
		});

		// First half of the flip, turning the panel from 0 to 90 about its centre over 200 ms. Its
		// end callback starts the second half.
		Rotate3dAnimation animationA = new Rotate3dAnimation(0, 90, mPopupWindowView.getWidth() / 2.0f, mPopupWindowView.getHeight() / 2.0f, 560.0f, true);
		animationA.setDuration(200);
		animationA.setFillAfter(true);
		animationA.setInterpolator(new AccelerateInterpolator(1.6F));
		animationA.setAnimationListener(new Rotate3dAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showRaffleResultPartTwo();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		mPopupWindowView.clearAnimation();
		// setAnimation attaches the animation so it runs when the view is next drawn, and the
		// background toggle keeps redrawing it.
		mPopupWindowView.setAnimation(animationA);
	}

	
	private void showRaffleResultPartTwo() {
		Rotate3dAnimation animationB = new Rotate3dAnimation(-90, 0, mPopupWindowView.getWidth() / 2.0f, mPopupWindowView.getHeight() / 2.0f, 560.0f, false);
		animationB.setDuration(200);
		animationB.setFillAfter(true);
		animationB.setInterpolator(new DecelerateInterpolator(1.6F));
		animationB.setAnimationListener(new Rotate3dAnimation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// do nothing
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// The result panel appears while the popup is edge-on, then turns back from -90 to 0 into
		// view. fillAfter keeps the final frame.
		mResultView.setVisibility(View.VISIBLE);
		mPopupWindowView.clearAnimation();
		mPopupWindowView.startAnimation(animationB);
	}

	/**
	 * Built in the constructor with no Looper argument, so it handles messages on that thread's
	 * looper. Each branch schedules the next phase, which makes the phases run in a fixed order.
	 */
	private class RaffleHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_WHAT_BG) {// 设置动画背景.
				mPopBgResId = mPopBgResId == mResPopBgB ? mResPopBgA : mResPopBgB;
				mPopupWindowView.setBackgroundResource(mPopBgResId);// 切换背景.
				sendEmptyMessageDelayed(MSG_WHAT_BG, mChangeBgRate);
			} else if (msg.what == MSG_WHAT_ACC) {// 加速
				// rate加速,label闪烁方向不变.
				
				if (mAccTimes > 0) {
					mAccTimes--;
					mSplitTime -= mAccRate;// 加速.
					flashToNextItem();
					mHandler.sendEmptyMessageDelayed(MSG_WHAT_ACC, mSplitTime);
				} else {
					// With no speed-up steps left, control moves to constant speed after the
					// current 60 ms interval.
					sendEmptyMessageDelayed(MSG_WHAT_NOR, mSplitTime);
				}
			} else if (msg.what == MSG_WHAT_NOR) {// 正常,rate不变,label正常最少闪动mNorMinTimes次
				// The error is checked at the start of each constant-speed tick, so a failure is
				// handled within one interval of reaching this phase.
				if (mResultIndex == RESULT_INDEX_ERROR) {
					resetRaffle();
				} else {
					// At least 40 steps run at constant speed, whatever the result.
					if (mNorMinTimes > 0) {
						mNorMinTimes--;
						flashToNextItem();
						mHandler.sendEmptyMessageDelayed(MSG_WHAT_NOR, mSplitTime);
					} else {
						// While no answer has come, the highlight keeps circling with no limit.
						if (mResultIndex == RESULT_INDEX_DEFAULT) {
							flashToNextItem();
							mHandler.sendEmptyMessageDelayed(MSG_WHAT_NOR, mSplitTime);
						}else if(mResultIndex == RESULT_INDEX_NONE) {
							flashToNextItem();
							sendEmptyMessageDelayed(MSG_WHAT_DEC, mSplitTime);
						} else if ((mDecTimes + mCurrentFlashIndex) % mItemCoverList.size() != mResultIndex) {
							// 判断label再减速times后是否回到result的位置,如果不在,nor继续,在的话减速.
							flashToNextItem();
							mHandler.sendEmptyMessageDelayed(MSG_WHAT_NOR, mSplitTime);
						} else {
							// 间隔时间不变,方向不变,开始减速.
							sendEmptyMessageDelayed(MSG_WHAT_DEC, mSplitTime);
						}
					}
				}
			} else if (msg.what == MSG_WHAT_DEC) {// 减速.
				if (mDecTimes > 0) {
					mDecTimes--;
					mSplitTime += mDecRate;// 设置减速.
					flashToNextItem();
					// The last step waits 1000 ms instead of the next slowdown interval before the
					// result is shown.
					if (mDecTimes <= 0) {// 最后一次跳转暂停较长时间.
						mHandler.sendEmptyMessageDelayed(MSG_WHAT_END, mShowResultDelayed);
					} else {
						mHandler.sendEmptyMessageDelayed(MSG_WHAT_DEC, mSplitTime);
					}
				}
			} else if (msg.what == MSG_WHAT_END) {// 显示结果.
				showRaffleResultPartOne();
			}
		}
	}
}
