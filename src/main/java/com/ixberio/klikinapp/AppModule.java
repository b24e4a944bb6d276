/*
 * Supplies the shared dependencies for the Dagger graph: a private preferences file, and one REST
 * client whose base URL comes from a string resource, with JSON mapped by Gson and calls returned
 * as RxJava observables.
 */
package com.ixberio.klikinapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixberio.klikinapp.model.rest.IxberioApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    private final Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    @Provides
    SharedPreferences provideSharedPreferences() {
        // Not scoped, so each injection asks the context again; "credentials" is the file that
        // CredentialsPreference writes into.
        return mContext.getSharedPreferences("credentials", Context.MODE_PRIVATE);
    }

    /**
     * Singleton scope means one Retrofit proxy is built per component and shared by all use cases.
     */
    @Provides
    @Singleton
    IxberioApi provideIxberioApi() {
        return new Retrofit.Builder()
                .baseUrl(mContext.getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IxberioApi.class);
    }
}
