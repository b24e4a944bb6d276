/*
 * Process-wide session holder reached through getInstance and created eagerly. Callers set its
 * fields, and the customer starts as an empty CustomerDTO, so getCustomer returns null only after
 * setCustomer(null).
 */
package com.ixberio.klikinapp.model.entities;

public class IxberioSession {

    private static final IxberioSession INSTANCE = new IxberioSession();

    private String mId;
    private String mToken;
    private String mEmail;
    private CustomerDTO mCustomer = new CustomerDTO();

    public static IxberioSession getInstance() {
        return INSTANCE;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public CustomerDTO getCustomer() {
        return mCustomer;
    }

    public void setCustomer(CustomerDTO customer) {
        mCustomer = customer;
    }
}
