/*
 * Lets the user pick one of three travel-direction cards and set adult, child and baby counts with
 * three spinners, then starts BookTicketActivity. Spinner choices are copied to both instance
 * fields and Constraint's static counts. A card tap stores Constraint.locationType and calls
 * TicketFragmentModel.radioSelect. It then recolours the cards and replaces
 * Constraint.BuyTicketJSON with a new object holding the direction and counts before launching the
 * activity. The model reports back through this class's radioSelect, which sets dataType, the
 * value written as the destination.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvinia.R;
import com.zalvinia.activity.BookTicketActivity;
import com.zalvinia.fragment.mvp.model.TicketFragmentModel;
import com.zalvinia.fragment.mvp.view.TicketFragmentView;
import com.zalvinia.utils.Constraint;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelLocationsFragment extends Fragment implements TicketFragmentView {
    private Context mContext;
    private TicketFragmentModel fragmentModel;
    private View view;
    private String radioData;

    private String TAG = "TravelLocationsFragment";
    /**
     * Written into BuyTicketJSON as the destination. It holds whatever the latest radioSelect
     * callback set, and is 0 before any callback.
     */
    private int dataType;

    @BindView(R.id.cvDhakaTSha)
    CardView cvDhakaTSha;
    @BindView(R.id.cvShaTDhaka)
    CardView cvShaTDhaka;
    @BindView(R.id.cvBoth)
    CardView cvBoth;

    @BindView(R.id.imgDtoS)
    ImageView imgDtoS;
    @BindView(R.id.imgStoD)
    ImageView imgStoD;
    @BindView(R.id.imgBoth)
    ImageView imgBoth;
    @BindView(R.id.txtDtoS)
    TextView txtDtoS;
    @BindView(R.id.txtStoD)
    TextView txtStoD;
    @BindView(R.id.txtBoth)
    TextView txtBoth;

    @BindView(R.id.spnAdult)
    Spinner spnAdult;
    @BindView(R.id.spnChild)
    Spinner spnChild;
    @BindView(R.id.spnbaybe)
    Spinner spnbaybe;

    /**
     * Mirror the spinner selections and stay 0 until a spinner reports a selection.
     */
    private int countAdult, countBaby, countChild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bus_ticket, container, false);
        mContext = getActivity().getApplicationContext();
        ButterKnife.bind(this, view);
        view_work();
        return view;
    }

    private void view_work() {
        // The model is given this fragment as its TicketFragmentView, so its results come back
        // through radioSelect.
        fragmentModel = new TicketFragmentModel(this, mContext);
        // All three cards start in the unselected red style; selectLocation later turns one green.
        cvDhakaTSha.setBackgroundResource(R.drawable.bannar_red);
        cvShaTDhaka.setBackgroundResource(R.drawable.bannar_red);
        cvBoth.setBackgroundResource(R.drawable.bannar_red);

        spnAdult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner items must be integer strings, or parseInt throws NumberFormatException.
                // The value goes both to this fragment and to Constraint, where other screens can
                // read it.
                countAdult = Integer.parseInt(parent.getItemAtPosition(position).toString());
                Constraint.countAdult = Integer.parseInt(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countChild = Integer.parseInt(parent.getItemAtPosition(position).toString());
                Constraint.countChild = Integer.parseInt(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnbaybe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countBaby = Integer.parseInt(parent.getItemAtPosition(position).toString());
                Constraint.countBaby = Integer.parseInt(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * The three cards map to location types 1, 2 and 3, which selectLocation stores in
     * Constraint.locationType.
     */
    @OnClick(R.id.cvDhakaTSha)
    public void dhakaTSha(View view) {
        selectLocation(1);
    }

    @OnClick(R.id.cvShaTDhaka)
    public void shaTDhaka(View view) {
        selectLocation(2);
    }

    @OnClick(R.id.cvBoth)
    public void both(View view) {
        selectLocation(3);
    }

    /**
     * Marks one card as selected and starts the booking. radioSelect runs before the JSON is
     * built, so a callback that returns within the call updates dataType in time for the put. For
     * example, tapping cvBoth with 2 adults, 1 child and 0 babies stores type_1 "2", type_2 "1"
     * and type_3 "0".
     */
    private void iconAndBacChange(CardView cv, ImageView img, TextView txtView, int type) {
        cv.setBackgroundResource(R.drawable.bannar_green);
        img.setImageResource(R.drawable.ic_flight_green);
        txtView.setTextColor(getResources().getColor(R.color.colorCalanderText));
        fragmentModel.radioSelect(type);

        try {
            // A fresh object replaces the shared one, dropping any passenger or flight data saved
            // by an earlier booking. All values are stored as strings.
            Constraint.BuyTicketJSON = new JSONObject();
            Constraint.BuyTicketJSON.put(mContext.getString(R.string.destination_location), "" + dataType);
            Constraint.BuyTicketJSON.put(mContext.getString(R.string.type_1), "" + countAdult);
            Constraint.BuyTicketJSON.put(mContext.getString(R.string.type_2), "" + countChild);
            Constraint.BuyTicketJSON.put(mContext.getString(R.string.type_3), "" + countBaby);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // startActivity only queues the launch, so the unselect calls that follow in
        // selectLocation still restyle the other cards.
        startActivity(new Intent(mContext, BookTicketActivity.class));
    }

    private void iconAndBacUnSelect(CardView cv, ImageView img, TextView txtView) {
        cv.setBackgroundResource(R.drawable.bannar_red);
        img.setImageResource(R.drawable.ic_flight_rad);
        txtView.setTextColor(getResources().getColor(R.color.colorFontRad));
    }

    @Override
    public void radioSelect(int dataType, String radioData) {
        this.radioData = radioData;
        this.dataType = dataType;
    }

    /**
     * locationType is stored before any view work, so it is set even if restyling throws. Any
     * exception here is caught and ignored. A value outside 1 to 3 only stores locationType and
     * changes no card.
     */
    public void selectLocation(int locationType) {
        try {
            Constraint.locationType = locationType;
            if (locationType == 1) {
                iconAndBacChange(cvDhakaTSha, imgDtoS, txtDtoS, 1);
                iconAndBacUnSelect(cvShaTDhaka, imgStoD, txtStoD);
                iconAndBacUnSelect(cvBoth, imgBoth, txtBoth);
            } else if (locationType == 2) {
                iconAndBacChange(cvShaTDhaka, imgStoD, txtStoD, 2);
                iconAndBacUnSelect(cvDhakaTSha, imgDtoS, txtDtoS);
                iconAndBacUnSelect(cvBoth, imgBoth, txtBoth);
            } else if (locationType == 3) {
                iconAndBacChange(cvBoth, imgBoth, txtBoth, 3);
                iconAndBacUnSelect(cvDhakaTSha, imgDtoS, txtDtoS);
                iconAndBacUnSelect(cvShaTDhaka, imgStoD, txtStoD);
            }
        } catch (Exception e) {

        }
    }
}
