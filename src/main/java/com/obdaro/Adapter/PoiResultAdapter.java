/*
 * Lists the points of interest in a Baidu map PoiResult, each row showing the name with its city
 * in parentheses and the address below it. A click passes the row position together with the whole
 * PoiResult, so the listener looks up the PoiInfo itself. Nothing in this class replaces poiResult
 * after construction.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.obdaro.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 兴趣结果适配器
 */
public class PoiResultAdapter extends RecyclerView.Adapter {

    Context context;
    private OnPoiClickListener listener = null;
    PoiResult poiResult;

    public PoiResultAdapter(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    @Override
    public int getItemCount() {
        // poiResult and its getAllPoi() list must be non-null; there is no guard here.
        return poiResult.getAllPoi().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPoiViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPoi((PoiViewHolder) holder, position);
    }

    //加载数据
    public void bindPoi(PoiViewHolder holder, final int position) {
        final PoiInfo info = poiResult.getAllPoi().get(position);
        // A name X in city Y shows as X(Y). A null field shows as the text null.
        holder.nameView.setText(info.name + "(" + info.city + ")");
        // Concatenating with "" makes a null address show as the text null rather than an empty
        // row.
        holder.addressView.setText(info.address + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPoiClick(position, poiResult);
                }
            }
        });
    }


    public void setListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    public interface OnPoiClickListener {
        void onPoiClick(int position, PoiResult poiResult);
    }


    //创建poiViewHolder
    public PoiViewHolder createPoiViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.poi_item_layout, parent, false));
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.name)
        TextView nameView;
        @ViewInject(R.id.address)
        TextView addressView;

        public PoiViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
