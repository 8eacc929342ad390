/*
 * Robolectric tests that drive the home screen through its pager. Tab labels switch pages, and the
 * first page lists the server's promotions or shows its empty message. The third page lists
 * bookings made beforehand and opens a ticket viewer, and a refused token logs the user out. Each
 * test prepares stored user and server data before building the activity, so the screen's first
 * requests see that state. Asynchronous answers are awaited with waitFor rather than a fixed idle.
 */
package com.zalvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalvinia.activity.HomeActivity;
import com.zalvinia.activity.auth.ProfileActivity;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.utils.PersistentUser;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 4 to 6 and 14: home pages, promotions, my bookings with their ticket PDFs, a refused token. */
public class HomeTest extends AppTestBase {

    /**
     * setup() runs create, start and resume, so any work the screen starts on creation has already
     * begun when this returns. Tests must change stored user and server data before calling it.
     */
    private Activity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Looks the list up afresh by pager child index on every call instead of keeping a reference,
     * so each check sees the pager's current child views.
     */
    private RecyclerView list(Activity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        return (RecyclerView) pager.getChildAt(page).findViewById(R.id.recyclerView);
    }

    @Test
    public void pageButtonsSwitchPagesAndProfileOpens() {
        logIn("8801711111111");
        Activity home = home();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // The array index is the page each button should select: txtHome 0, txtBook 1,
        // txtMyBooking 2, txtFeedback 3.
        int[] buttons = {R.id.txtHome, R.id.txtBook, R.id.txtMyBooking, R.id.txtFeedback};
        // Pages are visited out of order, 2, 1, 3 then 0, so each click must move the pager to a
        // new page and an assertion cannot pass by staying put.
        for (int page : new int[] {2, 1, 3, 0}) {
            click(home.findViewById(buttons[page]));
            assertEquals(page, pager.getCurrentItem());
        }
        click(home.findViewById(R.id.llProfile));
        // The profile button must start ProfileActivity rather than switch pages.
        assertEquals(ProfileActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void promotionsListWhatTheServerHolds() throws Exception {
        logIn("8801711111111");
        final Activity home = home();
        // Waits until exactly three promotion rows are bound, so the asynchronous request has
        // finished before the texts are read.
        waitFor(() -> list(home, 0).getChildCount() == 3);
        List<String> shown = texts(list(home, 0));
        assertTrue(shown.contains(String.valueOf(server.promotions.get(0).get("title"))));
        // With rows present, the empty-state text must stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void promotionsShowTheServerMessageWhenThereAreNone() throws Exception {
        logIn("8801711111111");
        // The list is emptied before the screen is built, so the very first request already finds
        // no promotions.
        server.promotions.clear();
        final Activity home = home();
        final TextView noData = (TextView) home.findViewById(R.id.txtNoData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No promotion offers found", noData.getText().toString());
    }

    @Test
    public void myBookingsShowBothKindsOfOrderAndOpenTheTicket() throws Exception {
        logIn("8801711111111");
        // The one-way booking's id is kept for the ticket URL check; the return booking's id is
        // not needed.
        String oneWay = book(false);
        book(true);
        final Activity home = home();
        click(home.findViewById(R.id.txtMyBooking));
        waitFor(() -> list(home, 2) != null && list(home, 2).getChildCount() == 2);
        // Row 0 is the return booking made second and row 1 the one-way booking made first, so the
        // newest booking is listed first.
        View bothRow = list(home, 2).getChildAt(0);
        View oneWayRow = list(home, 2).getChildAt(1);
        // The double space after "to" is part of the expected label and must match exactly; a
        // return row joins its two legs with a newline.
        assertTrue(texts(bothRow).contains("Dhaka to  Shariatpur\nShariatpur to Dhaka"));
        assertTrue(texts(bothRow).contains("Seat ID : A2"));
        assertTrue(texts(oneWayRow).contains("Seat ID : A1"));
        // Only the return booking shows the return-leg block; the one-way row hides it with GONE.
        assertEquals(View.VISIBLE, bothRow.findViewById(R.id.llReturnInfo).getVisibility());
        assertTrue(texts(oneWayRow).contains("Dhaka to  Shariatpur"));
        assertEquals(View.GONE, oneWayRow.findViewById(R.id.llReturnInfo).getVisibility());

        // The toggle flips its own label between "More details" and "Less details" and shows or
        // hides content_layout, which holds the passenger name.
        TextView more = (TextView) oneWayRow.findViewById(R.id.txtMore);
        click(more);
        assertEquals("Less details", more.getText().toString());
        assertTrue(texts(oneWayRow.findViewById(R.id.content_layout)).contains("Rahim Uddin"));
        click(more);
        assertEquals("More details", more.getText().toString());
        assertEquals(View.GONE, oneWayRow.findViewById(R.id.content_layout).getVisibility());

        click(oneWayRow.findViewById(R.id.ll_download));
        // A one-element array lets the lambda store the intent it found, since a lambda may
        // capture only effectively final locals.
        final Intent[] viewer = new Intent[1];
        // Polls for a started intent, because the viewer can start only after an asynchronous
        // step.
        waitFor(() -> (viewer[0] = nextStarted(home)) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertTrue(viewer[0].getDataString().endsWith("/tickets/" + oneWay + ".pdf"));
        // Fetches the ticket and checks that its first token begins with the PDF header.
        // ISO-8859-1 maps every byte to a char, so binary content never fails decoding.
        assertTrue(new Scanner(new URL(viewer[0].getDataString()).openStream(), "ISO-8859-1").next().startsWith("%PDF"));
    }

    @Test
    public void refusedTokenResetsTheUserAndReturnsToThePhoneScreen() throws Exception {
        // A token the server never issued is stored with the login flag set, so the screen starts
        // as logged in and its first request is refused.
        PersistentUser.setToken(app, "Bearer not-issued");
        PersistentUser.setLogin(app);
        final Activity home = home();
        // Waits for the login flag to clear, then checks that the screen moved to the phone number
        // screen and finished itself.
        waitFor(() -> !PersistentUser.isLogged(app));
        assertEquals(VerificationNumberActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(PersistentUser.isLogged(app));
    }

    @Test
    public void recycledBookingRowsShowOnlyTheirOwnLegs() throws Exception {
        logIn("8801711111111");
        // Eight one-way bookings plus one return booking give nine rows, more than fit on screen,
        // so scrolling forces rows to be reused.
        for (int i = 0; i < 8; i++) {
            book(false);
        }
        book(true);
        final Activity home = home();
        click(home.findViewById(R.id.txtMyBooking));
        waitFor(() -> list(home, 2) != null && list(home, 2).getChildCount() > 0);
        RecyclerView bookings = list(home, 2);
        // With no view cache, rows scrolled out go straight to the recycled pool and are rebound
        // for other positions.
        bookings.setItemViewCacheSize(0);
        // Scrolling to the end and back rebinds reused rows near position 3. A row once bound to
        // the return booking must not keep its return block.
        bookings.scrollToPosition(8);
        idle(100);
        bookings.scrollToPosition(3);
        idle(100);
        for (int i = 0; i < bookings.getChildCount(); i++) {
            View row = bookings.getChildAt(i);
            // Only a row whose label is exactly the one-way text matches, since a return label has
            // a second line; such rows must hide llReturnInfo and all others must show it.
            assertEquals(texts(row).contains("Dhaka to  Shariatpur") ? View.GONE : View.VISIBLE,
                    row.findViewById(R.id.llReturnInfo).getVisibility());
        }
    }

    @Test
    public void answersArrivingAfterHomeIsClosedAreDropped() throws Exception {
        // Three rounds: a refused token, a list holding one booking, and a failed request. Logging
        // in anew each round restores a valid token after the refused round replaced it.
        for (String answer : new String[] {"refused", "listed", "failed"}) {
            logIn("8801711111111");
            if (answer.equals("refused")) {
                PersistentUser.setToken(app, "Bearer not-issued");
            } else if (answer.equals("listed")) {
                book(false);
            }
            // The hold is placed before the screen is built, so the screen's requests stay
            // unanswered while it is closed.
            server.hold();
            // The controller is kept, not just the activity, so the screen's lifecycle can be
            // driven to its end.
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            click(controller.get().findViewById(R.id.txtMyBooking));
            closeBeforeTheAnswers(controller, answer.equals("failed"));
        }
    }
}
