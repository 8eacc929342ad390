/*
 * Inflates the feedback layout and keeps it, along with the application context, in public fields;
 * it loads no data and handles no input.
 */
package com.zalvinia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvinia.R;

public class FeedbackFragment extends Fragment {

    public Context mContext;
    public View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feedback, container, false);
        mContext = getActivity().getApplicationContext();
        return view;
    }



}
