/*
 * Collects a passenger's name, surname and two phone numbers, plus optional outbound and return
 * flight details, for a ticket booking. It fills in the journey date from the shared
 * Constraint.BuyTicketJSON, which TravelLocationsFragment creates. On confirm it checks the
 * required fields, writes all values into that same shared JSON, and tells the host activity
 * through TF.sendData(3). The host must implement TF, or onAttach throws. The return-flight block
 * is shown only when Constraint.locationType is 3.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvinia.R;
import com.zalvinia.utils.Constraint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class TicketInformationFragment extends Fragment {
    private Context mContext;
    private View view;
    /**
     * Set in onAttach from the host activity; confirm depends on it being non-null.
     */
    private TF mListener;

    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtSureName)
    EditText edtSureName;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.edtResidentMobielNumebr)
    EditText edtResidentMobielNumebr;
    @BindView(R.id.edtBdtMobileNumber)
    EditText edtBdtMobileNumber;
    @BindView(R.id.edtFAirlinesName)
    EditText edtFAirlinesName;
    @BindView(R.id.edtFilghtNumber)
    EditText edtFilghtNumber;

    @BindView(R.id.edtReturnAirlineName)
    EditText edtReturnAirlineName;
    @BindView(R.id.edtReturnFlightNumber)
    EditText edtReturnFlightNumber;

    @BindView(R.id.ll_returen_flight)
    LinearLayout ll_returen_flight;




    /**
     * Copies of the text fields, refreshed on each confirm; an empty string means the field was
     * left blank.
     */
    private String name = "";
    private String sureName = "";
    private String date = "";
    private String residentMobielNumebr = "";
    private String bdtMobileNumber = "";
    private String flightNumber = "";
    private String flightAirlineName = "";

    private String returnAirlinesName = "";
    private String returnFlightNumber = "";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.conferm_sit, container, false);
        mContext = getActivity().getApplicationContext();
        // Binding must come before view_work, which reads txtDate and ll_returen_flight.
        ButterKnife.bind(this, view);
        view_work();
        return view;
    }

    private void view_work() {
        try {
            // The journey date is read from BuyTicketJSON under the key in R.string.journeyDate,
            // and appending "" turns it into a string. A missing key makes get throw
            // JSONException, which is only logged, so txtDate keeps its layout text. A value that
            // is not yyyy-MM-dd makes parseDateToddMMyyyy return null.
            txtDate.setText(parseDateToddMMyyyy(Constraint.BuyTicketJSON.get(mContext.getString(R.string.journeyDate)) + ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Constraint.locationType is set by TravelLocationsFragment.selectLocation; 3 is the value
        // its "both" card sets.
        if (Constraint.locationType == 3) {
            ll_returen_flight.setVisibility(View.VISIBLE);

        } else {
            ll_returen_flight.setVisibility(View.GONE);

        }


    }

    @OnClick(R.id.txtConfirm)
    public void confirm(View view) {
        name = edtName.getText().toString();
        sureName = edtSureName.getText().toString();
        residentMobielNumebr = edtResidentMobielNumebr.getText().toString();
        bdtMobileNumber = edtBdtMobileNumber.getText().toString();
        flightNumber = edtFilghtNumber.getText().toString();
        flightAirlineName = edtFAirlinesName.getText().toString();

        returnAirlinesName = edtReturnAirlineName.getText().toString();
        returnFlightNumber = edtReturnFlightNumber.getText().toString();

        // The required fields are checked in this order, and only the first empty one is reported.
        // Nothing is saved until all four are non-empty. Only exact emptiness is tested, so
        // whitespace counts as filled.
        if (name.equals("")) {
            Toast.makeText(mContext, "Enter name", Toast.LENGTH_SHORT).show();
        } else if (sureName.equals("")) {
            Toast.makeText(mContext, "Enter sureName", Toast.LENGTH_SHORT).show();
        } else if (residentMobielNumebr.equals("")) {
            Toast.makeText(mContext, "Enter resident mobile number", Toast.LENGTH_SHORT).show();
        } else if (bdtMobileNumber.equals("")) {
            Toast.makeText(mContext, "Enter bangladesh mobile number", Toast.LENGTH_SHORT).show();
        } else {

            try {
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.name), "" + name);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.sur_name), "" + sureName);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.res_mobile_no), "" + residentMobielNumebr);
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.bd_mobile_no), "" + bdtMobileNumber);
                // Each optional field is stored only if non-empty. A value put by an earlier
                // confirm on this same JSON object stays under its key if the field is later
                // cleared.
                if (!flightAirlineName.equals("")) {
                    Constraint.BuyTicketJSON.put(mContext.getString(R.string.going_air_name), "" + flightAirlineName);
                }
                if (!flightNumber.equals("")) {
                    Constraint.BuyTicketJSON.put(mContext.getString(R.string.going_flight_no), "" + flightNumber);
                }

                // Return fields are stored whenever they are non-empty, whether or not
                // ll_returen_flight is visible.
                if (!returnAirlinesName.equals("")) {
                    Constraint.BuyTicketJSON.put(mContext.getString(R.string.return_air_name), "" + returnAirlinesName);
                }

                if (!returnFlightNumber.equals("")) {
                    Constraint.BuyTicketJSON.put(mContext.getString(R.string.return_flight_no), "" + returnFlightNumber);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This is reached only after the required-field checks pass. It hands control back to
            // the host activity with id 3.
            mListener.sendData(3);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TF) {
            mListener = (TF) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Reformats a yyyy-MM-dd string as dd-MMM-yyyy, using the default locale for the month
     * abbreviation. On ParseException it logs the error and returns null. Because parse reads only
     * a leading match, trailing text after a valid date is ignored.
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


    /**
     * Callback the host activity must implement; this fragment calls it with 3 after a valid
     * confirm.
     */
    public interface TF {
        void sendData(int id);
    }
}
