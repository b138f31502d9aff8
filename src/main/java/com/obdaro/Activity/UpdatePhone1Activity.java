/*
 * First step of changing the phone number: proving ownership of the current number with an SMS
 * code. The number on file is filled in from UserPrefs and locked. get_code asks ResetPresenter to
 * send a code; showCodeSent then starts a 30-second countdown on the button, and showCodeError
 * re-enables it. Submitting calls checkOldPhone, and on success showOldPhoneChecked moves on to
 * UpdatePhone2Activity and closes this screen.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Application.UserPrefs;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.ResetPresenter;
import com.obdaro.R;
import com.obdaro.Utils.CodeCountDownTimer;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.MobileCheckApi;
import com.obdaro.view.RechargeView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePhone1Activity extends BaseMvpActivity<ResetPresenter,RechargeView> implements RechargeView {

    @ViewInject(R.id.update_phone)
    EditText phoneInput;
    @ViewInject(R.id.update_code)
    EditText codeInput;
    @ViewInject(R.id.get_code)
    TextView getCodeButton;

    /**
     * Null until showCodeSent creates it, which is why onDestroy checks before cancelling.
     */
    private CodeCountDownTimer countDownTimer;
    @Event({R.id.phone_update_next_submit,R.id.get_code})
    private void onClick(View view) {
        String phoneStr;
        switch (view.getId()) {
            case R.id.phone_update_next_submit://下一步修改手机号
                phoneStr = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // Only an empty code is rejected here; the phone needs no check because it comes
                // from the locked field.
                if (code.length() == 0) {
                    Toast.makeText(UpdatePhone1Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.checkOldPhone(getToken(), phoneStr, code);
                break;
            case R.id.get_code:
                // Disabled before the request so repeated taps cannot send several codes;
                // showCodeError re-enables it if the send fails.
                getCodeButton.setEnabled(false);
                phoneStr = phoneInput.getText().toString().trim();
                // Only the length is tested, so any 11-character value passes to sendCode;
                // anything else re-enables the button and shows a toast.
                if (phoneStr.length() == 11) {
                    presenter.sendCode(phoneStr);
                } else {
                    getCodeButton.setEnabled(true);
                    Toast.makeText(UpdatePhone1Activity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void showCodeError(String error) {
        getCodeButton.setEnabled(true);
        // Concatenating with "" turns a null error into the text "null" instead of throwing.
        Toast.makeText(UpdatePhone1Activity.this,""+error,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_update_next_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "验证手机号", true, 0);
        // Locked so the code is always sent to the number stored for the logged-in user.
        phoneInput.setEnabled(false);
        phoneInput.setText(UserPrefs.getUser(UpdatePhone1Activity.this).getData().getUser_info().getPhone());
    }

    @Override
    public Loader<ResetPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<ResetPresenter>(this, new PresenterHolder() {
            public ResetPresenter createPresenter() {
                return new ResetPresenter(new MobileCheckApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    @Override
    public void showCodeSent() {
        // 30000 ms total with a 1000 ms tick gives 30 one-second ticks on the button.
        countDownTimer = new CodeCountDownTimer(30000, 1000,getCodeButton);
        countDownTimer.start();
    }

    @Override
    public void showOldPhoneChecked() {
        Intent intent = new Intent(UpdatePhone1Activity.this,UpdatePhone2Activity.class);
        startActivity(intent);
        // Finishing here means backing out of step two skips this verification screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
