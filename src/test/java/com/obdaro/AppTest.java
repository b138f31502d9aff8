/*
 * Shared setup and steps for the Robolectric tests. Before each test, one server, created once for
 * the whole run on a free port, is named in the obdaro.server property that HttpManager.getBaseUrl
 * reads, and FileProvider's static cache is cleared. The helpers launch screens, click with a real
 * gap to get past xUtils' click filter, pump the main looper while answers come back from server
 * threads, and read toasts and started intents. post and signUp call the server over plain HTTP,
 * outside the app, to create accounts and check tokens.
 */
package com.obdaro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdaro.Application.UserPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stubs/ server on a free loopback port, which the app's server setting points
 * at, and the steps a user or the server's other clients take.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server and its accounts serve every test in the JVM; it is never stopped
     * here.
     */
    protected static StubServer server;
    /**
     * Counts up across tests so each newPhone is unknown to the shared server.
     */
    private static int phones = 0;

    @Before
    public void connectServer() {
        // Started only once; later tests reuse it.
        if (server == null) {
            // Port 0 lets the system choose a free port, which getBaseUrl then reports.
            server = new StubServer(0);
            server.start();
        }
        // Set before each test so that every request the app builds goes to this server.
        System.setProperty("obdaro.server", server.getBaseUrl());
    }

    /** FileProvider caches its roots in a static map; each Robolectric test has other directories. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection on the private sCache field; clearing it makes the next FileProvider lookup
        // rebuild its roots from this test's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what the manifest declares, as the phone's user can: a permission it lacks stays refused. */
    protected static void grantDeclaredPermissions() {
        try {
            // requestedPermissions lists the manifest's permission requests, and grantPermissions
            // marks each one granted.
            shadowOf(app()).grantPermissions(app().getPackageManager().getPackageInfo(app().getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    protected static void await(BooleanSupplier done) {
        // 1000 rounds with a 10 ms sleep give roughly ten seconds, plus idle time, before failing.
        for (int i = 0; i < 1000; i++) {
            // Runs work posted to the main thread, such as xUtils callbacks, before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Throws AssertionError, failing the test.
        fail("timed out");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the screen through create, start, resume and visible, so it is ready for
        // clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user's tap: xUtils drops an @Event click that comes within 300 ms (wall clock) of the one before. */
    protected static void click(View view) {
        try {
            // Real sleep is needed because the filter measures wall-clock time; 310 ms clears the
            // 300 ms gap.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // performClick runs the listener on this thread before returning.
        view.performClick();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        // Null when no toast has appeared since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is seen
        // only once.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String newPhone() {
        // 139 followed by the counter padded to eight digits, so the first call gives 13900000001,
        // eleven digits that pass isPhoneNumber.
        return String.format("139%08d", ++phones);
    }

    /** Registers a user through the server and logs the app in as that user; returns the token. */
    protected static String signUp(String phone, String password) {
        // The code has to be requested first so lastCode has one to return.
        post("common/register/sendCode", "phone", phone);
        JsonObject answer = post("common/register/register", "phone", phone, "password", password,
                "code", server.lastCode(phone));
        // Reads data.token, the shape LoginResult describes; an answer without data throws here.
        String token = answer.getAsJsonObject("data").get("token").getAsString();
        // Saving the token logs the app in without going through the login screen.
        UserPrefs.saveToken(app(), token);
        return token;
    }

    protected static String signUp() {
        return signUp(newPhone(), "abc123");
    }

    /** A form post to the server, as its other clients (the driver's side, a second device) make. */
    protected static JsonObject post(String path, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs as in submit: keys go in raw, values URL-encoded as UTF-8, joined with &.
            for (int i = 0; i < keysAndValues.length; i += 2)
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            // Sending a body makes HttpURLConnection use POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes next() return the whole body as one token; an error
                // status throws from getInputStream and comes out as a RuntimeException.
                return new JsonParser().parse(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
