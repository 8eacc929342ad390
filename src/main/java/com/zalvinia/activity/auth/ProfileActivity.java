/*
 * Shows the signed-in user's stored profile, lets the user edit first name, surname, email and
 * agent code and post them to the "edit-profile" endpoint, and lets the user replace the profile
 * photo with one from the camera or gallery by uploading it to "profile-photo-edit". onCreate
 * binds the views, registers a connectivity receiver that shows or hides a status banner, then
 * fills the fields from PersistentUser and loads the stored photo URL with Glide. Editing works as
 * a mode switch: btnEdit unlocks the fields and hides ll_edit, and rlCamare checks that hidden
 * state before offering the photo dialog; a successful update locks the fields again. A photo goes
 * from alertshow to Camera or Gallery, then to onActivityResult, webRequestImageUpload and
 * getFileDataFromDrawable; on success the new avatar URL is stored and updateData reloads it, and
 * its Glide listener hides the loader. Both requests send the same four headers, one of them the
 * stored token.
 */
package com.zalvinia.activity.auth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.zalvinia.network.VolleyMultipartRequest;
import com.zalvinia.network.VolleySingleton;
import com.zalvinia.utils.AlbumStorageDirFactory;
import com.zalvinia.utils.AlertMessage;
import com.zalvinia.utils.BaseAlbumDirFactory;
import com.zalvinia.utils.CircleTransform;
import com.zalvinia.utils.DevicePermission;
import com.zalvinia.utils.FroyoAlbumDirFactory;
import com.zalvinia.utils.NetworkStateReceiver;
import com.zalvinia.utils.PersistentUser;
import com.zalvinia.utils.StorageUtils;
import com.zalvinia.utils.WebUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives connectivity callbacks from NetworkStateReceiver through networkAvailable and
 * networkUnavailable, which toggle the connection_status banner.
 */
public class ProfileActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener{
    /**
     * Visible while the fields are read-only; when it is GONE the screen is in edit mode, which
     * rlCamare checks before allowing a photo change.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.txtFirstName)
    EditText txtFirstName;
    @BindView(R.id.txtLastName)
    EditText txtLastName;
    @BindView(R.id.edtAgentCode)
    EditText edtAgentCode;
    @BindView(R.id.txtMobileNo)
    TextView txtMobileNo;
    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.txtupdate)
    TextView txtupdate;
    /**
     * Shown by btnEdit when edit mode starts and hidden again after a successful profile update.
     */
    @BindView(R.id.imgCamare)
    ImageView imgCamare;
    /**
     * Blocking dialog for the profile update, dismissed from the success, parse-failure and error
     * paths of that request.
     */
    private ProgressDialog mBusyDialog;
    /**
     * Spinner for the photo upload, looked up in view_work, which onCreate reaches only when both
     * storage checks pass.
     */
    public ProgressBar loader;
    public ImageView imgProfile,img_thamel;
    private Context mContext;
    private int genderPosition;
    /**
     * Last decoded image from the gallery or camera, passed straight to webRequestImageUpload.
     */
    public Bitmap myBitmap;
    /**
     * Absolute path of the latest chosen or saved image file; it starts as "1" and
     * onActivityResult overwrites it before reading it.
     */
    public String Apath ="1";
    /**
     * Request codes given to startActivityForResult and matched in the switch of onActivityResult,
     * so the two values must stay distinct.
     */
    public static final int TAKE_PICTURE = 2;
    public static final int RESULT_LOAD_IMAGE = 1;
    /**
     * File made by createImageFile to hold a camera capture before it is read back for upload.
     */
    public File file_image = null;
    /**
     * Capture files are named prefix + yyyyMMdd_HHmmss + "_" plus a random part added by
     * File.createTempFile, then this suffix.
     */
    public static final String IMAGE_FILE_SUFFIX = ".png";
    public static String IMAGE_FILE_PREFIX = "";
    /**
     * Chosen in onCreate by SDK level and used by getAlbumDir to find the album directory for
     * captures.
     */
    public AlbumStorageDirFactory mAlbumStorageDirFactory =null;
    private LinearLayout connection_status;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetworkStateReceiver networkStateReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);
        // Kept as the context for toasts, dialogs, PersistentUser calls and the request headers in
        // the callbacks below.
        mContext = this;

        // The status bar can only be colored from Lollipop on, so older devices keep the theme's
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }
        // Fields marked with BindView stay null until this call, so it must come before view_work
        // and before any click handler runs.
        ButterKnife.bind(this);

        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state
        // soon after; the listener is added first so that first delivery already reaches
        // networkAvailable or networkUnavailable.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        connection_status = (LinearLayout) findViewById(R.id.connection_status);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        // If either storage check fails, onCreate shows a message and returns before permissions
        // are requested, the fields are filled and the photo is loaded.
        if (!StorageUtils.isSDCardPresent()) {
            AlertMessage.showMessage(mContext, "Low memory size", "Your mobile have low memory.Please increase some .");
            return;
        }
        if (!StorageUtils.isSdCardWrittenable()) {
            AlertMessage.showMessage(mContext, "Low memory size", "Your mobile have low memory.Please increase some .");
            return;
        }
        // Permissions are requested before the fields are filled and the stored photo is loaded.
        DevicePermission.setPermission(ProfileActivity.this);
        view_work();
        updateData();
    }
    /**
     * Closes the screen without saving; edits that were not confirmed are dropped.
     */
    @OnClick(R.id.ll_back)
    public void ll_back(View v){
        finish();
    }

    /**
     * Validates the email, then builds the form body: only fields with non-empty text go into
     * params, so a blank surname or agent code is left out instead of sent empty. For example,
     * first name "Ana", empty surname, a valid email and an empty agent code give params holding
     * only full_name and email.
     */
    @OnClick(R.id.txtConfirm)
    public void txtConfirm(View v){

        // A blank email stops the submit here, so the email key is always present when the request
        // is sent.
        if (txtEmail.getText().toString().equalsIgnoreCase("")) {
            Toasty.error(mContext, "Email Should not be blank.", Toast.LENGTH_SHORT, true).show();
            return;
        }else{
            if (!WebUtil.isValidEmailAddress(txtEmail.getText().toString())) {
                Toasty.error(mContext, "Email should be correct formet.", Toast.LENGTH_SHORT, true).show();
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        if(!txtFirstName.getText().toString().equals("")){
            params.put("full_name", ""+txtFirstName.getText().toString());
        }
        if(!txtLastName.getText().toString().equals("")){
            params.put("sur_name", ""+txtLastName.getText().toString());
        }
        if(!txtEmail.getText().toString().equals("")){
            params.put("email", ""+txtEmail.getText().toString());
        }
        if(!edtAgentCode.getText().toString().equals("")){
            params.put("agent_code", ""+edtAgentCode.getText());
        }
       doWebApiRequestForProfileUpdatde(params);
    }
    /**
     * The photo dialog opens only in edit mode, that is after btnEdit has hidden ll_edit; in
     * read-only mode a tap does nothing.
     */
    @OnClick(R.id.rlCamare)
    public void rlCamare(View v){
        if(ll_edit.getVisibility()==View.GONE){
            alertshow();
        }
     }
    /**
     * Enters edit mode: four fields become editable, the camera badge and update label appear, and
     * ll_edit is hidden. A successful update response undoes each of these steps.
     */
    @OnClick(R.id.btnEdit)
    public void btnEdit(View v){
         txtFirstName.setEnabled(true);
        txtLastName.setEnabled(true);
         txtEmail.setEnabled(true);
        edtAgentCode.setEnabled(true);
        imgCamare.setVisibility(View.VISIBLE);
        txtupdate.setVisibility(View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
     }

    /**
     * Fills the fields from PersistentUser and locks them. A stored value equal to the literal
     * string "null" counts as missing: the first name then shows "No user" as text, while the
     * other fields get a hint and stay empty. The mobile number is a TextView and is never
     * unlocked for editing.
     */
    private void view_work() {
        loader = (ProgressBar) findViewById(R.id.loader);
        Log.w("ProgressBar", "are"+ PersistentUser.getAgentCode(mContext));
        if(PersistentUser.GetUserName(mContext).equals("null")){
            txtFirstName.setText("No user");
        }else{
            txtFirstName.setText(""+PersistentUser.GetUserName(mContext));
        }
        if(PersistentUser.getSurName(mContext).equals("null")){
            txtLastName.setHint("No user");
        }else{
            txtLastName.setText(""+PersistentUser.getSurName(mContext));
        }
        if(PersistentUser.getUserPhone(mContext).equals("null")){
            txtMobileNo.setHint(" ");
        }else{
            txtMobileNo.setText(""+PersistentUser.getUserPhone(mContext));
        }
        if(PersistentUser.GetUserEmail(mContext).equals("null")){
            txtEmail.setHint("No email");
        }else{
            txtEmail.setText(""+PersistentUser.GetUserEmail(mContext));
        }
        if(PersistentUser.getAgentCode(mContext).equals("null")){
            edtAgentCode.setHint("X X X X");
        }else{
            edtAgentCode.setText(""+PersistentUser.getAgentCode(mContext));
        }
        // Starts in read-only mode; btnEdit is the only place that unlocks these fields.
        txtFirstName.setEnabled(false);
        txtLastName.setEnabled(false);
        txtEmail.setEnabled(false);
        edtAgentCode.setEnabled(false);


    }

    /**
     * Posts the form params to the edit-profile endpoint while a dialog blocks the screen. A
     * response whose status is "200" saves the returned name, sur_name, email and agent_code and
     * returns the screen to read-only mode; any other status only closes the dialog. Request
     * errors close the dialog and only log a server error body that parses as JSON, with no
     * message for the user.
     */
    public void doWebApiRequestForProfileUpdatde(final Map<String, String> params) {
        // Indeterminate and not cancelable, so the user can't leave the dialog until a callback
        // dismisses it.
        mBusyDialog = ProgressDialog.show(this, "Please Wait", "Loading...", true, false);
        mBusyDialog.show();

        final StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.http)+"edit-profile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        Log.w("response", "are"+responseString) ;
                        if (responseString != null) {
                            try {
                                JSONObject mJsonObjectResponse = new JSONObject(responseString);
                                // getString coerces values to text, so a status sent as the JSON
                                // number 200 also matches the string "200".
                                if ((mJsonObjectResponse.getString("status").equals("200"))) {
                                    JSONObject jsondata = mJsonObjectResponse.getJSONObject("data");
                                    // The response's name is saved under the user name key, which
                                    // view_work shows as the first name, although the request sent
                                    // it as full_name.
                                    PersistentUser.setUserName(mContext,""+jsondata.getString("name"));
                                    PersistentUser.setSurname(mContext,""+jsondata.getString("sur_name"));
                                    PersistentUser.SetUserEmail(mContext,""+jsondata.getString("email"));
                                    PersistentUser.setAgentCode(mContext,""+jsondata.getString("agent_code"));

                                    Toasty.success(mContext, "Your profile updated successfully!", Toast.LENGTH_SHORT, true).show();


                                    txtFirstName.setEnabled(false);
                                    txtLastName.setEnabled(false);
                                    txtEmail.setEnabled(false);
                                    edtAgentCode.setEnabled(false);

                                    imgCamare.setVisibility(View.GONE);
                                    txtupdate.setVisibility(View.GONE);
                                    ll_edit.setVisibility(View.VISIBLE);
                                }
                                if (mBusyDialog != null) {
                                    mBusyDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (mBusyDialog != null) {
                                    mBusyDialog.dismiss();
                                }
                            }
                        }
                        // Runs for every response, so the dialog also closes when the body is null
                        // or the status isn't "200".
                        if (mBusyDialog != null) {
                            mBusyDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBusyDialog != null) {
                    mBusyDialog.dismiss();
                }
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError with a body is inspected, and its JSON is only logged.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data);
                        JSONObject jObjError = new JSONObject(res);
                        Log.w("ServerError", "are "+jObjError);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }) {
            // Volley encodes these params as the form body of the POST.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Three headers come from string resources and Authorization carries the token
                // stored in PersistentUser; the photo upload sends the same four.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("API-CLIENT",
                        mContext.getString(R.string.clint));
                headers.put("AUTH-TOKEN",
                        mContext.getString(R.string.token));
                headers.put("Accept",
                        mContext.getString(R.string.Accept));
                headers.put("Authorization",
                        PersistentUser.getToken(mContext));
                return headers;
            }
        };
        // The queue gets the application context, so it isn't tied to this activity's lifetime.
        VolleySingleton.getmInstance(mContext.getApplicationContext()).addToRequestQue(request);
    }
    /**
     * The positive button opens the camera and the negative one the gallery; the dialog can be
     * cancelled, and then nothing happens.
     */
    public void alertshow(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Choose Option")
                .setCancelable(true)
                .setPositiveButton("Take a photo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Camera();
                    }
                })
                .setNegativeButton("From Gallery", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Gallery();
                    }
                });
        builder.create().show();
    }

    public void Gallery() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The picked image comes back in onActivityResult under RESULT_LOAD_IMAGE, with its
        // content URI in the intent's data.
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    public void Camera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture starts only if some app can handle it; otherwise the tap does nothing and no
        // message is shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, TAKE_PICTURE);
        }
    }
    /**
     * Returns the album directory, creating it when needed. mkdirs returns false both when
     * creation fails and when the directory already exists, so exists() tells these apart and only
     * a truly missing directory gives null. Unmounted storage also returns null, and
     * createTempFile then uses the system temporary directory.
     */
    private File getAlbumDir() {
        File storageDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(getAlbumName());
            if (storageDir != null) {
                if (! storageDir.mkdirs()) {
                    if (! storageDir.exists()){
                        Log.e("directory", "failed to create directory");
                        return null;
                    }
                }
            }

        } else {
            Log.e(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    private String getAlbumName() {
        return getString(R.string.app_name);
    }

    private File createImageFile() throws IOException {
        // Second-level timestamp; createTempFile's random part keeps two captures in the same
        // second from sharing a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = IMAGE_FILE_PREFIX + timeStamp + "_";
        File albumF = getAlbumDir();
        return File.createTempFile(imageFileName, IMAGE_FILE_SUFFIX, albumF);
    }

    /**
     * Both branches end by decoding an image file and handing the bitmap to webRequestImageUpload;
     * any other request code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case RESULT_LOAD_IMAGE:
                if (resultCode == RESULT_OK && intent != null) {
                    Uri imageUri = intent.getData();
                    File profileImageFile;
                    try {
                        // If the content query fails, the URI's own path is used instead. Any
                        // failure in this block shows the "Error" toast.
                        profileImageFile = new File(getRealPathFromURI(imageUri));
                        Apath = profileImageFile.getAbsolutePath();
                        File f = new File(Apath);
                        // If the resolved file doesn't exist, nothing is uploaded and no message
                        // is shown.
                        if (f.exists()) {
                            Log.w("FilePath_Apath", "are"+Apath);
                            myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                            webRequestImageUpload(myBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
                }
                break;
            case TAKE_PICTURE:
                // With no output URI given, the camera app returns only a small thumbnail in the
                // "data" extra, and that thumbnail is what gets saved and uploaded.
                if (resultCode == RESULT_OK && intent != null) {
                    Bundle ext = intent.getExtras();
                    Bitmap bitmap = (Bitmap) ext.get("data");
                    try {
                        file_image = createImageFile();
                        Log.w("FilePath", "are"+file_image);
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 0 has no effect on the bytes
                        // written.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
                        byte[] bitmapdata = bytes.toByteArray();
                        // The finally block closes the stream even when write or flush throws; the
                        // exception then reaches the outer catch.
                        FileOutputStream fos = new FileOutputStream(file_image);
                        try {
                            fos.write(bitmapdata);
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                        // The file is read back and decoded for the upload; failures in this
                        // branch are only logged, unlike the gallery branch, which shows an
                        // "Error" toast.
                        Apath = file_image.getAbsolutePath();
                        File f = new File(Apath);
                        if (f.exists()) {
                            myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                            webRequestImageUpload(myBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Queries the media provider's DATA column for the file path behind a picked content URI. Any
     * exception, including a null cursor or an empty result that makes getString throw, falls back
     * to the URI's own path. managedQuery lets the activity manage the cursor's lifecycle.
     */
    public String getRealPathFromURI(Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    private void webRequestImageUpload(final Bitmap bitmap) {
        // The loader shown here is hidden by the Glide listener in updateData, or when the upload
        // fails or its response can't be read.
        loader.setVisibility(View.VISIBLE);
        // On success the response's data.avatar value is prefixed with the http_pic resource,
        // stored as the profile picture, and shown through updateData. The status isn't checked,
        // so a body without data or avatar goes to the JSONException branch, which hides the
        // loader and shows a server error.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, getString(R.string.http)+"profile-photo-edit", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                String resultResponse = new String(response.data);
                try {
                    JSONObject result = new JSONObject(resultResponse);
                    Log.w("response", "response"+result) ;
                    JSONObject jsondata = result.getJSONObject("data");
                    PersistentUser.SetProfilePic(mContext,getString(R.string.http_pic)+jsondata.getString("avatar"));
                    updateData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.setVisibility(View.GONE);
                    Toast.makeText(mContext, getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loader is hidden first, so every error path ends with it gone.
                loader.setVisibility(View.GONE);
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data);
                        JSONObject jObjError = new JSONObject(res);
                        Log.w("obj_obj==", "are" + jObjError);
                        // A body whose message is "Unauthenticated." clears all stored user data
                        // and opens VerificationNumberActivity, and finishAffinity closes this
                        // task's activities; a "msg" field is shown as-is; any other JSON gives
                        // the connection error text. A body that isn't JSON shows nothing.
                        if (jObjError.has("message")) {
                            if (jObjError.getString("message").equals("Unauthenticated.")) {
                                PersistentUser.resetAllData(mContext);
                                startActivity(new Intent(mContext, VerificationNumberActivity.class));
                                finishAffinity();
                            } else {
                                Toast.makeText(mContext, getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                            }
                        } else if (jObjError.has("msg")) {
                            Toast.makeText(mContext, "" + jObjError.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.serverError), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No text fields are sent; the image goes only as a byte part.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("API-CLIENT", mContext.getString(R.string.clint));
                headers.put("AUTH-TOKEN", mContext.getString(R.string.token));
                headers.put("Accept", mContext.getString(R.string.Accept));
                headers.put("Authorization",
                        PersistentUser.getToken(mContext));

                return headers;
            }

            // The part is named "prof_photo" and its file name is the current time in milliseconds
            // plus ".png". A null bitmap sends no part at all.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                if (bitmap != null) {
                    params.put("prof_photo", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                }
                return params;
            }
        };
        // The upload goes through the shared VolleySingleton queue, like the profile update.
        VolleySingleton.getmInstance(mContext).addToRequestQue(multipartRequest);
    }

    /**
     * Encodes the bitmap for upload, choosing the size and format from its width against a limit
     * of 600 pixels.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        try {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            final int limit = 600;
            // Wide images are scaled down to the limit width and also written to external storage
            if (width > limit) {
                final float scale = (float) width / limit;
                final int scaleWidth = limit;
                // The height keeps the proportion: a 1200x900 image has scale 2.0 and becomes
                // 600x450, a 1000x800 image has scale 1.67 and becomes 600x480.
                final int scaleHeight = (int) (height / scale);
                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Scaled images are sent as JPEG at quality 70, which is smaller than PNG for
                // photos.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                // This fixed file name is overwritten on every upload that takes the wide-image
                // branch. A copy that can't be written doesn't stop the upload.
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "shap_progress_bar.jpg");
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(baos.toByteArray());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bytes returned are the same ones written to the copy above.
                return baos.toByteArray();
            } else {
                // Images 600 pixels wide or narrower keep their size and are encoded as PNG, where
                // the quality value 40 has no effect.
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
                return baos.toByteArray();
            }
        } catch (final Exception e) {
            // Any failure during scaling or compressing yields an empty array, so the multipart
            // part is still sent, but with zero bytes.
            return new byte[0];
        }
    }
    /**
     * Looks up imgProfile and loads the stored picture URL through Glide with a circular
     * transform. It runs at startup and after each successful upload. Both listener methods hide
     * the loader and return false, so Glide still sets the image or its error drawable itself.
     */
    public void updateData(){
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        Glide.with(mContext)
                .load(PersistentUser.GettProfilePic(mContext))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource,
                                                   String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        loader.setVisibility(View.GONE);
                        return false;
                    }
                })
                .transform(new CircleTransform(mContext))
                .into(imgProfile);
    }
    /**
     * Back closes this screen like the back row does, without saving edits.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Hides the offline banner when the receiver reports a connection.
     */
    @Override
    public void networkAvailable() {
        connection_status.setVisibility(View.GONE);
    }

    /**
     * Shows the offline banner while there is no connection; the requests are still sent.
     */
    @Override
    public void networkUnavailable() {
        connection_status.setVisibility(View.VISIBLE);
    }

    /**
     * Unregisters the receiver registered in onCreate so it doesn't outlive this activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // unregisterReceiver throws when the receiver isn't registered; the catch logs that
        // instead of letting it end the app.
        try
        {
            unregisterReceiver(networkStateReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
