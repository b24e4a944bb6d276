/*
 * Writes session values into the injected preferences, one key per setter, storing the customer as
 * Gson JSON.
 */
package com.ixberio.klikinapp.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixberio.klikinapp.model.entities.CustomerDTO;

import javax.inject.Inject;

public class CredentialsPreference {

    private final SharedPreferences mPreferences;

    @Inject
    public CredentialsPreference(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public void setToken(String token) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mPreferences.edit().putString("token", token).apply();
    }

    public void setId(String id) {
        mPreferences.edit().putString("id", id).apply();
    }

    public void setEmail(String email) {
        mPreferences.edit().putString("email", email).apply();
    }

    public void setCustomer(CustomerDTO customer) {
        mPreferences.edit().putString("customer", new Gson().toJson(customer)).apply();
    }
}
