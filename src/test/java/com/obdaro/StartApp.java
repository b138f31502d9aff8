/*
 * Starts the stub server and points obdaro.server at it before any activity starts. It then polls
 * LogoActivity until it starts its next activity, or gives up after 1000 rounds of 10 ms.
 * MainActivity is built from that intent and given at least 200 rounds, and more until
 * car_tv_weight has text, so that both data and pictures can arrive. It then prints the visible
 * texts depth first, saves a PNG, opens the goods sheet and prints that sheet's texts.
 */
package com.obdaro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdaro.Activity.LogoActivity;
import com.obdaro.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app in its host. Starts the stubs/ server, launches the app from its
 * launcher under Robolectric, grants the permissions that the manifest declares as the phone's user
 * would, follows it to MainActivity and prints that screen's texts and a PNG of it
 * (target/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 0));
        server.start();
        // Set before LogoActivity is built, because the app reads the server address from this
        // property.
        System.setProperty("obdaro.server", server.getBaseUrl());
        // Without the granted permissions the start screen would stop at permission requests
        // instead of moving on.
        AppTest.grantDeclaredPermissions();
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = null;
        // Polls for at most 1000 × 10 ms, about 10 s; next stays null if LogoActivity never starts
        // anything.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(logo).getNextStartedActivity();
            Thread.sleep(10);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        // The screen's data, then its pictures, come from the server.
        for (int i = 0; i < 1000 && (i < 200 || ((TextView) main.findViewById(R.id.car_tv_weight)).getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== " + main.getClass().getSimpleName());
        printTexts(root);
        // Uses the decor view's laid-out size; the view is drawn into that bitmap and saved at PNG
        // quality 100.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/main-screen.png");
        main.findViewById(R.id.main_select_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== 货物类型 (the sheet that main_select_goods opens)");
        printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        server.stop();
    }

    private static void printTexts(View view) {
        // Views that are GONE or INVISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
