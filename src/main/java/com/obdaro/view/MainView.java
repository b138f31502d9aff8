/*
 * Callbacks for the main screen: its data, user info, the chosen goods type, reservation time and
 * car length, and opening the profile.
 */
package com.obdaro.view;

import com.obdaro.Bean.MainDataInfo;
import com.obdaro.base.ResultView;

public interface MainView extends ResultView {

    void showMainData(MainDataInfo mainData);//展示主页数据

    void showUserInfo(String json);//展示用户信息

    void showGoodsType(String goodsType);//选中的货物类型 "id,name"

    void showReserveTime(String time);

    void openProfile();

    void showCarLength(double length);

}
