/*
 * Request body for Facebook registration; it has no getters, and Gson reads its fields when it is
 * serialized as the body.
 */
package com.ixberio.klikinapp.model.entities;

public class FacebookRegistrationDTO {

    private final String user;
    private final String email;
    private final String accessToken;

    public FacebookRegistrationDTO(String user, String email, String accessToken) {
        this.user = user;
        this.email = email;
        this.accessToken = accessToken;
    }
}
