/*
 * Loads commerces into a FavoriteCommercesListView and passes them straight to the view, with no
 * distance annotation or sorting. It can load all commerces for a fixed id, optionally with the
 * user's position, or only those matching a query. The SearchView callbacks dispatch as follows: a
 * non-empty submit runs a search, while an empty submit, a cleared field or a close reloads
 * everything. Each loader clears the list, cancels the previous request through unsubscribe() and
 * stores the new subscription in mSubscription. Selecting a commerce passes it to
 * showConfirmationAccountScreen.
 */
package com.ixberio.klikinapp.mvp.presenters;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.SearchCommercesUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.mvp.views.FavoriteCommercesListView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.views.adapters.CommerceAdapter;

import javax.inject.Inject;

public class FavoriteCommercesListPresenter extends BasePresenter implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, CommerceAdapter.CommerceSelectedListener {

    private final SearchCommercesUsecase mSearchCommercesUsecase;
    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;

    private FavoriteCommercesListView mView;

    @Inject
    FavoriteCommercesListPresenter(GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase,
                                   SearchCommercesUsecase searchCommercesUsecase) {
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mSearchCommercesUsecase = searchCommercesUsecase;
    }

    /**
     * userLocation is sent only with the request and is not stored. Failures show an error dialog
     * with an empty message.
     */
    public void searchAllCommercesWithLocation(LatLng userLocation) {
        mView.clearList();
        mView.showProgress();
        
        unsubscribe();
        mSubscription = mGetCommercesByFranchiseUsecase.executeWithLocation("5dbabdd95c2dd500053d436d", IxberioSession.getInstance().getCustomer().getId(), userLocation)
                .subscribe(commerces -> {
                    mView.hideProgress();
                    mView.setCommerces(commerces);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }

    /**
     * Unlike the located variant, this method does not call showProgress, though both outcomes
     * still call hideProgress. The session must hold a customer, because its id is read directly.
     */
    public void searchAllCommerces() {
        mView.clearList();
        
        unsubscribe();
        mSubscription = mGetCommercesByFranchiseUsecase.execute("5dbabdd95c2dd500053d436d", IxberioSession.getInstance().getCustomer().getId())
                .subscribe(commerces -> {
                    mView.hideProgress();
                    mView.setCommerces(commerces);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog(R.string.error_default);
                });
    }

    /**
     * Only commerces whose whiteLabelGroupId contains the fixed id are kept. toList() makes
     * setCommerces receive a single list, and an error shows the no-commerces message.
     */
    public void searchCommercesByQuery(String query) {
        mView.clearList();
        
        unsubscribe();
        mSubscription = mSearchCommercesUsecase.executeByQuery(query, IxberioSession.getInstance().getCustomer().getId(),
                new String[]{"name", "active", "shortDescription", "location", "category", "address", "promotions",
                        "points", "whiteLabelGroupId", "photos"})
                .filter(commerce -> commerce.getWhiteLabelGroupId().contains("5dbabdd95c2dd500053d436d"))
                .toList()
                .subscribe(commerces -> {
                    mView.hideProgress();
                    mView.setCommerces(commerces);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog(R.string.no_commerces);
                });
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException if a view of another type is attached.
        mView = (FavoriteCommercesListView) view;
    }

    @Override
    public boolean onClose() {
        searchAllCommerces();
        // Returning false lets SearchView run its default close behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query != null && !query.equals("")) {
            searchCommercesByQuery(query);
        } else {
            searchAllCommerces();
        }
        // Returning true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // newText must be non-null because equals is called on it. Non-empty typing does not
        // search.
        if (newText.equals("")) {
            searchAllCommerces();
        }
        return false;
    }

    /**
     * Selecting a commerce makes no request and only forwards the commerce to the view.
     */
    @Override
    public void onCommerceSelected(CommerceDTO commerce) {
        mView.showConfirmationAccountScreen(commerce);
    }
}
