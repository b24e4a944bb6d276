/*
 * Loads commerces for a map view and replaces what the map shows. It can load all commerces for a
 * fixed id or only those matching a text query. Searches are started by EventBus events: a
 * CommercesSearchEvent with text runs a query, one with null or empty text reloads everything, and
 * a CommercesSearchResetEvent always reloads everything. Each request clears the map, shows
 * progress, cancels the previous request through unsubscribe() and stores the new subscription in
 * mSubscription.
 */
package com.ixberio.klikinapp.mvp.presenters;

import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.SearchCommercesUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.model.events.CommercesSearchEvent;
import com.ixberio.klikinapp.model.events.CommercesSearchResetEvent;
import com.ixberio.klikinapp.mvp.views.MapView;
import com.ixberio.klikinapp.mvp.views.View;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapPresenter extends BasePresenter {

    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private final SearchCommercesUsecase mSearchCommercesUsecase;

    private MapView mView;

    private List<CommerceDTO> mSearchedCommerces;

    @Inject
    public MapPresenter(GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase,
                        SearchCommercesUsecase searchCommercesUsecase) {
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mSearchCommercesUsecase = searchCommercesUsecase;
    }

    @Override
    public void attachView(View view) {
        // Throws ClassCastException if a view of another type is attached.
        mView = (MapView) view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume until onPause, so events posted while paused do not
        // reach this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so each resume registers
        // exactly once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The session must hold a customer, because its id is read directly. Errors show a dialog with
     * an empty message.
     */
    public void searchAllCommerces() {
        mView.clearMap();
        mView.showProgress();
        unsubscribe();
        mSubscription = mGetCommercesByFranchiseUsecase.execute("5dbabdd95c2dd500053d436d", IxberioSession.getInstance().getCustomer().getId())
                .subscribe(commerces -> {
                    mView.hideProgress();
                    mView.updateCommerces(commerces);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }

    /**
     * Only commerces whose whiteLabelGroupId contains the fixed id reach the map. toList() turns
     * the stream into the single list that updateCommerces expects.
     */
    public void searchCommercesByQuery(String query) {
        mView.clearMap();
        mView.showProgress();
        mSearchedCommerces = new ArrayList<>();
        unsubscribe();
        mSubscription = mSearchCommercesUsecase.executeByQuery(query, IxberioSession.getInstance().getCustomer().getId(),
                new String[]{"name", "active", "shortDescription", "location", "category", "whiteLabelGroupId"})
                .filter(commerce -> commerce.getWhiteLabelGroupId().contains("5dbabdd95c2dd500053d436d"))
                .toList()
                .subscribe(commerces -> {
                    mView.hideProgress();
                    mView.updateCommerces(commerces);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }

    public void showListResults() {
        mView.showCommercesListScreen();
    }

    /**
     * A null or empty query falls back to loading all commerces, so an event with no text acts
     * like a reset.
     */
    @Subscribe
    public void onEvent(CommercesSearchEvent event) {
        if(event.getQuery() != null && !event.getQuery().equals("")) {
            searchCommercesByQuery(event.getQuery());
        } else {
            searchAllCommerces();
        }
    }

    @Subscribe
    public void onEvent(CommercesSearchResetEvent event) {
        searchAllCommerces();
    }
}
