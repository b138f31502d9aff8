/*
 * Lists frequently used shipments from OftenGoodsListInfo. Each row shows start and end tags and
 * addresses, the car type, the weight in tonnes, the goods type, the order type and a release
 * button. Only the release button is clickable; it hands the shipment id as a String to
 * OnGoodsClickListener. setGoodsList starts a new list, addGoods appends a further page to the
 * current one, and both refresh all rows.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdaro.Bean.OftenGoodsListInfo;
import com.obdaro.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OftenGoodsAdapter extends RecyclerView.Adapter {
    Context context;
    private OnGoodsClickListener listener = null;
    OftenGoodsListInfo goodsList;

    public OftenGoodsAdapter(OftenGoodsListInfo list) {
        this.goodsList = list;
    }

    @Override
    public int getItemCount() {
        // A null list object gives zero rows. Otherwise getData() must be non-null.
        if (goodsList == null) return 0;
        return goodsList.getData().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((GoodsViewHolder) holder, position);
    }

    //加载数据
    public void bindGoods(GoodsViewHolder holder, final int position) {
       // The labels below add fixed Chinese prefixes. For example, a weight of 5 shows as 重量: 5吨.
       final OftenGoodsListInfo.DataBean goods = goodsList.getData().get(position);
        holder.startTagView.setText(goods.getFrom_tag());
        holder.endTagView.setText(goods.getWhere_tag());
        holder.startAddressView.setText(goods.getFrom());
        holder.endAddressView.setText(goods.getAddress());
        holder.carTypeView.setText("车型: "+goods.getCar_type());
        holder.carWeightView.setText("重量: "+goods.getG_weight()+"吨");
        holder.goodsTypeView.setText("货物: "+goods.getGoods_type());
        // goodsNumberView is filled with the order type, not with a number of goods.
        holder.goodsNumberView.setText("类型: "+ goods.getOrder_type());
        holder.releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    // The id becomes a String by concatenation, so 42 is passed as "42".
                    String goodsId = goods.getId()+"";
                    listener.onGoodsClick(v,goodsId);
                }
            }
        });
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(View view, String goodsId);
    }

    //重置货源列表
    public void setGoodsList(OftenGoodsListInfo list) {
        // The previous list's data is emptied before the reference is replaced, so other code
        // holding the old OftenGoodsListInfo sees it empty afterwards. If list is that same
        // object, its data is cleared and the adapter shows nothing.
        if (this.goodsList != null){
            this.goodsList.getData().clear();
        }
        this.goodsList = list;
        notifyDataSetChanged();
    }
    public void addGoods(OftenGoodsListInfo list){
        // Needs a non-null goodsList from the constructor or from setGoodsList. The new entries
        // are appended after the current ones.
        this.goodsList.getData().addAll(list.getData());
        notifyDataSetChanged();
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item_style_layout, parent, false));
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.start_tv)
        TextView startTagView;
        @ViewInject(R.id.end_tv)
        TextView endTagView;
        @ViewInject(R.id.start_address)
        TextView startAddressView;
        @ViewInject(R.id.end_address)
        TextView endAddressView;
        @ViewInject(R.id.release_use)
        TextView releaseButton;

        @ViewInject(R.id.car_type)
        TextView carTypeView;
        @ViewInject(R.id.car_weight)
        TextView carWeightView;
        @ViewInject(R.id.goods_type)
        TextView goodsTypeView;
        @ViewInject(R.id.goods_number)
        TextView goodsNumberView;


        public GoodsViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
