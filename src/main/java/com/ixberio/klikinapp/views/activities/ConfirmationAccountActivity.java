/*
 * Shows the confirmation_account text filled with the user and commerce name from the Intent built
 * by intent; tapping go_on opens the map and closes this screen.
 */
package com.ixberio.klikinapp.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

public class ConfirmationAccountActivity extends Activity {

    public static Intent intent(Context context, String user, CommerceDTO commerce) {
        // The extra keys "user" and "commerce" must match the reads in onCreate.
        return new Intent(context, ConfirmationAccountActivity.class).putExtra("user", user).putExtra("commerce", commerce);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        // A missing commerce extra gives null, and the text then uses the no_commerce string in
        // place of a name.
        CommerceDTO commerce = (CommerceDTO) getIntent().getSerializableExtra("commerce");
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.confirmation_account, getIntent().getStringExtra("user"),
                commerce == null ? getString(R.string.no_commerce) : commerce.getName()));
        findViewById(R.id.go_on).setOnClickListener(v -> {
            startActivity(new Intent(this, MapActivity.class));
            // finish takes this screen off the back stack, so going back from the map does not
            // return here.
            finish();
        });
    }
}
