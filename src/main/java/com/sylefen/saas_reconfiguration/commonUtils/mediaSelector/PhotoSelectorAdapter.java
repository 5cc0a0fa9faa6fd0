/*
 * A RecyclerView adapter for a grid of selected photo paths. The entry "add" renders as an add
 * tile with no delete button. Other entries load through ImageUtils and show a delete button only
 * while editable is set. Image taps go to the item listener, which each ViewHolder captures when
 * it is created, so setOnItemClickListener must run before holders are created. Delete taps go to
 * the delete listener. The adapter never removes items itself, so the owner must change the list
 * and call setData.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorAdapter extends RecyclerView.Adapter<PhotoSelectorAdapter.ViewHolder> {

    private ViewGroup.LayoutParams mLayoutParams;
    private List<String> mItemList = new ArrayList<String>();
    private boolean editable = true;

    public interface OnDeleteCLickListener {
        void onDelete(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mListener = null;
    private OnDeleteCLickListener mDeleteListener = null;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Tiles get a fixed size, and the list stays empty until setData is called.
     */
    public PhotoSelectorAdapter(Context context, int width, int height) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.width = width;
        this.height = height;
    }

    /**
     * Tiles wrap their content. The caller's list is held directly, so later changes to it show up
     * after a notify call.
     */
    public PhotoSelectorAdapter(Context context, List list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mItemList = list;
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int width;
    private int height;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so its root params are replaced by LinearLayout
        // params of the configured width and height.
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.recycleview_photo_picker_item, null), mListener);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, height);
        holder.itemView.setLayoutParams(ll);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if ("add".equals(mItemList.get(position))) {
            holder.img.setImageResource(R.drawable.add);
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            ImageUtils.LoadImg(holder.img, mItemList.get(position));
            holder.btnDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        }

        // Reports the position passed at bind time, unlike the image click, which reads
        // getAdapterPosition when the click happens.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    mDeleteListener.onDelete(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setData(List<String> list) {
        mItemList = list;
        notifyDataSetChanged();
    }

    public List getDataList() {
        return mItemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteCLickListener listener) {
        mDeleteListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView btnDelete;
        private ImageView img;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            btnDelete = (ImageView) itemView.findViewById(R.id.btn_del);
            img = (ImageView) itemView.findViewById(R.id.img);
            // getAdapterPosition is read at click time, so the reported index follows the holder's
            // current place in the list.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
