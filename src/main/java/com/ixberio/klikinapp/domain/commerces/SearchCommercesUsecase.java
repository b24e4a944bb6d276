package com.ixberio.klikinapp.domain.commerces;

import android.text.TextUtils;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;

import javax.inject.Inject;

import rx.Observable;

public class SearchCommercesUsecase extends Usecase {

    @Inject
    public SearchCommercesUsecase() {
    }

    /** Emits the matching commerces one at a time, asking only for the given fields. */
    public Observable<CommerceDTO> executeByQuery(String query, String customerId, String[] fields) {
        return schedule(mApi.searchCommerces(query, customerId, TextUtils.join(",", fields)).flatMap(Observable::from));
    }
}
