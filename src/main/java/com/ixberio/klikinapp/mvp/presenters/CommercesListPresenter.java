/*
 * Loads commerces into a list view and annotates each with its distance from the last known user
 * position before sorting. It can load all commerces for a fixed id, optionally with the user's
 * position, or only those matching a text query. SearchView callbacks pick the loader: a non-empty
 * submitted query runs a search, while an empty submit, a cleared field or closing the search
 * reloads everything. Each loader clears the list, shows progress, cancels the previous request
 * through unsubscribe() and stores the new one in mSubscription. attachView must run before any
 * loader, because every loader dereferences mView.
 */
package com.ixberio.klikinapp.mvp.presenters;

import android.location.Location;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.SearchCommercesUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.mvp.views.CommercesListView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.views.adapters.CommerceAdapter;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;

public class CommercesListPresenter extends BasePresenter implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, CommerceAdapter.CommerceSelectedListener {

    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private final SearchCommercesUsecase mSearchCommercesUsecase;

    /**
     * Set by attachView through a cast, so attaching a view of another type throws
     * ClassCastException there.
     */
    private CommercesListView mView;

    /**
     * Set only by searchAllCommercesWithLocation and kept afterwards, so later full or query loads
     * still measure distances from it. While it is null, every distance is reset to null.
     */
    private LatLng mCurrentUserPosition;

    @Inject
    public CommercesListPresenter(GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase,
                                  SearchCommercesUsecase searchCommercesUsecase) {
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mSearchCommercesUsecase = searchCommercesUsecase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void attachView(View view) {
        mView = (CommercesListView) view;
    }

    /**
     * The position is stored before subscribing so the distance function measures from it. The
     * session must hold a customer, because its id is read directly. A failure shows an error
     * dialog with an empty message.
     */
    public void searchAllCommercesWithLocation(LatLng userLocation) {
        mView.clearList();
        mView.showProgress();

        mCurrentUserPosition = userLocation;

        unsubscribe();
        mSubscription = mGetCommercesByFranchiseUsecase.executeWithLocation("5dbabdd95c2dd500053d436d", IxberioSession.getInstance().getCustomer().getId(), userLocation)
                .map(distanceToCommercesMapFunction)
                .subscribe(commerceDTOs -> {
                    mView.hideProgress();
                    mView.setCommerces(commerceDTOs);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog("");
                });
    }

    /**
     * mCurrentUserPosition is left as it is, so distances reflect any position stored earlier, or
     * are cleared if none was stored.
     */
    public void searchAllCommerces() {
        mView.clearList();
        mView.showProgress();

        unsubscribe();
        mSubscription = mGetCommercesByFranchiseUsecase.execute("5dbabdd95c2dd500053d436d", IxberioSession.getInstance().getCustomer().getId())
                .map(distanceToCommercesMapFunction)
                .subscribe(commerceDTOs -> {
                    mView.hideProgress();
                    mView.setCommerces(commerceDTOs);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog(R.string.error_default);
                });
    }

    /**
     * The whiteLabelGroupId filter drops commerces whose group does not contain the same fixed id.
     * toList() gathers the stream so the distance function receives one list. An error shows the
     * no-commerces message.
     */
    public void searchCommercesByQuery(String query) {
        mView.clearList();
        mView.showProgress();
        unsubscribe();
        mSubscription = mSearchCommercesUsecase.executeByQuery(query, IxberioSession.getInstance().getCustomer().getId(),
                new String[]{"name", "active", "shortDescription", "location", "category", "address", "promotions",
                        "points", "whiteLabelGroupId", "photos"})
                .filter(commerce -> commerce.getWhiteLabelGroupId().contains("5dbabdd95c2dd500053d436d"))
                .toList()
                .map(distanceToCommercesMapFunction)
                .subscribe(commerceDTOs -> {
                    mView.hideProgress();
                    mView.setCommerces(commerceDTOs);
                }, throwable -> {
                    mView.hideProgress();
                    mView.showErrorDialog(R.string.no_commerces);
                });
    }

    @Override
    public void onCommerceSelected(CommerceDTO commerce) {
        mView.showCommerce(commerce);
    }

    /**
     * Returning false lets SearchView carry out its default close behaviour after the full reload
     * has started.
     */
    @Override
    public boolean onClose() {
        searchAllCommerces();
        return false;
    }

    /**
     * Returning true tells SearchView the submit was handled, so it takes no default action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query != null && !query.equals("")) {
            searchCommercesByQuery(query);
        } else {
            searchAllCommerces();
        }
        return true;
    }

    /**
     * Only an emptied field triggers a reload, and typing alone never searches. newText must be
     * non-null because equals is called on it.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.equals("")) {
            searchAllCommerces();
        }
        return false;
    }

    /**
     * Runs in the Rx chain on each result list. It sets each commerce's distance in place and
     * returns the list as reordered by CommerceDTO.sortByDistance.
     */
    private final Func1<List<CommerceDTO>, List<CommerceDTO>> distanceToCommercesMapFunction = new Func1<List<CommerceDTO>, List<CommerceDTO>>() {
        @Override
        public List<CommerceDTO> call(List<CommerceDTO> commerceDTOs) {

            Location currentUserLocation = null;
            // The Location is rebuilt on every call, so it always uses the latest stored position.
            if(mCurrentUserPosition != null) {
                currentUserLocation = new Location("");
                currentUserLocation.setLatitude(mCurrentUserPosition.latitude);
                currentUserLocation.setLongitude(mCurrentUserPosition.longitude);
            }

            for(CommerceDTO commerce : commerceDTOs) {
                // Commerces that are null, or whose latitude or longitude is exactly 0, keep
                // whatever distance they already had. For example, a commerce at (40.0, 0.0) gets
                // no update.
                if(commerce != null && commerce.getLatitude() != 0 && commerce.getLongitude() != 0) {
                    Location commerceLocation = new Location("");
                    commerceLocation.setLatitude(commerce.getLatitude());
                    commerceLocation.setLongitude(commerce.getLongitude());
                    if(currentUserLocation != null) {
                        // distanceTo returns metres as a float, and the cast truncates it, so
                        // 1234.9 m becomes 1234.
                        commerce.setDistance((int) currentUserLocation.distanceTo(commerceLocation));
                    } else {
                        // Without a user position the distance is cleared to null rather than left
                        // from an earlier load.
                        commerce.setDistance(null);
                    }
                }
            }

            return CommerceDTO.sortByDistance(commerceDTOs);
        }
    };
}
