/*
 * Static helpers that read and write the login token and the user JSON in two private
 * SharedPreferences files, "appToken" and "user".
 */
package com.obdaro.Application;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdaro.Bean.Userinfo;

public class UserPrefs {
    // token get
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appToken", Context.MODE_PRIVATE);
        // Returns "" when no token is stored.
        return preferences.getString("token", "");
    }

    // token save
    public static void saveToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("appToken", Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        // commit writes synchronously, so a getToken call that follows sees the new value.
        editor.commit();
        // Saving an empty token also clears the push alias through App.
        if (token.equals("")) {
            App.getInstance().clearPushAlias(context);
        }
    }

    // get user
    public static Userinfo getUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userJson = preferences.getString("user", "");
        Gson gson = new Gson();
        // Parses the stored JSON into a Userinfo; when nothing has been saved the string is "" and
        // Gson gives null.
        Userinfo user = gson.fromJson(userJson, Userinfo.class);
        return user;
    }

    // userSave
    public static void saveUser(Context context, String userJson) {
        SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("user", userJson);
        editor.commit();
    }

}
