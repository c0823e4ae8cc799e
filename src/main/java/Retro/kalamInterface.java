/*
 * Declares the service's one call, which returns the reply as a raw Gson tree for the caller to
 * pick rates from.
 */
package Retro;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The exchange-rate service: the latest rates for a base code, a rate per code under
 * conversion_rates.
 */
public interface kalamInterface {
    /**
     * The code is filled into a path relative to the base address, so USD under .../v6/ requests
     * .../v6/latest/USD.
     */
    @GET("latest/{code}")
    Call<JsonObject> getExchangeCurrency(@Path("code") String code);
}
