/*
 * Shows orders in a RecyclerView from one OrderInfo response. getItemCount reads the size of its
 * data list, and createOrderViewHolder inflates order_item_layout into an OrderViewHolder.
 * bindOrderView fills each holder from the DataBean at that position, mapping the status string to
 * an index that picks the status text and icon. Taps go to an optional OnOrderItemClickListener,
 * and replaceData and appendData change the list and redraw every row.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdaro.Bean.OrderInfo;
import com.obdaro.R;
import com.obdaro.Utils.DateUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//订单列表
public class OrderAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Response whose getData() list holds the row data; while it is null the count is zero.
     */
    OrderInfo orderInfo;
    private OnOrderItemClickListener listener = null;

    public OrderAdapter(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public int getItemCount() {
        if (orderInfo == null)
            return 0;
        return orderInfo.getData().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createOrderViewHolder is the only source of holders here, and it
        // returns an OrderViewHolder.
        bindOrderView((OrderViewHolder) holder, position);
    }

    public void bindOrderView(OrderViewHolder holder, int position) {
        final OrderInfo.DataBean item = orderInfo.getData().get(position);
        // Appending "" turns a null tag into the text "null" instead of passing null to setText.
        holder.startTag.setText(item.getFrom_tag() + "");
        holder.endTag.setText(item.getWhere_tag() + "");
        holder.startAddress.setText(item.getFrom() + "");
        holder.endAddress.setText(item.getAddress() + "");
        // An order_type of 0 shows "(整单)"; every other value shows "(零担)".
        holder.goodsType.setText(item.getOrder_type() == 0 ? "(整单)" : "(零担)");
        holder.orderNumber.setText("订单编号：" + item.getOrder_no());
        // ctime is turned into a string and handed to DateUtils with the pattern month-day
        // hour:minute.
        holder.orderTime.setText("下单时间：" + DateUtils.formatTimestamp(item.getCtime() + "", "MM-dd HH:mm"));
        String status = item.getStatus();
        // The index stays -1 when a non-null status matches none of the seven strings below. The
        // next switch has no case for -1, so the holder's status text and icon stay as the reused
        // view last had them.
        int index = -1;
        switch (status) {
            case "未接单":
                index = 0;
                break;
            case "被接单":
                index = 1;
                break;
            case "取货中":
                index = 2;
                break;
            case "配送中":
                index = 3;
                break;
            case "已送达":
                index = 4;
                break;
            case "已完成":
                index = 5;
                break;
            case "已取消":
                index = 6;
                break;
        }
        switch (index) {
            case 0:
                holder.orderStatusText.setText(status);
                holder.orderStatusIcon.setImageResource(R.mipmap.goods_status_no);
                break;
            case 1:
                // When yy_time is 0 the status string is shown; otherwise the formatted start_time
                // takes its place.
                holder.orderStatusText.setText(item.getYy_time() == 0 ? status : DateUtils.formatTimestamp(item.getStart_time() + "", "MM-dd HH:mm"));
                holder.orderStatusIcon.setImageResource(R.mipmap.goods_status_yes);
                break;
            case 2:
                holder.orderStatusText.setText(status);
                holder.orderStatusIcon.setImageResource(R.mipmap.goods_status_weight);
                break;
            case 3:
                holder.orderStatusText.setText(status);
                holder.orderStatusIcon.setImageResource(R.mipmap.goods_status_send);
                break;
            case 4:
            case 5:
                holder.orderStatusText.setText(status);
                holder.orderStatusIcon.setImageResource(R.mipmap.goods_status_ok);
                break;
            case 6:
                holder.orderStatusText.setText(status);
                holder.orderStatusIcon.setImageResource(R.mipmap.goods_status_cancel);
                break;
        }
        holder.orderPrice.setText("￥ " + item.getReal_price());
        // 预约
        holder.subscribeLayout.setVisibility(item.getYy_time() == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the row is tapped, so a listener set after binding
                // still receives clicks.
                if (listener != null) {
                    // The id is looked up again by the bound position at tap time, while the
                    // status comes from the item captured when the row was bound.
                    int order_id = orderInfo.getData().get(position).getId();
                    // 获取点击 item ID 以及当前订单状态
                    listener.onOrderItemClick(v, item.getStatus(), order_id);
                }
            }
        });
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 替换数据
     */
    public void replaceData(OrderInfo order) {
        // Clears the old list in place before dropping it, so a caller still holding the previous
        // OrderInfo sees its data emptied.
        if (orderInfo != null) {
            orderInfo.getData().clear();
        }
        orderInfo = order;
        this.notifyDataSetChanged();

    }

    /**
     * 在原有数据后追加请求到的数据
     */
    public void appendData(OrderInfo order) {
        // Adds the new page after the current items. It expects the adapter to already hold a
        // non-null OrderInfo from the constructor or from replaceData.
        orderInfo.getData().addAll(order.getData());
        this.notifyDataSetChanged();
    }

    public interface OnOrderItemClickListener {
        void onOrderItemClick(View v, String status, int id);
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with attachToRoot set to false because the RecyclerView attaches row views
        // itself.
        return new OrderViewHolder(
                LayoutInflater.from(context).inflate(R.layout.order_item_layout, parent, false)
        );
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.start_tag)
        TextView startTag;
        @ViewInject(R.id.end_tag)
        TextView endTag;
        @ViewInject(R.id.is_subscribe)
        LinearLayout subscribeLayout;
        @ViewInject(R.id.order_number)
        TextView orderNumber;
        @ViewInject(R.id.order_time)
        TextView orderTime;
        @ViewInject(R.id.order_status_tv)
        TextView orderStatusText;
        @ViewInject(R.id.start_address)
        TextView startAddress;
        @ViewInject(R.id.end_address)
        TextView endAddress;
        @ViewInject(R.id.order_price)
        TextView orderPrice;
        @ViewInject(R.id.order_status_iv)
        ImageView orderStatusIcon;
        @ViewInject(R.id.goods_type)
        TextView goodsType;


        public OrderViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
