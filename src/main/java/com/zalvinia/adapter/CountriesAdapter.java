/*
 * Lists countries with flag, name and dial code, and narrows the list by a search text. The
 * constructor snapshots the given list into countriesCopy. filter rebuilds the caller's list in
 * place from that snapshot and refreshes the rows. Row taps pass the view and the row's position
 * in the current, possibly filtered, list to the registered listener.
 */
package com.zalvinia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvinia.R;
import com.zalvinia.model.CountryModel;

import java.util.ArrayList;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.CountriesHolder> {


    private LayoutInflater inflater;
    /**
     * countries is the caller's list and is changed by filter; countriesCopy is the full set
     * captured at construction.
     */
    private ArrayList<CountryModel> countries, countriesCopy;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public CountriesAdapter(Context mContext, ArrayList<CountryModel> countries) {
        this.countries = countries;
        this.countriesCopy = new ArrayList<CountryModel>();
        // Copying the elements lets filter restore every country after countries has been
        // narrowed.
        this.countriesCopy.addAll(countries);
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CountriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountriesHolder(inflater.inflate(R.layout.row_country, parent, false));
    }

    @Override
    public void onBindViewHolder(final CountriesHolder holder, int position) {



        // The flag image is the resource id that getResId returns for this context.
        holder.mFlag.setImageResource(countries.get(position).getResId(mContext));
        holder.mName.setText(countries.get(position).getmName());
        holder.mDialCode.setText(String.valueOf(countries.get(position).getmDialCode()));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class CountriesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mName, mDialCode;
        private ImageView mFlag;
        private LinearLayout ll_ItemClick;

        public CountriesHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.name);
            mDialCode = itemView.findViewById(R.id.dial_code);
            mFlag = itemView.findViewById(R.id.flag);
            ll_ItemClick = itemView.findViewById(R.id.ll_ItemClick);
            ll_ItemClick.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public void filter(CharSequence s) {
        ArrayList<CountryModel> tempList = new ArrayList<CountryModel>();

        if (!TextUtils.isEmpty(s)) {
            for (CountryModel p : countriesCopy) {
                // The name is lower-cased but the query is used as given; for example, "ger"
                // matches "Germany".
                if (p.getmName().toLowerCase().contains(s)) {
                    tempList.add(p);
                }
            }
        } else {
            // An empty or null query restores the full snapshot.
            tempList.addAll(countriesCopy);
        }

        // The list is cleared and refilled in place, so the caller's reference sees the filtered
        // contents.
        countries.clear();
        countries.addAll(tempList);
        notifyDataSetChanged();
        // Clearing tempList leaves countries intact, because addAll has already copied the
        // references.
        tempList.clear();
    }
}
