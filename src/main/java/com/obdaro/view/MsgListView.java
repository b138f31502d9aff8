/*
 * Callbacks for a paged message list: first page, appended page, load error, and the empty or
 * no-more states.
 */
package com.obdaro.view;

import com.obdaro.Bean.MsgListInfo;
import com.obdaro.base.ResultView;

public interface MsgListView extends ResultView {

    void showMsgList(MsgListInfo result);

    void appendMsgList(MsgListInfo result);

    void showLoadError(String errorMsg);//页面异常提示

    void showNoMessages();

    void showNoMoreMessages();
}
