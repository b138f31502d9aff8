/*
 * Logs a user in with a phone number and a 6-16 character password through LoginPresenter2. A
 * successful login saves the returned token with UserPrefs, opens MainActivity and closes this
 * screen. In the title bar, the right text opens registration and closes this screen, and the left
 * button closes it. The forgot link opens ForgetPwdActivity on top, so going back returns here.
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
import com.obdaro.Bean.LoginResult;
import com.obdaro.Presenter.LoginPresenter2;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.LoginApi;
import com.obdaro.view.LoginView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseMvpActivity<LoginPresenter2,LoginView> implements LoginView {
    @ViewInject(R.id.login_user)
    EditText userEdit;
    @ViewInject(R.id.login_pwd)
    EditText pwdEdit;

    @ViewInject(R.id.base_title)
    TextView titleText;
    @ViewInject(R.id.base_right)
    TextView rightText;
    @ViewInject(R.id.isLook)
    ImageView lookIcon;
    /**
     * Whether the password is shown as plain text. It starts false, so initData masks it.
     */
    private boolean pwdVisible=false;

    @Event({R.id.base_left,R.id.base_right,R.id.forget,R.id.isLook,R.id.login_submit})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.isLook:

                // Toggles masking, and the icon follows the new state.
                if (pwdVisible){
                    lookIcon.setImageResource(R.mipmap.icon_invisible);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏为密文
                    pwdVisible=false;
                }else {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//value设置为可见
                    lookIcon.setImageResource(R.mipmap.icon_visible);

                    pwdVisible=true;
                }
                pwdEdit.setSelection(pwdEdit.getText().length());//输入框光标始终在字符串后面
                break;
            case R.id.login_submit:
                String userStr=userEdit.getText().toString().trim();
                String pwdStr=pwdEdit.getText().toString().trim();

                // Phone format is checked first, then an empty password, then a length outside
                // 6-16. Each failure shows a toast and returns without calling the presenter.
                // Example: "abc123" (6) passes the length check; "abc" (3) fails it.
                if(!CommonUtils.isPhoneNumber(userStr)) {
                    Toast.makeText(LoginActivity.this, "手机格式不正确", Toast.LENGTH_SHORT).show();

                    return;
                }
                if(pwdStr.length()==0){
                    Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;

                }else{
                    if(pwdStr.length()<6||pwdStr.length()>16){
                        Toast.makeText(LoginActivity.this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                presenter.login(userStr,pwdStr,"1");

                break;
            case R.id.base_right:
                // Registration replaces this screen instead of stacking on it.
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                finish();
                break;
            case R.id.base_left:
                finish();
                break;
            case R.id.forget:
                startActivity(new Intent(LoginActivity.this,ForgetPwdActivity.class));

                break;
        }


    }

    @Override
    public void showLogin(LoginResult result) {
        // Saves the token from the login result, then opens MainActivity and finishes, so back
        // does not return to the login screen.
        UserPrefs.saveToken(LoginActivity.this,result.getData().getToken());
        startActivity(new Intent(LoginActivity.this,MainActivity.class));
        LoginActivity.this.finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }
    @Override
    public void initData() {
        super.initData();
        // Sets a white status bar and fills the title bar texts directly instead of through
        // initTitleBar.
        setStatusBarColor(1, ContextCompat.getColor(LoginActivity.this,R.color.white));
        titleText.setText("登录");
        rightText.setText("新用户注册");
        if (pwdVisible){
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//value设置为可见
            lookIcon.setImageResource(R.mipmap.icon_visible );

        }else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏为密文
            lookIcon.setImageResource(R.mipmap.icon_invisible);

        }

    }

    @Override
    public Loader<LoginPresenter2> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<LoginPresenter2>(this, new PresenterHolder() {

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }

            public LoginPresenter2 createPresenter() {
                return new LoginPresenter2(new LoginApi());
            }

        });

    }
}
