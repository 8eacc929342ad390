/*
 * Shows one seat image per BusSitModel, marking the first count positions with ic_sit and the rest
 * with ic_sit_ash. count is the sum of two quantities read from Constraint.BuyTicketJSON. Binding
 * any marked position writes the comma-joined seat_no values of the first count entries back into
 * that object under the seatNo key.
 */
package com.zalvinia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvinia.R;
import com.zalvinia.fragment.mvp.model.BusSitModel;
import com.zalvinia.utils.Constraint;

import java.util.ArrayList;

import org.json.JSONException;

public class SeatPlanAdapterCopy extends RecyclerView.Adapter<SeatPlanAdapterCopy.MyViewHolder> {

    private Context mContext;
    private int count;
    private ArrayList<BusSitModel> busSitArray;
    /**
     * Reset and rebuilt on each marked bind, so it never keeps seats from an earlier pass.
     */
    private String seat = "";


    public SeatPlanAdapterCopy(Context mContext, ArrayList<BusSitModel> busSitArray) {
        this.mContext = mContext;
        this.busSitArray = busSitArray;
        try {

            // If either key lookup throws JSONException, count stays 0 and no position is marked.
            int qntOfKid = Integer.parseInt(Constraint.BuyTicketJSON.get(mContext.getString(R.string.type_1)).toString());
            int qntOfAdult = Integer.parseInt(Constraint.BuyTicketJSON.get(mContext.getString(R.string.type_2)).toString());

            // For example, 1 and 2 give count 3, so positions 0, 1 and 2 show ic_sit.
            count = qntOfKid + qntOfAdult;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSeat;

        public MyViewHolder(View view) {
            super(view);

            imgSeat = view.findViewById(R.id.imgSeat);

        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_seat_copy, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        if (position < count) {
            holder.imgSeat.setImageResource(R.drawable.ic_sit);
            // The chosen seats are always the first count ones, whichever position is bound.
            seat = "";
            // The loop also stops at the list size, so a count larger than the list only joins the
            // entries that exist; seat numbers "A1" and "A2" become "A1,A2".
            for (int i = 0; i < count && i < busSitArray.size(); i++) {
                seat = seat.equals("") ? busSitArray.get(i).seat_no : seat + "," + busSitArray.get(i).seat_no;
            }

            try {
                Constraint.BuyTicketJSON.put(mContext.getString(R.string.seatNo), "" + seat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.imgSeat.setImageResource(R.drawable.ic_sit_ash);
        }
    }

    @Override
    public int getItemCount() {
        return busSitArray.size();
    }

    /**
     * Only the reference is replaced and no notify call is made here, so rows refresh when the
     * caller triggers it.
     */
    public void updateAllData(ArrayList<BusSitModel> data){

        this.busSitArray = data;

    }
}
