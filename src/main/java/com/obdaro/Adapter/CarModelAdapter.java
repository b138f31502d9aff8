/*
 * Feeds a horizontal RecyclerView of car models, each row one fifth of the given list width, and
 * draws the row at selectedPosition highlighted with a colored name, a visible icon and a
 * pressed-style background. A click on a row goes to the registered OnModelClickListener with the
 * model and its position. The adapter never moves the highlight itself, so the caller calls
 * setSelectedPosition to change it. setModels and setSelectedPosition both redraw every row
 * through notifyDataSetChanged. The Context used for color lookup is captured in
 * createModelViewHolder, which RecyclerView runs before any bind.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdaro.Bean.MainDataInfo;
import com.obdaro.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarModelAdapter extends RecyclerView.Adapter {
    /**
     * Captured from the parent in createModelViewHolder; bindModel needs it for
     * ContextCompat.getColor.
     */
    Context context;
    int layoutRes = R.layout.botton_item_layout;
    private List<MainDataInfo.DataBean.CarTypesBean.MrModelBean> models;
    /**
     * Index of the highlighted row, starting at the first model. bindModel only tests for
     * equality, so a value outside 0..size-1 leaves no row highlighted.
     */
    int selectedPosition = 0;
    private OnModelClickListener listener = null;
    int listWidth; //列表总宽度,每个item占五分之一

    public CarModelAdapter(List<MainDataInfo.DataBean.CarTypesBean.MrModelBean> models, int listWidth) {
        this.models = models;
        this.listWidth = listWidth;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        if (models == null) return 0;
        else return models.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createModelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindModel((ModelViewHolder) holder, position);
    }

    //加载数据
    public void bindModel(ModelViewHolder holder, final int position) {
        // Width is reapplied each bind, e.g. listWidth 1000 gives 200 px rows and five rows fill
        // it. Integer division drops the remainder, so 1003 also gives 200.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(listWidth / 5, LinearLayout.LayoutParams.MATCH_PARENT));
        // The click listener below captures this model and position at bind time. Every setter
        // rebinds all rows, so the captured values stay current.
        final MainDataInfo.DataBean.CarTypesBean.MrModelBean model = models.get(position);
        holder.nameView.setText(model.getModel_name());
        // The same comparison with selectedPosition drives the text color, icon visibility and
        // background, so these three always switch together.
        holder.nameView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.apptitle_bg : R.color.font_color));
        holder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.containerView.setBackgroundResource(selectedPosition == position ? R.drawable.main_boder_down : R.drawable.main_boder_up);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setListener is called are ignored.
                if (listener != null) {
                    listener.onModelClick(v,model,position);
                }
            }
        });
    }


    public void setListener(OnModelClickListener listener) {
        this.listener = listener;
    }

    public interface OnModelClickListener {
        void onModelClick(View view, MainDataInfo.DataBean.CarTypesBean.MrModelBean model, int position);
    }

    /**
     * selectedPosition is not reset here: a car type switch selects the first model through
     * setSelectedPosition.
     */
    public void setModels(List<MainDataInfo.DataBean.CarTypesBean.MrModelBean> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    //创建ViewHolder
    public ModelViewHolder createModelViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each holder creation; every row in one list shares the same parent
        // context, so the value stays the same.
        context = parent.getContext();
        return new ModelViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ModelViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.goods_icon1_tv)
        TextView nameView;
        @ViewInject(R.id.goods_icon1_iv)
        ImageView iconView;
        @ViewInject(R.id.goods_icon1)
        RelativeLayout containerView;

        public ModelViewHolder(View view) {
            super(view);
            // xUtils fills the @ViewInject fields by view id from the inflated row; the fields
            // stay null until this call runs.
            x.view().inject(this, view);
        }
    }


}
