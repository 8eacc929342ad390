/*
 * Binds promotion entries to rows showing title, description and a euro-prefixed price, one row
 * per list element. The list is kept by reference, so the item count follows whatever the caller's
 * list holds.
 */
package com.zalvinia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvinia.R;
import com.zalvinia.model.PromotionModel;

import java.util.ArrayList;

public class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.MyViewHolder> {

    ArrayList<PromotionModel.DataIner> promotionList;
    private Context mContext;

    public HomeFragmentAdapter(Context mContext, ArrayList<PromotionModel.DataIner> promotionList) {
        this.mContext = mContext;
        this.promotionList = promotionList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * txtPrice receives the title and txtDolor the price, as onBindViewHolder assigns them.
         */
        public TextView txtPrice, txtDesc, txtDolor;



        public MyViewHolder(View view) {
            super(view);

            txtPrice = view.findViewById(R.id.txtPrice);
            txtDesc = view.findViewById(R.id.txtDesc);
            txtDolor = view.findViewById(R.id.txtDolor);

        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, since
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_fragment, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.txtPrice.setText(promotionList.get(position).title);
        holder.txtDesc.setText(promotionList.get(position).desc);
        // The price is shown as given after a euro sign; for example, 12 becomes "€ 12".
        holder.txtDolor.setText("\u20ac " + promotionList.get(position).price);

    }

    @Override
    public int getItemCount() {
        return promotionList.size();
    }
}
