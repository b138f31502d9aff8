/*
 * Runs account registration by phone, SMS code and password. Requesting a code checks the phone
 * and disables the button, then asks the presenter to send a code. The presenter answers with
 * showCodeSent, which starts a 60-second countdown on that button, or showCodeError, which
 * re-enables it. Submitting validates the fields and passes them to the presenter, whose
 * showRegister saves the returned token and opens MainActivity. Leaving the screen by any back
 * path opens LoginActivity, and the countdown is cancelled on destroy.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Application.UserPrefs;
import com.obdaro.Bean.RegisBean;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.RegisterPresenter;
import com.obdaro.R;
import com.obdaro.Utils.CodeCountDownTimer;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.RegisterApi;
import com.obdaro.view.RegisterView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter,RegisterView> implements RegisterView {

    @ViewInject(R.id.base_title)
    TextView titleView;
    @ViewInject(R.id.base_right)
    TextView rightView;
    @ViewInject(R.id.login_user)
    EditText phoneEdit;
    @ViewInject(R.id.login_code)
    EditText codeEdit;
    @ViewInject(R.id.get_code)
    TextView getCodeView;
    @ViewInject(R.id.login_pwd)
    EditText passwordEdit;
    @ViewInject(R.id.isLook)
    ImageView showPasswordView;

    /*************
     * 描述: 显示/隐藏密码
     ************/
    private boolean isLook = false;
    /**
     * base_left and to_login fall through to the same overridden onBackPressed, which opens
     * LoginActivity.
     */
    @Event({R.id.to_login,R.id.login_submit,R.id.get_code,R.id.isLook,R.id.base_left})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.base_left:
            case R.id.to_login:
                onBackPressed();
                break;
            case R.id.get_code:
                // The number is trimmed before the format check, so surrounding spaces don't fail
                // it.
                String phone = phoneEdit.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(phone)){
                    Toast.makeText(this,"手机格式不正确",Toast.LENGTH_SHORT).show();
                }else{
                    // The button stays disabled until showCodeError re-enables it; showCodeSent runs
                    // a countdown on it.
                    getCodeView.setEnabled(false);
                    codeEdit.requestFocus();
                    presenter.sendCode(phone);
                }
                break;
            // Toggles between masked and plain text; isLook always ends equal to the state now
            // shown, and initData uses the same flag.
            case R.id.isLook:
                if (isLook) {
                    showPasswordView.setImageResource(R.mipmap.icon_invisible);
                    // 设置EditText的内容为隐藏过的
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isLook = false;
                } else {
                    // 设置parEditText的密码为可见的
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordView.setImageResource(R.mipmap.icon_visible);
                    isLook = true;
                }
                // Changing the transformation method can move the caret, so it is put back after
                // the last character.
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            // Checks run in order and only the first failing one shows a toast; nothing is sent
            // until all pass.
            case R.id.login_submit:
                String phoneStr = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();
                if (!CommonUtils.isPhoneNumber(phoneStr)){
                    Toast.makeText(this,"手机格式不正确",Toast.LENGTH_SHORT).show();
                }else if (code.length() == 0){
                    Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                }else if (pwd.length() == 0){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (pwd.length() < 6 || pwd.length() > 16){
                    Toast.makeText(this,"请输入6-16位密码",Toast.LENGTH_SHORT).show();
                }else{
                    presenter.register(phoneStr,pwd,code);
                }
                break;
        }
    }

    @Override
    public void showRegister(RegisBean bean) {
        // The token from the response is stored before navigation, so MainActivity starts with it
        // saved.
        UserPrefs.saveToken(this,bean.getData().getToken());
        Toast.makeText(this,"注册成功",Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity gets "isregis" = 1 to mark that it was opened right after registration.
        intent.putExtra("isregis",1);

        startActivity(intent);
        // Finishing removes this screen, so back from MainActivity doesn't return here.
        finish();
    }

    @Override
    public void showCodeError(String message) {
        getCodeView.setEnabled(true);
        Toast .makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_layout;
    }

    @Override
    public void initData() {
        super.initData();
        setStatusBarColor(1,ContextCompat.getColor(this, R.color.white));
        titleView.setText("注册");
        rightView.setVisibility(View.GONE);
        // isLook is false when the screen first loads, so the password starts masked with the
        // matching icon.
        if (isLook) {
            // 设置parEditText的密码为可见的
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordView.setImageResource(R.mipmap.icon_visible);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordView.setImageResource(R.mipmap.icon_invisible);
        }
    }

    @Override
    public void showCodeSent() {
        // Counts down 60,000 ms in 1,000 ms ticks on the code button; the reference is kept so
        // onDestroy can cancel it.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, getCodeView);
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Back always opens LoginActivity and finishes this screen.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public Loader<RegisterPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<RegisterPresenter>(this, new PresenterHolder() {
            public RegisterPresenter createPresenter() {
                return new RegisterPresenter(new RegisterApi());
            }
            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    /**
     * Stays null until a code is sent, hence the null check in onDestroy.
     */
    CodeCountDownTimer countDownTimer;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further ticks from touching the button after the activity is gone.
            countDownTimer.cancel();
        }
    }
}
