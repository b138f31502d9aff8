/*
 * Shows a paged message list from MsgListInfo, each row with a date, a title and the content, and
 * reports clicks together with the row's DataBean. setMsgList replaces the whole MsgListInfo, for
 * example on a refresh. addMsgList appends the next page's entries into the current object's data
 * list. Both redraw every row.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdaro.Bean.MsgListInfo;
import com.obdaro.R;
import com.obdaro.Utils.DateUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:信息列表适配器
 */
public class MsgListAdapter extends RecyclerView.Adapter {
    Context context;
    int layoutRes = R.layout.item_msg;
    private OnMsgClickListener listener = null;
    MsgListInfo msgList;

    public MsgListAdapter(MsgListInfo list) {
        this.msgList = list;
    }

    @Override
    public int getItemCount() {
        // A null MsgListInfo gives zero rows. Otherwise getData() must be non-null.
        if (msgList == null) return 0;
        return msgList.getData().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMsg((MsgViewHolder) holder, position);
    }

    //加载数据
    public void bindMsg(MsgViewHolder holder, final int position) {
        final MsgListInfo.DataBean dataBean = msgList.getData().get(position);
        // The ctime value is turned into a String and formatted by DateUtils with the pattern
        // yyyy-MM-dd, so only the date part is shown.
        holder.timeView.setText(DateUtils.formatTimestamp(dataBean.getCtime()+"","yyyy-MM-dd"));
        holder.titleView.setText(dataBean.getTitle());
        holder.contentView.setText(dataBean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the bean captured at bind time, so the listener does not need to
                    // index into the list again.
                    listener.onMsgClick(v, position, dataBean);
                }
            }
        });
    }

    public void setListener(OnMsgClickListener listener) {
        this.listener = listener;
    }

    public interface OnMsgClickListener {
        void onMsgClick(View view, int position, MsgListInfo.DataBean msgBean);
    }

    //更新消息列表
    public void setMsgList(MsgListInfo list) {
        this.msgList = list;
        notifyDataSetChanged();
    }

    //追加消息列表
    public void addMsgList(MsgListInfo list) {
        // Needs a non-null msgList from the constructor or setMsgList. The entries are added to
        // the data list inside that object, so anyone else holding it sees them too.
        msgList.getData().addAll(list.getData());
        notifyDataSetChanged();
    }

    public MsgViewHolder createMsgViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new MsgViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.item_msg_time)
        TextView timeView;
        @ViewInject(R.id.item_msg_title)
        TextView titleView;
        @ViewInject(R.id.item_msg_content)
        TextView contentView;

        public MsgViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
