package com.crashlytics.android.answers;

/** Stand-in for Crashlytics Answers' LoginEvent (an analytics service): the event's attributes as text. */
public class LoginEvent {

    String mAttributes = "login";

    public LoginEvent putMethod(String method) {
        return putCustomAttribute("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return putCustomAttribute("success", String.valueOf(success));
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        mAttributes += " " + key + "=" + value;
        return this;
    }
}
