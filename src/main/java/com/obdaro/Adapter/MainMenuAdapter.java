/*
 * Supplies the fixed entries of the main side menu to a list widget, pairing iconRes[i] with
 * titles[i] for row i. The row count comes from iconRes, so the two arrays must stay in step.
 * getItem and getItemId carry no data, so callers identify a row only by its position.
 */
package com.obdaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdaro.R;

import org.xutils.common.util.DensityUtil;

/**
 * 主菜单适配器
 */
public class MainMenuAdapter extends BaseAdapter {
    Context context;
    int layoutRes = R.layout.main_menu_item_style_layout;
    int[] iconRes = {R.mipmap.main_left_menu_icon1, R.mipmap.main_left_menu_icon2,
            R.mipmap.main_left_menu_icon3, R.mipmap.main_left_menu_icon4,
            R.mipmap.main_left_menu_icon5, R.mipmap.main_left_menu_icon6,
            R.mipmap.main_left_menu_icon7};
    String[] titles = new String[]{"订单记录","常发货源","收件信箱","优惠活动","货物保险","客服中心","更多设置"};

    @Override
    public int getCount() {
        // Seven icons give seven rows. titles needs at least as many entries, or getView throws
        // ArrayIndexOutOfBoundsException.
        return iconRes.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        if(convertView==null){
            // A recycled view is reused as it is; only the icon and the title are reset below.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
        }
        // Inflating with a null parent drops the root layout params from the XML, so a fixed
        // height of 45 dp, converted to pixels by DensityUtil, is applied on every call.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(45)));
        ImageView iconView = convertView.findViewById(R.id.main_menu_icon);
        TextView titleView = convertView.findViewById(R.id.main_menu_tv);
        ImageView pointView = convertView.findViewById(R.id.main_menu_point);
        iconView.setImageResource(iconRes[position]);
        titleView.setText(titles[position]);
        return convertView;
    }

}
