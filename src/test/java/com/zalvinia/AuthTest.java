/*
 * Robolectric tests of sign-up. The phone screen is driven through its country picker and number
 * checks, and the code screen through its code checks. The helpers work the views with the base
 * class's click and idle, against the server replacement started before each test. Each test ends
 * by checking the toast shown, what PersistentUser stored and which activity came next. The code
 * entered on the code screen is the one the phone screen put into the extras it passed on.
 */
package com.zalvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvinia.activity.HomeActivity;
import com.zalvinia.activity.auth.VerificationCodeActivity;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.utils.PersistentUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 3: sign-up with phone number and country, then the SMS code. */
public class AuthTest extends AppTestBase {

    private Activity phoneScreen() {
        return Robolectric.buildActivity(VerificationNumberActivity.class).setup().get();
    }

    /**
     * Opens the country dialog, filters it with the search text and taps the only row; the idle
     * gives the filter time to update the list.
     */
    private void pickCountry(Activity screen, String search) {
        click(screen.findViewById(R.id.get_zip_code));
        Dialog list = ShadowDialog.getLatestDialog();
        ((EditText) list.findViewById(R.id.extSearch)).setText(search);
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerView);
        idle(100);
        // Exactly one country must remain, so the search text has to match a single entry.
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        click(recyclerView.getChildAt(0));
        // Tapping a country has to close the dialog as well as fill in the dialling code.
        assertFalse(list.isShowing());
    }

    /**
     * Types the number and taps Next; the validation results arrive as toasts.
     */
    private void next(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.edtPhoneNumber)).setText(number);
        click(screen.findViewById(R.id.gotoNext));
    }

    /**
     * Opens the code screen directly, with the extras the phone screen would pass, and id as the
     * code id.
     */
    private Activity codeScreen(String id) {
        Intent intent = new Intent(app, VerificationCodeActivity.class)
                .putExtra("phoneNumber", "8801712345678").putExtra("country_code", "BD").putExtra("sms_code_ID", id);
        return Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
    }

    @Test
    public void signUpAndVerifyCodeLogsIn() throws Exception {
        final Activity screen = phoneScreen();
        pickCountry(screen, "banglad");
        assertEquals("+880", ((TextView) screen.findViewById(R.id.txtZipCode)).getText().toString());
        next(screen, "1712345678");
        // A one-element array lets the lambda keep the started intent for use after the wait.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(screen)) != null);
        assertEquals(VerificationCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("8801712345678", started[0].getStringExtra("phoneNumber"));
        assertEquals("BD", started[0].getStringExtra("country_code"));
        // The code is read from the extras the phone screen set, so the test types the same code
        // it was sent.
        String code = started[0].getStringExtra("sms_code");
        assertTrue(code.matches("\\d{6}"));

        // The code screen is built from the very intent the phone screen started.
        final Activity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, started[0]).setup().get();
        ((EditText) codeScreen.findViewById(R.id.edtCode)).setText(code);
        click(codeScreen.findViewById(R.id.btnVerify));
        waitFor(() -> PersistentUser.isLogged(app));
        assertTrue(PersistentUser.getToken(app).startsWith("Bearer "));
        assertEquals("8801712345678", PersistentUser.getUserPhone(app));
        assertEquals(HomeActivity.class.getName(), nextStarted(codeScreen).getComponent().getClassName());
        // After opening Home, the code screen has to finish itself too.
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void phoneScreenRefusesMissingInputAndShortBangladeshiNumbers() throws Exception {
        Activity screen = phoneScreen();
        // The checks are tried in order: empty number, then no country, then a short number; each
        // step clears the fault of the one before.
        next(screen, "");
        assertEquals("Please input your phone number", lastToast());
        next(screen, "1712345678");
        assertEquals("Please select your country", lastToast());
        pickCountry(screen, "banglad");
        // Six digits after +880 is too short to pass.
        next(screen, "171234");
        assertEquals("Please input your valid phone number.", lastToast());
        assertNull(nextStarted(screen));
    }

    @Test
    public void phoneScreenShowsServerErrorWithoutConnection() throws Exception {
        final Activity screen = phoneScreen();
        pickCountry(screen, "united kingdom");
        // With the server stopped, the request fails, and the screen has to show the serverError
        // text somewhere in its view tree instead of moving on.
        server.stop();
        try {
            next(screen, "7700900123");
            waitFor(() -> texts(screen.getWindow().getDecorView()).contains(app.getString(R.string.serverError)));
            assertNull(nextStarted(screen));
        } finally {
            // Runs in finally so that the server is started again whether or not the checks pass.
            startServer();
        }
    }

    @Test
    public void codeScreenRefusesEmptyAndWrongCodes() throws Exception {
        Activity screen = codeScreen("1");
        click(screen.findViewById(R.id.btnVerify));
        assertEquals("Please input the verification code", lastToast());
        ((EditText) screen.findViewById(R.id.edtCode)).setText("000000");
        click(screen.findViewById(R.id.btnVerify));
        waitFor(() -> "Invalid verification code".equals(lastToast()));
        assertFalse(PersistentUser.isLogged(app));
        assertNull(nextStarted(screen));
    }
}
