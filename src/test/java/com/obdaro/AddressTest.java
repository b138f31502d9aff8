/*
 * Walks through choosing a start address: MainActivity opens SelectAddressActivity, whose map
 * shows the reverse geocoded location, relocates after a background round trip, searches by
 * keyword through a popup, and takes a contact picked via MailListActivity from a provider under
 * the contacts authority. Results travel back by hand through answer, because Robolectric does not
 * deliver activity results on its own.
 */
package com.obdaro;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdaro.Activity.MailListActivity;
import com.obdaro.Activity.MainActivity;
import com.obdaro.Activity.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {
    /** The phone's contacts: one contact, 王五, id 7, number 139-1234 5678. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Two answers by URI: a path under /contacts/ returns the single contact row, and any
         * other query returns the phone-number column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contact.addRow(new Object[]{"7", "王五"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // An exact string match: the number row appears only for that selection, otherwise the
            // cursor is empty.
            if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) phones.addRow(new Object[]{"139-1234 5678"});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The remaining overrides change nothing: null URI and type, zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Hands the result the started screen set back to the screen that started it. */
    private static void answer(Activity from, Intent request, Activity to) {
        // Reads the result code and data the finished screen set, and delivers them to the
        // starter's onActivityResult with the original request intent.
        ShadowActivity shadow = shadowOf(from);
        shadowOf(to).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void startAddressFromLocationSearchAndContact() {
        // Location and contacts need runtime permissions; only those the manifest declares are
        // granted.
        grantDeclaredPermissions();
        // Registers the provider so queries to the contacts authority reach Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.main_start_llt);
        Intent pickAddress = nextStarted(main);
        // Built through a controller rather than launch, so the test can drive the lifecycle
        // below.
        ActivityController<SelectAddressActivity> screen = Robolectric.buildActivity(SelectAddressActivity.class, pickAddress).setup();
        SelectAddressActivity select = screen.get();
        // the fix (光谷广场 by default) moves the map, whose centre is reverse geocoded
        await(() -> text(select, R.id.address_tv).equals("洪山区珞喻路726号"));
        // The city field comes from the same reverse geocode.
        assertEquals("武汉市", text(select, R.id.city));
        // back from the background, the locate button gets a new fix
        screen.pause().stop().start().resume();
        click(select, R.id.select_location);
        // The field shows the locating hint at once, before a new location arrives.
        assertEquals("定位中...", text(select, R.id.address_tv));
        await(() -> text(select, R.id.address_tv).equals("洪山区珞喻路726号"));

        ((EditText) select.findViewById(R.id.search_et)).setText("武汉站");
        click(select, R.id.search_iv);
        // Search answers asynchronously, so the popup appears later.
        await(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow results = shadowOf(app()).getLatestPopupWindow();
        RecyclerView list = results.getContentView().findViewById(R.id.recyclerView);
        // Rows appear only once the results have arrived and the list has laid out.
        await(() -> list.getChildCount() > 0);
        // Each result shows its name followed by its city in parentheses.
        assertEquals("武汉站(武汉市)", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Choosing a result moves the map, and the new centre's reverse geocoded address replaces
        // the field.
        list.getChildAt(0).performClick();
        await(() -> text(select, R.id.address_tv).equals("洪山区杨春湖路1号"));

        click(select, R.id.select_phone);
        Intent pickContact = nextStarted(select);
        MailListActivity mail = launch(MailListActivity.class, pickContact);
        click(mail, R.id.mail_list);
        Intent phoneBook = nextStarted(mail);
        // Acts as the system contact picker: the result data is the content URI of contact 7,
        // which MailListActivity resolves through Contacts.
        shadowOf(mail).receiveResult(phoneBook, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The dash and space are stripped, leaving 11 digits.
        assertEquals("13912345678", text(mail, R.id.mail_phone));
        click(mail, R.id.mail_submit);
        // Results go back innermost first: the contact to the address screen, then the address to
        // main.
        answer(mail, pickContact, select);
        answer(select, pickAddress, main);
        // Main joins city and address with a space, and name and phone the same way.
        assertEquals("武汉市 洪山区杨春湖路1号", text(main, R.id.main_start_address));
        assertEquals("王五 13912345678", text(main, R.id.main_start_mail));
    }
}
