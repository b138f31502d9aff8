/*
 * Renders a chat-style list of CustomerItem messages. Each row holds both a left and a right
 * bubble and shows only one of them. Type 0 puts the content in the left bubble, and any other
 * type uses the right one. addItem appends to the same list passed to the constructor, so the
 * caller and the adapter share one list.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdaro.Bean.CustomerItem;
import com.obdaro.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CustomerMessageAdapter extends RecyclerView.Adapter {
    /**
     * Set in createCustomerViewHolder from the parent and used only to inflate the row layout.
     */
    Context context;
    List<CustomerItem> items;

    public CustomerMessageAdapter(List<CustomerItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; there is no guard here.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((CustomerViewHolder) holder, position);
    }

    //加载数据
    public void bindMessage(CustomerViewHolder holder, int position) {
        CustomerItem item = items.get(position);
        // Both containers are set on every bind because a recycled holder may still show the other
        // side from an earlier message.
        if (item.getType() == 0) {
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);
            holder.leftTextView.setText(item.getContent());
        } else {
            holder.leftContainer.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.rightTextView.setText(item.getContent());
        }

    }

    /**
     * The list is changed in place, so the list given to the constructor must be modifiable.
     * notifyDataSetChanged rebinds every row, not just the new one.
     */
    public void addItem(CustomerItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    //创建viewHolder
    public CustomerViewHolder createCustomerViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CustomerViewHolder(LayoutInflater.from(context).inflate(R.layout.customer_layout, parent, false));
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.rlt_left)
        RelativeLayout leftContainer;
        @ViewInject(R.id.rlt_right)
        RelativeLayout rightContainer;

        @ViewInject(R.id.content_left)
        TextView leftTextView;
        @ViewInject(R.id.content_right)
        TextView rightTextView;

        public CustomerViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
