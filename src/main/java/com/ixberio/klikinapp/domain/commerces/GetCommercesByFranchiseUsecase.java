/*
 * Fetches the commerces for a franchise and customer, either without a position or with the
 * latitude and longitude of a LatLng, through Usecase scheduling.
 */
package com.ixberio.klikinapp.domain.commerces;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetCommercesByFranchiseUsecase extends Usecase {

    @Inject
    public GetCommercesByFranchiseUsecase() {
    }

    public Observable<List<CommerceDTO>> execute(String franchiseId, String customerId) {
        // Retrofit leaves out query parameters whose value is null, so both coordinates are
        // dropped together here.
        return schedule(mApi.getCommerces(franchiseId, customerId, null, null));
    }

    public Observable<List<CommerceDTO>> executeWithLocation(String franchiseId, String customerId, LatLng location) {
        // location must not be null; a null LatLng throws here instead of falling back to execute.
        return schedule(mApi.getCommerces(franchiseId, customerId, location.latitude, location.longitude));
    }
}
