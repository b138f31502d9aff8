/*
 * Extends ResultView with one callback that takes a cancellation message.
 */
package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface SettingView extends ResultView {
     void showCancelled(String msg);//订单已取消
}
