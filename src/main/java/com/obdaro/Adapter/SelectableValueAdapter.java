/*
 * Shows a list of Double values as selectable rows in botton_item_layout, with the row at
 * selectedPosition drawn highlighted. A click reports the position to OnValueClickListener, and
 * the caller moves the highlight with setSelectedPosition, which redraws all rows. The Context for
 * the color lookup is stored when a holder is created, before any bind.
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

import com.obdaro.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectableValueAdapter extends RecyclerView.Adapter {

    private int selectedPosition = 0; //默认选中的值

    List<Double> values;
    private OnValueClickListener listener = null;
    Context context;

    public SelectableValueAdapter(List<Double> values) {
        this.values = values;
    }

    @Override
    public int getItemCount() {
        // values must be non-null; there is no guard here.
        return values.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createValueViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindValue((ValueViewHolder) holder, position);
    }

    //加载数值数据
    public void bindValue(ValueViewHolder holder, final int position) {
        // Double's string form is shown, so 2.5 reads "2.5" and 3.0 reads "3.0".
        holder.textView.setText(values.get(position) + "");
        holder.textView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.apptitle_bg : R.color.font_color));
        holder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.containerView.setBackgroundResource(selectedPosition == position ? R.drawable.main_boder_down : R.drawable.main_boder_up);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must run before a
                // row can be clicked.
                listener.onValueClick(v, position);
            }
        });
    }


    public void setListener(OnValueClickListener listener) {
        this.listener = listener;
    }

    public interface OnValueClickListener {
        void onValueClick(View view, int position);
    }

    public ValueViewHolder createValueViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ValueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.botton_item_layout, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        // There is no range check; a value outside the list leaves no row highlighted.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ValueViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.goods_icon1_tv)
        TextView textView;
        @ViewInject(R.id.goods_icon1_iv)
        ImageView iconView;
        @ViewInject(R.id.goods_icon1)
        RelativeLayout containerView;

        public ValueViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

}
