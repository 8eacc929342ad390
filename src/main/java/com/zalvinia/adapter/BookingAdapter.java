/*
 * Binds booking records to RecyclerView rows showing date, time, seat, price and route, with one
 * inflated cell per passenger in a container that a "More details" text collapses and expands.
 * Outbound date and time come from the first order bus info entry, and round trips also read the
 * second. Tapping the download area posts the order id through Retrofit and opens the returned
 * pdf_file URL with an ACTION_VIEW intent. An "Unauthenticated." error clears stored user data and
 * opens the verification screen. The busy dialog field is shown when a request starts and
 * dismissed in its response and failure callbacks.
 */
package com.zalvinia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvinia.R;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.model.BookingTicketModel;
import com.zalvinia.model.PDFModel;
import com.zalvinia.network.APIClient;
import com.zalvinia.network.APIInterface;
import com.zalvinia.utils.PersistentUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.BookingHolder> {


    private LayoutInflater inflater;
    /**
     * Held by reference, so getItemCount and binding see any changes the caller makes to this
     * list.
     */
    ArrayList<BookingTicketModel.DataIner> bookingTicket;
    private Activity mActivity;
    private OnItemClickListener mItemClickListener;
    /**
     * Each download request replaces this dialog, and the callbacks dismiss whichever dialog the
     * field holds when they run.
     */
    private ProgressDialog mBusyDialog;


    public BookingAdapter(Activity mActivity, ArrayList<BookingTicketModel.DataIner> bookingTicket) {

        this.mActivity = mActivity;
        this.bookingTicket = bookingTicket;
        // The inflater is fetched once here and reused for every row view.
        inflater = (LayoutInflater) this.mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public BookingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookingHolder(inflater.inflate(R.layout.row_my_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(final BookingHolder holder, int position) {

        final BookingTicketModel.DataIner model = bookingTicket.get(position);
        String destination_location = model.destination_location;
        // A recycled holder still carries the passenger cells of its previous booking, so they are
        // cleared first; otherwise cells would pile up on each bind.
        holder.content_layout.removeAllViews();
        // Both lists must be non-empty, because the first order bus info entry and its first bus
        // details supply the outbound date and time.
        holder.txtDate.setText("Date : " + parseDateToddMMyyyy(model.get_order_bus_info.get(0).get_bus_details.get(0).created_date));


        holder.txtName.setText("Name : " + model.name + " " + model.sur_name);

        holder.txtTime.setText("Time : " + parsTimeToTwelve(model.get_order_bus_info.get(0).get_bus_details.get(0).created_time));

        holder.txtSeat.setText("Seat ID : " + model.get_order_bus_info.get(0).tickets);
        // The euro sign is placed before total_amount, which is shown exactly as given.
        holder.txtPrice.setText("Price : \u20ac " + model.total_amount);


        for (int i = 0; i < model.persons_details.size(); i++) {
            // Each passenger gets a fresh cell inflated without a parent, which is then added to
            // content_layout.
            View cell = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell_details, null);

            BookingTicketModel.Persons_details persons_details = bookingTicket.get(position).persons_details.get(i);


            TextView nameText = cell.findViewById(R.id.edtName);
            TextView dob = cell.findViewById(R.id.txtData);

            nameText.setText(persons_details.name + " " + persons_details.surname);
            dob.setText(persons_details.dob);

            holder.content_layout.addView(cell);

        }


        // Codes "1" and "2" are one-way trips; any other value is treated as a round trip and
        // needs a second order bus info entry. Return info shows only for a round trip, also on
        // a recycled row.
        holder.llReturnInfo.setVisibility(View.GONE);
        // destination_location must not be null, since equals is called on it.
        if (destination_location.equals("1")){
            holder.txtDestination.setText("Dhaka to  Shariatpur");
        }else if (destination_location.equals("2")){
            holder.txtDestination.setText("Shariatpur to Dhaka");
        }else {

            holder.llReturnInfo.setVisibility(View.VISIBLE);
            holder.txtDestination.setText("Dhaka to  Shariatpur\nShariatpur to Dhaka");

            // The return leg reads the second order bus info entry, so a round-trip booking must
            // carry at least two entries.
            holder.txtReturnTime.setText("Time : " + parsTimeToTwelve(model.get_order_bus_info.get(1).get_bus_details.get(0).created_time));
            holder.txtReturnDate.setText("Date : " + parseDateToddMMyyyy(model.get_order_bus_info.get(1).get_bus_details.get(0).created_date));

            holder.txtReturnSeat.setText("Seat ID : " + model.get_order_bus_info.get(1).tickets);

        }
        // A one-element array, so the click listener can change the expanded state; it starts at
        // true, meaning collapsed, on every bind, and the row is shown collapsed to match.
        final boolean[] detailsFlag = {true};
        holder.txtMore.setText("More details");
        holder.content_layout.setVisibility(View.GONE);


        // A new listener is set on each bind and closes over this bind's detailsFlag, so a
        // recycled row never toggles an earlier booking's state.
        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsFlag[0]) {
                    detailsFlag[0] = false;

                    holder.txtMore.setText("Less details");

                    holder.content_layout.setVisibility(View.VISIBLE);

                } else {
                    detailsFlag[0] = true;
                    holder.txtMore.setText("More details");

                    holder.content_layout.setVisibility(View.GONE);

                }

            }
        });

        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> postParam = new HashMap<>();
                // The booking's id is sent as order_id in the map handed to the request.
                postParam.put("order_id", model.id);
                Log.w("orderID",model.id);
                webRequestGet_PDF(postParam);


            }
        });

    }

    @Override
    public int getItemCount() {
        return bookingTicket.size();
    }

    class BookingHolder extends RecyclerView.ViewHolder {

        private TextView txtMore, txtDestination, txtDate, txtName, txtTime, txtSeat, txtPrice, txtReturnTime, txtReturnDate, txtReturnSeat;
        private LinearLayout content_layout, llReturnInfo, ll_download;


        public BookingHolder(View itemView) {
            super(itemView);

            txtMore = itemView.findViewById(R.id.txtMore);
            txtDestination = itemView.findViewById(R.id.txtDestination);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtSeat = itemView.findViewById(R.id.txtSeat);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtReturnTime = itemView.findViewById(R.id.txtReturnTime);
            txtReturnDate = itemView.findViewById(R.id.txtReturnDate);
            txtReturnSeat = itemView.findViewById(R.id.txtReturnSeat);
            content_layout = itemView.findViewById(R.id.content_layout);
            llReturnInfo = itemView.findViewById(R.id.llReturnInfo);
            ll_download = itemView.findViewById(R.id.ll_download);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * Converts yyyy-MM-dd to dd-MMM-yyyy, with the month abbreviation taken from the default
     * locale. On a parse failure it returns null, so the row then shows "Date : null".
     */
    private String parseDateToddMMyyyy(String time) {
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

    // Returns the input unchanged if it cannot be parsed
    private String parsTimeToTwelve(String time) {

        String formattedTime = time;


        // For example, "18:30:00" parses as 18:30 and is formatted as "06:30 PM", with the marker
        // following the default locale.
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm aa");
        Date _24HourDt = null;
        try {
            _24HourDt = _24HourSDF.parse(time);
            formattedTime = _12HourSDF.format(_24HourDt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }


    private void webRequestGet_PDF(HashMap<String, String> hashMap) {

        // The dialog is shown indeterminate and not cancelable, so the user cannot dismiss it
        // while the request runs.
        mBusyDialog = ProgressDialog.show(mActivity, "Please Wait",
                "Loading...", true, false);
        mBusyDialog.show();

        Retrofit retrofit = APIClient.getPostClient(mActivity);
        APIInterface apiService = retrofit.create(APIInterface.class);


        // Three header values come from string resources, and the fourth is the token
        // PersistentUser holds for this activity; hashMap carries the order id.
        Call<PDFModel> call = apiService.get_pdf(mActivity.getString(R.string.clint),
                mActivity.getString(R.string.token),
                mActivity.getString(R.string.Accept),
                PersistentUser.getToken(mActivity),
                hashMap
        );

        call.enqueue(new Callback<PDFModel>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onResponse(Call<PDFModel> call, Response<PDFModel> response) {

                // The body is read before the status check, and for an unsuccessful response it is
                // not used.
                PDFModel pdfModel = response.body();
                if (response.isSuccessful()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A successful response must carry data with a pdf_file URL, because it is
                    // dereferenced here. The system picks the viewing activity from that URI.
                    Log.w("pdf",pdfModel.data.pdf_file);
                    intent.setData(Uri.parse(pdfModel.data.pdf_file));

                    mActivity.startActivity(intent);
                    mBusyDialog.dismiss();
                } else {

                    try {
                        // The error body is parsed as JSON. Any failure to read or parse it is
                        // logged and skipped, and the dialog is still dismissed below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.w("ObjError", "" + jObjError);
                        if (jObjError.has("message")) {
                            // Only the exact message "Unauthenticated." resets stored user data
                            // and starts the verification screen; the current activity is not
                            // finished and stays on the back stack.
                            if (jObjError.getString("message").equals("Unauthenticated.")) {
                                PersistentUser.resetAllData(mActivity);
                                mActivity.startActivity(new Intent(mActivity, VerificationNumberActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        Log.w("ignored", "" + e);
                        e.printStackTrace();
                    }

                    mBusyDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PDFModel> call, Throwable t) {

                // A transport failure closes the dialog and shows the server error string as a
                // short toast.
                mBusyDialog.dismiss();
                Toast.makeText(mActivity, mActivity.getString(R.string.serverError), Toast.LENGTH_SHORT).show();


            }
        });
    }

}
