/*
 * Resets a password with a phone number, an SMS code and a new password through PasswordPresenter.
 * Asking for a code checks the phone format, disables the button and calls the presenter.
 * showCodeSent starts a 60-second countdown on that button, and showCodeError makes the button
 * usable again. Submitting checks the phone, code and password length before the reset, and
 * showPasswordReset then leaves the screen. The eye icon toggles whether the password is shown,
 * and onDestroy stops any running countdown.
 */
package com.obdaro.Activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Presenter.PasswordPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.Utils.CodeCountDownTimer;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.LoginPasswordApi;
import com.obdaro.view.CouponView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPwdActivity extends BaseMvpActivity<PasswordPresenter, CouponView> implements CouponView {


    @ViewInject(R.id.forget_phone)
    EditText phoneEdit;
    @ViewInject(R.id.forget_code)
    EditText codeEdit;
    @ViewInject(R.id.forget_getcode)
    TextView getCodeButton;
    @ViewInject(R.id.forget_pwd)
    EditText pwdEdit;
    @ViewInject(R.id.isLook)
    ImageView lookIcon;
    private CodeCountDownTimer countDownTimer;

    @Event({R.id.forget_submit, R.id.isLook, R.id.forget_getcode})
    private void onClick(View view) {
        String msg = "";
        // All three fields are read on every click, though only the submit case uses all of them.
        String phoneStr = phoneEdit.getText().toString().trim();
        String codeStr = codeEdit.getText().toString().trim();
        String pwdStr = pwdEdit.getText().toString().trim();

        switch (view.getId()) {
            // The button is disabled before the request so repeated taps cannot send several
            // codes. showCodeSent starts the countdown, and showCodeError re-enables the button.
            case R.id.forget_getcode:
                phoneStr = phoneEdit.getText().toString().trim();
                if (CommonUtils.isPhoneNumber(phoneStr)) {
                    getCodeButton.setEnabled(false);
                    codeEdit.requestFocus();
                    presenter.sendCode(phoneStr);
                } else {
                    msg = "手机格式不正确";
                    Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.forget_submit:
                // Only the first failing check sets msg, and the toast below shows it. A valid
                // form reaches resetPassword and returns before that toast. Example: a valid phone
                // and code with password "12345" (5 characters) gets the 6-16 message.
                if (CommonUtils.isPhoneNumber(phoneStr)) {
                    if (codeStr.length() == 0) {
                        msg = "请输入验证码";

                    } else if (pwdStr.length() == 0) {
                        msg = "密码不能为空";


                    } else {
                        if (pwdStr.length() < 6 || pwdStr.length() > 16) {
                            msg = "请输入6-16位密码";

                        } else {
                            presenter.resetPassword(phoneStr, codeStr, pwdStr);
                            return;
                        }

                    }
                } else {
                    msg = "手机格式不正确";
                }
                Toast.makeText(ForgetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                break;
            case R.id.isLook:
                // Switches between masked and plain text and keeps the icon in step with
                // pwdVisible.
                if (pwdVisible) {
                    lookIcon.setImageResource(R.mipmap.icon_invisible);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏为密文
                    pwdVisible = false;
                } else {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//value设置为可见
                    lookIcon.setImageResource(R.mipmap.icon_visible);

                    pwdVisible = true;
                }
                pwdEdit.setSelection(pwdEdit.getText().length());//输入框光标始终在字符串后面
                break;

        }


    }

    @Override
    public void showCodeError(String msg) {

        // Lets the user ask for a code again after the request failed.
        getCodeButton.setEnabled(true);

        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_layout;


    }

    /**
     * Starts false, so initData masks the password at first.
     */
    private boolean pwdVisible = false;

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "忘记密码", true, 0);

        if (pwdVisible) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//value设置为可见
            lookIcon.setImageResource(R.mipmap.icon_visible);

        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏为密文
            lookIcon.setImageResource(R.mipmap.icon_invisible);

        }

    }

    @Override
    public void showCodeSent() {
        // 60 * 1000 ms in 1000 ms steps gives a 60-second countdown, and the code button is handed
        // to the timer.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, getCodeButton);
        countDownTimer.start();

    }

    @Override
    public void showPasswordReset() {

        Toast.makeText(ForgetPwdActivity.this, "重置成功,请登录", Toast.LENGTH_LONG).show();
        // Leaves the screen after a successful reset so the user can log in.
        this.onBackPressed();


    }

    @Override
    public Loader<PasswordPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<PasswordPresenter>(this, new PresenterHolder() {

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }

            public PasswordPresenter createPresenter() {
                return new PasswordPresenter(new LoginPasswordApi());
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was sent. Cancelling it stops the countdown once the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


    }


}
