/*
 * Loads one page of messages for a MsgListView through MessageApi. It maps each reply onto a
 * replace, append, empty or end-of-list call, chosen by the page number and the status.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.MsgListInfo;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.MessageApi;
import com.obdaro.view.MsgListView;

public class MessageListPresenter extends BasePresenter<MsgListView> {

    MessageApi model;

    public MessageListPresenter(MessageApi model) {
        this.model = model;
    }

    /**
     * Page 1 replaces the list and later pages append. Status -1 calls showNoMessages on page 1
     * and showNoMoreMessages otherwise. Other statuses and failures go to showLoadError. No
     * loading indicator wraps this request.
     */
    public void loadMessages(String token, final int page) {
        checkViewAttached();
        MsgListView view = getView();
        // The page number goes to the API as text, e.g. 2 becomes "2".
        model.getMessages(token, page + "", new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                // Every outcome, success or failure, reaches the view through exactly one call.
                MsgListInfo msgListInfo = new Gson().fromJson(string, MsgListInfo.class);
                if (msgListInfo.getStatus() == 200) {
                    // Only page 1 counts as the first page, so paging is expected to start at 1; a
                    // page of 0 would take the append path.
                    if (page == 1) {
                        view.showMsgList(msgListInfo);
                    } else {
                        view.appendMsgList(msgListInfo);
                    }
                } else if (msgListInfo.getStatus() == -1) {
                    if (page == 1) {
                        view.showNoMessages();
                    } else {
                        view.showNoMoreMessages();
                    }
                } else {
                    view.showLoadError(msgListInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.showLoadError(ex);
            }
        });
    }
}
