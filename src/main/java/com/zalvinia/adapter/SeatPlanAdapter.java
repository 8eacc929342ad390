/*
 * Draws a fixed grid of nine rows with four seat images each, reading seat state from
 * AvailableSeatsHolder by absolute index. Row p covers indices p*4 through p*4+3, so the holder
 * must answer for indices 0 to 35. Each bind first clears the tints, then tints the images whose
 * seat has is_booked "0", and sets tap listeners that toast the row position.
 */
package com.zalvinia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvinia.R;
import com.zalvinia.holder.AvailableSeatsHolder;

public class SeatPlanAdapter extends RecyclerView.Adapter<SeatPlanAdapter.MyViewHolder> {

    private Context mContext;

        /**
         * count is the number of seats per row. startIndex is rewritten on every bind and only has
         * meaning inside that call.
         */
        private int count = 4, startIndex = 0;

public SeatPlanAdapter(Context mContext) {
        this.mContext = mContext;
        }

public class MyViewHolder extends RecyclerView.ViewHolder {
    public ImageView imgSitOne, imgSitTwo, imgSitThree, imgSitFour;

    public MyViewHolder(View view) {
        super(view);

        imgSitOne = view.findViewById(R.id.imgSitOne);
        imgSitTwo = view.findViewById(R.id.imgSitTwo);
        imgSitThree = view.findViewById(R.id.imgSitThree);
        imgSitFour = view.findViewById(R.id.imgSitFour);


    }
}


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sit_plan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        // k is the slot within the row, from 0 to 3, and it advances for every seat whether or not
        // that seat is tinted.
        int k = 0;
        // For example, position 2 gives startIndex 8, so the row shows seats 8 to 11.
        startIndex = position * count;


        Log.w("position", "start : " + startIndex + " lastIndex : " + (startIndex + count));

        // A recycled view drops the tint of its earlier binding, so that booked seats show untinted
        for (ImageView seat : new ImageView[] {holder.imgSitOne, holder.imgSitTwo, holder.imgSitThree, holder.imgSitFour}) {
            seat.clearColorFilter();
        }

        // Each row shows four seats, taken from the shared seat holder starting at startIndex
        for (int i = startIndex; i < startIndex + count; i++) {

            // A seat is tinted and made clickable only when is_booked equals "0".
            if (AvailableSeatsHolder.getmSeatHolder(i).is_booked.equals("0")) {
                // k picks which of the four images stands for seat index i.
                if (k == 0) {
                    holder.imgSitOne.setColorFilter(ContextCompat.getColor(mContext, R.color.colorCalanderText));
                    holder.imgSitOne.setClickable(true);
                } else if (k == 1) {
                    holder.imgSitTwo.setColorFilter(ContextCompat.getColor(mContext, R.color.colorCalanderText));
                    holder.imgSitTwo.setClickable(true);
                } else if (k == 2) {
                    holder.imgSitThree.setColorFilter(ContextCompat.getColor(mContext, R.color.colorCalanderText));
                    holder.imgSitThree.setClickable(true);
                } else if (k == 3) {
                    holder.imgSitFour.setColorFilter(ContextCompat.getColor(mContext, R.color.colorCalanderText));
                    holder.imgSitFour.setClickable(true);
                }
            }
            k++;
        }

        // Setting a listener makes each image clickable, so all four respond to taps whatever
        // their booking state. The toast shows the row position, not a seat index.
        holder.imgSitOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "" + position, Toast.LENGTH_SHORT).show();

            }
        });
        holder.imgSitTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(mContext, "" + position, Toast.LENGTH_SHORT).show();

            }
        });

        holder.imgSitThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(mContext, "" + position, Toast.LENGTH_SHORT).show();

            }
        });


        holder.imgSitFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(mContext, "" + position, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always nine rows, so binding reaches seat index 35 whatever the holder contains.
        return 9;
    }

}
