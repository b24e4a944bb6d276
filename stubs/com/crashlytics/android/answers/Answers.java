package com.crashlytics.android.answers;

import android.util.Log;

/** Stand-in for Crashlytics Answers (an analytics service): logs each event and sends nothing. */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", event.mAttributes);
    }
}
