package com.ixberio.klikinapp.model.entities;

/** One data-protection (Lopd) contract that the user has accepted. */
public class LopdInfoDTO {

    private String contractId;

    public String getContractId() {
        return contractId;
    }
}
