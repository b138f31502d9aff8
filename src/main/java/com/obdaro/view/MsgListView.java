package com.obdaro.view;

import com.obdaro.Bean.MsgListInfo;
import com.obdaro.base.ResultView;

public interface MsgListView extends ResultView {

    void showMsgList(MsgListInfo result);

    void appendMsgList(MsgListInfo result);

    void showError8(String errorMsg);//页面异常提示

    void showLoading();

    void hideLoading4();
}
