/*
 * Lists colleagues with an avatar, a nickname and a tick for those whose id is in the chosen list,
 * and acts as the SectionIndexer behind a letter strip. Each row's index letter is the character
 * at its position in firstCharStr, so that string has to stay aligned with the item list.
 * updateFirstCharStr replaces the string, and a caller that changes the rows needs to call it so
 * the two stay in step. The headings, the jump from a letter to a row and the section of a row all
 * read that one string.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

/**
 * 同事列表, grouped by the first letter of the nickname. firstCharStr holds one index letter per
 * row (the users' nickIndexKey in list order); a row starting a new letter shows it as a heading.
 * Chosen users (by id) are ticked.
 */
public class MyFriendAdapter extends SchoBaseAdapter<UserInfo3rdVo> implements SectionIndexer {

	/**
	 * The caller's list is kept by reference, not copied, so ids the caller adds or removes show
	 * as ticks or blanks on the next getView.
	 */
	private List<Long> chosenUserIdList;
	private String firstCharStr;

	public MyFriendAdapter(Context context, List<UserInfo3rdVo> list, List<Long> chosenUserIdList, String firstCharStr) {
		super(context, list);
		this.chosenUserIdList = chosenUserIdList;
		this.firstCharStr = firstCharStr;
	}

	public void updateFirstCharStr(String firstCharStr) {
		this.firstCharStr = firstCharStr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_my_friend_item, null);
		}
		TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);
		ImageView iv_avatar = ViewHolder.get(convertView, R.id.iv_avatar);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		ImageView iv_choose = ViewHolder.get(convertView, R.id.iv_choose);
		// dataBean is overwritten for every row drawn, so it only stands for the row of the
		// current call.
		dataBean = mItemList.get(position);

		// A heading shows on the first row and wherever the letter differs from the row above. For
		// example, with "aabc", rows 0, 2 and 3 get A, B and C, and row 1 gets none. Rows past the
		// end of firstCharStr get no heading.
		if (position < firstCharStr.length() && (position == 0 || firstCharStr.charAt(position) != firstCharStr.charAt(position - 1))) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(String.valueOf(firstCharStr.charAt(position)).toUpperCase());
		} else {
			tv_catalog.setVisibility(View.GONE);
		}
		ImageUtils.LoadAvatar(iv_avatar, dataBean.getAvasterURL(), dataBean.getSex());
		tv_name.setText(dataBean.getNickName());
		// contains compares boxed Long ids, so the long from getUserId is autoboxed for the check.
		iv_choose.setImageResource(chosenUserIdList.contains(dataBean.getUserId())
				? R.drawable.icon_data_select : R.drawable.icon_data_noselect);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * The first row whose index letter is the given one, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		// Both sides are upper-cased, so the case used in firstCharStr doesn't matter. SideBar
		// passes the letter's char as the section; for example, 'B' against "aabc" gives 2, and a
		// letter with no row gives -1.
		return firstCharStr.toUpperCase().indexOf(Character.toUpperCase((char) section));
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the row's own char code, the same kind of value that
		// getPositionForSection takes.
		return firstCharStr.charAt(position);
	}
}
