/*
 * Submits a title and content with a token through AppealApi and reports the outcome to a
 * MessageView. Loading shows before the call and hides on either outcome. The body is parsed into
 * Result: status 200 passes the server msg to showFeedbackSent, other statuses go with their code
 * to showStatus, and a transport failure goes to showError.
 */
package com.obdaro.Presenter;

import com.google.gson.Gson;
import com.obdaro.Bean.Result;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.AppealApi;
import com.obdaro.view.MessageView;

public class UpdatePresenter extends BasePresenter<MessageView> {

    AppealApi model;

    public UpdatePresenter(AppealApi model) {
        this.model = model;
    }

    public void submitFeedback(String token, String title, String content) {
        checkViewAttached();
        final MessageView view = getView();
        view.showLoading("Loding...");
        model.submitAppeal(token, title, content, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                Result response = new Gson().fromJson(result, Result.class);
                if (response.getStatus() == 200) {
                    view.showFeedbackSent(response.getMsg());
                } else {
                    view.showStatus(response.getStatus(), response.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        });
    }
}
