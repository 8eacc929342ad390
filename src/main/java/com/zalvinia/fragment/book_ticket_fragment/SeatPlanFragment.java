/*
 * Reads the bus id and journey date from the shared booking JSON in Constraint.BuyTicketJSON and
 * requests that bus's seat details from the server. On success the seats go into
 * AvailableSeatsHolder and are shown through SeatPlanAdapter. An unauthenticated answer clears the
 * stored user and restarts at phone verification, and other failures show a toast. The select
 * button moves the host to step 2 through TF, which onAttach requires the host to implement.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvinia.R;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.adapter.SeatPlanAdapter;
import com.zalvinia.holder.AvailableSeatsHolder;
import com.zalvinia.model.BusAvailableSeatModel;
import com.zalvinia.network.APIClient;
import com.zalvinia.network.APIInterface;
import com.zalvinia.utils.Constraint;
import com.zalvinia.utils.PersistentUser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Seat plan step: shows which seats of the chosen bus are booked on the journey date.
 */
public class SeatPlanFragment extends Fragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Application context, so it stays valid in callbacks that arrive after the fragment has gone.
     */
    private Context mContext;
    private TF mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seat_plan, container, false);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        mContext = getActivity().getApplicationContext();
        ButterKnife.bind(this, view);
        try {
            // A round trip keeps its buses in the destination array; the journey leg comes first.
            JSONObject bus = Constraint.BuyTicketJSON.has(getString(R.string.bus_id)) ? Constraint.BuyTicketJSON
                    : Constraint.BuyTicketJSON.getJSONArray(getString(R.string.destination)).getJSONObject(0);
            HashMap<String, String> body = new HashMap<>();
            // The body key comes from the bus_id string resource, but the value is read with the
            // literal key "bus_id"; for a one-way trip the resource and the JSON key must agree.
            body.put(getString(R.string.bus_id), bus.getString("bus_id"));
            // The journey date always comes from the top-level object, even for a round trip.
            body.put(getString(R.string.journeyDate), Constraint.BuyTicketJSON.getString(getString(R.string.journeyDate)));
            loadSeats(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void loadSeats(HashMap<String, String> body) {
        // Passes the stored token, which already carries its Bearer prefix, together with the
        // app's client, token and Accept string resources.
        Call<BusAvailableSeatModel> call = APIClient.getPostClient(mContext).create(APIInterface.class).getBusAvailableSeat(
                mContext.getString(R.string.clint), mContext.getString(R.string.token),
                mContext.getString(R.string.Accept), PersistentUser.getToken(mContext), body);
        call.enqueue(new Callback<BusAvailableSeatModel>() {
            @Override
            public void onResponse(Call<BusAvailableSeatModel> call, Response<BusAvailableSeatModel> response) {
                if (response.isSuccessful()) {
                    // The holder is static shared state: it is emptied first so seats from an
                    // earlier bus do not remain, and the adapter is created only after it is
                    // filled.
                    AvailableSeatsHolder.removedAllSeatsHolder();
                    AvailableSeatsHolder.getmAllSeatsHolder().addAll(response.body().dataInfo.seat_details);
                    recycleView.setLayoutManager(new LinearLayoutManager(mContext));
                    recycleView.setAdapter(new SeatPlanAdapter(mContext));
                    return;
                }
                try {
                    // The error body is read once as text and parsed as JSON; a body that is not
                    // JSON ends in the catch below and shows nothing.
                    JSONObject error = new JSONObject(response.errorBody().string());
                    // Only this exact message text triggers a sign-out.
                    if ("Unauthenticated.".equals(error.optString("message"))) {
                        PersistentUser.resetAllData(mContext);
                        // The stored user is reset even when the fragment is no longer attached,
                        // but the navigation needs an attached activity.
                        if (isAdded()) {
                            startActivity(new Intent(mContext, VerificationNumberActivity.class));
                            // Clears the whole task so back does not return to booking after
                            // sign-out.
                            getActivity().finishAffinity();
                        }
                    } else {
                        // Falls back to the server error text when the JSON has no msg.
                        Toast.makeText(mContext, error.optString("msg", mContext.getString(R.string.serverError)), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BusAvailableSeatModel> call, Throwable t) {
                Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.txtSelect)
    public void nextView(View view) {
        // Step 2 is passenger details in the host's step order.
        mListener.sendData(2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach if the host cannot receive step changes, rather than at the first click.
        if (context instanceof TF) {
            mListener = (TF) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement TF");
        }
    }

    public interface TF {
        void sendData(int position);
    }
}
