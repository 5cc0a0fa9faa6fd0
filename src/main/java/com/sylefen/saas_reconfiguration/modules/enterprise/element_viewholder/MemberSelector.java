/*
 * Member picker row that is not bound to form element data: its label is fixed, and its required
 * marker stays hidden unless setRequireFlag is called. Tapping the row while editable opens
 * MemberSelectorActivity with this selector's id and its current selection. The chosen members
 * come back as a MemberSelectorEvent on the event bus, matched by id, which replaces the selection
 * and redraws the summary. Bus registration starts in the constructor and then follows the root
 * view's attach and detach.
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

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberSelector implements OnClickListener
{
	private Context mContext;
	private LinearLayout root;
	private TextView label;
	private ImageView requireFlag;
	private TextView members;
	private List<UserInfo3rdVo> selectedMembers;
	/**
	 * Filled as a side effect of setMembersStr(List) with each member's user id, and cleared
	 * before a new event list is shown.
	 */
	private List<Long> selectedIds;
	private String id;
	/**
	 * Starts false, so taps on the row are ignored until setEditable(true) is called.
	 */
	private boolean editable;

	public MemberSelector(Context context, String id, ViewGroup parent,
			List<UserInfo3rdVo> selectedMembers)
	{
		this.mContext = context;
		this.id = id;
		// Registration happens before the view exists; the attach listener re-registers only when
		// this instance is not already on the bus, so attaching does not register it twice.
		EventBus.getDefault().register(this);
		this.root = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.element_member_selector_viewholder, parent, false);
		// Unregistered while the root is detached from a window, and registered again on attach.
		root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
		{
			@Override
			public void onViewAttachedToWindow(View v)
			{
				if (!EventBus.getDefault().isRegistered(MemberSelector.this))
				{
					EventBus.getDefault().register(MemberSelector.this);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v)
			{
				EventBus.getDefault().unregister(MemberSelector.this);
			}
		});
		label = (TextView) root.findViewById(R.id.label);
		members = (TextView) root.findViewById(R.id.selected_members);
		requireFlag = (ImageView) root.findViewById(R.id.flag_require);
		// A null argument becomes an empty list, so the constructor never leaves selectedMembers
		// null.
		this.selectedMembers = selectedMembers == null ? new ArrayList<UserInfo3rdVo>()
				: selectedMembers;
		this.selectedIds = new ArrayList<Long>();
		initView();
	}

	public void initView()
	{
		label.setText(mContext.getString(R.string.Report_object));
		requireFlag.setVisibility(View.GONE);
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

	public void setRequireFlag(boolean required)
	{
		requireFlag.setVisibility(required ? View.VISIBLE : View.GONE);
	}

	public void setLabelStr(String label)
	{
		this.label.setText(label);
	}

	/**
	 * Shows the hint for null or empty text, and otherwise wraps the given text in the
	 * fixed-member format string.
	 */
	public void setMembersStr(String members)
	{
		if (TextUtils.isEmpty(members))
		{
			this.members.setText(mContext.getString(R.string.hint_select_member));
		} else
		{
			this.members.setText(mContext.getString(R.string.fixed_selected_member,
					members));
		}
	}

	/**
	 * Joins real names with commas and adds each user id to selectedIds; the last comma is cut
	 * off, so members A and B give "A,B". If any element is not a UserInfo3rdVo, the hint is shown
	 * instead, and ids added before that element remain.
	 */
	public void setMembersStr(List<?> list)
	{
		StringBuilder sb = new StringBuilder();

		if (list == null || list.size() == 0)
		{
			members.setText(mContext.getString(R.string.hint_select_member));
		} else
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i) instanceof UserInfo3rdVo)
				{
					UserInfo3rdVo temp = (UserInfo3rdVo) list.get(i);
					sb.append(temp.getRealName()).append(",");
					selectedIds.add(Long.valueOf(temp.getUserId()));
				} else
				{
					members.setText(mContext.getString(R.string.hint_select_member));
					return;
				}
			}
			members.setText(sb.toString().substring(0, sb.length() - 1));
		}
	}

	/**
	 * Fails only when showMessage is true and no member is selected; with showMessage false it
	 * always returns true.
	 */
	public boolean checkFinish(boolean showMessage)
	{
		boolean result = true;

		if (showMessage)
		{
			if (selectedMembers.size() <= 0)
			{
				result = false;
			}
		} else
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
		// Events for other ids are ignored, so several selectors can share the bus.
		if (id.equals(event.id))
		{
			this.selectedMembers = event.list;
			// Cleared first because setMembersStr appends ids rather than replacing them.
			selectedIds.clear();
			setMembersStr(this.selectedMembers);
		}
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.click_area:
		{
			if (editable)
			{
				// The id is passed so the returned event can be matched; the casts require both
				// stored lists to be Serializable, as ArrayList is.
				Intent intent = new Intent(mContext, MemberSelectorActivity.class);
				intent.putExtra("targetId", id);
				intent.putExtra("selectedMembers", (Serializable) selectedMembers);
				intent.putExtra("selectedIds", (Serializable) selectedIds);
				mContext.startActivity(intent);
			}
			break;
		}
		}
	}
	
	/**
	 * Returns the stored list itself, so callers see later replacements only by calling again.
	 */
	public List<UserInfo3rdVo> getSelectedMembers()
	{
		return selectedMembers;
	}
}
