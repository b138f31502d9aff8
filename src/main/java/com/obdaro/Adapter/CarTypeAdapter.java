/*
 * Shows the car types held in MainDataInfo as a row in which each item is a quarter of the given
 * width. An indicator image is visible only on the item at selectedPosition. Item names and the
 * click payload both read data.getData().getCar_types() when they are used, so after setData
 * replaces the MainDataInfo the rebind shows the new types. A click passes the position and the
 * whole car type list to OnCarTypeClickListener. The indicator moves only when the caller calls
 * setSelectedPosition.
 */
package com.obdaro.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdaro.Bean.MainDataInfo;
import com.obdaro.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车型适配器
 */
public class CarTypeAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first car type is marked before any click. An out-of-range value marks
     * nothing.
     */
    private int selectedPosition = 0; //默认选中的值

    private OnCarTypeClickListener listener = null;
    /**
     * Total list width in pixels. For example, 800 gives 200 px items, and integer division drops
     * any remainder.
     */
    int width;
    MainDataInfo data;

    public CarTypeAdapter(int width, MainDataInfo data) {
        this.width = width;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Null data shows zero rows. A non-null MainDataInfo must have non-null nested data and a
        // non-null car type list, or this throws.
        if (data == null) return 0;
        else return data.getData().getCar_types().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarTypeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCarType((CarTypeViewHolder) holder, position);
    }

    //加载车型
    public void bindCarType(CarTypeViewHolder holder, final int position) {
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.MATCH_PARENT));
        holder.indicatorView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.nameView.setText(data.getData().getCar_types().get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read when the click happens, so it reflects the data object current
                // at that moment rather than the one at bind time.
                List<MainDataInfo.DataBean.CarTypesBean> carTypes = data.getData().getCar_types();
                // The listener is called without a null check, so setListener must run before the
                // list can be clicked.
                listener.onCarTypeClick(v, position, carTypes);
            }
        });
    }


    public void setListener(OnCarTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnCarTypeClickListener {
        //选择车型返回点击位置和车型列表
        void onCarTypeClick(View view, int position, List<MainDataInfo.DataBean.CarTypesBean> carTypes);
    }

    /**
     * Replaces the whole data object and redraws all items. selectedPosition is kept as it is.
     */
    public void setData(MainDataInfo data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public CarTypeViewHolder createCarTypeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartype_item_layout, parent, false);
        return new CarTypeViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class CarTypeViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.top_item_tv)
        TextView nameView;
        @ViewInject(R.id.top_item_iv)
        ImageView indicatorView;

        public CarTypeViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

}
