/*
 * Second step of changing the phone number: the new number plus an SMS code sent to it. It reuses
 * step one's layout and relabels the submit button. get_code sends a code to whatever phoneText
 * holds; showCodeSent starts a 30-second countdown and showCodeError re-enables the button.
 * Submitting calls changePhone, and on success showPhoneChanged broadcasts "com.getUser" and opens
 * PersonMsgActivity with the new number.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Presenter.ChangePwdPresenter;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.R;
import com.obdaro.Utils.CodeCountDownTimer;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.MobileChangeApi;
import com.obdaro.view.WithdrawView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePhone2Activity extends BaseMvpActivity<ChangePwdPresenter,WithdrawView> implements WithdrawView {

    @ViewInject(R.id.update_phone)
    TextView phoneText;
    @ViewInject(R.id.update_code)
    EditText codeInput;
    @ViewInject(R.id.get_code)
    TextView getCodeButton;
    @ViewInject(R.id.phone_update_next_submit)
    TextView submitButton;

    private CodeCountDownTimer countDownTimer;
    @Event({R.id.phone_update_next_submit,R.id.get_code})
    private void onClick(View view) {
        String phoneStr;
        switch (view.getId()) {
            case R.id.phone_update_next_submit:
                phoneStr = phoneText.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // An empty code stops here with a toast; the phone text goes to changePhone as
                // typed, trimmed.
                if (code.length() == 0) {
                    Toast.makeText(UpdatePhone2Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.changePhone(getToken(), phoneStr, code);
                break;
            case R.id.get_code:
                // Disabled until showCodeError re-enables it; this step sends the code without
                // step one's 11-character length check.
                getCodeButton.setEnabled(false);
                phoneStr = phoneText.getText().toString().trim();
                presenter.sendCode(phoneStr);
                break;
        }
    }

    @Override
    public void showCodeError(String error) {
        getCodeButton.setEnabled(true);
        Toast.makeText(UpdatePhone2Activity.this,""+error,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.phone_update_next_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "更换手机号", true, 0);
        // Same layout as step one, so only the button label shows that this step performs the
        // change.
        submitButton.setText("确定更换");
    }

    @Override
    public Loader<ChangePwdPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<ChangePwdPresenter>(this, new PresenterHolder() {
            public ChangePwdPresenter createPresenter() {
                return new ChangePwdPresenter(new MobileChangeApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    @Override
    public void showCodeSent() {
        // 30000 ms in 1000 ms ticks, matching step one.
        countDownTimer = new CodeCountDownTimer(30000, 1000,getCodeButton);
        countDownTimer.start();
    }

    @Override
    public void showPhoneChanged() {
        // The "com.getUser" broadcast is sent before PersonMsgActivity starts; unlike step one,
        // this screen is not finished here.
        UpdatePhone2Activity.this.sendBroadcast(new Intent("com.getUser"));
        Intent intent = new Intent(UpdatePhone2Activity.this,PersonMsgActivity.class);
        // The trimmed number goes along as the "phone" extra, read from the same field that was
        // submitted.
        intent.putExtra("phone",phoneText.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the timer exists only after a code was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
