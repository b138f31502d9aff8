/*
 * Walks PersonMsgActivity through three changes: the nickname, the avatar from the album and from
 * the camera (each followed by crop, compression and upload), and the two-step phone change. Each
 * change is checked on screen and against api/user/person. Popups are read through the
 * application's latest PopupWindow, so popup is only valid right after the click that opens one.
 * Results from the album, camera and crop screens are fed back with receiveResult. The files they
 * would leave are written by picture or through the content resolver. verify serves both phone
 * steps: it reads the sent code from the stub server.
 */
package com.obdaro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdaro.Activity.PersonMsgActivity;
import com.obdaro.Activity.UpdatePhone1Activity;
import com.obdaro.Activity.UpdatePhone2Activity;
import com.obdaro.Activity.UpdatePhoneActivity;
import com.obdaro.Application.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    private static JsonObject user(String token) {
        // Reads data.user_info from api/user/person for the given token, the server's own view of
        // the profile.
        return post("api/user/person", "token", token).getAsJsonObject("data").getAsJsonObject("user_info");
    }

    private static View popup(int id) {
        // Looks in whichever popup window the app showed last.
        return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code (the button counts down once it is sent), types it and goes on. */
    private static void verify(Activity screen, String phone) throws InterruptedException {
        click(screen, R.id.get_code);
        // The button reading "30s" means the countdown has started, which the tests take as the
        // code having been sent.
        await(() -> text(screen, R.id.get_code).equals("30s"));
        // The code is taken from the stub server's record for that phone instead of an SMS.
        type(screen, R.id.update_code, server.lastCode(phone));
        click(screen, R.id.phone_update_next_submit);
    }

    /** A real small picture, as the album or the crop screen leaves it. */
    private static File picture(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Writes a 64×48 RGB PNG after creating any missing parent directories, so the path may
        // point into a fresh directory.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void nicknameAvatarAndPhone() throws Exception {
        String phone = newPhone(), token = signUp(phone, "abc123");
        // The profile screen fills its fields from the user saved in UserPrefs, so the server's
        // person answer is stored before the screen is built.
        UserPrefs.saveUser(app(), post("api/user/person", "token", token).toString()); // as the main screen keeps it
        // The controller is kept so the screen can be recreated later while the camera is out.
        ActivityController<PersonMsgActivity> screen = Robolectric.buildActivity(PersonMsgActivity.class).setup();
        PersonMsgActivity profile = screen.get();
        assertEquals(phone, text(profile, R.id.person_msg_phone));

        click(profile, R.id.nikename);
        ((EditText) popup(R.id.et_name)).setText("小王");
        popup(R.id.to_submit).performClick();
        TextView name = profile.findViewById(R.id.person_msg_name);
        await(() -> "小王".contentEquals(name.getText())); // shown once the server's answer is in
        assertEquals("小王", user(token).get("nickname").getAsString());

        // avatar: album, crop (its result file written here), compression, upload
        click(profile, R.id.person_msg_heander);
        popup(R.id.dialog_picture_location).performClick();
        Intent album = nextStarted(profile);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.getAction());
        File picked = picture(app().getCacheDir() + "/picked.png");
        // The album answers with a file Uri as its data.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextStarted(profile);
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop screen's output is written here at its EXTRA_OUTPUT path, since no crop app
        // runs; the profile then compresses and uploads that file.
        picture(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> "头像修改成功".equals(toast()));
        String photo = user(token).get("photo").getAsString();
        // The uploaded name must resolve under upload/ on the server to a file that ImageIO can
        // decode.
        assertNotNull(ImageIO.read(new URL(server.getBaseUrl() + "upload/" + photo)));

        // avatar: camera (its picture through the app's FileProvider; the screen rebuilt meanwhile), crop, compression, upload
        click(profile, R.id.person_msg_heander);
        popup(R.id.dialog_picture_takephoto).performClick();
        Intent camera = nextStarted(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera target is a content Uri, so the picture is written through the content
        // resolver, not as a plain file.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app().getContentResolver().openOutputStream(shot)) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // Rebuilding the activity before the result arrives checks that it still knows where the
        // camera wrote its picture.
        screen.recreate();
        profile = screen.get();
        // The camera returns no data Intent; the picture exists only at the Uri given beforehand.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        crop = nextStarted(profile);
        assertNotNull(ImageIO.read(app().getContentResolver().openInputStream(crop.getData())));
        picture(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Success is judged by the server's photo name changing from the album upload's name.
        await(() -> !photo.equals(user(token).get("photo").getAsString()));

        // phone: the old number's code, then the new number's
        click(profile, R.id.person_msg_phone);
        // Each phone screen's next intent is launched by hand, because Robolectric does not follow
        // started activities.
        UpdatePhoneActivity phoneScreen = launch(UpdatePhoneActivity.class, nextStarted(profile));
        click(phoneScreen, R.id.update_phone);
        UpdatePhone1Activity oldPhone = launch(UpdatePhone1Activity.class, nextStarted(phoneScreen));
        assertEquals(phone, text(oldPhone, R.id.update_phone));
        verify(oldPhone, phone);
        UpdatePhone2Activity newPhone = launch(UpdatePhone2Activity.class, nextStarted(oldPhone));
        String changed = newPhone();
        type(newPhone, R.id.update_phone, changed);
        verify(newPhone, changed);
        assertEquals(changed, text(launch(PersonMsgActivity.class, nextStarted(newPhone)), R.id.person_msg_phone));
        assertEquals(changed, user(token).get("phone").getAsString());
    }
}
