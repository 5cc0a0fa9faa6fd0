/*
 * Supplies topic lists to a TopicListener in two ways: initTopicData fetches pages from the
 * server, and getSearchCircleData slices a list parsed once from a JSON string.
 * selectUrl2LoadingData must run before initTopicData, because it picks the endpoint and sets
 * index, sortBy and result, which the request callback and parameter builders read. The listener
 * gets onLoading and onLoadingFinish around each load. It then gets either a list, which may be
 * null, or an error message.
 */
package com.sylefen.saas_reconfiguration.modules.circle.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleCircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicSonFragment;
import com.sylefen.saas_reconfiguration.modules.circle.listener.TopicListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

public class TopicPresenter
{

	/**
	 * Whole search result parsed by the second constructor; getSearchCircleData hands it out in
	 * pageSize slices.
	 */
	private ArrayList<TopicVo> list = null;

	private boolean isTopicSearch = false;
	/**
	 * Goes false once the last slice has been delivered; a request for page 1 sets it back to
	 * true.
	 */
	private boolean isLoadList = true;

	private TopicListener mTopicListener = null;

	/**
	 * Set by selectUrl2LoadingData; the values 0, 1 and 2 choose the cache file written for page 1
	 * in initTopicData.
	 */
	private int index = 0;

	/**
	 * Key of the response field that holds the topic array; cases 5 and 6 switch it to "result2"
	 * for the rest of this instance's life.
	 */
	private String result = "result";

	private String sortBy = "001";

	public TopicPresenter(TopicListener mTopicListener)
	{
		this.mTopicListener = mTopicListener;
	}

	public TopicPresenter(TopicListener mTopicListener, String result)
	{
		this(mTopicListener);
		// The result string must be a JSON array of TopicVo; parsing it also marks this presenter
		// as a search presenter.
		list = (ArrayList<TopicVo>) JsonUtils.json2List(result, new TypeToken<List<TopicVo>>()
		{
		}.getType());
		isTopicSearch = true;
	}

	/**
	 * With pageSize 10 and 25 items, page 1 sends items 0 to 9 and page 2 sends 10 to 19. Page 3
	 * sends the tail 20 to 24 and stops paging, so page 4 then gets onLoadingFinish and null.
	 */
	public void getSearchCircleData(int page)
	{
		if (page == 1)
		{
			isLoadList = true;
		}
		if (!isLoadList)
		{
			mTopicListener.onLoadingFinish();
			mTopicListener.onLoadingTopicSuccess(null);
		}
		else if (Utils.listIsNullOrEmpty(list))
		{
			mTopicListener.onLoadingFinish();
			mTopicListener.onLoadingTopicSuccess(null);
		}
		else
		{
			// A negative page returns without any callback.
			if (page < 0)
				return;
			else
			{
				// A list shorter than one page is delivered whole on the first call, and paging
				// stops.
				if (list.size() >= TopicSonFragment.pageSize)
				{
					if (page == 1)
					{
						// With exactly one page of items, all of them are sent with
						// onLoadingFinish and paging stops; otherwise the first pageSize items are
						// sent and paging continues.
						if (TopicSonFragment.pageSize * page == list.size())
						{
							mTopicListener.onLoadingFinish();
							mTopicListener.onLoadingTopicSuccess(list);
							isLoadList = false;
						}
						else
						{
							mTopicListener.onLoadingTopicSuccess(new ArrayList<TopicVo>(list.subList(0,
									TopicSonFragment.pageSize)));
						}
					}
					else
					{
						// Items remain past this page, so the slice from pageSize*(page-1) up to
						// pageSize*page is sent.
						if (list.size() > TopicSonFragment.pageSize * (page - 1) + TopicSonFragment.pageSize)
						{
							mTopicListener.onLoadingTopicSuccess(new ArrayList<TopicVo>(list.subList(TopicSonFragment.pageSize * (page - 1),
									TopicSonFragment.pageSize * (page - 1) + TopicSonFragment.pageSize)));
						}
						else
						{
							// On the final page, null is sent if the previous page ended exactly
							// at the list end, otherwise the remaining tail is sent; paging stops
							// either way.
							if (TopicSonFragment.pageSize * (page - 1) == list.size())
							{
								mTopicListener.onLoadingTopicSuccess(null);
							}
							else
							{
								mTopicListener.onLoadingTopicSuccess(new ArrayList<TopicVo>(list.subList(TopicSonFragment.pageSize * (page - 1),
										list.size())));
							}
							isLoadList = false;
						}
					}
				}
				else
				{
					mTopicListener.onLoadingFinish();
					mTopicListener.onLoadingTopicSuccess(list);
					isLoadList = false;
				}

			}
		}
	}

	public boolean getSearchCircleDataListIsNull()
	{
		// True only for the one-argument constructor, which never sets isTopicSearch.
		return !isTopicSearch;
	}

	/**
	 * 通过HttpUtils公共的get方法加载话题数据
	 * 
	 * @param url
	 * @param page
	 */
	public void initTopicData(Activity mActivity, String url, final int page)
	{
		// onLoadingFinish is called at the start of onSuccess, in onFailure and on every progress
		// update, so the listener can receive it several times per request.
		mTopicListener.onLoading();

		HttpCallBack httpCallBack = new HttpCallBack()
		{
			@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);
				try
				{
					mTopicListener.onLoadingFinish();
					// The response must be a JSON object whose field named by result holds the
					// array; a missing field throws, and the error ends in onLoadingTopicError.
					JSONObject jsonArray = new JSONObject(t);
					String jsonArr = jsonArray.getString(result);
					ArrayList<TopicVo> topicList = new ArrayList<TopicVo>();
					topicList = (ArrayList<TopicVo>) JsonUtils.json2List(jsonArr, new TypeToken<List<TopicVo>>()
					{
					}.getType());

					if (!Utils.listIsNullOrEmpty(topicList))
					{
						// Only a non-empty first page is cached, under a name picked by index;
						// indexes other than 0, 1 and 2 are not cached.
						if (page == 1 && topicList.size() > 0)
						{
							if (index == 0)
							{
								CacheUtil.SerializeObject(topicList, "hot_topic_cache");
							}
							else if (index == 1)
							{
								CacheUtil.SerializeObject(topicList, "new_topic_cache");
							}
							else if (index == 2)
							{
								CacheUtil.SerializeObject(topicList, "myattend_topic_cache");
							}
						}
						mTopicListener.onLoadingTopicSuccess(topicList);
					}
					else
					{
						mTopicListener.onLoadingTopicSuccess(null);
					}
				}
				catch (Exception e)
				{
					mTopicListener.onLoadingTopicError(e.getMessage());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg)
			{
				super.onFailure(errorNo, strMsg);
				Log.e("cccc", "loading failed");
				mTopicListener.onLoadingFinish();
				mTopicListener.onLoadingTopicError(strMsg);
			}

			@Override
			public void onLoading(long count, long current)
			{
				super.onLoading(count, current);
				mTopicListener.onLoadingFinish();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}
		};
		// Base parameters are userId, orgId, page and pageSize; getFinishHashMap adds disGrpId and
		// sortBy only while a circle is set.
		HttpUtils.commonGet(url, getFinishHashMap(getHashMap(page)), httpCallBack);
	}

	/**
	 * 检查是否已经加入圈子
	 * 
	 * @return
	 */
	public boolean isCheckIsJoinCircle(Activity mActivity)
	{
		// Blocks only when a circle is set and its join status is not 2, and shows a toast in that
		// case. With no circle set it returns true, and a non-numeric status throws
		// NumberFormatException.
		boolean flag = true;
		if (CircleCircleInfoActivity.circle != null)
		{
			// 未加入
			if (Integer.parseInt(CircleCircleInfoActivity.circle.getJoinStatus()) != 2)
			{
				flag = false;
				ToastUtils.showToast(mActivity.getApplicationContext(),
						mActivity.getString(R.string.circle_circleType_info));
			}
			else
			{
				flag = true;
			}
		}
		else
		{
			flag = true;
		}

		return flag;
	}

	public void onListViewItemClick(Activity mActivity, Class clz, TopicVo mTopic, int index)
	{
		Intent intent = new Intent(mActivity, clz);
		// The index is sent under the extra key "circle_url", together with the topic's SubjectId.
		intent.putExtra("circle_url", index);
		intent.putExtra("SubjectId", mTopic.getSubjectId());
		mActivity.startActivity(intent);
	}

	public String selectUrl2LoadingData(int urlsIndex)
	{
		// Stored for initTopicData's cache choice; 7, 8 and any index outside the listed cases
		// return a null url.
		this.index = urlsIndex;
		String url = null;
		switch (urlsIndex)
		{
			case 0:
				url = ApiUrls.getUrlGetListAllhotSubjects();
				break;
			case 1:
				url = ApiUrls.getUrlGetCircleAllNewSubject();
				break;
			case 2:
				url = ApiUrls.getUrlGetCircleMyAttend();
				break;
			case 3:
				url = ApiUrls.getUrlGetMyPostedSubjects();
				break;
			case 4:
				url = ApiUrls.getUrlGetCircleMyReply();
				break;
			case 5:
				url = ApiUrls.getUrlGetSubjectsofgroup();
				// Cases 5 and 6 share one endpoint and differ only in sortBy; both read the array
				// from result2.
				sortBy = "002";
				result = "result2";
				break;
			case 6:
				url = ApiUrls.getUrlGetSubjectsofgroup();
				sortBy = "001";
				result = "result2";
				break;
			case 9:
				url = ApiUrls.getUrlGetCircleAtMe();
				break;
		}
		return url;
	}

	private SchoParams getFinishHashMap(SchoParams mHashMap)
	{
		if (CircleCircleInfoActivity.circle != null)
		{
			mHashMap.put("disGrpId", CircleCircleInfoActivity.circle.getGroupId());
			mHashMap.put("sortBy", sortBy);
		}
		return mHashMap;
	}

	private SchoParams getHashMap(int page)
	{
		SchoParams hashMap;
		hashMap = new SchoParams();
		hashMap.put("userId", SPUtils.getString("userid", ""));
		hashMap.put("orgId", SPUtils.getString("orgId", ""));
		hashMap.put("page", String.valueOf(page));
		hashMap.put("pageSize", String.valueOf(TopicSonFragment.pageSize));
		return hashMap;
	}

}
