package com.ixberio.klikinapp.model.entities;

/** A data-protection (Lopd) contract that the user accepted. */
public class LopdInfoDTO {

    private String contractId;

    public String getContractId() {
        return contractId;
    }
}
