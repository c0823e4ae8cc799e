/*
 * Creates the Retrofit client on first use and hands back that same client afterwards, decoding
 * replies with Gson.
 */
package Retro;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the exchange-rate service. Its address is the system property
 * rates.url, by default the public service (whose address needs the user's own key added).
 */
public class kalamBuild {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        // The property is read only on this first call, so changing rates.url later has no effect;
        // its value must end in a slash, or Retrofit's builder throws.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("rates.url", "https://v6.exchangerate-api.com/v6/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
