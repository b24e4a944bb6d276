/*
 * Favourite-commerce picker: it loads commerces like the full list and, when one is picked, opens
 * account confirmation with the user passed in through its own Intent.
 */
package com.ixberio.klikinapp.views.activities;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.AppComponent;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.presenters.FavoriteCommercesListPresenter;
import com.ixberio.klikinapp.mvp.views.FavoriteCommercesListView;

public class FavoriteCommercesListActivity extends CommercesBaseActivity<FavoriteCommercesListPresenter> implements FavoriteCommercesListView {

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void load(LatLng location) {
        // Without a position, for example when permission is denied, the search runs without
        // coordinates.
        if (location != null) {
            mPresenter.searchAllCommercesWithLocation(location);
        } else {
            mPresenter.searchAllCommerces();
        }
    }

    @Override
    public void showConfirmationAccountScreen(CommerceDTO commerce) {
        // The user extra is set by LoginActivity.showFavouriteCommerceScreen; if it is absent,
        // null is passed on.
        startActivity(ConfirmationAccountActivity.intent(this, getIntent().getStringExtra("user"), commerce));
    }
}
