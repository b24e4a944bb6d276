/*
 * Public franchise data that Gson fills from the API: the name, the contract id and the doubleLopd
 * flag.
 */
package com.ixberio.klikinapp.model.entities;

public class FranchisePublicInfoDTO {

    private String name;
    private String contractId;
    private boolean doubleLopd;

    public String getName() {
        return name;
    }

    public String getContractId() {
        return contractId;
    }

    public boolean isDoubleLopd() {
        return doubleLopd;
    }
}
