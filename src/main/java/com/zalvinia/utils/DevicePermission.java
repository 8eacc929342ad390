/*
 * Asks at run time for storage, camera, SMS, phone-state and location permissions on API 23 and
 * later. Each method checks the permissions it covers, collects the ones not yet granted and
 * requests them together with request code 123. Because all four methods use that same code, the
 * activity's onRequestPermissionsResult can't tell them apart by code. Below API 23 every method
 * does nothing. Each call returns right away, and the user's answer arrives later.
 */
package com.zalvinia.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class DevicePermission {

    public static void setPermission(Activity activity){
        // LOLLIPOP_MR1 is API 22, so this branch runs only from API 23 on, where
        // checkSelfPermission and requestPermissions exist on Activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            int permissionCheck = activity.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheck1 = activity.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCheck2 = activity.checkSelfPermission(android.Manifest.permission.CAMERA);

            // Only permissions that are not granted go into this list, so a permission already
            // held is never asked for again.
            List<String> permissions = new ArrayList<>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.CAMERA);
            }

            // When all three permissions are granted the list is empty and no request is made.
            if (!permissions.isEmpty()) {
                // The result comes back through the activity's onRequestPermissionsResult with
                // code 123, after the user answers. This method has already returned by then.
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }
        }

    }

    /**
     * Same pattern for SEND_SMS on its own, so the list holds at most one entry.
     */
    public static void setSMSPermission(Activity activity){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            int permissionCheck = activity.checkSelfPermission(android.Manifest.permission.SEND_SMS);
            List<String> permissions = new ArrayList<>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.SEND_SMS);
            }

            if (!permissions.isEmpty()) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }
        }
    }

    /**
     * Requests READ_PHONE_STATE on its own. No SMS permission is checked here.
     */
    public static void setSMSPhoneState(Activity activity){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            int permissionCheck = activity.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE);


            List<String> permissions = new ArrayList<>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.READ_PHONE_STATE);

            }

            if (!permissions.isEmpty()) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }


        }
    }

    /**
     * Requests fine location and READ_PHONE_STATE together. Either one already granted is filtered
     * out, so with both held nothing is requested.
     */
    public static void setLocationPermission(Activity activity){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            int permissionCheck = activity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionCheck2 = activity.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE);

            List<String> permissions = new ArrayList<>();

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.READ_PHONE_STATE);
            }

            if (!permissions.isEmpty()) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }
        }
    }
}
