/*
 * Changes the password using the old password, an SMS code and a new password. The code always
 * goes to the phone stored in UserPrefs, never to a typed number. CancelOrderPresenter, built with
 * PasswordApi, sends the code and performs the change. It reports back through showCodeSent
 * (60-second countdown), showCodeError (re-enables the button) and showPasswordChanged (a toast,
 * while the screen stays open).
 */
package com.obdaro.Activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Application.UserPrefs;
import com.obdaro.Presenter.CancelOrderPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.Utils.CodeCountDownTimer;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.PasswordApi;
import com.obdaro.view.UserView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePwdActivity  extends BaseMvpActivity<CancelOrderPresenter,UserView> implements UserView {

    @ViewInject(R.id.old_pwd)
    EditText oldPwdInput;
    @ViewInject(R.id.code)
    EditText codeInput;
    @ViewInject(R.id.getcode)
    TextView getCodeButton;
    @ViewInject(R.id.pwd)
    EditText pwdInput;

    private CodeCountDownTimer countDownTimer;
    @Event({R.id.submit, R.id.getcode})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                String oldPwd = oldPwdInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String pwd = pwdInput.getText().toString().trim();
                // Checks run in order (old password, code, new password), and the first failure
                // shows its toast and returns; the bounds are inclusive after trimming, so 5
                // characters fail, 6 and 16 pass, and 17 fail.
                if(oldPwd.length()<6||oldPwd.length()>16){
                    Toast.makeText(UpdatePwdActivity.this,"请输入6-16位旧密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(code.length()==0){
                    Toast.makeText(UpdatePwdActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(pwd.length()<6||pwd.length()>16){
                    Toast.makeText(UpdatePwdActivity.this,"请输入6-16位新密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Arguments go as phone, code, old password, new password, with the phone taken
                // from the stored user rather than from any field on screen.
                presenter.changePassword(UserPrefs.getUser(UpdatePwdActivity.this).getData().getUser_info().getPhone(),code,oldPwd,pwd);
                break;
            case R.id.getcode:
                // The button is locked and focus moves to the code field before the request, so
                // the user can type the code as soon as it arrives.
                getCodeButton.setEnabled(false);
                codeInput.requestFocus();
                presenter.sendCode(UserPrefs.getUser(UpdatePwdActivity.this).getData().getUser_info().getPhone());
                break;
        }
    }

    @Override
    public void showCodeError(String error) {
        getCodeButton.setEnabled(true);
        Toast.makeText(UpdatePwdActivity.this,""+error,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_password_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "修改密码", true, 0);
    }


    @Override
    public Loader<CancelOrderPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<CancelOrderPresenter>(this, new PresenterHolder() {
            public CancelOrderPresenter createPresenter() {
                return new CancelOrderPresenter(new PasswordApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    @Override
    public void showCodeSent() {
        // 60000 ms in 1000 ms ticks, twice the wait used on the phone-change screens.
        countDownTimer = new CodeCountDownTimer(60000, 1000,getCodeButton);
        countDownTimer.start();
    }

    @Override
    public void showPasswordChanged() {
        // Only a long toast; the activity is not finished, so the user leaves with the back
        // button.
        Toast.makeText(UpdatePwdActivity.this,"修改成功",Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the timer exists only after a code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
