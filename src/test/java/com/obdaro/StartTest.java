/*
 * Checks what LogoActivity does after its version check. The current version goes on to
 * MainActivity, while a newer one shows an update dialog. In that dialog the download writes
 * update.apk and starts an install intent, a failed download closes its progress, and cancel goes
 * on unless the update is forced. serveEdited starts extra servers with edited data, keeps them in
 * started and points obdaro.server at the newest. stopNewer, run after each test, stops them all
 * and restores the main server. The helpers are static so SettingsTest can reuse them.
 */
package com.obdaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdaro.Activity.LogoActivity;
import com.obdaro.Activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /**
     * Static, so it holds the servers started by any test until stopNewer clears it.
     */
    private static final List<StubServer> started = new ArrayList<>();

    /** Points the app at a second server whose data file is server-data.json as edit changes it. */
    static void serveEdited(Consumer<JsonObject> edit) throws Exception {
        // Starts from the bundled data, so only the fields that edit touches differ from the main
        // server.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                AppTest.class.getResourceAsStream("/data/server-data.json"), "UTF-8")).getAsJsonObject();
        edit.accept(data);
        // The edited data goes to a temporary file, deleted when the JVM exits, for the new server
        // to load.
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        StubServer newer = new StubServer(0, file);
        newer.start();
        started.add(newer);
        // The newest server started is the one the app will ask from now on.
        System.setProperty("obdaro.server", newer.getBaseUrl());
    }

    /** A second server whose data file offers version 2 (app_mustupdate as given). */
    static void offerVersion2(String mustUpdate) throws Exception {
        serveEdited(data -> {
            // Version "2" is offered; app_mustupdate "1" turns cancel into exit, "0" leaves it as
            // cancel.
            data.getAsJsonObject("version").addProperty("app_version", "2");
            data.getAsJsonObject("version").addProperty("app_mustupdate", mustUpdate);
        });
    }

    static void stopNewer() {
        for (StubServer s : started) s.stop();
        started.clear();
        // Restoring the property matters for later tests in the same JVM, which would otherwise
        // reach a stopped server.
        System.setProperty("obdaro.server", server.getBaseUrl());
    }

    @After
    public void stopNewerServers() {
        stopNewer();
    }

    /** Waits for a dialog holding the view id other than the one given, and returns it. */
    static Dialog awaitDialog(int viewId, Dialog other) {
        // other lets a caller skip a dialog that is still the latest, such as the update dialog
        // while its progress dialog is awaited.
        await(() -> ShadowDialog.getLatestDialog() != other && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static LogoActivity start() {
        // Permissions are granted first so the start screen goes straight to its version check.
        grantDeclaredPermissions();
        return launch(LogoActivity.class);
    }

    /** Clicks "立即更新" in the update dialog; returns the install intent after checking the progress shown. */
    static Intent download(Activity activity, Dialog update) throws Exception {
        update.findViewById(R.id.dialog_newversion_down).performClick();
        Dialog progress = awaitDialog(R.id.dialog_progress_title, update);
        // The install intent is only started once the download completes.
        Intent install = nextStarted(activity);
        assertEquals("已下载100%", ((TextView) progress.findViewById(R.id.dialog_progress_title)).getText().toString());
        assertEquals("下载完成", toast());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // More than 100000 bytes shows a real file was downloaded, not an empty or error body.
        assertTrue(new File(app().getFilesDir(), "update.apk").length() > 100000);
        return install;
    }

    @Test
    public void currentVersionGoesOnToMain() {
        LogoActivity logo = start();
        assertEquals(MainActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        offerVersion2("0");
        LogoActivity logo = start();
        Dialog update = awaitDialog(R.id.dialog_newversion_down, null);
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.dialog_newversion_title)).getText().toString());
        download(logo, update);
    }

    @Test
    public void failedDownloadClosesItsProgress() throws Exception {
        offerVersion2("0");
        start();
        Dialog update = awaitDialog(R.id.dialog_newversion_down, null);
        // With the second server stopped, the download request can no longer be answered.
        stopNewer(); // the server is gone when the download starts
        update.findViewById(R.id.dialog_newversion_down).performClick();
        Dialog progress = awaitDialog(R.id.dialog_progress_title, update);
        await(() -> "下载失败，请检查网络和SD卡".equals(toast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void updateCancelGoesOnUnlessForced() throws Exception {
        offerVersion2("0");
        LogoActivity logo = start();
        // null: any dialog with a cancel button counts as the first one.
        Dialog update = awaitDialog(R.id.dialog_newversion_cancel, null);
        TextView cancel = update.findViewById(R.id.dialog_newversion_cancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(logo).getComponent().getClassName());

        offerVersion2("1");
        // A second start against data with app_mustupdate "1"; passing the first dialog as other
        // keeps it from being picked up again.
        start();
        TextView exit = awaitDialog(R.id.dialog_newversion_cancel, update).findViewById(R.id.dialog_newversion_cancel);
        assertEquals("退出", exit.getText().toString()); // clicking it exits the JVM
    }
}
