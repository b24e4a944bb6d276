/*
 * Logs in by posting the email and password as a JSON object and emitting the server's SecurityDTO
 * on the main thread.
 */
package com.ixberio.klikinapp.domain.security;

import com.ixberio.klikinapp.domain.Usecase;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class LoginUsecase extends Usecase {

    @Inject
    public LoginUsecase() {
    }

    public Observable<SecurityDTO> execute(String email, String password) {
        // Gson turns this map into a body with exactly the keys "email" and "password".
        Map<String, String> credentials = new HashMap<>();
        credentials.put("email", email);
        credentials.put("password", password);
        return schedule(mApi.login(credentials));
    }
}
