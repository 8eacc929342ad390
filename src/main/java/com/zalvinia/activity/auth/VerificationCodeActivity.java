/*
 * Shows the phone number from the intent and, on Verify, hands the typed code to the presenter,
 * which answers through emptyData, fail, networkError or success. The server check happens in
 * success: it posts the SMS code id and the code. It then stores the returned profile and token in
 * PersistentUser, marks the user as logged in and opens home after clearing the task's earlier
 * activities. A progress dialog blocks input while the request runs.
 */
package com.zalvinia.activity.auth;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvinia.R;
import com.zalvinia.activity.HomeActivity;
import com.zalvinia.activity.mvp.model.VerificationNumberModel;
import com.zalvinia.activity.mvp.presenter.VerificationNumberPresenter;
import com.zalvinia.activity.mvp.view.VerificationNumberView;
import com.zalvinia.model.CodeVerificationModel;
import com.zalvinia.network.APIClient;
import com.zalvinia.network.APIInterface;
import com.zalvinia.utils.PersistentUser;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second sign-up step: the code sent to the phone is typed in and checked by the server, which
 * answers with the profile and its token.
 */
public class VerificationCodeActivity extends AppCompatActivity implements VerificationNumberView {
    private Context mContext;
    private EditText edtCode;
    /**
     * All three are filled from intent extras in onCreate; a missing extra stays null.
     */
    private String phoneNumber, countryCode, smsCodeId;
    private VerificationNumberPresenter presenter;
    private ProgressDialog mBusyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        mContext = this;
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        countryCode = getIntent().getStringExtra("country_code");
        smsCodeId = getIntent().getStringExtra("sms_code_ID");
        // The presenter gets this activity as its view, so its results come back through the four
        // view methods below.
        presenter = new VerificationNumberModel(this, mContext);

        ((TextView) findViewById(R.id.txtPhone)).setText(phoneNumber + " (" + countryCode + ")");
        edtCode = (EditText) findViewById(R.id.edtCode);
        findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before validation, and trimmed again in success when the code is sent.
                presenter.presenterVerification(edtCode.getText().toString().trim());
            }
        });
    }

    @Override
    public void emptyData() {
        Toast.makeText(mContext, "Please input the verification code", Toast.LENGTH_LONG).show();
    }

    @Override
    public void fail() {
        Toasty.error(mContext, "Invalid verification code", Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void networkError() {
        Snackbar.make(findViewById(R.id.mainView), getString(R.string.serverError), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void success() {
        // The id from the earlier step and the typed code are the only body fields.
        HashMap<String, String> body = new HashMap<>();
        body.put("id", smsCodeId);
        body.put("code", edtCode.getText().toString().trim());
        // Indeterminate and not cancelable, so the user cannot leave the screen mid-request; both
        // callbacks cancel it before doing anything else.
        mBusyDialog = ProgressDialog.show(mContext, "Please Wait", "Loading...", true, false);
        Call<CodeVerificationModel> call = APIClient.getPostClient(mContext).create(APIInterface.class)
                .codeVerification(getString(R.string.clint), getString(R.string.token), body);
        call.enqueue(new Callback<CodeVerificationModel>() {
            @Override
            public void onResponse(Call<CodeVerificationModel> call, Response<CodeVerificationModel> response) {
                mBusyDialog.cancel();
                // Any non-2xx answer is shown as an invalid code, whatever its cause.
                if (!response.isSuccessful()) {
                    fail();
                    return;
                }
                CodeVerificationModel.data user = response.body().dataInfo;
                // Each value is concatenated onto an empty string, so a null field is stored as
                // the text "null" and numbers are stored as text.
                PersistentUser.setUserID(mContext, "" + user.id);
                PersistentUser.setUserName(mContext, "" + user.name);
                PersistentUser.setSurname(mContext, "" + user.sur_name);
                PersistentUser.setDateOfBarth(mContext, "" + user.date_of_birth);
                PersistentUser.setUserPhone(mContext, "" + user.mobile);
                PersistentUser.SetUserEmail(mContext, "" + user.email);
                PersistentUser.setAgentCode(mContext, "" + user.agent_code);
                PersistentUser.SetPushkey(mContext, "" + user.push_not_key);
                // Stored with the Bearer prefix already in place, so later calls can pass the
                // stored value as it is; SeatPlanFragment passes PersistentUser.getToken directly.
                PersistentUser.setToken(mContext, "Bearer " + user.api_token);
                PersistentUser.setLogin(mContext);
                startActivity(new Intent(mContext, HomeActivity.class));
                // finishAffinity closes this activity and every earlier one in the task, so back
                // from home does not return to sign-up.
                finishAffinity();
            }

            @Override
            public void onFailure(Call<CodeVerificationModel> call, Throwable t) {
                // A failed connection or an unreadable answer lands here rather than in
                // onResponse.
                mBusyDialog.cancel();
                networkError();
            }
        });
    }
}
