/*
 * Shows a booking summary built from the shared ticket JSON in Constraint.BuyTicketJSON, takes
 * card details, and completes the purchase over the network. When the view is created, view_work
 * fills the header and passenger rows from that JSON and at once posts it as an order draft.
 * Confirming turns the card into a Stripe token, writes the token id back into the same JSON
 * object and posts it to a one-way or both-ways booking endpoint. A successful booking stores the
 * returned order id and opens a popup whose Share button fetches the ticket PDF by that id.
 * Returning from the PDF viewer finishes the host activity.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalvinia.R;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.model.PDFModel;
import com.zalvinia.model.PassengerDetailsModel;
import com.zalvinia.network.APIClient;
import com.zalvinia.network.APIInterface;
import com.zalvinia.network.VolleySingleton;
import com.zalvinia.utils.Constraint;
import com.zalvinia.utils.PersistentUser;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The network callbacks use getActivity() and the fragment's view. The redirects in the booking
 * and draft error listeners and the PDF viewer launch are guarded by isAdded.
 */
public class OverViewFragment extends Fragment {

    /**
     * Made visible only when the ticket JSON has a return date; see view_work.
     */
    @BindView(R.id.llReturnTime)
    LinearLayout llReturnTime;
    @BindView(R.id.llReturn)
    LinearLayout llReturn;
    @BindView(R.id.card_view)
    CardView card_view;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.txtMore)
    TextView txtMore;
    /**
     * Shows the ticket total amount exactly as stored in the ticket JSON, with no formatting.
     */
    @BindView(R.id.txtPriceInIT)
    TextView txtPriceInIT;

    @BindView(R.id.card_view_detail)
    CardView card_view_detail;
    @BindView(R.id.txtLocation)
    TextView txtLocation;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtSeat)
    TextView txtSeat;
    @BindView(R.id.txtContact)
    TextView txtContact;
    @BindView(R.id.txtReportingTime)
    TextView txtReportingTime;
    @BindView(R.id.txtDateOfJourney)
    TextView txtDateOfJourney;

    @BindView(R.id.txtDateOfReturn)
    TextView txtDateOfReturn;
    @BindView(R.id.txtTimeOfReturn)
    TextView txtTimeOfReturn;
    /**
     * Root of the inflated layout, kept so view_work can look up the card widget and onFailure can
     * find the Snackbar anchor.
     */
    private View view;
    private String tag;
    /**
     * Application context, so the toasts, string lookups and requests issued here do not hold the
     * activity. It is set in onCreateView before any use.
     */
    private Context mContext;

    /**
     * Empty until a booking response supplies dataInfo.id. The Share button in the success popup
     * sends it as order_id.
     */
    private String orderID = "";
    /**
     * Filled from the "persons" array each time view_work runs, then rendered into content_layout.
     */
    private ArrayList<PassengerDetailsModel> detailsModels = new ArrayList<>();
    /**
     * True while the extra details are collapsed, so the next tap on txtDetails expands them.
     */
    private boolean detailsFlag = true;
    /**
     * Destination code from the ticket JSON, as a string. "1" and "2" are the two single
     * directions and "3" is both; it picks the route text and the booking endpoint.
     */
    private String locationType;

    /**
     * One busy dialog shared by the draft request, the card flow and the PDF request. Each new
     * show replaces the reference, and each callback cancels whichever one it holds.
     */
    private ProgressDialog mBusyDialog;


    /**
     * Bound by findViewById in view_work rather than by ButterKnife; getCardInformation reads the
     * card from it.
     */
    private CardInputWidget mCardInputWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_overview, container, false);
        mContext = getActivity().getApplicationContext();
        tag = this.getClass().getSimpleName();
        // Binding must come before view_work, which writes to the bound views. mContext is set
        // first because view_work reads strings through it.
        ButterKnife.bind(this, view);


        view_work();
        return view;
    }

    private void view_work() {

        card_view.setBackgroundResource(R.drawable.bannar_red);

        mCardInputWidget = view.findViewById(R.id.card_input_widget);
        // Logs the whole ticket JSON, including the mobile number, under the tag JSONInformation.
        Log.w("JSONInformation", "are" + Constraint.BuyTicketJSON);

        try {
            // Values are read with get() and joined with "", so a JSON null prints as the text
            // "null". A missing key throws JSONException, which skips the rest of this block.
            txtName.setText(Constraint.BuyTicketJSON.get(mContext.getString(R.string.name)) + " " + Constraint.BuyTicketJSON.get(mContext.getString(R.string.sur_name)));
            txtContact.setText(Constraint.BuyTicketJSON.get(mContext.getString(R.string.res_mobile_no)) + "");
            locationType = Constraint.BuyTicketJSON.get(mContext.getString(R.string.destination_location)) + "";
            txtSeat.setText(Constraint.BuyTicketJSON.get(mContext.getString(R.string.seatNo)) + "");
            txtPriceInIT.setText(Constraint.BuyTicketJSON.get(mContext.getString(R.string.ticket_total_amount)) + "");
            // journeyTime arrives as HH:mm:ss and is shown in 12-hour form; journeyDate arrives as
            // yyyy-MM-dd.
            txtReportingTime.setText(parsTimeToTwelve(Constraint.BuyTicketJSON.get(mContext.getString(R.string.journeyTime)) + ""));
            txtDateOfJourney.setText(parseDateToddMMyyyy(Constraint.BuyTicketJSON.get(mContext.getString(R.string.journeyDate)) + ""));

            // Return rows are made visible only when the JSON carries returnDate. Otherwise they
            // keep the visibility from the layout.
            if (Constraint.BuyTicketJSON.has(mContext.getString(R.string.returnDate))) {
                llReturn.setVisibility(View.VISIBLE);
                llReturnTime.setVisibility(View.VISIBLE);
                txtDateOfReturn.setText(parseDateToddMMyyyy(Constraint.BuyTicketJSON.get(mContext.getString(R.string.returnDate)) + ""));
                txtTimeOfReturn.setText(parsTimeToTwelve(Constraint.BuyTicketJSON.get(mContext.getString(R.string.returnTime)) + ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Maps the destination code to route text. Any other value leaves txtLocation unchanged.
        if (locationType.equals("1")) {
            txtLocation.setText("Dhaka to  Shariatpur");
        } else if (locationType.equals("2")) {
            txtLocation.setText("Shariatpur to Dhaka");
        } else if (locationType.equals("3")) {
            txtLocation.setText("Dhaka to  Shariatpur\nShariatpur to Dhaka");
        }
        try {
            // getJSONArray throws when "persons" is missing or not an array. The catch then leaves
            // the list empty, so no passenger rows are added.
            JSONArray jsonArray = Constraint.BuyTicketJSON.getJSONArray("persons");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PassengerDetailsModel model = new PassengerDetailsModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // getString throws on any missing field, so a malformed entry stops the loop
                    // and only the passengers before it are kept.
                    model.setName(jsonObject.getString("name"));
                    model.setSureName(jsonObject.getString("sur_name"));
                    model.setDob(jsonObject.getString("dob"));
                    model.setType(jsonObject.getString("type"));

                    detailsModels.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Adds one cell_details row per passenger to content_layout, showing full name and date of
        // birth; txtDetails shows or hides these rows.
        for (int i = 0; i < detailsModels.size(); i++) {


            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cell = inflater.inflate(R.layout.cell_details, null);
            PassengerDetailsModel model = detailsModels.get(i);

            TextView edtName = cell.findViewById(R.id.edtName);
            TextView txtData = cell.findViewById(R.id.txtData);

            edtName.setText(model.getName() + " " + model.getSureName());
            txtData.setText(model.getDob());
            content_layout.addView(cell);
        }

        // The draft is posted as soon as the summary is drawn, before any payment token is in the
        // JSON.
        responseForBookingTicketDraft("order-draft");
    }

    /**
     * Converts yyyy-MM-dd into day, short month name and year, with the month name taken from the
     * default locale. On a ParseException it logs and returns null, because str is still null.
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
            return str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Toggles content_layout between VISIBLE and GONE and flips the label; detailsFlag records
     * which state the next tap produces.
     */
    @OnClick(R.id.txtDetails)
    public void txtDetails(View view) {
        if (detailsFlag) {
            detailsFlag = false;
            txtMore.setText("Less details");

            content_layout.setVisibility(View.VISIBLE);

        } else {
            detailsFlag = true;
            txtMore.setText("More details");
            content_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Confirm only starts card tokenization; the booking request follows from the token callback.
     */
    @OnClick(R.id.txtConfirm)
    public void txtConfirm(View view) {
        getCardInformation();
    }

    /**
     * getCard() yields null when the widget input is not a complete, valid card. In that case only
     * a toast is shown and nothing is sent.
     */
    public void getCardInformation() {
        Card card = mCardInputWidget.getCard();
        if (card == null) {
            Toast.makeText(mContext, "Please input valid card number", Toast.LENGTH_LONG).show();
        } else {

            // The user cannot cancel the busy dialog. It stays up through tokenization and is
            // cancelled by the booking request's listeners or by onError.
            mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
            mBusyDialog.show();
            Stripe stripe = new Stripe(mContext, getString(R.string.stripePublishKey));
            // createToken runs asynchronously and calls back with either a Token or an error.
            // Nothing is charged here; it only produces a token for the server.
            stripe.createToken(
                    card,
                    new TokenCallback() {
                        public void onSuccess(Token token) {

                            try {
                                // The token id is written into the shared ticket JSON, so the
                                // booking request below carries it in its body.
                                Constraint.BuyTicketJSON.put(mContext.getString(R.string.payment_token_id), token.getId());

                                // Code "3" (both directions) goes to booking-ticket-both; every
                                // other code goes to booking-ticket.
                                if (locationType.equals("3")) {
                                    responseForBookingTicket("booking-ticket-both");
                                } else {
                                    responseForBookingTicket("booking-ticket");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // A card rejection or a network failure during tokenization ends here, and
                        // the JSON is left without a token.
                        public void onError(Exception error) {
                            if (mBusyDialog != null)
                                mBusyDialog.cancel();
                            Log.w("onSuccess_error", "are " + error);
                            Toast.makeText(mContext, "Error on card information", Toast.LENGTH_LONG).show();
                        }
                    }
            );

        }
    }

    /**
     * Posts the ticket JSON, now holding the payment token, to the base URL from the http string
     * plus the given endpoint. Volley uses POST because a body is passed.
     */
    public void responseForBookingTicket(String url) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                getString(R.string.http) + url,
                Constraint.BuyTicketJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (mBusyDialog != null)
                            mBusyDialog.cancel();
                        JSONObject jsonObject = null;
                        try {
                            Log.w("response", "are" + response);

                            // getString turns a nested object into its JSON text, so this parse
                            // works whether dataInfo comes as an object or as a JSON string. Any
                            // failure is only printed, and then no popup appears.
                            jsonObject = new JSONObject(response.getString("dataInfo"));
                            orderID = jsonObject.getString("id");
                            // The server's msg becomes the popup title. An empty domain is passed,
                            // so the domain line stays blank.
                            bookingConfirmProcess(response.getString("msg"), "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mBusyDialog != null)
                            mBusyDialog.cancel();
                        // networkResponse is null when no HTTP response arrived, for example on a
                        // timeout or with no connection; that case gets the generic server error
                        // toast.
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            try {
                                // Decodes the error body with the platform default charset and
                                // checks three shapes in order. "message" equal to
                                // Unauthenticated. logs the user out, and any other message shows
                                // the generic server error. A "msg" field is shown as is, and
                                // anything else shows the connection error. A body that is not
                                // JSON is only printed.
                                String result = new String(response.data);
                                JSONObject jsonObject = new JSONObject(result);
                                Log.w("obj_obj==", "are" + jsonObject);
                                if (jsonObject.has("message")) {
                                    if (jsonObject.getString("message").equals("Unauthenticated.")) {
                                        PersistentUser.resetAllData(mContext);

                                        // Only while attached; once the user has left, the reset
                                        // is enough.
                                        if (isAdded()) {
                                            startActivity(new Intent(mContext, VerificationNumberActivity.class));
                                            getActivity().finishAffinity();
                                        }
                                    } else {
                                        Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                                    }

                                } else if (jsonObject.has("msg")) {

                                    Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built each time the request is sent, from string resources plus the
                // stored user token as Authorization.
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("API-CLIENT", mContext.getString(R.string.clint));
                headers.put("AUTH-TOKEN", mContext.getString(R.string.token));
                headers.put("Accept", mContext.getString(R.string.Accept));
                headers.put("Authorization", PersistentUser.getToken(mContext));

                return headers;
            }
        };
        // The attempt waits 50000 ms (50 s). retry() throws, so a timeout or auth failure reaches
        // the error listener instead of sending the paid booking again.
        jsonObjReq.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued on the shared Volley queue. Volley delivers listener calls on the main thread,
        // which lets them touch dialogs and toasts directly.
        VolleySingleton.getmInstance(mContext).addToRequestQue(jsonObjReq);

    }

    /**
     * Builds a full-screen translucent popup that back and outside taps cannot dismiss, so the
     * user must pick Share or Close.
     */
    private void bookingConfirmProcess(String title, final String domainName) {
        TextView txtClose;
        final Dialog d = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.popup_sucess);
        d.setCancelable(false);
        TextView txtShare = d.findViewById(R.id.txtShare);
        txtClose = d.findViewById(R.id.txtClose);
        TextView txtSuccess = d.findViewById(R.id.txtSuccess);
        TextView txtDomain = d.findViewById(R.id.txtDomain);
        txtSuccess.setText(title);
        txtDomain.setText(domainName);

        txtDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://" + domainName;

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share closes the popup and asks for the ticket PDF of the order just booked.
                HashMap<String, String> params = new HashMap<>();
                params.put("order_id", orderID);
                Log.w("orderID", orderID);
                d.dismiss();
                webRequestGet_PDF(params);

            }
        });
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close finishes the host activity; the dialog is dismissed right after.
                getActivity().finish();
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Posts the ticket JSON to the given endpoint as a draft, with the same headers, timeout and
     * error handling as responseForBookingTicket. On success it only cancels the busy dialog and
     * logs the reply.
     */
    public void responseForBookingTicketDraft(String url) {
        // Shown during onCreateView, so the summary opens behind a busy dialog until the draft
        // answers.
        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                getString(R.string.http) + url,
                Constraint.BuyTicketJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (mBusyDialog != null)
                            mBusyDialog.cancel();
                        try {
                            Log.w("response", "are" + response);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mBusyDialog != null)
                            mBusyDialog.cancel();
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            try {
                                String result = new String(response.data);
                                JSONObject jsonObject = new JSONObject(result);
                                Log.w("obj_obj==", "are" + jsonObject);
                                if (jsonObject.has("message")) {
                                    if (jsonObject.getString("message").equals("Unauthenticated.")) {
                                        PersistentUser.resetAllData(mContext);
                                        if (isAdded()) {
                                            startActivity(new Intent(mContext, VerificationNumberActivity.class));
                                            getActivity().finishAffinity();
                                        }
                                    } else {
                                        Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                                    }

                                } else if (jsonObject.has("msg")) {

                                    Toast.makeText(mContext, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("API-CLIENT", mContext.getString(R.string.clint));
                headers.put("AUTH-TOKEN", mContext.getString(R.string.token));
                headers.put("Accept", mContext.getString(R.string.Accept));
                headers.put("Authorization", PersistentUser.getToken(mContext));

                return headers;
            }
        };
        // Same single-attempt policy as the booking request, so the draft is posted once.
        jsonObjReq.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getmInstance(mContext).addToRequestQue(jsonObjReq);

    }


    /**
     * Requests the ticket PDF URL with Retrofit. The API headers go in as call arguments, and
     * params carries order_id.
     */
    private void webRequestGet_PDF(HashMap<String, String> params) {
        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();

        Call<PDFModel> call = APIClient.getPostClient(mContext).create(APIInterface.class).get_pdf(
                mContext.getString(R.string.clint),
                mContext.getString(R.string.token),
                mContext.getString(R.string.Accept),
                PersistentUser.getToken(mContext),
                params
        );

        // Retrofit on Android runs these callbacks on the main thread.
        call.enqueue(new Callback<PDFModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(@NonNull Call<PDFModel> call, final @NonNull retrofit2.Response<PDFModel> response) {

                PDFModel apiResponse = response.body();

                // For a non-2xx reply, the error body is parsed as JSON, and only a "message"
                // field leads to a logout or a toast.
                if (!response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Log.w("ObjError", "" + jsonObject);
                        if (jsonObject.has("message")) {
                            if (jsonObject.getString("message").equals("Unauthenticated.")) {
                                PersistentUser.resetAllData(mContext);
                                startActivity(new Intent(mContext, VerificationNumberActivity.class));
                                getActivity().finishAffinity();

                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception e) {
                        Log.w("ignored", "" + e);
                        e.printStackTrace();
                    }
                } else {


                    // The data.pdf_file URL opens in whatever app handles ACTION_VIEW. Request
                    // code 1000 lets onActivityResult react when the user comes back.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(apiResponse.data.pdf_file));
                    // The viewer opens only while the screen is still there.
                    if (isAdded()) startActivityForResult(i, 1000);

                }
                // Reached after both branches, so the busy dialog closes whether or not the PDF
                // opened.
                mBusyDialog.cancel();
            }

            @Override
            public void onFailure(@NonNull Call<PDFModel> call, Throwable t) {
                mBusyDialog.cancel();
                // SocketTimeoutException and ConnectException are subclasses of IOException, so
                // this test is true for any I/O failure. Both branches show the same Snackbar
                // anchored on mainView. Only failures that are not I/O, such as a reply that
                // cannot be converted into PDFModel, also log a note.
                if (t != null && (t instanceof IOException || t instanceof SocketTimeoutException || t instanceof ConnectException)) {
                    Snackbar.make(view.findViewById(R.id.mainView), mContext.getString(R.string.serverError), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(view.findViewById(R.id.mainView), mContext.getString(R.string.serverError), Snackbar.LENGTH_LONG).show();
                    Log.w(tag, tag + " SerializedName format class error");
                }
            }
        });
    }

    /**
     * Converts HH:mm:ss into hh:mm with an AM/PM marker from the default locale; for example,
     * 14:05:00 becomes 02:05 PM. On a ParseException the input string is returned unchanged.
     */
    private String parsTimeToTwelve(String time) {

        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {

            date = parseFormat.parse(time);
            time = displayFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 is the PDF viewer launched from webRequestGet_PDF. Coming back from it
        // finishes the host activity and ends the booking flow; resultCode is not checked, so any
        // return counts.
        if (requestCode == 1000) {
            getActivity().finish();
        }
    }
}
