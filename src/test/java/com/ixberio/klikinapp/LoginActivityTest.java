/*
 * Robolectric tests that start the app from its package's launch intent and drive the login
 * screen. Each test fills or clicks the email, password, login and Facebook views, then checks
 * field errors, the latest dialog's text, saved credentials, or the screen name that next reports.
 */
package com.ixberio.klikinapp;

import static org.junit.Assert.*;

import android.app.*;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ixberio.klikinapp.views.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTest {

    private Activity mActivity;

    @Before
    public void startApp() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixberio.klikinapp");
        // The class is taken from the launch intent instead of naming LoginActivity, so
        // startsOnTheLoginScreen checks which screen the app really opens first.
        mActivity = open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
    }

    private TextView view(int id) {
        return mActivity.findViewById(id);
    }

    private void login(String email, String password) {
        view(R.id.email).setText(email);
        view(R.id.password).setText(password);
        view(R.id.login).performClick();
        idle();
    }

    @Test
    public void startsOnTheLoginScreen() {
        for (int id : new int[]{R.id.email, R.id.password, R.id.login, R.id.facebook}) {
            // A view that has a hint prints the hint in brackets; any other view prints its text.
            System.out.println(view(id).getHint() == null ? view(id).getText() : "[" + view(id).getHint() + "]");
        }
        assertEquals(LoginActivity.class, mActivity.getClass());
    }

    @Test
    public void emailLoginOfUserWhoAcceptedOpensHome() {
        login("accepted@example.com", "secret1");
        assertEquals("MapActivity", next(mActivity));
        SharedPreferences credentials = mActivity.getSharedPreferences("credentials", 0);
        assertEquals("accepted@example.com", credentials.getString("email", null));
        assertNotNull(credentials.getString("token", null));
    }

    @Test
    public void emailLoginStopsOnInvalidFormWrongPasswordAndLopd() {
        login("not-an-email", "secret1");
        assertNotNull(view(R.id.email).getError());
        assertNull(dialogText());
        // The same activity is reused, so this step also checks that a valid email clears the
        // earlier email error.
        login("accepted@example.com", "");
        assertNull(view(R.id.email).getError());
        assertNotNull(view(R.id.password).getError());
        login("accepted@example.com", "wrong");
        assertTrue(dialogText().endsWith(mActivity.getString(R.string.error_login)));
        // This account logs in but leads to a dialog ending in lopd_message filled with "Klikin
        // Demo", and no screen opens.
        login("pending@example.com", "secret2");
        assertTrue(dialogText().endsWith(mActivity.getString(R.string.lopd_message, "Klikin Demo")));
        assertNull(next(mActivity));
    }

    @Test
    public void facebookLoginRegistersOnceThenGoesHome() {
        LoginManager.setAccount("fb-user", "fb-user@example.com", "fb-token");
        // The same account signs in twice. The first pass expects FavoriteCommercesListActivity
        // and the second MapActivity. Each pass first confirms the dialog that names Klikin Demo.
        for (String screen : new String[]{"FavoriteCommercesListActivity", "MapActivity"}) {
            view(R.id.facebook).performClick();
            assertTrue(dialogText().contains("Klikin Demo"));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(screen, next(mActivity));
        }
    }
}
