/*
 * Callbacks for registration: the RegisBean result, and a verification code failure or successful
 * send.
 */
package com.obdaro.view;

import com.obdaro.Bean.RegisBean;
import com.obdaro.base.ResultView;

public interface RegisterView extends ResultView {

    /**
     * 展示结果
     */
    void showRegister( RegisBean result);
    void showCodeError(String errorMsg);//获取验证码失败

    void showCodeSent();//验证码已发送


}
