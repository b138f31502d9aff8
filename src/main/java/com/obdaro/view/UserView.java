/*
 * Callbacks for a verification code failure or send, and a changed password.
 */
package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface UserView extends ResultView {


    void showCodeError(String errorMsg);//获取验证码失败

    void showCodeSent();//验证码已发送

    void showPasswordChanged();
}
