/*
 * Extends ResultView with one callback that delivers the LoginResult.
 */
package com.obdaro.view;

import com.obdaro.Bean.LoginResult;
import com.obdaro.base.ResultView;

public interface LoginView extends ResultView {
    /**
     * 展示结果
     */
    void showLogin(  LoginResult result);

}
