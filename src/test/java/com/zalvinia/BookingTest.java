/*
 * Robolectric tests that take the booking screen from the home page through the calendar, seat
 * plan, passenger details and card payment, for one-way and both-ways routes. Each test logs in,
 * picks a route card and moves through the steps by tapping txtSelect and txtConfirm. The draft
 * order is read back from Constraint.BuyTicketJSON, and the booked seat counts from the server
 * replacement. Stripe.setIssueTokens decides whether card payments get a token, and the After
 * method turns it off again. The last tests close the screen while the server holds its answers,
 * to check that late answers have no effect.
 */
package com.zalvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.stripe.android.Stripe;
import com.zalvinia.activity.BookTicketActivity;
import com.zalvinia.activity.HomeActivity;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.adapter.CalendarAdapter;
import com.zalvinia.fragment.book_ticket_fragment.CalenderFragment;
import com.zalvinia.holder.AllDateSitHolder;
import com.zalvinia.utils.Constraint;
import com.zalvinia.utils.PersistentUser;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8 to 12: booking one way and both ways, step by step. */
public class BookingTest extends AppTestBase {

    @After
    public void unpaid() {
        // Runs after every test, so a test that turned token issuing on cannot make a later card
        // payment succeed.
        Stripe.setIssueTokens(false);
    }

    /** Book page: passenger counts and a route card; returns the booking screen it opens. */
    private Activity startBooking(int routeCard, int adults) throws Exception {
        // setup takes the booking activity through create, start and resume, so its first fragment
        // and requests are under way when this returns.
        return Robolectric.buildActivity(BookTicketActivity.class, bookingIntent(routeCard, adults)).setup().get();
    }

    /** Book page: passenger counts and a route card; returns what it starts. */
    private Intent bookingIntent(int routeCard, int adults) throws Exception {
        // Logs in with a fixed number before Home is opened.
        logIn("8801733333333");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.txtBook));
        ((Spinner) home.findViewById(R.id.spnAdult)).setSelection(adults - 1);
        // Lets the selection listener run before the route card is tapped.
        idle(100);
        click(home.findViewById(routeCard));
        // The intent is read from the application's shadow rather than from Home's.
        Intent booking = nextStartedFromApp();
        assertEquals(BookTicketActivity.class.getName(), booking.getComponent().getClassName());
        // The adult count is already in the shared draft order as type_1, as a string.
        assertEquals("" + adults, Constraint.BuyTicketJSON.getString("type_1"));
        return booking;
    }

    /** Calendar: waits for the server's dates and taps the one at index, moving on a month if needed. */
    private void tapBusDate(Activity booking, int index) throws Exception {
        // Waits until the server's dates are in AllDateSitHolder and the calendar grid exists and
        // has its adapter.
        waitFor(() -> !AllDateSitHolder.getmAllDateSitHolder().isEmpty() && booking.findViewById(R.id.gv_calendar) != null
                && ((GridView) booking.findViewById(R.id.gv_calendar)).getAdapter() != null);
        String date = AllDateSitHolder.getmDateSitHolder(index).date;
        // When the date is not among the shown month's day strings, or its index is above 27, the
        // right arrow moves to the next month first.
        if (!CalendarAdapter.day_string.contains(date) || CalendarAdapter.day_string.indexOf(date) > 27) {
            click(booking.findViewById(R.id.ll_right));
        }
        // The date's index in day_string is used as the grid position and as the item id.
        int position = CalendarAdapter.day_string.indexOf(date);
        GridView grid = (GridView) booking.findViewById(R.id.gv_calendar);
        // getChildAt(position) expects the grid to start at its first cell, so child index and
        // adapter position match.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(100);
    }

    /** Scrolls a list to its end and back, with no views cached, so that the first rows are bound again. */
    private void scrollDownAndBack(RecyclerView list, int last) {
        // With no views cached, rows that scroll off are reused for other rows and must be bound
        // again when they come back, which is what the checks after a scroll look at.
        list.setItemViewCacheSize(0);
        list.scrollToPosition(last);
        idle(100);
        list.scrollToPosition(0);
        idle(100);
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fills the four passenger fields with fixed values and confirms.
     */
    private void passengerDetails(Activity booking) {
        type(booking, R.id.edtName, "Rahim");
        type(booking, R.id.edtSureName, "Uddin");
        type(booking, R.id.edtResidentMobielNumebr, "447700900123");
        type(booking, R.id.edtBdtMobileNumber, "01712345678");
        click(booking.findViewById(R.id.txtConfirm));
    }

    /**
     * The card widget's first three children are taken as number, expiry and CVC, in that order.
     */
    private void card(Activity booking, String number, String expiry, String cvc) {
        ViewGroup widget = (ViewGroup) booking.findViewById(R.id.card_input_widget);
        ((EditText) widget.getChildAt(0)).setText(number);
        ((EditText) widget.getChildAt(1)).setText(expiry);
        ((EditText) widget.getChildAt(2)).setText(cvc);
        click(booking.findViewById(R.id.txtConfirm));
    }

    /** Date and seat plan, up to the passenger details. */
    private void toPassengerDetails(Activity booking) throws Exception {
        // The first txtSelect leaves the calendar, the wait lets the seat plan load, and the
        // second txtSelect leaves the seat plan.
        tapBusDate(booking, 0);
        click(booking.findViewById(R.id.txtSelect));
        waitFor(() -> ((RecyclerView) booking.findViewById(R.id.recycleView)).getChildCount() > 0);
        click(booking.findViewById(R.id.txtSelect));
    }

    /** Date, seat plan and passenger details, up to the overview with its draft order taken. */
    private void toOverview(Activity booking) throws Exception {
        toPassengerDetails(booking);
        passengerDetails(booking);
        // The overview counts as reached once the latest dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private Dialog successPopup() throws Exception {
        // The success popup is recognised by its share view, since other dialogs can be the latest
        // one before it appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtShare) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void oneWayBookingTakesTheSeatsAndSharesTheTicket() throws Exception {
        logIn("8801733333333");
        // A one-seat booking made through the API before the screen opens takes the first free
        // seat on the first bus, A1.
        book(false);
        final Activity booking = startBooking(R.id.cvDhakaTSha, 2);
        tapBusDate(booking, 0);
        // The bus id is kept as a string so it can be compared with the server's count later.
        String busId = "" + AllDateSitHolder.getmDateSitHolder(0).getBusId();
        assertTrue(text(booking, R.id.txtDateStatus).startsWith("Available Seat - Date : "));
        assertFalse(text(booking, R.id.txtJourenDate).isEmpty());
        final RecyclerView preview = (RecyclerView) booking.findViewById(R.id.recyclerView);
        waitFor(() -> preview.getChildCount() > 0);
        assertEquals(35, preview.getAdapter().getItemCount());
        // Index 34 is the last of the 35 preview rows.
        scrollDownAndBack(preview, 34);
        // A1 is already booked and two adults were chosen, so the draft takes the next two free
        // seats, A2 and A3, without any tap on a seat.
        assertEquals("A2,A3", Constraint.BuyTicketJSON.getString("seatNo"));

        click(booking.findViewById(R.id.txtSelect));
        assertEquals("Seat plan", text(booking, R.id.txtTitle));
        final RecyclerView seats = (RecyclerView) booking.findViewById(R.id.recycleView);
        waitFor(() -> seats.getChildCount() > 0);
        assertEquals(9, seats.getAdapter().getItemCount());
        // A list two rows high, so that scrolling hands row views on to other rows
        LinearLayout.LayoutParams twoRows = (LinearLayout.LayoutParams) seats.getLayoutParams();
        // Twice the height of the first row; weight 0 keeps the layout from stretching that fixed
        // height.
        twoRows.height = seats.getChildAt(0).getHeight() * 2;
        twoRows.weight = 0;
        seats.requestLayout();
        scrollDownAndBack(seats, 8);
        // Row 0 has been bound again after the scroll, so any state left over from a reused view
        // would show here; the booked seat has no colour filter and the free seat has one.
        assertNull("A1 is booked", ((ImageView) seats.getChildAt(0).findViewById(R.id.imgSitOne)).getColorFilter());
        assertNotNull("A2 is free", ((ImageView) seats.getChildAt(0).findViewById(R.id.imgSitTwo)).getColorFilter());

        click(booking.findViewById(R.id.txtSelect));
        // A one-way route hides the return flight field.
        assertEquals(View.GONE, booking.findViewById(R.id.ll_returen_flight).getVisibility());
        passengerDetails(booking);
        assertEquals("Overview", text(booking, R.id.txtTitle));
        // The double space is part of the route text the screen shows, and it is compared as it
        // stands.
        assertEquals("Dhaka to  Shariatpur", text(booking, R.id.txtLocation));
        assertEquals("Rahim Uddin", text(booking, R.id.txtName));
        assertEquals("A2,A3", text(booking, R.id.txtSeat));
        // Two seats on one leg give 50.0, the same total as one seat on each of two legs in the
        // both-ways test.
        assertEquals("50.0", text(booking, R.id.txtPriceInIT));
        assertEquals(View.GONE, booking.findViewById(R.id.llReturn).getVisibility());

        Stripe.setIssueTokens(true);
        card(booking, "4242 4242 4242 4242", "12/40", "123");
        Dialog popup = successPopup();
        assertEquals("Your ticket has been booked successfully", ((TextView) popup.findViewById(R.id.txtSuccess)).getText().toString());
        // Three seats: A1 from the API booking, plus A2 and A3 from this one.
        assertEquals(3, server.bookedSeatCount(busId));

        click(popup.findViewById(R.id.txtShare));
        final Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = nextStarted(booking)) != null);
        // Share has to start a view intent whose data ends in .pdf.
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertTrue(viewer[0].getDataString().endsWith(".pdf"));
    }

    @Test
    public void bothWaysBookingPicksTheReturnDateAndCloses() throws Exception {
        final Activity booking = startBooking(R.id.cvBoth, 1);
        tapBusDate(booking, 0);
        click(booking.findViewById(R.id.txtSelect));
        assertEquals("Select return date", text(booking, R.id.txtTitle));
        assertEquals("Please select return date", text(booking, R.id.txtDateStatus));
        // Tapping index 0 again now fills the return date, because the calendar is choosing the
        // return leg.
        tapBusDate(booking, 0);
        assertFalse(text(booking, R.id.txtReturnDate).isEmpty());
        click(booking.findViewById(R.id.txtSelect));
        // One adult over two legs gives 50.0, and destination has one entry for each leg.
        assertEquals("50.0", Constraint.BuyTicketJSON.getString("total_amount"));
        assertEquals(2, Constraint.BuyTicketJSON.getJSONArray("destination").length());

        final RecyclerView seats = (RecyclerView) booking.findViewById(R.id.recycleView);
        waitFor(() -> seats.getChildCount() > 0);
        click(booking.findViewById(R.id.txtSelect));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.ll_returen_flight).getVisibility());
        type(booking, R.id.edtReturnFlightNumber, "BG202");
        passengerDetails(booking);
        // The return flight number typed on the details step is copied into the draft order.
        assertEquals("BG202", Constraint.BuyTicketJSON.getString("return_flight_no"));
        // The two route lines are joined by a newline, and the first one keeps its double space.
        assertEquals("Dhaka to  Shariatpur\nShariatpur to Dhaka", text(booking, R.id.txtLocation));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.llReturn).getVisibility());

        Stripe.setIssueTokens(true);
        card(booking, "4242424242424242", "12/40", "123");
        // Close on the success popup has to finish the booking screen.
        click(successPopup().findViewById(R.id.txtClose));
        assertTrue(booking.isFinishing());
        JSONObject orders = api("get-orders-list", "application/json", "{\"limit\":\"10\"}");
        // The test takes the first order in the list as the one just made, and expects
        // destination_location 3 and two bus entries.
        JSONObject order = orders.getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("3", order.getString("destination_location"));
        assertEquals(2, order.getJSONArray("get_order_bus_info").length());
    }

    @Test
    public void stepsRefuseMissingDateDetailsAndCard() throws Exception {
        Activity booking = startBooking(R.id.cvShaTDhaka, 1);
        // Waits for the dates first, so the refusal is about no date being chosen and not about
        // dates still loading.
        waitFor(() -> !AllDateSitHolder.getmAllDateSitHolder().isEmpty());
        click(booking.findViewById(R.id.txtSelect));
        assertEquals("Please select date", lastToast());
        assertEquals("Select journey date", text(booking, R.id.txtTitle));

        tapBusDate(booking, 0);
        click(booking.findViewById(R.id.txtSelect));
        waitFor(() -> ((RecyclerView) booking.findViewById(R.id.recycleView)).getChildCount() > 0);
        click(booking.findViewById(R.id.txtSelect));
        String[] messages = {"Enter name", "Enter sureName", "Enter resident mobile number", "Enter bangladesh mobile number"};
        int[] fields = {R.id.edtName, R.id.edtSureName, R.id.edtResidentMobielNumebr, R.id.edtBdtMobileNumber};
        // Each confirm is refused with the message for the first empty field, which is then
        // filled, so the four messages come in field order.
        for (int i = 0; i < fields.length; i++) {
            click(booking.findViewById(R.id.txtConfirm));
            assertEquals(messages[i], lastToast());
            type(booking, fields[i], "x1");
        }
        click(booking.findViewById(R.id.txtConfirm));
        assertEquals("Overview", text(booking, R.id.txtTitle));

        // This number is refused on the screen at once as invalid; the valid number after it, with
        // token issuing off, ends in the card error toast, and no seat gets booked.
        card(booking, "4242424242424241", "12/40", "123");
        assertEquals("Please input valid card number", lastToast());
        card(booking, "4242424242424242", "12/40", "123");
        waitFor(() -> "Error on card information".equals(lastToast()));
        assertEquals(0, server.bookedSeatCount("" + AllDateSitHolder.getmDateSitHolder(0).getBusId()));
    }

    @Test
    public void calendarFillsTheLegBeingChosenAndTurnsWholeMonths() throws Exception {
        Activity booking = startBooking(R.id.cvDhakaTSha, 1);
        tapBusDate(booking, 0);
        // A second tap on a one-way route replaces the journey date and leaves the return date
        // empty.
        tapBusDate(booking, 1);
        CalenderFragment calendar = (CalenderFragment) ((AppCompatActivity) booking).getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertEquals(calendar.parseDateToddMMyyyy(AllDateSitHolder.getmDateSitHolder(1).date), text(booking, R.id.txtJourenDate));
        assertEquals("", text(booking, R.id.txtReturnDate));

        // Reads the calendar's shown month by reflection so the test can place it on the 31st.
        Field shownMonth = CalenderFragment.class.getDeclaredField("cal_month");
        shownMonth.setAccessible(true);
        GregorianCalendar month = (GregorianCalendar) shownMonth.get(calendar);
        // A step forward from January 31 has to show February, not spill over into March.
        month.set(2027, Calendar.JANUARY, 31);
        click(booking.findViewById(R.id.ll_right));
        assertEquals("February 2027", text(booking, R.id.tv_month));
        // A step back from March 31 has to land on February as well.
        month.set(2027, Calendar.MARCH, 31);
        click(booking.findViewById(R.id.ll_lift));
        assertEquals("February 2027", text(booking, R.id.tv_month));
    }

    @Test
    public void monthArrowsWorkWhenNoBusHasRoom() throws Exception {
        logIn("8801733333333");
        // Books the first 28 free seats of every leg-1 bus, so that no bus has room for the 9
        // adults asked for later.
        JSONArray buses = api("get-available-bus-date", "application/x-www-form-urlencoded", "destination_type=1&seat_count=1")
                .getJSONArray("dataInfo");
        for (int i = 0; i < buses.length(); i++) {
            JSONArray free = buses.getJSONObject(i).getJSONArray("bus_seat");
            String seats = free.getJSONObject(0).getString("seat_no");
            for (int j = 1; j < 28; j++) {
                seats += "," + free.getJSONObject(j).getString("seat_no");
            }
            api("booking-ticket", "application/json", new JSONObject().put("payment_token_id", "tok_test").put("destination_location", "1").put("name", "Rahim")
                    .put("sur_name", "Uddin").put("res_mobile_no", "447700900123").put("bd_mobile_no", "01712345678")
                    .put("bus_id", buses.getJSONObject(i).getString("id")).put("seatNo", seats).toString());
        }
        Activity booking = startBooking(R.id.cvDhakaTSha, 9);
        // The calendar reports that no bus has room, and the month arrows still have to work after
        // that.
        waitFor(() -> "No bus available".equals(lastToast()));
        String shown = text(booking, R.id.tv_month);
        click(booking.findViewById(R.id.ll_right));
        assertNotEquals(shown, text(booking, R.id.tv_month));
    }

    @Test
    public void aTokenRefusedAtTheOverviewOrAtPaymentLeadsBackToThePhoneScreen() throws Exception {
        // Runs twice: once with the refused token sent when the passenger details are confirmed,
        // once when the card is paid.
        for (boolean atPayment : new boolean[] {false, true}) {
            final Activity booking = startBooking(R.id.cvDhakaTSha, 1);
            if (atPayment) {
                toOverview(booking);
                Stripe.setIssueTokens(true);
                // A token the server never issued, so the server refuses the next call.
                PersistentUser.setToken(app, "Bearer not-issued");
                card(booking, "4242424242424242", "12/40", "123");
            } else {
                toPassengerDetails(booking);
                PersistentUser.setToken(app, "Bearer not-issued");
                passengerDetails(booking);
            }
            // The refusal has to log the user out and open the phone screen.
            waitFor(() -> !PersistentUser.isLogged(app));
            assertEquals(VerificationNumberActivity.class.getName(), nextStarted(booking).getComponent().getClassName());
        }
    }

    @Test
    public void answersArrivingAfterTheCalendarIsClosedAreDropped() throws Exception {
        // Three outcomes for the calendar's first requests: a refused token, a normal date list
        // and a stopped server.
        for (String answer : new String[] {"refused", "listed", "failed"}) {
            Intent intent = bookingIntent(R.id.cvDhakaTSha, 1);
            if (answer.equals("refused")) {
                PersistentUser.setToken(app, "Bearer not-issued");
            }
            // Holding the server before the screen is built keeps the calendar's first requests
            // waiting until after the screen is closed.
            server.hold();
            ActivityController<BookTicketActivity> screen = Robolectric.buildActivity(BookTicketActivity.class, intent).setup();
            closeBeforeTheAnswers(screen, answer.equals("failed"));
        }
    }

    @Test
    public void answersArrivingAfterTheOverviewIsClosedAreDropped() throws Exception {
        // Covers two late answers: the share request after a successful payment, and a payment
        // made with a refused token.
        for (boolean ticket : new boolean[] {false, true}) {
            ActivityController<BookTicketActivity> screen =
                    Robolectric.buildActivity(BookTicketActivity.class, bookingIntent(R.id.cvDhakaTSha, 1)).setup();
            toOverview(screen.get());
            Stripe.setIssueTokens(true);
            if (ticket) {
                card(screen.get(), "4242424242424242", "12/40", "123");
                Dialog popup = successPopup();
                // Held only after the success popup, so the payment itself goes through and only
                // the share answer comes late.
                server.hold();
                click(popup.findViewById(R.id.txtShare));
            } else {
                PersistentUser.setToken(app, "Bearer not-issued");
                server.hold();
                card(screen.get(), "4242424242424242", "12/40", "123");
            }
            // Releases the held answers after the screen is closed; no dialog may stay showing and
            // no activity may start.
            closeBeforeTheAnswers(screen, false);
        }
    }
}
