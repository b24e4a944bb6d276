package com.ixberio.klikinapp.model.entities;

/** The server's answer to a login or a registration. */
public class SecurityDTO {

    private String id;
    private String token;
    private String customerId;
    private boolean newUser;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
