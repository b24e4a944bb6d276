/*
 * Registers a user from a Facebook login by posting the FacebookRegistrationDTO, which Gson
 * serializes from its fields, and emits the resulting SecurityDTO on the main thread.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import javax.inject.Inject;

import rx.Observable;

public class RegistrationUsecase extends Usecase {

    @Inject
    public RegistrationUsecase() {
    }

    public Observable<SecurityDTO> executeByFacebook(FacebookRegistrationDTO registration) {
        return schedule(mApi.registerByFacebook(registration));
    }
}
