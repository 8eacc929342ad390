/*
 * Loads up to ten promotions as soon as its view is created and lists them in a RecyclerView. The
 * Retrofit request sends three header values from string resources plus the stored user token, and
 * a blocking progress dialog stays up until a callback cancels it. A JSON error body may put its
 * text in the empty-state label, send an unauthenticated user back to phone verification after
 * wiping saved data, or raise a toast. Transport and other failures raise a snackbar.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvinia.R;
import com.zalvinia.activity.auth.VerificationNumberActivity;
import com.zalvinia.adapter.HomeFragmentAdapter;
import com.zalvinia.model.PromotionModel;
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

public class HomeFragment extends Fragment {

    public View view;
    public Context mContext;
    private String tag;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txtNoData)
    public TextView txtNoData;

    private HomeFragmentAdapter homeFragmentAdapter;

    /**
     * Created per request; each callback cancels the dialog stored here.
     */
    private ProgressDialog mBusyDialog;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity().getApplicationContext();
        tag = getClass().getSimpleName();

        // Runs on every view creation, so returning to this fragment reloads the list.
        view_work();
        return view;
    }

    private void view_work() {

        HashMap<String, String> map = new HashMap<>();
        map.put("limit", "10");
        webRequestGet_promotion(map);
    }

    private void webRequestGet_promotion(HashMap<String, String> map) {
        // Indeterminate and not cancelable by the user, so it stays up until a callback cancels
        // it.
        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();
        APIInterface apiService =
                APIClient.getPostClient(mContext).create(APIInterface.class);
        // Header values come from string resources plus the token stored for the signed-in user;
        // the map is passed along with them.
        Call<PromotionModel> call = apiService.get_promotion(mContext.getString(R.string.clint),
                mContext.getString(R.string.token),
                mContext.getString(R.string.Accept), PersistentUser.getToken(mContext),
                map);
        // Retrofit runs the call off the main thread and delivers both callbacks on the main
        // thread, so views can be touched directly.
        call.enqueue(new Callback<PromotionModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<PromotionModel> call, Response<PromotionModel> response) {

                PromotionModel model = response.body();
                if (response.isSuccessful()) {
                    Log.w("successfull", "are" + model.data.current_page);
                    // The list comes from data.dataIner of the parsed page; current_page above is
                    // only logged.
                    homeFragmentAdapter = new HomeFragmentAdapter(mContext, model.data.dataIner);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(homeFragmentAdapter);
                    homeFragmentAdapter.notifyDataSetChanged();
                } else {
                    try {
                        // The error body stream can be read once; a body that is not JSON throws
                        // and lands in the catch below, where it is only logged.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Log.w("ObjError", "" + jObjError);

                        // The two keys are checked independently, so a body with both msg and
                        // message fills the label and also takes the message branch.
                        if (jObjError.has("msg")) {
                            txtNoData.setVisibility(View.VISIBLE);
                            txtNoData.setText(jObjError.getString("msg"));
                        }

                        if (jObjError.has("message")) {
                            // Only the exact text "Unauthenticated." triggers the sign-out path;
                            // any other message gives a generic toast.
                            if (jObjError.getString("message").equals("Unauthenticated.")) {
                                PersistentUser.resetAllData(mContext);
                                Intent intent = new Intent(mContext, VerificationNumberActivity.class);
                                // Starting an activity from a fragment requires it to be attached
                                // at callback time; once the user has left, the reset is enough.
                                if (isAdded()) {
                                    startActivity(intent);
                                    // finishAffinity closes this activity and those below it in
                                    // the task with the same affinity, so Back does not return
                                    // here.
                                    getActivity().finishAffinity();
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            }
                        }


                    } catch (Exception ex) {
                        Log.w("ignored", "" + ex);
                        ex.printStackTrace();
                    }

                }

                // Reached after both branches, including when the error body could not be parsed.
                mBusyDialog.cancel();
            }

            @Override
            public void onFailure(Call<PromotionModel> call, Throwable t) {
                mBusyDialog.cancel();
                // SocketTimeoutException and ConnectException both extend IOException, so the
                // first test alone decides the branch; both branches show the same snackbar, and
                // the second only adds a log line.
                if (t != null && (t instanceof IOException || t instanceof SocketTimeoutException ||
                        t instanceof ConnectException)) {
                    Snackbar.make(view.findViewById(R.id.mainView), mContext.getString(R.string.serverError), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(view.findViewById(R.id.mainView), mContext.getString(R.string.serverError), Snackbar.LENGTH_LONG).show();

                    Log.w(tag, tag + " SerializedName format class error");
                }
            }
        });
    }


}
