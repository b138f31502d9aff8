/*
 * Lets the user enter a contact name and phone number, typed in or picked from the device
 * contacts, and returns them to the calling activity. The caller's "resultCode" extra selects the
 * title and also serves as the request code for the contact picker. onActivityResult matches that
 * code before filling the two fields. Picking is allowed only after the contacts permission
 * callback sets permissionGranted. Submitting needs both fields non-empty and finishes with
 * RESULT_OK.
 */
package com.obdaro.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.ProfilePresenter2;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.EmptyApiJ;
import com.obdaro.view.ProfileView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MailListActivity extends BaseMvpActivity<ProfilePresenter2, ProfileView> implements ProfileView {

    @ViewInject(R.id.mail_name)
    EditText nameInput;
    @ViewInject(R.id.mail_phone)
    EditText phoneInput;
    /**
     * Set only by permissionsOk through grantPermission, and never reset to false within this
     * activity instance.
     */
    private boolean permissionGranted=false;
    /**
     * Copied from the launching intent in initData; 0 when the extra is missing.
     */
    private int requestCode;
    @Override
    protected int getLayoutId() {
        return R.layout.mail_list_layout;
    }



    @Override
    public void initData() {
        super.initData();
         requestCode=getIntent().getIntExtra("resultCode",0);
        // 101 picks the sender title; any other value, including the default 0, picks the
        // recipient title.
        initTitleBar(false,0,(requestCode==101 ?"发货人信息" : "收货人信息"),true,0);

    }
    @Event({R.id.mail_list, R.id.mail_submit})
     private void onClick(View v) {
        String name;
        String phone;
        switch (v.getId()) {
            case R.id.mail_list:
                // Before the permission callback arrives, or after a denial, tapping the picker
                // only shows a toast.
                if (!permissionGranted) {
                    Toast.makeText(this, "权限未通过", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.mail_submit:
                name = nameInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty.
                if(name.length()==0||phone.length()==0)
                {
                    Toast.makeText(this, "请输入联系人或者手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent result = new Intent();
                // The caller reads the result under the keys "phoneName" and "phone".
                result.putExtra("phoneName",name);
                result.putExtra("phone",phone);
                setResult(RESULT_OK, result);
                finish();
                break;
        }

    }

    public void grantPermission() {
        permissionGranted=true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request code, is ignored.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(data.getData(),
                    null, null, null, null);
            // The picked URI refers to one contact, so the first row holds its display name and
            // _ID; the phone query below filters on that ID.
            cursor.moveToFirst();
            String contactName = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            cursor.close();
            // 获取该联系人的电话
            Cursor phones = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            // Each phone number of the contact overwrites the fields in turn, so the last row
            // wins; a contact with no numbers leaves both fields unchanged.
            while (phones.moveToNext()) {
                String phoneNumber = phones
                        .getString(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Spaces and hyphens are stripped, so "555 123-4567" becomes "5551234567".
                String userPhone = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                nameInput.setText(contactName);
                phoneInput.setText(userPhone);

            }
            phones.close();
        }
    }


    @Override
    public Loader<ProfilePresenter2> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
            public ProfilePresenter2 createPresenter() {
                return new ProfilePresenter2(new EmptyApiJ());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.init(this);
        // The 110 here must stay equal to the values on the @PermissionNo and @PermissionYes
        // methods below.
        AndPermission.with(this).requestCode(110)
                .permission(Permission.CONTACTS)
                .callback(this)
                .start();

    }


    /**
     * Repeated denial only offers the settings screen; permissionGranted stays false, so the
     * picker stays blocked.
     */
    @PermissionNo(110)
    public void permissionsFail(List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 400).show();
        }
    }

    @PermissionYes(110)
    public void permissionsOk(List<String> grantedPermissions) {
        grantPermission();
    }


}
