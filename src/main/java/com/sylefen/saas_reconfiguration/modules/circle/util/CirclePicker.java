/*
 * Shows a horizontal RecyclerView of circles inside a caller-given LinearLayout and tracks the
 * selected one by index. The constructor inflates the picker layout, adds it to the container and
 * attaches the inner adapter. That adapter reads mCircleList and mCurrentCheckedIndex directly. A
 * tap on a row tells the optional listener, updates the index and redraws. Items are only ever
 * appended, through setDataListAndNotifyDataSetChanged, which can also move the selection to the
 * circle with a given group id.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import java.util.ArrayList;
import java.util.List;

public class CirclePicker {

	private LayoutInflater mInflater;
	/**
	 * Holds its own list: the caller's elements are added into it, so later changes to the
	 * caller's list do not show here.
	 */
	private List<MyCircleVo> mCircleList = new ArrayList<>();
	/**
	 * Can point past the end while the list is empty or shorter than the index, a case
	 * getCheckedCircle guards against.
	 */
	private int mCurrentCheckedIndex = 0;
	private PickerAdapter mAdapter;
	
	private OnPickerChangeListener mListener;
	
	public interface OnPickerChangeListener {
		
		void onPickerChange(MyCircleVo circleVo);
		
	}
	
	public CirclePicker setOnPickerChangeListener(OnPickerChangeListener listener) {
		this.mListener = listener;
		return this;
	}
	
	public CirclePicker(Context context, LinearLayout container) {
		this(context, container, new ArrayList<MyCircleVo>());
	}
	
	public CirclePicker(Context context, LinearLayout container, List<MyCircleVo> pickerList) {
		this(context, container, pickerList, 0);
	}
	
	/**
	 * pickerList must not be null because addAll is called on it. The starting index is stored as
	 * given, without checking it against the list size.
	 */
	public CirclePicker(Context context, LinearLayout container, List<MyCircleVo> pickerList, int currentCheckedIndex) {
		this.mCircleList.addAll(pickerList);
		this.mInflater = LayoutInflater.from(context);
		this.mCurrentCheckedIndex = currentCheckedIndex;
		View contentView = mInflater.inflate(R.layout.circle_picker, null);
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
		container.addView(contentView);
		
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		mAdapter = new PickerAdapter();
		recyclerView.setAdapter(mAdapter);
	}
	
	/**
	 * 获取选中的圈子
	 */
	public MyCircleVo getCheckedCircle() {
		// Returns null when the index is at or beyond the size, for example index 0 on an empty
		// list.
		return mCircleList != null && mCurrentCheckedIndex < mCircleList.size() ? mCircleList.get(mCurrentCheckedIndex) : null;
	}
	
	/**
	 * 添加更多数据并刷新
	 */
	public void setDataListAndNotifyDataSetChanged(List<MyCircleVo> pickerList) {
		setDataListAndNotifyDataSetChanged(pickerList, null);
	}
	
	/**
	 * 添加更多数据并刷新
	 */
	public void setDataListAndNotifyDataSetChanged(List<MyCircleVo> pickerList, String selectCircleId) {
		// Appends rather than replaces, so passing the same list twice shows every item twice.
		this.mCircleList.addAll(pickerList);
		// With a non-empty id, the first item whose group id matches becomes checked. For example,
		// in [a, b, c] the id of c gives index 2. With no match, the old index stays.
		if (!TextUtils.isEmpty(selectCircleId)) {
			int size = mCircleList.size();
			for (int i = 0; i < size; i++) {
				if (selectCircleId.equals(mCircleList.get(i).getGroupId())) {
					mCurrentCheckedIndex = i;
					break;
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private class PickerViewHolder extends RecyclerView.ViewHolder {
		
		public ImageView ivIcon;
		public ImageView ivMask;
		public TextView tvName;
		
		public PickerViewHolder(View itemView) {
			super(itemView);
			ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
			ivMask = (ImageView) itemView.findViewById(R.id.iv_mask);
			tvName = (TextView) itemView.findViewById(R.id.tv_name);
		}
		
	}
	
	private class PickerAdapter extends RecyclerView.Adapter<PickerViewHolder> {

		@Override
		public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new PickerViewHolder(mInflater.inflate(R.layout.circle_picker_item, null));
		}

		@Override
		public void onBindViewHolder(final PickerViewHolder holder, int position) {
			MyCircleVo itemVo = mCircleList.get(position);
			ImageUtils.LoadImgWithErr(ViewHolder.get(holder.ivIcon, R.id.iv_icon), itemVo.getIconURL(), R.drawable.circle_defaultpic);
			// Only the checked position shows the mask; every other row hides it with GONE, so it
			// takes no space.
			holder.ivMask.setVisibility(position == mCurrentCheckedIndex ? View.VISIBLE : View.GONE);
			holder.tvName.setText(itemVo.getName());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the position at click time rather than the one captured at bind,
					// because the row may have been rebound since then.
					int index = holder.getAdapterPosition();
					if (mCurrentCheckedIndex != index) {
						// The listener runs before the index changes, so inside the callback
						// getCheckedCircle still returns the previous circle.
						if (mListener != null) {
							mListener.onPickerChange(mCircleList.get(index));
						}
						mCurrentCheckedIndex = index;
						// Rebinds all rows so that the old item's mask disappears and the new
						// one's appears.
						mAdapter.notifyDataSetChanged();
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// Sized from the same list that getCheckedCircle and the click handler index into.
			return mCircleList.size();
		}
		
	}
	
}
