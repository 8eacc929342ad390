/*
 * Keeps the signed-in user's profile strings, token, push key and the login and splash flags in
 * one private SharedPreferences file. Every getter and setter opens that file by name through the
 * given Context, so any Context in the app sees the same values. Setters write with commit, which
 * blocks until the change reaches disk. Getters return fixed fallbacks when a key was never
 * written, and those fallbacks differ by field. resetAllData clears only some of the fields.
 */
package com.zalvinia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class PersistentUser {

    // SHARED PREFERENCES FILE NAME
    private static final String PREFS_FILE_NAME = "AppPreferencesAmakedaako";

    public static String GettProfilePic(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // PROFILE_PICTUER is declared further down. As a compile-time constant it can be used
        // before its declaration. Returns an empty string if no picture was ever saved.
        return prefs.getString(PROFILE_PICTUER, "");
    }

    public static void SetProfilePic(Context context, String profilePic) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROFILE_PICTUER, profilePic);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    public static String getAgentCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // An unset agent code reads as the placeholder "No About", not as an empty string. Callers
        // can't detect absence by testing for empty.
        return prefs.getString(AGENT_CODE, "No About");
    }

    public static void setAgentCode(Context context, String agentCode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AGENT_CODE, agentCode);
        editor.commit();
    }


    //SHARED PREFERENCES PROPERTIES
    private static final String USERENAME  = "userename";
    /**
     * These key strings are what is stored on disk. Renaming one leaves values saved under the old
     * key unreachable.
     */
    private static final String PROFILE_PICTUER  = "profile_pictuer";
    private static final String PUSHKEY  = "push_key";
    private static final String USEREMAIL = "useremail";
    private static final String AGENT_CODE = "agent_code";
    private static final String SURNAME = "surname";
    private static final String TOKEN = "token";
    private static final String DATE_OF_BARTH = "date_of_barth";
    private static final String USER_PHONE = "user_phone_number";
    private static final String USERID = "uid";

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public static String getDateOfBarth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(DATE_OF_BARTH, "");
    }

    /**
     * The date is stored exactly as given, with no parsing or format check.
     */
    public static void setDateOfBarth(Context context, String dateOfBirth) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DATE_OF_BARTH, dateOfBirth);
        editor.commit();
    }

    public static String getUserPhone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(USER_PHONE, "");
    }

    public static void setUserPhone(Context context, String phone) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USER_PHONE, phone);
        editor.commit();
    }

    public static String GetPushkey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PUSHKEY, "");
    }

    public static void SetPushkey(Context context, String pushKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PUSHKEY, pushKey);
        editor.commit();
    }

    public static String GetUserEmail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // An unset email reads as a fixed sample address. After resetAllData the stored empty
        // string is returned instead of that fallback.
        return prefs.getString(USEREMAIL, "example@gmail.com");
    }

    public static void SetUserEmail(Context context, String userEmail) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USEREMAIL, userEmail);
        editor.commit();
    }


    /**
     * These flags are stored as booleans, separate from the string fields above.
     */
    private static final String LOGIN = "LOGIN";
    private static final String SPLASH = "SPLASH";


    /**
     * Only ever sets the flag to true. logOut is what sets it back to false.
     */
    public static void setLogin(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(LOGIN, true).commit();
    }
    public static boolean isLogged(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // False until setLogin has run, and false again after logOut.
        return prefs.getBoolean(LOGIN, false);
    }

    public static void setSplashscreen(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(SPLASH, true).commit();
    }
    public static boolean isSplashscreen(Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // False until setSplashscreen runs. Nothing in this class clears it, resetAllData
        // included.
        return prefs.getBoolean(SPLASH, false);
    }

    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // An unset id reads as the non-empty value "1". After resetAllData it reads as an empty
        // string.
        return prefs.getString(USERID, "1");
    }

    public static void setUserName(Context context, String userName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERENAME, userName);
        editor.commit();
    }
    public static String GetUserName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return prefs.getString(USERENAME, "No User Name");
    }

    public static String getSurName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Uses the same "No About" fallback as getAgentCode.
        return prefs.getString(SURNAME, "No About");
    }

    public static void setSurname(Context context, String surname) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SURNAME, surname);
        editor.commit();
    }

    public static void setUserID(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERID, userId);
        editor.commit();
    }

    /**
     * Turns off only the LOGIN flag and leaves every profile field as it was.
     */
    public static void logOut(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(LOGIN, false).commit();
    }

    /**
     * Sets login to false and writes empty strings for id, name and email rather than removing
     * those keys. Because the keys remain, the getters then return "" instead of their fallbacks.
     * Token, phone, surname, agent code, picture, push key, birth date and the splash flag stay
     * unchanged. Each of the four steps commits on its own, so this makes four separate disk
     * writes.
     */
    public static void resetAllData(Context context){
        logOut(context);
        setUserID(context, "");
        setUserName(context, "");
        SetUserEmail(context, "");
    }
}
