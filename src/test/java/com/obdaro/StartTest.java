package com.obdaro;

import android.Manifest;

import com.obdaro.Activity.LogoActivity;
import com.obdaro.Activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    @Test
    public void currentVersionGoesOnToMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.CAMERA);
        LogoActivity logo = launch(LogoActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(logo).getComponent().getClassName());
    }
}
