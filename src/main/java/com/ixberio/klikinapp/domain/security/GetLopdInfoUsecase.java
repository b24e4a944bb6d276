/*
 * Looks up the Lopd entries for an email address; the request runs on an io thread and the list
 * arrives on the main thread.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class GetLopdInfoUsecase extends Usecase {

    @Inject
    public GetLopdInfoUsecase() {
    }

    public Observable<List<LopdInfoDTO>> execute(String email) {
        return schedule(mApi.getLopdInfo(email));
    }
}
