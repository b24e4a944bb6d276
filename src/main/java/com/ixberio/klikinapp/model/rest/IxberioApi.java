/*
 * Retrofit interface for the REST backend. Paths are relative to the base URL set in AppModule,
 * and each call returns an RxJava observable.
 */
package com.ixberio.klikinapp.model.rest;

import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;

import java.util.List;
import java.util.Map;

import retrofit2.http.*;
import rx.Observable;

public interface IxberioApi {

    /**
     * The map is serialized by Gson into the JSON object sent as the body.
     */
    @POST("security/login")
    Observable<SecurityDTO> login(@Body Map<String, String> credentials);

    @POST("security/facebook")
    Observable<SecurityDTO> registerByFacebook(@Body FacebookRegistrationDTO registration);

    /**
     * franchiseId replaces the {franchiseId} segment of the path.
     */
    @GET("franchises/{franchiseId}")
    Observable<FranchisePublicInfoDTO> getFranchisePublicInfo(@Path("franchiseId") String franchiseId);

    @GET("lopd")
    Observable<List<LopdInfoDTO>> getLopdInfo(@Query("email") String email);

    /**
     * Arguments passed as null are left out of the query, which lets a caller search without
     * coordinates.
     */
    @GET("commerces")
    Observable<List<CommerceDTO>> getCommerces(@Query("franchiseId") String franchiseId, @Query("customerId") String customerId,
                                               @Query("latitude") Double latitude, @Query("longitude") Double longitude);

    /**
     * fields is a single comma-joined string, as built by SearchCommercesUsecase, for example
     * name,location.
     */
    @GET("commerces/search")
    Observable<List<CommerceDTO>> searchCommerces(@Query("query") String query, @Query("customerId") String customerId,
                                                  @Query("fields") String fields);
}
