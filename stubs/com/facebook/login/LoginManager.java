package com.facebook.login;

/** Stand-in for Facebook sign-in (a sign-in service): hands back the account that a test or a try set; none set is a cancelled sign-in. */
public class LoginManager {

    public interface Callback {
        void onSuccess(String user, String email, String accessToken);
    }

    private static String[] sAccount;

    public static void setAccount(String user, String email, String accessToken) {
        sAccount = new String[]{user, email, accessToken};
    }

    public static void logIn(Callback callback) {
        if (sAccount != null) {
            callback.onSuccess(sAccount[0], sAccount[1], sAccount[2]);
        }
    }
}
