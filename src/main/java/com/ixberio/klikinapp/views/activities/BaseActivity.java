/*
 * Base for the presenter-driven screens. In onCreate the subclass injects itself from the
 * application component, then the activity attaches itself to the presenter as its view and passes
 * on create, resume and pause. It also implements the shared View calls with a progress widget and
 * alert dialogs.
 */
package com.ixberio.klikinapp.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.ixberio.klikinapp.AppComponent;
import com.ixberio.klikinapp.KlikinApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.mvp.presenters.BasePresenter;
import com.ixberio.klikinapp.mvp.views.View;

import javax.inject.Inject;

public abstract class BaseActivity<P extends BasePresenter> extends Activity implements View {

    @Inject
    P mPresenter;

    protected abstract void inject(AppComponent component);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter stays null until this call. Subclasses set their layout only after
        // super.onCreate, so the presenter's onCreate runs before any layout exists.
        inject(((KlikinApplication) getApplication()).getComponent());
        mPresenter.attachView(this);
        mPresenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void showProgress() {
        // The current layout needs a view with id progress; without one findViewById returns null
        // and this throws.
        findViewById(R.id.progress).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(android.view.View.GONE);
    }

    @Override
    public void showErrorDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showErrorDialog(int messageResource) {
        showErrorDialog(getString(messageResource));
    }
}
