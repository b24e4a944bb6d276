/*
 * Base for the Robolectric screen tests. Before each test it starts BackendStubServer at the
 * configured server URL and makes the io scheduler immediate, so requests run at once and only
 * main-looper posts wait for idle. The helpers open activities, drain the main looper, and read
 * the next started screen or the latest dialog.
 */
package com.ixberio.klikinapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStubServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Tests run against the backend stand-in, with io work done at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        BackendStubServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        // Without this hook the io work would run on a real thread, and assertions could run
        // before the response arrives.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Strips the package, so ...views.activities.MapActivity becomes MapActivity; gives null
        // when nothing was started.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined by one space, so a dialog titled "Cafe Sol" reads "Cafe Sol
        // Coffee in Madrid".
        return dialog == null ? null : shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage();
    }
}
