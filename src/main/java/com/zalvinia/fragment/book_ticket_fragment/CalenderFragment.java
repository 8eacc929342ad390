/*
 * Lets the user pick a travel date from a month grid and shows the seats of the bus on that date.
 * On creation it asks the server for the available bus dates for the chosen destination mode. It
 * stores one entry per date, with bus, time, price and seats, in AllDateSitHolder, then builds the
 * calendar grid from those entries. Tapping a marked date fills the seat list and remembers its
 * bus, time and price; the select button writes them into Constraint.BuyTicketJSON and notifies
 * the host activity. A round trip (destination_location "3") runs the flow twice, first with mode
 * "1" and then with mode "2", and journeyFlag tracks which leg is open.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvinia.R;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.adapter.CalendarAdapter;
import com.zalvinia.adapter.SeatPlanAdapterCopy;
import com.zalvinia.fragment.mvp.model.BusSitModel;
import com.zalvinia.holder.AllDateSitHolder;
import com.zalvinia.network.VolleySingleton;
import com.zalvinia.utils.CalendarCollection;
import com.zalvinia.utils.Constraint;
import com.zalvinia.utils.PersistentUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalenderFragment extends Fragment {
    public final String TAG = CalenderFragment.class.getSimpleName();


    private View view;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txtDateStatus)
    TextView txtDateStatus;

    @BindView(R.id.txtJourenDate)
    TextView txtJourenDate;

    @BindView(R.id.txtReturnDate)
    TextView txtReturnDate;

    private TextView tv_month;
    private GridView gridview;
    /**
     * cal_month is the month on screen, and the same object is passed to CalendarAdapter.
     * setNextMonth and setPreviousMonth change it in place, and refreshCalendar then redraws the
     * grid and the label.
     */
    private GregorianCalendar cal_month, cal_month_copy;
    /**
     * tv_month, gridview and cal_adapter are assigned only in valuationUI, which runs after each
     * server answer.
     */
    private CalendarAdapter cal_adapter;
    /**
     * Opened at the start of every date request and cancelled by both the success and the error
     * listener.
     */
    private ProgressDialog mBusyDialog;
    /**
     * The application context, used for string resources, toasts and the request queue, so
     * callbacks do not hold on to the activity.
     */
    private Context mContext;

    /**
     * Set by setDate from the leg being chosen: the journey leg fills txtJourenDate, the return leg
     * txtReturnDate.
     */
    private int dateType = 0;//0== Journey, 1== Return

    /**
     * True while the journey leg is being chosen. nextView sets it false once a round trip's
     * journey leg is committed, and back to true after the return leg.
     */
    private boolean journeyFlag = true;
    /**
     * journeyDate and journeyTime hold the date tapped for whichever leg is open, including the
     * return leg, and are cleared after each leg is committed. both_ticket_total_amount carries
     * the journey price of a round trip so that the return price can be added to it.
     */
    private String journeyDate = "", journeyTime = "",returnDate = "",ticket_total_amount = "", both_ticket_total_amount = "", destination_location, bus_sys_id = "", bus_id = "";
    /**
     * Sum of the type_1 and type_2 seat counts. It is computed in getParams when a request is
     * built and multiplies the per-seat price when a date is tapped.
     */
    private int totalSeat;
    /**
     * Created anew for each round trip's journey leg, so a second booking does not keep the
     * entries of the first.
     */
    private JSONArray destinationArray;

    /**
     * Seats of the selected date shown in recyclerView. onItemClick replaces it with the list held
     * by the matching CalendarCollection.
     */
    private ArrayList<BusSitModel> seatArray = new ArrayList<>();

    private SeatPlanAdapterCopy sitPlanAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CalenderFragment() {
    }

    /**
     * Binding must come before view_Work, because view_Work uses the bound recyclerView straight
     * away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_calender, container, false);
        mContext = this.getActivity().getApplicationContext();
        ButterKnife.bind(this, view);

        view_Work();
        return view;
    }

    /**
     * Sets up the seat list as a four-column grid, then starts the first date request. Destination
     * "3" is a round trip, so it starts with the journey mode "1"; any other value is sent as it
     * is.
     */
    private void view_Work() {
        sitPlanAdapter = new SeatPlanAdapterCopy(mContext, seatArray);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(sitPlanAdapter);


        try {
            // Appending "" turns the stored value into a string. If the key is missing, get throws
            // a JSONException, which is caught below, and no request is made.
            destination_location = Constraint.BuyTicketJSON.get(mContext.getString(R.string.destination_location)) + "";
            if (destination_location.equals("3")) {
                doWebApiRequestForBusAvailableDate("1");
            } else {
                doWebApiRequestForBusAvailableDate(destination_location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.ll_lift)
    public void ll_lift(View view) {
        setPreviousMonth();
        refreshCalendar();
    }

    @OnClick(R.id.ll_right)
    public void ll_right(View view) {
        setNextMonth();
        refreshCalendar();
    }

    protected void setNextMonth() {
        // The day is reset to 1, so that a 31st cannot overflow into the month after. December
        // rolls over to January of the next year. For example, December 2023 becomes 1 January 2024.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                    cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR),
                    cal_month.get(GregorianCalendar.MONTH) + 1, 1);
        }

    }

    protected void setPreviousMonth() {
        // The day is set to 1. January rolls back to December of the previous year.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                    cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(cal_month.get(GregorianCalendar.YEAR),
                    cal_month.get(GregorianCalendar.MONTH) - 1, 1);
        }

    }

    /**
     * Must be called after cal_month changes. The adapter recomputes its cells, and the label
     * shows the month, for example "March 2024".
     */
    public void refreshCalendar() {
        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
    }

    /**
     * POSTs the destination mode and the seat count. On status "200" it fills AllDateSitHolder.
     * Both the success and the error path then rebuild the calendar through valuationUI and close
     * the busy dialog.
     */
    public void doWebApiRequestForBusAvailableDate(final String destinationMode) {
        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();
        // Clears the previous answer first, so the journey leg's dates are not still marked when
        // the return leg is requested.
        AllDateSitHolder.removedAllDateSitHolder();
        String url = mContext.getResources().getString(R.string.http) + "get-available-bus-date";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.w("response", "are" + response);
                if (response != null) {
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        // The status is compared as the string "200". Any other status shows the
                        // server's msg, and the holder stays empty.
                        if (mJsonObject.getString("status").equals("200")) {
                            JSONArray dataInfoJsonArray = mJsonObject.getJSONArray("dataInfo");

                            String date = "";
                            for (int i = 0; i < dataInfoJsonArray.length(); i++) {
                                JSONObject mDataInfoJsonObject = dataInfoJsonArray.getJSONObject(i);
                                // Only the first of consecutive entries with the same created_date
                                // is kept. For example, dates A, A, B give entries A and B, while
                                // A, B, A keep A twice because the repeat is not adjacent.
                                if (!date.equals(mDataInfoJsonObject.getString("created_date"))) {
                                    date = mDataInfoJsonObject.getString("created_date");

                                    CalendarCollection mCalendarCollection = new CalendarCollection();
                                    ArrayList<BusSitModel> mBusSitModelArray = new ArrayList<>();

                                    // onItemClick matches this string for equality against the
                                    // grid's day string, and parseDateToddMMyyyy reads it as
                                    // yyyy-MM-dd.
                                    mCalendarCollection.setDate(mDataInfoJsonObject.getString("created_date") + "");
                                    mCalendarCollection.setTime(mDataInfoJsonObject.getString("created_time") + "");
                                    mCalendarCollection.setBusId(mDataInfoJsonObject.getInt("id"));
                                    mCalendarCollection.setSystem_id(mDataInfoJsonObject.getString("system_id") + "");
                                    // A per-seat price; onItemClick multiplies it by totalSeat.
                                    mCalendarCollection.setTicket_price(mDataInfoJsonObject.getDouble("ticket_price"));

                                    JSONArray bus_seat = mDataInfoJsonObject.getJSONArray("bus_seat");
                                    for (int j = 0; j < bus_seat.length(); j++) {
                                        JSONObject mBus_seatJsonObject = bus_seat.getJSONObject(j);

                                        BusSitModel mBusSitModel = new BusSitModel();
                                        mBusSitModel.setID(mBus_seatJsonObject.getInt("id"));
                                        mBusSitModel.setSeat_no(mBus_seatJsonObject.getString("seat_no") + "");

                                        mBusSitModelArray.add(mBusSitModel);

                                    }
                                    // Each date entry owns its own seat list, built fresh for that
                                    // date.
                                    mCalendarCollection.setBusSitArray(mBusSitModelArray);

                                    AllDateSitHolder.setmDateSitHolder(mCalendarCollection);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "" + mJsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure part way through keeps the entries already added, and
                        // the calendar is still built below.
                        e.printStackTrace();
                    }
                    // The calendar is rebuilt after every response, so month navigation resets to
                    // the current month; an answer without dates leaves it unmarked.
                    valuationUI();
                    mBusyDialog.cancel();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley gives no networkResponse when no reply arrived, as on a timeout or with
                // no connection; that case gets only the generic server-error toast.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    try {
                        String jsonError = new String(networkResponse.data);

                        JSONObject jObjError = new JSONObject(jsonError);
                        Log.w("obj_obj==", "are" + jObjError);
                        if (jObjError.has("message")) {
                            // An expired login clears the saved user data and opens the
                            // verification screen. finishAffinity then closes this activity and
                            // those below it in the task.
                            if (jObjError.getString("message").equals("Unauthenticated.")) {
                                PersistentUser.resetAllData(mContext);
                                // Only while attached; once the user has left, the reset is enough.
                                if (isAdded()) {
                                    startActivity(new Intent(mContext, VerificationNumberActivity.class));
                                    getActivity().finishAffinity();
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            }
                        } else if (jObjError.has("msg")) {
                            // A server msg is shown both in the status line and as a toast.
                            txtDateStatus.setText("" + jObjError.getString("msg"));
                            Toast.makeText(mContext, "" + jObjError.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
                Log.w("error", "" + error.getMessage());

                // The calendar is rebuilt even after an error; the holder was cleared when the
                // request started, so no dates are marked.
                valuationUI();
                mBusyDialog.cancel();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Three fixed header values come from resources, and Authorization carries the
                // token saved for the user.
                Map headers = new HashMap<String, String>();
                headers.put("API-CLIENT", mContext.getString(R.string.clint));
                headers.put("AUTH-TOKEN", mContext.getString(R.string.token));
                headers.put("Accept", mContext.getString(R.string.Accept));
                headers.put("Authorization", PersistentUser.getToken(mContext));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Runs when Volley builds the request body. As a side effect it sets totalSeat,
                // which the price calculation uses later. For example, type_1 "2" plus type_2 "1"
                // sends seat_count "3".
                Map map = new HashMap<String, String>();
                try {
                    totalSeat = Integer.parseInt(Constraint.BuyTicketJSON.get(mContext.getString(R.string.type_1)).toString())
                            + Integer.parseInt(Constraint.BuyTicketJSON.get(mContext.getString(R.string.type_2)).toString());

                    map.put(mContext.getString(R.string.destination_type), "" + destinationMode);
                    map.put(mContext.getString(R.string.seat_count), "" + totalSeat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return map;
            }
        };

        // The listeners above run later on the main thread, once the answer arrives.
        VolleySingleton.getmInstance(mContext.getApplicationContext()).addToRequestQue(stringRequest);
    }

    /**
     * Each call starts the calendar again from the current month and gives a new adapter the
     * holder's entries.
     */
    public void valuationUI() {
        // No calendar is built once the user has left the screen.
        if (!isAdded()) return;
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        cal_adapter = new CalendarAdapter(getContext(), cal_month, AllDateSitHolder.getmAllDateSitHolder());

        tv_month = view.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

        gridview = view.findViewById(R.id.gv_calendar);
        gridview.setAdapter(cal_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ((CalendarAdapter) parent.getAdapter()).setSelected(view, position);
                // CalendarAdapter.day_string is indexed by grid position, so position maps
                // straight to a date string.
                String selectedGridDate = CalendarAdapter.day_string.get(position);

                // Day of month of the tapped cell; leading/trailing cells belong to the adjacent month
                int selectedDay = Integer.parseInt(selectedGridDate.split("-")[2].replaceFirst("^0*", ""));
                // Early cells showing a high day and late cells showing a low day belong to the
                // neighbouring month. For example, "28" at position 3 moves the grid back a month,
                // and "3" at position 35 moves it forward.
                if ((selectedDay > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((selectedDay < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }

                ((CalendarAdapter) parent.getAdapter()).setSelected(view, position);

                // The first entry whose date equals the tapped cell is used. A tap on a date with
                // no entry changes nothing besides the highlight.
                int size = AllDateSitHolder.getmAllDateSitHolder().size();
                for (int i = 0; i < size; i++) {
                    CalendarCollection mCalendarCollection = AllDateSitHolder.getmDateSitHolder(i);

                    String date = mCalendarCollection.date;
                    String message = mCalendarCollection.event_message;

                    if (selectedGridDate.equals(date)) {
                        setDate(date);
                        journeyDate = date;
                        journeyTime = mCalendarCollection.getTime();
                        txtDateStatus.setText("Available Seat - Date : " + parseDateToddMMyyyy(date));
                        // The seat list now points at the entry's own list, so clearing seatArray
                        // later acts on that list.
                        seatArray = mCalendarCollection.getBusSitArray();
                        sitPlanAdapter.updateAllData(seatArray);
                        sitPlanAdapter.notifyDataSetChanged();

                        Log.w("Ticket_Prices", "are" + mCalendarCollection.getTicket_price());
                        Log.w("Ticket_sit_Prices", "are" + totalSeat);
                        // For example, a price of 500.0 with totalSeat 3 gives "1500.0".
                        ticket_total_amount = "" + (totalSeat * mCalendarCollection.getTicket_price());
                        bus_sys_id = mCalendarCollection.getSystem_id();
                        bus_id = "" + mCalendarCollection.getBusId();
                        break;
                    }
                }
            }
        });

        // onTouch returns whatever the detector reports, so events it does not claim still reach
        // the grid's item clicks.
        final GestureDetector swipeDetector = new GestureDetector(getContext(), new SwipeGesture(getContext()));
        gridview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (swipeDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    //if the user swipes the Calender left or right, switch the month
    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {
        /**
         * Both thresholds come from the device's ViewConfiguration: the touch slop in pixels and
         * the minimum fling velocity.
         */
        private final int swipeMinDistance;
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            swipeMinDistance = configuration.getScaledTouchSlop();
            swipeThresholdVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX,
                               final float velocityY) {
            // A fling whose end lies left of its start shows the next month; one to the right
            // shows the previous month. For example, with a slop of 24, going from x 600 to x 300
            // fast enough moves the grid forward. Vertical velocity is ignored, and returning
            // false leaves the event unclaimed.
            if (event1.getX() - event2.getX() > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity) {

                setNextMonth();
                refreshCalendar();

            } else if (event2.getX() - event1.getX() > swipeMinDistance && Math.abs(velocityX) > swipeThresholdVelocity) {

                setPreviousMonth();
                refreshCalendar();

            }
            return false;
        }
    }

    /**
     * Writes the formatted date into the label of the leg that is open, taken from journeyFlag.
     */
    public void setDate(String date) {
        dateType = journeyFlag ? 0 : 1;
        if (dateType == 0) {
            txtJourenDate.setText("" + parseDateToddMMyyyy(date));
        } else {
            txtReturnDate.setText("" + parseDateToddMMyyyy(date));
        }
    }

    /**
     * Commits the tapped date. A one-way trip is handed on at once; a round trip commits the
     * journey leg, requests the return dates, and commits both legs on the second press. Without a
     * tapped date it only shows a toast.
     */
    @OnClick(R.id.txtSelect)
    public void nextView(View view) {
        try {
            if (!journeyDate.equals("") && !destination_location.equals("3")) {
                //only ONE WAY TICKET
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.ticket_total_amount), ticket_total_amount);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.bus_sys_id), bus_sys_id);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.bus_id), bus_id);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.journeyDate), journeyDate);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.journeyTime), journeyTime);

                // sendData(1) hands the completed booking data to the host before the seat list is
                // emptied.
                mListener.sendData(1);
                seatArray.clear();
                sitPlanAdapter.updateAllData(seatArray);
                sitPlanAdapter.notifyDataSetChanged();
            } else if (!journeyDate.equals("") && destination_location.equals("3")) {

                // ROUNDTRIP TICKET
                if (journeyFlag) {
                    // The journey price is kept so that the return leg can add to it.
                    both_ticket_total_amount = ticket_total_amount;

                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("bus_id", "" + bus_id);
                    mJSONObject.put("bus_sys_id", "" + bus_sys_id);
                    mJSONObject.put("destination_type", "1");

                    destinationArray = new JSONArray();
                    destinationArray.put(mJSONObject);

                    Constraint.BuyTicketJSON.put(mContext.getString(R.string.journeyDate), journeyDate);
                    Constraint.BuyTicketJSON.put(mContext.getString(R.string.journeyTime), journeyTime);

                    // From here on the open leg is the return. journeyDate is cleared so the user
                    // must tap a return date, and mode "2" fetches the return dates.
                    journeyFlag = false;
                    txtDateStatus.setText("Please select return date");
                    seatArray.clear();
                    sitPlanAdapter.updateAllData(seatArray);
                    sitPlanAdapter.notifyDataSetChanged();
                    journeyDate = "";

                    mListener.destinationReturnType();

                    doWebApiRequestForBusAvailableDate("2");
                } else {
                    if(!journeyDate.equals("")){
                        // For example, a journey of "1500.0" and a return of "1200.0" give
                        // "2700.0".
                        both_ticket_total_amount = "" + (Double.valueOf(both_ticket_total_amount) + Double.valueOf(ticket_total_amount));
                        Constraint.BuyTicketJSON.put(mContext.getString(R.string.ticket_total_amount), both_ticket_total_amount);

                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("bus_id", "" + bus_id);
                        mJSONObject.put("bus_sys_id", "" + bus_sys_id);
                        mJSONObject.put("destination_type", "2");

                        destinationArray.put(mJSONObject);

                        // onItemClick stored the return leg's date and time in journeyDate and
                        // journeyTime; here they go under the return keys.
                        Constraint.BuyTicketJSON.put(mContext.getString(R.string.returnDate), journeyDate);
                        Constraint.BuyTicketJSON.put(mContext.getString(R.string.returnTime), journeyTime);

                        // destinationArray now holds the journey entry (destination_type "1") followed
                        // by the return entry ("2").
                        Constraint.BuyTicketJSON.put(mContext.getString(R.string.destination), destinationArray);

                        mListener.sendData(1);
                        seatArray.clear();
                        sitPlanAdapter.updateAllData(seatArray);
                        sitPlanAdapter.notifyDataSetChanged();
                        journeyDate = "";
                        // Resets to the journey leg for the next booking.
                        journeyFlag = true;
                    }else{
                        Toast.makeText(mContext,"Please select return date",Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mContext, "Please select date", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The host activity, assigned in onAttach.
     */
    private TF mListener;

    /**
     * The host must implement TF, otherwise a RuntimeException is thrown, so mListener is set once
     * the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TF) {
            mListener = (TF) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Host callbacks: destinationReturnType runs after a round trip's journey leg is committed,
     * and sendData runs once the booking data is complete.
     */
    public interface TF {
        void destinationReturnType();

        void sendData(int position);
    }

    /**
     * Turns "2024-03-05" into "05-Mar-2024", with the month name in the default locale. If parsing
     * fails, it returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
