/*
 * Extends ResultView with one callback confirming that feedback was submitted.
 */
package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface MessageView extends ResultView {

    void showFeedbackSent(String msg);//反馈已提交

}
