/*
 * Covers the settings features: feedback checks and storage, the password change by SMS code, the
 * update check, the web pages loaded from the server, and logout. It reuses AccountTest's submit,
 * which returns the refusal toast or "sent" for an accepted form, along with requestCode and
 * startedClass. It also uses StartTest's second-server helpers for the newer version.
 * stopNewerServers runs after each test so that later tests talk to the main stub server again.
 */
package com.obdaro;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdaro.Activity.AboutUsActivity;
import com.obdaro.Activity.FeedbackActivity;
import com.obdaro.Activity.LoginActivity;
import com.obdaro.Activity.MainActivity;
import com.obdaro.Activity.SettingActivity;
import com.obdaro.Activity.UpdatePwdActivity;
import com.obdaro.Application.UserPrefs;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

import static com.obdaro.AccountTest.requestCode;
import static com.obdaro.AccountTest.startedClass;
import static com.obdaro.AccountTest.submit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
    @After
    public void stopNewerServers() {
        // Stops any second server and points obdaro.server back at the main one.
        StartTest.stopNewer();
    }

    @Test
    public void feedbackIsCheckedThenHeldByServer() {
        String phone = newPhone();
        signUp(phone, "abc123");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // 150 copies of one character, the longest content accepted; one more is refused.
        String content = new String(new char[150]).replace('\0', '慢');
        int title = R.id.feedback_title, msg = R.id.feedback_msg, send = R.id.feedback_submit;
        // A title of only a space counts as empty.
        assertEquals("请填写意见反馈标题", submit(feedback, send, title, " ", msg, content));
        assertEquals("请填写意见反馈内容", submit(feedback, send, title, "配送太慢", msg, " "));
        // Only the message is set here; the title typed in the previous call stays in the field.
        assertEquals("意见反馈内容过长", submit(feedback, send, msg, content + "慢"));
        assertEquals("sent", submit(feedback, send, msg, content));
        await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        // The last entry in the server's feedback list is the one just sent.
        Map<String, String> held = server.feedback().get(server.feedback().size() - 1);
        assertEquals(phone + "|配送太慢|" + content, held.get("phone") + "|" + held.get("title") + "|" + held.get("content"));
    }

    @Test
    public void changePasswordWithSmsCode() {
        String phone = newPhone();
        signUp(phone, "abc123");
        launch(MainActivity.class); // the main screen keeps the user's phone for the settings
        // The password screen needs the user saved by the main screen, so the test waits until
        // UserPrefs holds it.
        await(() -> UserPrefs.getUser(app()) != null);
        UpdatePwdActivity change = launch(UpdatePwdActivity.class);
        requestCode(change, R.id.getcode);
        assertEquals("sent", submit(change, R.id.submit, R.id.old_pwd, "abc123", R.id.code, server.lastCode(phone), R.id.pwd, "new456"));
        await(() -> "修改成功".equals(toast()));
        // A successful login with the new password shows the server stored it.
        assertEquals(200, post("common/login/login", "phone", phone, "password", "new456").get("status").getAsInt());
    }

    @Test
    public void updateCheckOffersNewerVersion() throws Exception {
        SettingActivity settings = launch(SettingActivity.class);
        click(settings.findViewById(R.id.setting_update_app));
        // Against the unedited data the app already has the newest version.
        await(() -> "当前是最新版本".equals(toast()));
        // From here the app asks a second server whose data offers version 2, not forced.
        StartTest.offerVersion2("0");
        click(settings.findViewById(R.id.setting_update_app));
        StartTest.download(settings, StartTest.awaitDialog(R.id.dialog_newversion_down, null));
    }

    @Test
    public void aboutContactAndPromotionPagesLoadFromServer() {
        SettingActivity settings = launch(SettingActivity.class);
        click(settings.findViewById(R.id.setting_about_as));
        Intent about = nextStarted(settings);
        click(settings.findViewById(R.id.setting_contact_us));
        Intent contact = nextStarted(settings);
        MainActivity main = launch(MainActivity.class);
        ListView menu = main.findViewById(R.id.menu_recycle);
        // Position 3 of the side menu opens the promotions page.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        Intent promotions = nextStarted(main);

        String[][] pages = {{"关于我们", "mobile/index/aboutus"}, {"联系我们", "mobile/index/lxwm"}, {"优惠活动", "mobile/activity/index"}};
        Intent[] opened = {about, contact, promotions};
        for (int i = 0; i < pages.length; i++) {
            AboutUsActivity page = launch(AboutUsActivity.class, opened[i]);
            // All three pages are the same AboutUsActivity; the title and the loaded URL tell them
            // apart.
            assertEquals(pages[i][0], text(page.getWindow().getDecorView(), R.id.base_title));
            assertEquals(server.getBaseUrl() + pages[i][1], shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        }
    }

    @Test
    public void logoutClearsTokenAndGoesToLogin() {
        signUp();
        MainActivity main = launch(MainActivity.class);
        SettingActivity settings = launch(SettingActivity.class);
        click(settings.findViewById(R.id.cancel_login));
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("是否注销当前用户", text(popup, R.id.dialog_tips_msg));
        // The left button of the tips popup confirms the logout.
        popup.findViewById(R.id.dialog_tips_left).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(settings));
        assertEquals("注销成功", toast());
        // The token is cleared asynchronously, so the test waits for it to be empty.
        await(() -> UserPrefs.getToken(app()).isEmpty());
        // The open main screen reverts its label to the login prompt.
        assertEquals("注册/登录", text(main.getWindow().getDecorView(), R.id.main_left_phone));
    }
}
