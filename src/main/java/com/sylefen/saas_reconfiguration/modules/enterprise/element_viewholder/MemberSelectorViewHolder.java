/*
 * Form element that lets the user pick members and saves their user ids into the element data.
 * Initial members and ids come from the element's optional object list. Tapping the row while
 * editable opens MemberSelectorActivity with the element id and the current selection. The
 * returned MemberSelectorEvent, matched on id, replaces both lists and redraws the nickname
 * summary. updateData turns the ids into strings, stores them as the selected items, and notifies
 * the first listener.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MemberSelectorActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberSelectorViewHolder extends ElementViewHolder implements OnClickListener
{
	private LinearLayout root;
	private TextView label;
	private ImageView requireFlag;
	private TextView members;
	/**
	 * Wildcard-typed because it holds either the preset list from the data or a list from an
	 * event; setMembersStr checks each element's type before using it.
	 */
	private List<?> selectedMembers;
	private List<Long> selectedIds;
	
	public MemberSelectorViewHolder(Context context, String target_id, ViewGroup parent, FormElementsBean data)
	{
		super(context, target_id, data);
		
		EventBus.getDefault().register(this);
		
		this.root = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.element_member_selector_viewholder, parent, false);
		label = (TextView)root.findViewById(R.id.label);
		members = (TextView)root.findViewById(R.id.selected_members);
		requireFlag = (ImageView)root.findViewById(R.id.flag_require);
		// May be null when the data has no optional objects; setMembersStr then shows the hint.
		this.selectedMembers = this.data.getOptionalObjectList();
		this.selectedIds = new ArrayList<Long>();
		// Preset members give the starting ids, so a form saved without reopening the picker
		// keeps them.
		if (this.data.getOptionalObjectList() != null)
		{
			for (UserInfo3rdVo member : this.data.getOptionalObjectList())
			{
				selectedIds.add(member.getUserId());
			}
		}
		initView();
	}
	
	public void initView()
	{
		label.setText(data.getLabel());
		requireFlag.setVisibility("1".equals(data.getRequired()) ? View.VISIBLE : View.GONE);
		this.setMembersStr(selectedMembers);
		root.findViewById(R.id.click_area).setOnClickListener(this);
	}
	
	public LinearLayout getRoot()
	{
		return root;
	}
	
	public TextView getLabel()
	{
		return label;
	}
	
	public void setLabelStr(String label)
	{
		this.label.setText(label);
	}
	
	public void setMembersStr(String members)
	{
		if (TextUtils.isEmpty(members))
		{
			this.members.setText(mContext.getString(R.string.hint_select_member));
		}
		else
		{
			this.members.setText(mContext.getString(R.string.fixed_selected_member, members));
		}
	}
	
	/**
	 * Joins nicknames rather than real names and does not touch the ids. The last comma is
	 * dropped, so a single member "Li" shows "Li". Any element that is not a UserInfo3rdVo makes
	 * the row show the hint instead.
	 */
	public void setMembersStr(List<?> list)
	{
		StringBuilder sb = new StringBuilder();
		
		if (list == null || list.size() == 0)
		{
			members.setText(mContext.getString(R.string.hint_select_member));
		}
		else
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i) instanceof UserInfo3rdVo)
				{
					UserInfo3rdVo temp = (UserInfo3rdVo)list.get(i);
					sb.append(temp.getNickName()).append(",");
				}
				else
				{
					members.setText(mContext.getString(R.string.hint_select_member));
					return;
				}
			}
			members.setText(sb.toString().substring(0, sb.length() - 1));
		}
	}
	
	/**
	 * Fails only when showMessage is true and the member list is empty; with showMessage false it
	 * always returns true.
	 */
	@Override
	public boolean checkFinish(boolean showMessage)
	{
		boolean result = true;
		
		if (showMessage)
		{
			if (selectedMembers.size() <= 0)
			{
				result = false;
			}
		}
		else
		{
			if (showMessage)
			{
				result = false;
			}
		}
		
		return result;
	}
	
	public void onEventMainThread(MemberSelectorEvent event)
	{
		if (id.equals(event.id))
		{
			this.selectedMembers = event.list;
			// Both lists are replaced from the event.
			this.selectedIds = event.idList;
			setMembersStr(this.selectedMembers);
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.click_area:
			{
				// Taps are ignored unless the base class has marked this element editable.
				if (editable)
				{
					Intent intent = new Intent(mContext, MemberSelectorActivity.class);
					intent.putExtra("targetId", id);
					intent.putExtra("selectedMembers", (Serializable)selectedMembers);
					intent.putExtra("selectedIds", (Serializable)selectedIds);
					mContext.startActivity(intent);
				}
				break;
			}
		}
	}
	
	/**
	 * Each id becomes its decimal string, so 42L is stored as "42", and an empty selection stores
	 * an empty list. At least one listener argument is required because listener[0] is read
	 * directly.
	 */
	@Override
	public void updateData(UpDateDataListener... listener)
	{
		ArrayList<String> selectedItems = new ArrayList<String>();
		
		for (Long c : selectedIds)
		{
			selectedItems.add(c.toString());
		}
		
		data.setSelectedItems(selectedItems);
		
		if (listener[0] != null)
		{
			listener[0].onUploadFinish();
		}
	}
}
