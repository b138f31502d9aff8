/*
 * Tests the account screens against the server set up by AppTest: signing up with an SMS code and
 * its 60 s countdown, resetting a forgotten password and logging in again, the input checks each
 * screen makes before sending, and a stale token sending the user back to login. submit is the
 * shared step: it fills fields, clicks, and reports either the rejection toast or a showing
 * LoadingDialog, which counts as the request having gone out. Whether a login worked is checked by
 * asking the server directly if the saved token is still accepted.
 */
package com.obdaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdaro.Activity.FeedbackActivity;
import com.obdaro.Activity.ForgetPwdActivity;
import com.obdaro.Activity.LoginActivity;
import com.obdaro.Activity.MainActivity;
import com.obdaro.Activity.PersonMsgActivity;
import com.obdaro.Activity.RegisterActivity;
import com.obdaro.Activity.UpdatePwdActivity;
import com.obdaro.Application.UserPrefs;
import com.obdaro.Utils.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /**
     * Types the texts into the fields (id, text pairs), clicks the button and returns the toast shown at once,
     * or "sent" when the screen shows its loading dialog instead (the request went out), else null.
     */
    static String submit(Activity screen, int button, Object... idsAndTexts) {
        // Both resets come first so toast() and getLatestDialog reflect only this click, not an
        // earlier step.
        ShadowToast.reset();
        ShadowDialog.reset();
        // Reads (id, text) pairs; an odd count throws. Fields not named keep their earlier text,
        // which the later checks in phonePasswordAndCodeChecks rely on.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        click(screen.findViewById(button));
        Dialog shown = ShadowDialog.getLatestDialog();
        // A toast wins over the dialog: a screen that rejects input shows a toast and sends
        // nothing. Both toast() calls return the same latest toast.
        return toast() != null ? toast() : shown instanceof LoadingDialog && shown.isShowing() ? "sent" : null;
    }

    static String startedClass(Activity activity) {
        // Goes through nextStarted, so the screen may start the next activity only after an
        // asynchronous answer.
        return nextStarted(activity).getComponent().getClassName();
    }

    /** Asks for a code and waits for the server's answer to start the 60 s countdown on the button. */
    static TextView requestCode(Activity screen, int button) {
        TextView code = screen.findViewById(button);
        click(code);
        // Disabled at once on click; the countdown starts only when the server replies, so the
        // wait follows.
        assertFalse(code.isEnabled());
        // The first tick shows 60s because CodeCountDownTimer rounds the 60000 ms left up.
        await(() -> "60s".equals(code.getText().toString()));
        return code;
    }

    private static boolean validToken() {
        // Asks the server for the person record with the saved token; status 200 means the server
        // accepts that token.
        return post("api/user/person", "token", UserPrefs.getToken(app())).get("status").getAsInt() == 200;
    }

    @Test
    public void registerWithSmsCodeThenTips() {
        // A number no earlier test has used, so the server has no account for it yet.
        String phone = newPhone();
        RegisterActivity register = launch(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.login_user)).setText(phone);
        String label = ((TextView) register.findViewById(R.id.get_code)).getText().toString();
        TextView code = requestCode(register, R.id.get_code);
        // Simulated time on the main looper: after 59 of the 60 seconds the rounded-up text is 1s,
        // and one more second runs onFinish, which restores the label and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(label, code.getText().toString());
        assertTrue(code.isEnabled());

        // The code is read back from the server for this phone; login_user still holds the phone
        // typed above, because submit only sets the fields it names.
        assertEquals("sent", submit(register, R.id.login_submit, R.id.login_code, server.lastCode(phone), R.id.login_pwd, "abc123"));
        // Waiting for the next screen also gives the success toast time to appear.
        Intent main = nextStarted(register);
        assertEquals("注册成功", toast());
        assertTrue(validToken());

        // The main screen is opened with the very intent register started.
        MainActivity first = launch(MainActivity.class, main);
        // The left button of the tips dialog must lead on to PersonMsgActivity.
        StartTest.awaitDialog(R.id.dialog_tips_left, null).findViewById(R.id.dialog_tips_left).performClick();
        assertEquals(PersonMsgActivity.class.getName(), startedClass(first));
    }

    @Test
    public void forgottenPasswordResetThenLogin() {
        String phone = newPhone();
        // signUp saves a token; clearing it logs the app out before the login screen opens.
        signUp(phone, "abc123");
        UserPrefs.saveToken(app(), "");
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.forget));
        // Robolectric does not start activities on its own, so each started intent is launched by
        // hand.
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, nextStarted(login));
        ((EditText) forget.findViewById(R.id.forget_phone)).setText(phone);
        requestCode(forget, R.id.forget_getcode);
        assertEquals("sent", submit(forget, R.id.forget_submit, R.id.forget_code, server.lastCode(phone), R.id.forget_pwd, "new456"));
        // The screen closes itself after a successful reset, and the toast is checked only after
        // that.
        await(forget::isFinishing);
        assertEquals("重置成功,请登录", toast());

        // The same login screen as before: it stayed open while the reset ran and now takes the
        // new password.
        assertEquals("sent", submit(login, R.id.login_submit, R.id.login_user, phone, R.id.login_pwd, "new456"));
        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertTrue(validToken());
    }

    @Test
    public void phonePasswordAndCodeChecks() {
        // p17 has 17 letters, one over the 16 limit; its 16-letter substring passes later.
        String badPwd = "请输入6-16位密码", p17 = "abcdefghijklmnopq";
        RegisterActivity register = launch(RegisterActivity.class);
        // Ten digits fail before any code is requested.
        assertEquals("手机格式不正确", submit(register, R.id.get_code, R.id.login_user, "1380013800"));
        assertEquals("手机格式不正确", submit(register, R.id.login_submit, R.id.login_user, "23800138000",
                R.id.login_code, "123456", R.id.login_pwd, "abc123"));
        // A single space counts as empty, so the code is trimmed before the check.
        assertEquals("验证码不能为空", submit(register, R.id.login_submit, R.id.login_user, "13800138000", R.id.login_code, " "));
        // login_user keeps the valid phone from the line above, so the password check is reached.
        assertEquals("密码不能为空", submit(register, R.id.login_submit, R.id.login_code, "123456", R.id.login_pwd, ""));
        // Five characters, one short of the six minimum.
        assertEquals(badPwd, submit(register, R.id.login_submit, R.id.login_pwd, "abc12"));
        assertEquals(badPwd, submit(register, R.id.login_submit, R.id.login_pwd, p17));
        // Every field is valid now, so the request goes out; its answer is not checked here.
        assertEquals("sent", submit(register, R.id.login_submit, R.id.login_pwd, "abc123"));

        LoginActivity login = launch(LoginActivity.class);
        assertEquals("手机格式不正确", submit(login, R.id.login_submit, R.id.login_user, "138001380001", R.id.login_pwd, "abc123"));
        // Two spaces count as empty, as on register.
        assertEquals("密码不能为空", submit(login, R.id.login_submit, R.id.login_user, "13800138000", R.id.login_pwd, "  "));
        assertEquals(badPwd, submit(login, R.id.login_submit, R.id.login_pwd, "abc12"));
        assertEquals(badPwd, submit(login, R.id.login_submit, R.id.login_pwd, p17));
        // Sixteen characters, the top of the allowed range.
        assertEquals("sent", submit(login, R.id.login_submit, R.id.login_pwd, p17.substring(1)));

        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        // A letter among the digits fails the phone check.
        assertEquals("手机格式不正确", submit(forget, R.id.forget_getcode, R.id.forget_phone, "1380013800a"));
        // An empty code field gets this screen's own wording, not register's.
        assertEquals("请输入验证码", submit(forget, R.id.forget_submit, R.id.forget_phone, "13800138000"));
        assertEquals(badPwd, submit(forget, R.id.forget_submit, R.id.forget_code, "123456", R.id.forget_pwd, p17));
        assertEquals("sent", submit(forget, R.id.forget_submit, R.id.forget_pwd, "abc123"));

        UpdatePwdActivity change = launch(UpdatePwdActivity.class);
        // The old password is checked first, even though the code and the new password are valid.
        assertEquals("请输入6-16位旧密码", submit(change, R.id.submit, R.id.old_pwd, "abc12", R.id.code, "123456", R.id.pwd, "abc123"));
        assertEquals("验证码不能为空", submit(change, R.id.submit, R.id.old_pwd, "abc123", R.id.code, ""));
        // Seventeen characters fail the new-password check once the old password and code pass.
        assertEquals("请输入6-16位新密码", submit(change, R.id.submit, R.id.code, "123456", R.id.pwd, p17));
    }

    @Test
    public void unknownTokenSendsToLogin() {
        // A token the server does not know.
        UserPrefs.saveToken(app(), "stale");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // Local checks pass, so the request goes out; the server's answer for the unknown token
        // then starts the logout path.
        assertEquals("sent", submit(feedback, R.id.feedback_submit, R.id.feedback_title, "运费", R.id.feedback_msg, "太贵"));
        assertEquals(LoginActivity.class.getName(), startedClass(feedback));
        assertEquals("登录已失效，请重新登录", toast());
        // The saved token is cleared to empty rather than kept.
        assertEquals("", UserPrefs.getToken(app()));
    }
}
