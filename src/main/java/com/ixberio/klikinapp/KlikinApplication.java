/*
 * Builds the app-wide Dagger component once at startup; BaseActivity.onCreate fetches it here so
 * each screen can inject itself.
 */
package com.ixberio.klikinapp;

import android.app.Application;

public class KlikinApplication extends Application {

    private AppComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getComponent() {
        return mComponent;
    }
}
