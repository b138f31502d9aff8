/*
 * Collects a feedback title and body, checks them, and submits them with the user's token through
 * UpdatePresenter. On success it shows the server's message and closes the screen.
 */
package com.obdaro.Activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.UpdatePresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.AppealApi;
import com.obdaro.view.MessageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedbackActivity extends BaseMvpActivity<UpdatePresenter,MessageView> implements MessageView {
    @ViewInject(R.id.feedback_title)
    EditText titleEdit;
    @ViewInject(R.id.feedback_msg)
    EditText contentEdit;
    @Event({2131165331})
    private void onClick(View view){
        // Checks run in order and stop at the first failure: empty title, then empty content, then
        // content over 150 characters after trimming. 150 characters are accepted; 151 are not.
        String title=titleEdit.getText().toString().trim();
        String content=contentEdit.getText().toString().trim();
        String msg="";
        if(title.length()==0){
            msg="请填写意见反馈标题";
            Toast.makeText(FeedbackActivity.this,msg,Toast.LENGTH_SHORT).show();
            return;
        }
        if(content.length()==0){
            msg="请填写意见反馈内容";

            Toast.makeText(FeedbackActivity.this,msg,Toast.LENGTH_SHORT).show();
            return;
        }
        if(content.length()>150){
            msg="意见反馈内容过长";

            Toast.makeText(FeedbackActivity.this,msg,Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.submitFeedback(getToken(),title,content);
    }
    @Override
    public void showFeedbackSent(String msg) {
        // Concatenating with "" shows "null" for a null message. onBackPressed then leaves the
        // screen.
        Toast.makeText(FeedbackActivity.this,""+msg,Toast.LENGTH_SHORT).show();
        FeedbackActivity.this.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false,0,"意见反馈",true,0);
    }

    @Override
    public Loader<UpdatePresenter> onCreateLoader(int id, Bundle args) {

        return new PresenterLoder<UpdatePresenter>(this, new PresenterHolder() {

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }

            // Feedback uses UpdatePresenter built on AppealApi.
            public UpdatePresenter createPresenter() {
                return new UpdatePresenter(new AppealApi());
            }

        });


    }
}
