/*
 * Collects a phone number and country on the sign-in screen and sends them to the login API. On
 * start, the SIM's country is matched against Countries.COUNTRIES to preselect a flag and dial
 * code. The country dialog can replace that choice, and both paths write the same views and
 * fields, which gotoNext reads to build the request. A successful response opens
 * VerificationCodeActivity with the returned mobile, code and ids. Validation problems and
 * failures show a toast or snackbar.
 */
package com.zalvinia.activity.auth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvinia.R;
import com.zalvinia.adapter.CountriesAdapter;
import com.zalvinia.model.CountryModel;
import com.zalvinia.model.LoginModel;
import com.zalvinia.network.APIClient;
import com.zalvinia.network.APIInterface;
import com.zalvinia.utils.Countries;
import com.zalvinia.utils.DevicePermission;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class VerificationNumberActivity extends AppCompatActivity {

    private EditText phone_number;
    /**
     * phoneNumber is refilled from the input on each gotoNext call, countryName comes from the
     * chosen country's display name, and tag holds the class's simple name for logging.
     */
    private String phoneNumber = "", tag, zipCode = "", countryName = "";
    private Context mContext;
    private Intent mIntent;
    private LinearLayout connection_status;
    /**
     * Short country code as stored by Countries, which can be lowercase. An empty value means no
     * country was matched or picked, and gotoNext then refuses to submit.
     */
    private String country_short_code = "";
    private ImageView flag;
    private TextView txtZipCode;
    private ArrayList<CountryModel> countryModelArrayList;
    /**
     * Dial code without the leading "+", which is shown only in txtZipCode.
     */
    private String countryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifaction_number);
        mContext = this;

        // Colouring the status bar needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }
        tag = this.getClass().getSimpleName();
        DevicePermission.setSMSPermission(this);
        initUI();
    }

    private void initUI() {


        phone_number = (EditText) findViewById(R.id.edtPhoneNumber);
        flag = (ImageView) findViewById(R.id.imgFlag);
        txtZipCode = (TextView) findViewById(R.id.txtZipCode);
        findViewById(R.id.get_zip_code).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CountryZipCodeList();
            }
        });
        // Runs after the views above are bound, because it writes into flag and txtZipCode.
        GetCountryZipCode();

        findViewById(R.id.gotoNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });

        DevicePermission.setSMSPhoneState(this);


    }


    public void GetCountryZipCode() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO code is upper-cased here but trimmed and lower-cased again in the comparison
        // below, so matching is case-insensitive against getmCode.
        String countryID = manager.getSimCountryIso().toUpperCase();
        for (int i = 0; i < Countries.COUNTRIES.size(); i++) {
            // The first matching entry wins and the loop stops. If no entry matches, all country
            // fields keep their previous values, which are empty on first start.
            if (Countries.COUNTRIES.get(i).getmCode().equals(countryID.trim().toLowerCase())) {
                try {
                    flag.setImageResource(Countries.COUNTRIES.get(i).getResId(mContext));
                    txtZipCode.setText("+" + Countries.COUNTRIES.get(i).getmDialCode());
                    countryCode = "" + Countries.COUNTRIES.get(i).getmDialCode();
                    countryName = "" + Countries.COUNTRIES.get(i).getDisplayName();
                    country_short_code = "" + Countries.COUNTRIES.get(i).getmCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    public void CountryZipCodeList() {

        final Dialog d = new Dialog(mContext, android.R.style.Theme_Translucent);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.popup_country_list);
        // Not cancelable, so the back key does not close it; only llBack or picking a country
        // dismisses it.
        d.setCancelable(false);

        EditText extSearch = d.findViewById(R.id.extSearch);
        RecyclerView recyclerView = d.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list is rebuilt from Countries.COUNTRIES each time the dialog opens, so an earlier
        // search filter does not carry over.
        countryModelArrayList = new ArrayList<>();
        countryModelArrayList.clear();
        for (int i = 0; i < Countries.COUNTRIES.size(); i++) {
            CountryModel countryModel = new CountryModel();
            countryModel.setmCode(Countries.COUNTRIES.get(i).getmCode());
            countryModel.setmDialCode(Countries.COUNTRIES.get(i).getmDialCode());
            countryModel.setmName(Countries.COUNTRIES.get(i).getmName());
            countryModelArrayList.add(countryModel);
        }

        final CountriesAdapter mCountriesAdapter = new CountriesAdapter(mContext, countryModelArrayList);
        recyclerView.setAdapter(mCountriesAdapter);

        mCountriesAdapter.SetOnItemClickListener(new CountriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Writes the same views and fields as GetCountryZipCode, replacing the SIM-based
                // choice.
                flag.setImageResource(countryModelArrayList.get(position).getResId(mContext));
                txtZipCode.setText("+" + countryModelArrayList.get(position).getmDialCode());
                countryCode = "" + countryModelArrayList.get(position).getmDialCode();
                countryName = countryModelArrayList.get(position).getDisplayName();
                country_short_code = "" + countryModelArrayList.get(position).getmCode();
                d.dismiss();
            }
        });

        d.findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });


        extSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke lower-cases the whole query, passes it to the adapter's filter
                // and then redraws the list.
                String text = charSequence.toString().toLowerCase();
                mCountriesAdapter.filter(text);
                mCountriesAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        d.show();


    }


    public void gotoNext() {

        phoneNumber = phone_number.getText().toString().trim();

        // Checks run in order: an empty number is reported before a missing country.
        if (phoneNumber.equals("")) {
            Toast.makeText(mContext, "Please input your phone number", Toast.LENGTH_LONG).show();
        } else if (country_short_code.equals("")) {
            Toast.makeText(mContext, "Please select your country", Toast.LENGTH_LONG).show();
        } else {

            // Bangladesh numbers use fixed request values and ignore countryCode and countryName.
            if (country_short_code.toUpperCase().equals("BD")) {

                // The length check runs before any "0" is added. For example, "1712345678" has 10
                // characters and passes, becomes "01712345678", and is sent as mobile
                // "8801712345678". Nine characters are rejected.
                if (phoneNumber.length() >= 10) {
                    String stFirst = phoneNumber.substring(0, 1);
                    if (!stFirst.equals("0"))
                        phoneNumber = 0 + phoneNumber;

                    HashMap<String, String> param = new HashMap<>();
                    param.put("mobile", 88 + phoneNumber);
                    param.put("phone_code", "880");
                    param.put("country_name", "Bangladesh");
                    param.put("country_code", "BD");
                    doWebApiRequestForLoginData(param);


                } else {
                    Toasty.warning(mContext, "Please input your valid phone number.", Toast.LENGTH_SHORT, true).show();
                }
            } else {

                HashMap<String, String> param = new HashMap<>();
                // The dial code is joined with the number unchanged. For example, "44" and
                // "7911123456" give "447911123456"; a leading zero typed by the user is kept.
                param.put("mobile", countryCode + phoneNumber);
                param.put("phone_code", "" + countryCode);
                param.put("country_name", "" + countryName);
                param.put("country_code", "" + country_short_code.toUpperCase());
                doWebApiRequestForLoginData(param);


            }
        }

    }

    private ProgressDialog mBusyDialog;

    public void doWebApiRequestForLoginData(HashMap<String, String> requestModel) {
        // ProgressDialog.show already displays the dialog. Passing false for cancelable keeps it
        // up until a callback cancels it.
        mBusyDialog = ProgressDialog.show(mContext, "Please Wait", "Loading...", true, false);

        mBusyDialog.show();
        // Retrofit's enqueue runs the call asynchronously and delivers the callbacks below on the
        // Android main thread, so they can touch views.
        Call<LoginModel> loginCall = APIClient.getPostClient(mContext).create(APIInterface.class).loginUser(mContext.getString(R.string.clint), mContext.getString(R.string.token), requestModel);

        loginCall.enqueue(new retrofit2.Callback<LoginModel>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                LoginModel dataModel = response.body();

                // Only a 2xx response reaches this branch, and it reads mobile, code, country_code
                // and id from the body to pass as extras.
                if (response.isSuccessful()) {

                    mIntent = new Intent(VerificationNumberActivity.this, VerificationCodeActivity.class);
                    mIntent.putExtra("phoneNumber", dataModel.dataInfo.attrs.mobile);
                    mIntent.putExtra("sms_code", "" + dataModel.dataInfo.code);
                    mIntent.putExtra("country_code", "" + dataModel.dataInfo.attrs.country_code);
                    mIntent.putExtra("sms_code_ID", "" + dataModel.dataInfo.id);
                    startActivity(mIntent);

                } else {
                    Toasty.error(mContext, "Server Error! Please Try again later", Toast.LENGTH_SHORT, true).show();
                }

                // The busy dialog is closed after either branch, so it never stays on screen after
                // a response.
                mBusyDialog.cancel();
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                mBusyDialog.cancel();
                // SocketTimeoutException and ConnectException are subclasses of IOException, so
                // every I/O failure shows R.string.serverError. A null throwable or any other
                // error, such as a parsing failure, gets the generic message and a log line.
                if (t == null || !(t instanceof IOException || t instanceof SocketTimeoutException || t instanceof ConnectException)) {
                    Snackbar.make(findViewById(R.id.mainView), "Server Error. Try again later", Snackbar.LENGTH_LONG).show();
                    Log.w(tag, tag + " SerializedName format class error");
                } else {
                    Snackbar.make(findViewById(R.id.mainView), getString(R.string.serverError), Snackbar.LENGTH_LONG).show();
                }

            }
        });

    }

}
