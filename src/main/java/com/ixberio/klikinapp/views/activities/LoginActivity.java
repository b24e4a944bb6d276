/*
 * Login screen: it passes the typed email and password to the presenter, starts the Facebook login
 * once the conditions dialog is accepted, and carries out the presenter's error display and
 * navigation. Going home closes this screen, while the favourite and confirmation screens open on
 * top of it.
 */
package com.ixberio.klikinapp.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.ixberio.klikinapp.AppComponent;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.presenters.LoginPresenter;
import com.ixberio.klikinapp.mvp.views.LoginView;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    private EditText mEmail;
    private EditText mPassword;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate injects and starts the presenter before the layout and mEmail and
        // mPassword exist, so the presenter's onCreate must not call the field error methods.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(v ->
                mPresenter.loginByEmail(mEmail.getText().toString(), mPassword.getText().toString()));
        findViewById(R.id.facebook).setOnClickListener(v -> mPresenter.showFbConditionsDialog(this));
    }

    @Override
    public void showEmailError() {
        // setError shows the message on the field; passing null in the hide methods removes it.
        mEmail.setError(getString(R.string.error_email));
    }

    @Override
    public void hideEmailError() {
        mEmail.setError(null);
    }

    @Override
    public void showPasswordError() {
        mPassword.setError(getString(R.string.error_password));
    }

    @Override
    public void hidePasswordError() {
        mPassword.setError(null);
    }

    @Override
    public void showLopdDialog(String franchiseId, String franchiseName) {
        // The Lopd notice reuses the shared error dialog, with the franchise name formatted into
        // lopd_message.
        showErrorDialog(getString(R.string.lopd_message, franchiseName));
    }

    @Override
    public void showConditionsDialog(CharSequence conditions) {
        // Only OK starts the Facebook login, with the presenter's loginByFacebook as the callback;
        // cancel just closes the dialog.
        new AlertDialog.Builder(this).setMessage(conditions)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> LoginManager.logIn(mPresenter::loginByFacebook))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void showHomeScreen() {
        startActivity(new Intent(this, MapActivity.class));
        // finish takes login off the back stack once home is shown.
        finish();
    }

    @Override
    public void showFavouriteCommerceScreen(String user) {
        // FavoriteCommercesListActivity reads this user extra back for the confirmation screen.
        startActivity(new Intent(this, FavoriteCommercesListActivity.class).putExtra("user", user));
    }

    @Override
    public void showConfirmationAccountScreen(String user, CommerceDTO commerce) {
        startActivity(ConfirmationAccountActivity.intent(this, user, commerce));
    }
}
