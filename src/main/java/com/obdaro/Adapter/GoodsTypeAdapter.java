/*
 * Lists goods types as selectable rows using the same botton_item_layout as the car model and
 * value lists. The row at selectedPosition is drawn with a colored name, a visible icon and a
 * pressed background. A click reports only the view and position to OnGoodsTypeClickListener, and
 * the caller then calls setSelectedPosition, which redraws all rows. The color lookup uses the
 * Context stored in createGoodsTypeViewHolder, which RecyclerView runs before binding.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdaro.Bean.MainDataInfo;
import com.obdaro.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsTypeAdapter extends RecyclerView.Adapter {

    /**
     * Only tested for equality in bindGoodsType, so an out-of-range value highlights no row.
     */
    private int selectedPosition = 0; //默认选中的值

    List<MainDataInfo.DataBean.GoodsTypeBean> goodsTypes;
    private OnGoodsTypeClickListener listener = null;
    Context context;

    public GoodsTypeAdapter(List<MainDataInfo.DataBean.GoodsTypeBean> goodsTypes) {
        this.goodsTypes = goodsTypes;
    }

    @Override
    public int getItemCount() {
        // goodsTypes must be non-null; there is no guard here.
        return goodsTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsTypeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsType((GoodsTypeViewHolder) holder, position);
    }

    //加载货物类型数据
    public void bindGoodsType(GoodsTypeViewHolder holder, final int position) {
        // Concatenating with "" turns whatever getName() returns into a String, so a null name
        // shows as the text null.
        holder.nameView.setText(goodsTypes.get(position).getName() + "");
        holder.nameView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.apptitle_bg : R.color.font_color));
        holder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.containerView.setBackgroundResource(selectedPosition == position ? R.drawable.main_boder_down : R.drawable.main_boder_up);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must run before a
                // row can be clicked.
                listener.onGoodsTypeClick(v, position);
            }
        });
    }


    public void setListener(OnGoodsTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsTypeClickListener {
        void onGoodsTypeClick(View view, int position);
    }

    public GoodsTypeViewHolder createGoodsTypeViewHolder(ViewGroup parent, int viewType) {
        // Stored for the getColor call in bindGoodsType.
        context = parent.getContext();
        return new GoodsTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.botton_item_layout, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class GoodsTypeViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.goods_icon1_tv)
        TextView nameView;
        @ViewInject(R.id.goods_icon1_iv)
        ImageView iconView;
        @ViewInject(R.id.goods_icon1)
        RelativeLayout containerView;

        public GoodsTypeViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

}
