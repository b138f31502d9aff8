/*
 * Logs the action of every broadcast it receives, then reads the title and message strings from
 * the extras under the cn.jpush.android keys.
 */
package com.obdaro.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.xutils.common.util.LogUtil;

/**
 * 极光推送消息接收器
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("--jiguang-"+intent.getAction());
        Bundle bundle = intent.getExtras();
        String title=bundle.getString("cn.jpush.android.TITLE");
        String msg=bundle.getString("cn.jpush.android.MESSAGE");
    }
}
