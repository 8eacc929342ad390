/*
 * Fetches up to ten of the user's bookings when its view is created and shows them in a
 * RecyclerView, behind a blocking progress dialog. The Retrofit request sends three
 * string-resource headers plus the stored user token. A JSON error body either signs an
 * unauthenticated user out to phone verification, raises a toast for another message, or shows its
 * msg text in a snackbar when no message key is present. Transport and other failures raise a
 * snackbar.
 */
package com.zalvinia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvinia.R;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.adapter.BookingAdapter;
import com.zalvinia.model.BookingTicketModel;
import com.zalvinia.network.APIClient;
import com.zalvinia.network.APIInterface;
import com.zalvinia.utils.PersistentUser;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingFragment extends Fragment {

    private ProgressDialog mBusyDialog;

    public Context mContext;
    public View view;
    private String tag;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    public MyBookingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_booking, container, false);
        // Taken before binding; the callbacks use this application context for resources, stored
        // data and toasts.
        mContext = getActivity().getApplicationContext();
        ButterKnife.bind(this, view);
        tag = getClass().getSimpleName();
        // Called on each view creation, so the list reloads whenever the fragment's view is
        // rebuilt.
        view_work();
        return view;
    }

    private void view_work() {

        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "10");
        webRequestGet_order_list(map);
    }

    private void webRequestGet_order_list(HashMap<String, String> map) {
        // Indeterminate and not cancelable by the user; only the callbacks below close it.
        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();
        APIInterface apiService =
                APIClient.getPostClient(mContext).create(APIInterface.class);
        // Headers are three string resources and the stored user token; the map is passed along as
        // the request parameters.
        Call<BookingTicketModel> call = apiService.get_order_list(mContext.getString(R.string.clint),
                mContext.getString(R.string.token),
                mContext.getString(R.string.Accept), PersistentUser.getToken(mContext),
                map);
        call.enqueue(new Callback<BookingTicketModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<BookingTicketModel> call, Response<BookingTicketModel> response) {

                BookingTicketModel model = response.body();
                if (response.isSuccessful()) {
                    // Uses the fragment's context here, while the adapter below receives the
                    // activity; a list that comes after the user has left is not shown.
                    if (isAdded()) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                        // No adapter reference is kept; each successful response builds a new one
                        // from data.dataIner.
                        BookingAdapter bookingAdapter = new BookingAdapter(getActivity(), model.data.dataIner);
                        recyclerView.setAdapter(bookingAdapter);
                    }

                } else {                                try {
                // The error body stream is read once; non-JSON text or a missing key throws and is
                // only logged by the catch.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                Log.w("ObjError", "" + jObjError);

                if (jObjError.has("message")) {
                    // Only the exact text "Unauthenticated." clears stored data and leaves for
                    // phone verification; other messages give a generic toast.
                    if (jObjError.getString("message").equals("Unauthenticated.")) {
                        PersistentUser.resetAllData(mContext);
                        Intent intent = new Intent(mContext, VerificationNumberActivity.class);
                        // Only while attached; once the user has left, the reset is enough.
                        if (isAdded()) {
                            startActivity(intent);
                            // Closes this activity and those below it in the task sharing its
                            // affinity, so Back cannot return to the list.
                            getActivity().finishAffinity();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a message key the msg text is shown; if msg is also absent,
                    // getString throws and no snackbar appears.
                    Snackbar.make(view.findViewById(R.id.mainView), jObjError.getString("msg"), Snackbar.LENGTH_LONG).show();
                }


            } catch (Exception ex) {
                Log.w("ignored", "" + ex);
                ex.printStackTrace();
            }

        }
                // Runs after both branches, so the dialog closes even when the error body could
                // not be parsed.
                mBusyDialog.cancel();
            }
            @Override
            public void onFailure(Call<BookingTicketModel> call, Throwable t) {
                mBusyDialog.cancel();
                // SocketTimeoutException and ConnectException extend IOException, so the first
                // test alone picks the branch; only the wording and the extra log line differ.
                if (t != null && (t instanceof IOException || t instanceof SocketTimeoutException ||
                        t instanceof ConnectException)) {
                    Snackbar.make(view.findViewById(R.id.mainView), mContext.getString(R.string.serverError), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(view.findViewById(R.id.mainView), "Server Error. Try again later", Snackbar.LENGTH_LONG).show();

                    Log.w(tag, tag + " SerializedName format class error");
                }
            }
        });
    }
}
