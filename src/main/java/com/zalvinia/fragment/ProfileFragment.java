/*
 * Shows the signed-in user's stored profile in read-only fields and lets the user edit and submit
 * it. The edit button unlocks the fields and swaps itself for the update button; update sends the
 * field values as a Volley form POST, locks the fields again and swaps the buttons back. A reply
 * with a data object overwrites the stored name, surname, email and agent code, while a failed
 * request restores the fields from storage. The request carries three string-resource headers plus
 * the stored token.
 */
package com.zalvinia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvinia.R;
import com.zalvinia.network.VolleySingleton;
import com.zalvinia.utils.PersistentUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment
{

    @BindView(R.id.txtFirstName)
    EditText txtFirstName;
    @BindView(R.id.txtLastName)
    EditText txtLastName;
    @BindView(R.id.txtMobileNo)
    TextView txtMobileNo;
    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.edtAgentCode)
    EditText edtAgentCode;
    @BindView(R.id.txtupdate)
    TextView txtupdate;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    private View view;
    private Context mContext;
    private ProgressDialog mBusyDialog;

    public ProfileFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Application context, used for resources, stored data and toasts in the Volley listeners.
        mContext = getActivity().getApplicationContext();
        ButterKnife.bind(this, view);
        // Fields start locked; only the edit button unlocks them.
        txtFirstName.setEnabled(false);
        txtLastName.setEnabled(false);
        txtEmail.setEnabled(false);
        edtAgentCode.setEnabled(false);
        view_work();

        return view;
    }

    /**
     * Runs when the update view is tapped: the buttons swap back before the request is sent, and
     * the fields lock straight away without waiting for the reply.
     */
    @OnClick(R.id.txtupdate)
    public void txtConfirm(View view){
        txtupdate.setVisibility(View.GONE);
        ll_edit.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        // The key is full_name while the reply is read under name; each value is the field text as
        // typed, so empty fields are sent as empty strings.
        map.put("full_name",""+txtFirstName.getText().toString());
        map.put("sur_name",""+txtLastName.getText().toString());
        map.put("email",""+txtEmail.getText().toString());
        // The agent code field holds the stored code unless the user edits it.
        map.put("agent_code",""+edtAgentCode.getText());
        doWebApiRequestForProfileUpdate(map);
        txtFirstName.setEnabled(false);
        txtLastName.setEnabled(false);
        txtEmail.setEnabled(false);
        edtAgentCode.setEnabled(false);
    }

    /**
     * Unlocks the four editable fields and swaps the edit view for the update view; the mobile
     * number stays read-only.
     */
    @OnClick(R.id.ll_edit)
    public void btnEdit(View view){
        txtFirstName.setEnabled(true);
        txtLastName.setEnabled(true);
        txtEmail.setEnabled(true);
        edtAgentCode.setEnabled(true);
        txtupdate.setVisibility(View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
    }

    /**
     * Stored values equal to the literal text null count as absent: the names get No user, the
     * email gets No email, and the phone gets a single space.
     */
    private void view_work() {
        if(PersistentUser.GetUserName(mContext).equals("null")){
            txtFirstName.setText("No user");
        }else{
            txtFirstName.setText(""+PersistentUser.GetUserName(mContext));
        }
        if(PersistentUser.getSurName(mContext).equals("null")){
            txtLastName.setText("No user");
        }else{
            txtLastName.setText(""+PersistentUser.getSurName(mContext));
        }

        if(PersistentUser.getUserPhone(mContext).equals("null")){
            txtMobileNo.setText(" ");
        }else{
            txtMobileNo.setText(""+PersistentUser.getUserPhone(mContext));
        }
        if(PersistentUser.GetUserEmail(mContext).equals("null")){
            txtEmail.setText("No email");
        }else{
            txtEmail.setText(""+PersistentUser.GetUserEmail(mContext));
        }
        // With no stored agent code the field is not touched, so it keeps whatever text it already
        // holds, including edits made before a failed update.
        if(!PersistentUser.getAgentCode(mContext).equals("null")){
            edtAgentCode.setText(""+PersistentUser.getAgentCode(mContext));
        }

    }

    /**
     * Shows a blocking progress dialog, then queues a POST to edit-profile appended to the base
     * address in R.string.http; Volley calls the listeners on the main thread.
     */
    public void doWebApiRequestForProfileUpdate(final Map<String, String> params) {

        mBusyDialog = ProgressDialog.show(getActivity(), "Please Wait", "Loading...", true, false);
        mBusyDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.http) + "edit-profile",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.w("response", "are" + response);
                        if (response != null) {
                            try {
                                // The reply must be a JSON object whose data object holds name,
                                // sur_name, email and agent_code; a missing key throws and leads
                                // to the toast below, and values already stored before it keep
                                // their new text.
                                JSONObject object = new JSONObject(response);
                                JSONObject obj = object.getJSONObject("data");
                                PersistentUser.setUserName(mContext, "" + obj.getString("name"));
                                PersistentUser.setSurname(mContext, "" + obj.getString("sur_name"));
                                PersistentUser.SetUserEmail(mContext, "" + obj.getString("email"));
                                PersistentUser.setAgentCode(mContext, "" + obj.getString("agent_code"));

                                if (mBusyDialog != null) mBusyDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (mBusyDialog != null) mBusyDialog.dismiss();
                                Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Also reached after success and after a parse failure, where the dialog
                        // is already dismissed; the visible fields are not reloaded from the
                        // reply.
                        if (mBusyDialog != null) mBusyDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError err) {
                if (mBusyDialog != null) mBusyDialog.dismiss();
                // The user is told, and the fields show the stored profile again.
                Toast.makeText(mContext, mContext.getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                view_work();
                NetworkResponse response = err.networkResponse;
                // Only server errors with a body are parsed, and only for logging.
                if (err instanceof ServerError && response != null) {
                    try {
                        // Decoded with the platform default charset; the parsed object is only
                        // logged.
                        String res = new String(response.data);
                        JSONObject jObjError = new JSONObject(res);
                        Log.w("obj_obj==", "are" + jObjError);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Three string resources plus the stored token under Authorization, the same set
                // the Retrofit requests send.
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("API-CLIENT", mContext.getString(R.string.clint));
                headers.put("AUTH-TOKEN", mContext.getString(R.string.token));
                headers.put("Accept", mContext.getString(R.string.Accept));
                headers.put("Authorization", PersistentUser.getToken(mContext));
                return headers;
            }
        };

        // Queued through VolleySingleton, which is handed the application context.
        VolleySingleton.getmInstance(mContext.getApplicationContext()).addToRequestQue(stringRequest);

    }

}
