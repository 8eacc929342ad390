/*
 * Robolectric tests of the profile screen and the profile fragment. They cover the shown stored
 * fields, edit mode, email checks on update, and photo choice from gallery or camera with upload.
 * They also cover the low-storage alert, the offline banner, and a failed update. Each test starts
 * from the stored user set up in storedUser, and results are read back from PersistentUser after
 * the server answers. Photo tests go through the choice dialog and hand a result back to the
 * screen, then wait until the stored picture URL changes.
 */
package com.zalvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvinia.activity.auth.ProfileActivity;
import com.zalvinia.fragment.ProfileFragment;
import com.zalvinia.utils.PersistentUser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 7: the profile screen. */
public class ProfileTest extends AppTestBase {

    /**
     * Runs before each test and stores a logged-in user and mounted external storage, so the
     * screen opens with known fields and has storage for photos. The agent code is the literal
     * string "null".
     */
    @Before
    public void storedUser() {
        logIn("8801722222222");
        PersistentUser.setUserName(app, "Karim");
        PersistentUser.setSurname(app, "Hasan");
        PersistentUser.SetUserEmail(app, "karim@example.com");
        PersistentUser.setAgentCode(app, "null");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private Activity profile() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    /**
     * Works for EditText fields too, since EditText extends TextView.
     */
    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Types the email and presses update; tests enter edit mode before calling it.
     */
    private void update(Activity screen, String email) {
        ((EditText) screen.findViewById(R.id.txtEmail)).setText(email);
        click(screen.findViewById(R.id.txtupdate));
    }

    @Test
    public void showsStoredProfileAndUpdatesIt() throws Exception {
        Activity screen = profile();
        assertEquals("Karim", text(screen, R.id.txtFirstName));
        assertEquals("Hasan", text(screen, R.id.txtLastName));
        assertEquals("8801722222222", text(screen, R.id.txtMobileNo));
        assertEquals("karim@example.com", text(screen, R.id.txtEmail));
        // With the stored agent code "null", the field shows only the hint "X X X X".
        assertEquals("X X X X", ((TextView) screen.findViewById(R.id.edtAgentCode)).getHint().toString());
        // Outside edit mode the fields are disabled; the edit button enables them.
        assertFalse(screen.findViewById(R.id.txtEmail).isEnabled());

        click(screen.findViewById(R.id.ll_edit));
        assertTrue(screen.findViewById(R.id.txtEmail).isEnabled());
        ((EditText) screen.findViewById(R.id.txtFirstName)).setText("Abdul Karim");
        ((EditText) screen.findViewById(R.id.edtAgentCode)).setText("AG77");
        update(screen, "abdul@example.com");
        // Waits on the stored email, because the update is saved only after the server answers.
        waitFor(() -> "abdul@example.com".equals(PersistentUser.GetUserEmail(app)));
        assertEquals("Abdul Karim", PersistentUser.GetUserName(app));
        assertEquals("AG77", PersistentUser.getAgentCode(app));
        assertEquals("Your profile updated successfully!", lastToast());
        // After a successful update the screen leaves edit mode: the field is disabled again and
        // the edit button shows.
        assertFalse(screen.findViewById(R.id.txtEmail).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_edit).getVisibility());
    }

    @Test
    public void updateNeedsAWellFormedEmail() {
        Activity screen = profile();
        click(screen.findViewById(R.id.ll_edit));
        // A blank email and then an address with no top-level domain are each refused with their
        // own toast.
        update(screen, "");
        assertEquals("Email Should not be blank.", lastToast());
        update(screen, "karim@example");
        assertEquals("Email should be correct formet.", lastToast());
        // Gives any stray request time to land. The stored email must be unchanged and the screen
        // still in edit mode.
        idle(300);
        assertEquals("karim@example.com", PersistentUser.GetUserEmail(app));
        assertTrue(screen.findViewById(R.id.txtEmail).isEnabled());
    }

    /** In edit mode: the photo choice, the gallery, and a picture of that size picked there. */
    private void pickFromGallery(Activity screen, int width, int height) throws Exception {
        click(screen.findViewById(R.id.rlCamare));
        // The dialog's negative button is the gallery choice; the camera test uses the positive
        // button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent pick = nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A solid blue PNG of the requested size is saved to the app cache and handed back as the
        // picked item's file URI, as a gallery would.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result for the pick intent's request, which makes the screen upload the
        // picture.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void photoFromGalleryIsUploadedAndShown() throws Exception {
        final Activity screen = profile();
        click(screen.findViewById(R.id.rlCamare));
        // Before edit mode the photo button must open no dialog. This holds only because no dialog
        // was shown earlier in this test, since getLatestAlertDialog returns the last one.
        assertNull("no photo choice outside edit mode", ShadowAlertDialog.getLatestAlertDialog());
        click(screen.findViewById(R.id.ll_edit));
        pickFromGallery(screen, 40, 30);
        // The stored picture becomes a URL under the picture base plus "uploads/". The file is
        // then fetched to prove the server holds it.
        waitFor(() -> PersistentUser.GettProfilePic(app).startsWith(app.getString(R.string.http_pic) + "uploads/"));
        assertTrue(new URL(PersistentUser.GettProfilePic(app)).openStream().read() >= 0);
        final ImageView photo = (ImageView) screen.findViewById(R.id.imgProfile);
        // The loader hides once the image has loaded, after which the ImageView must have a
        // drawable.
        waitFor(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void photoFromCameraIsUploaded() throws Exception {
        Activity screen = profile();
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the package manager reports
        // a camera app in the test environment.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(screen.findViewById(R.id.ll_edit));
        click(screen.findViewById(R.id.rlCamare));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent capture = nextStarted(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The camera result carries only a bitmap thumbnail in the "data" extra, with no file URI.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        waitFor(() -> PersistentUser.GettProfilePic(app).contains("uploads/"));
    }

    @Test
    public void noStorageShowsTheAlertAndOfflineShowsTheBanner() {
        // With storage marked removed before the screen opens, the low-memory alert shows and the
        // email field stays empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Activity screen = profile();
        assertEquals("Your mobile have low memory.Please increase some .",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", text(screen, R.id.txtEmail));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Broadcasting CONNECTIVITY_ACTION makes the screen
        // re-check and show the banner, and a connected Wi-Fi network hides it again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.connection_status).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals(View.GONE, screen.findViewById(R.id.connection_status).getVisibility());
    }

    @Test
    public void widePhotoIsUploadedInProportionEvenWithoutItsSideCopy() throws Exception {
        Activity screen = profile();
        click(screen.findViewById(R.id.ll_edit));
        // The first round must leave a file at this path, or the delete in round two fails. Round
        // two replaces it with a directory, so the side copy cannot be written as a file.
        File sideCopy = new File(Environment.getExternalStorageDirectory(), "shap_progress_bar.jpg");
        for (boolean sideCopyBlocked : new boolean[] {false, true}) {
            if (sideCopyBlocked) {
                assertTrue(sideCopy.delete() && sideCopy.mkdir());
            }
            // Taken before each pick so the wait ends on this round's upload URL, not the previous
            // round's.
            final String before = PersistentUser.GettProfilePic(app);
            pickFromGallery(screen, 1000, 800);
            waitFor(() -> !PersistentUser.GettProfilePic(app).equals(before));
            Bitmap uploaded = BitmapFactory.decodeStream(new URL(PersistentUser.GettProfilePic(app)).openStream());
            // A 1000×800 picture arrives as 600×480: the width is capped at 600 and the height
            // scaled by 600/1000, so 800 × 0.6 = 480 and the 5:4 ratio is kept.
            assertEquals(600, uploaded.getWidth());
            assertEquals(480, uploaded.getHeight());
        }
    }

    /** The profile page as a fragment, on a plain host screen. */
    private ProfileFragment profileFragment() {
        // A plain FragmentActivity hosts the fragment. commitNow attaches it synchronously, so
        // getView is ready on return.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment fragment = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void profilePageKeepsTheAgentCodeAndShowsAFailedUpdate() throws Exception {
        // Set before the fragment is created so it reads AG7 on start. An update that leaves the
        // agent code untouched must keep it.
        PersistentUser.setAgentCode(app, "AG7");
        View page = profileFragment().getView();
        click(page.findViewById(R.id.ll_edit));
        ((EditText) page.findViewById(R.id.txtFirstName)).setText("Abdul Karim");
        click(page.findViewById(R.id.txtupdate));
        waitFor(() -> "Abdul Karim".equals(PersistentUser.GetUserName(app)));
        assertEquals("AG7", PersistentUser.getAgentCode(app));

        // With the server stopped, the second update fails: the server error toast shows and the
        // email field returns to the stored address.
        server.stop();
        click(page.findViewById(R.id.ll_edit));
        ((EditText) page.findViewById(R.id.txtEmail)).setText("abdul@example.com");
        click(page.findViewById(R.id.txtupdate));
        waitFor(() -> app.getString(R.string.serverError).equals(lastToast()));
        assertEquals("karim@example.com", ((TextView) page.findViewById(R.id.txtEmail)).getText().toString());
    }
}
