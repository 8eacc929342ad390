package com.zalvinia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvinia.stubs.ApiServer;
import com.zalvinia.utils.PersistentUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Shared set-up of the app's tests: the server replacement on the address of the app's `http`
 * string, and a host that behaves like a phone for Retrofit (its callbacks on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static {
        // Retrofit picks its Android platform (main-looper callbacks) only on a Dalvik VM name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected Application app;
    protected ApiServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // The replacement server listens on the port of the `http` string and expects the `clint`
        // and `token` strings as the app's headers.
        server = ApiServer.start(Uri.parse(app.getString(R.string.http)).getPort(),
                app.getString(R.string.clint), app.getString(R.string.token));
        server.reset();
        try {
            // The user accepts every permission the app asks for.
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package must be found; otherwise set-up fails the test.
            throw new AssertionError(e);
        }
    }

    @After
    public void settle() {
        // After every test, 300 ms of idling lets late answers arrive and run before the next
        // test's set-up.
        idle(300);
    }

    /** Runs the main looper until the condition holds, waiting for network answers between runs. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 20 ms, about 6 seconds, before the final check.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Checks once more, so a timeout fails with this message.
        assertTrue("condition not met in time", condition.call());
    }

    /** Runs the main looper for a while, letting answers that may come arrive. */
    protected void idle(int millis) {
        // millis / 20 rounds: 300 gives 15 rounds, and anything under 20 gives none. An interrupt
        // ends the wait early without failing.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void logIn(String mobile) {
        // Stored with the "Bearer " prefix, in the form the Authorization header carries it.
        PersistentUser.setToken(app, "Bearer " + server.signIn(mobile));
        PersistentUser.setUserPhone(app, mobile);
        PersistentUser.setLogin(app);
    }

    /** Posts to the server replacement as the app does, with the stored token. */
    protected JSONObject api(String name, String contentType, String body) throws Exception {
        // The method name is appended straight onto the `http` string.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getString(R.string.http) + name).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("API-CLIENT", app.getString(R.string.clint));
        connection.setRequestProperty("AUTH-TOKEN", app.getString(R.string.token));
        connection.setRequestProperty("Authorization", PersistentUser.getToken(app));
        connection.setRequestProperty("Content-Type", contentType);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Answers of 400 and above are read from the error stream, so refusal bodies still parse
        // as JSON. The "\A" delimiter reads the whole body as one token; an empty body throws.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    /** Books the first free seat of the first bus of each leg, one way or both ways; returns the order id. */
    protected String book(boolean bothWays) throws Exception {
        // Destination "1" is one way and "3" both ways, for one adult at 25.0 in total.
        JSONObject order = new JSONObject().put("destination_location", bothWays ? "3" : "1").put("type_1", "1")
                .put("type_2", "0").put("type_3", "0").put("total_amount", "25.0").put("name", "Rahim")
                .put("sur_name", "Uddin").put("res_mobile_no", "447700900123").put("bd_mobile_no", "01712345678")
                .put("payment_token_id", "tok_test");
        JSONArray legs = new JSONArray();
        // Leg "1" is the outward journey and leg "2" the return.
        for (String type : bothWays ? new String[] {"1", "2"} : new String[] {"1"}) {
            JSONObject bus = api("get-available-bus-date", "application/x-www-form-urlencoded",
                    "destination_type=" + type + "&seat_count=1").getJSONArray("dataInfo").getJSONObject(0);
            // bus_id and bus_sys_id are overwritten by each leg, so for both ways the top level
            // keeps the return bus.
            order.put(type.equals("1") ? "journeyDate" : "returnDate", bus.getString("created_date"))
                    .put(type.equals("1") ? "journeyTime" : "returnTime", bus.getString("created_time"))
                    .put("bus_id", bus.getString("id")).put("bus_sys_id", bus.getString("system_id"));
            // Only the outward leg takes a seat: the first free seat of the first bus.
            if (type.equals("1")) {
                order.put("seatNo", bus.getJSONArray("bus_seat").getJSONObject(0).getString("seat_no"));
            }
            legs.put(new JSONObject().put("bus_id", bus.getString("id")).put("bus_sys_id", bus.getString("system_id"))
                    .put("destination_type", type));
        }
        order.put("destination", legs);
        JSONObject answer = api(bothWays ? "booking-ticket-both" : "booking-ticket", "application/json", order.toString());
        // dataInfo comes back as a JSON string and is parsed a second time.
        return new JSONObject(answer.getString("dataInfo")).getString("id");
    }

    /** Closes the screen while the server holds its answers, then lets them come, or fail; nothing may follow. */
    protected void closeBeforeTheAnswers(ActivityController<?> screen, boolean fail) throws Exception {
        // The screen is fully destroyed before any held answer is let through, so answers only
        // reach a dead screen.
        screen.pause().stop().destroy();
        // With fail, the server is stopped so held calls end in errors; otherwise release lets the
        // held answers through.
        if (fail) {
            server.stop();
        } else {
            server.release();
        }
        // Passes only if no dialog is still showing and the closed screen started nothing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(nextStarted(screen.get()));
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected Intent nextStartedFromApp() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void click(View view) {
        assertTrue(view.performClick());
        // Runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Both INVISIBLE and GONE subtrees are skipped whole; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
