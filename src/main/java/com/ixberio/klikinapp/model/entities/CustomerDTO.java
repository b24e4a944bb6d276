/*
 * Customer record kept in the session and stored as JSON in preferences; only its id has a getter.
 */
package com.ixberio.klikinapp.model.entities;

public class CustomerDTO {

    private String id;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
