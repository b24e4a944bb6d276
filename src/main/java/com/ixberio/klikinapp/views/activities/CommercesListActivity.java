/*
 * List screen for all commerces: it picks the presenter search with or without a position, and
 * shows a tapped commerce in a dialog titled with its name and carrying its short description.
 */
package com.ixberio.klikinapp.views.activities;

import android.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.AppComponent;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.presenters.CommercesListPresenter;
import com.ixberio.klikinapp.mvp.views.CommercesListView;

public class CommercesListActivity extends CommercesBaseActivity<CommercesListPresenter> implements CommercesListView {

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void load(LatLng location) {
        // A null position, for example when location permission is denied, falls back to the
        // search without coordinates.
        if (location != null) {
            mPresenter.searchAllCommercesWithLocation(location);
        } else {
            mPresenter.searchAllCommerces();
        }
    }

    @Override
    public void showCommerce(CommerceDTO commerce) {
        new AlertDialog.Builder(this).setTitle(commerce.getName()).setMessage(commerce.getShortDescription())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
