/*
 * Follows a name change from the profile tab through the edit screen and back. The profile is
 * seeded on the server and shown by MainActivity. The edit icon's intent opens
 * EditProfileActivity, which loads the fields, saves new ones and finishes. Saving leaves
 * MyApplication.initialized true, and resuming MainActivity clears it while it shows the new name,
 * which is how the test sees exactly one reload.
 */
package com.dorteren.smartinsta.Activity;

import static com.dorteren.smartinsta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.baapp.instashop.R;
import com.dorteren.smartinsta.MyApplication;
import com.google.gson.JsonObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import app.login.PrefsManager;
import backend.StandInServer;

/** Editing the name from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private StandInServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        MyApplication.extraValue = "";
        // Both statics persist across tests in the same process, so they are reset before each
        // run.
        MyApplication.initialized = false;
        token = signIn(server, "09120000005");
        new PrefsManager(RuntimeEnvironment.getApplication()).setMaxPrice("500000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsSavesAndProfileReloadsOnce() throws Exception {
        JsonObject profile = new JsonObject();
        profile.addProperty("name", "Ali");
        profile.addProperty("family", "Ahmadi");
        call(server, "POST", "api/user/profile/update", profile, token);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabProfile).performClick();
        // Runs the work posted by the tab switch before the test looks for tvName.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.get().findViewById(R.id.tvName);
        waitFor(() -> name.getText().toString().equals("Ali Ahmadi"));
        main.get().findViewById(R.id.ivEdit).performClick();
        Intent intent = nextStarted();
        // Main is paused and stopped before the edit screen starts, as if it went into the
        // background, so the later restart runs its resume path.
        main.pause().stop();

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The inputs are filled only once the profile load finishes, so the test waits for the
        // loading dialog to close before reading them.
        waitFor(() -> !edit.loadingDialog.dialog.isShowing());
        assertEquals("Ali", edit.binding.nameInput.getText().toString());
        assertEquals("Ahmadi", edit.binding.lastNameInput.getText().toString());
        assertEquals("09120000005", edit.binding.mobileInput.getText().toString());
        edit.binding.nameInput.setText("Sara");
        edit.binding.lastNameInput.setText("Karimi");
        edit.binding.tvSave.performClick();
        waitFor(edit::isFinishing);
        profile = call(server, "GET", "api/user/profile", null, token).getAsJsonObject("data");
        assertEquals("Sara", profile.get("name").getAsString());
        assertEquals("Karimi", profile.get("family").getAsString());
        // The save leaves initialized true; the next assertion shows that main's resume clears it
        // again.
        assertTrue(MyApplication.initialized);

        main.restart().resume();
        assertFalse(MyApplication.initialized);
        waitFor(() -> name.getText().toString().equals("Sara Karimi"));
    }
}
