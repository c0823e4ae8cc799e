/*
 * Presents a converter screen locked to Saudi riyal into Indian rupee and fills in the result when
 * the button is tapped. On each tap the from spinner's code is sent through getExchangeCurrency on
 * the kalamInterface service created from kalamBuild's Retrofit instance. The asynchronous
 * callback takes the INR entry of the returned conversion_rates object, multiplies it by the typed
 * amount and writes the outcome or a message into the result view, while a banner ad is loaded
 * once in onCreate.
 */
package cyber.alif.currencyexchange;

import Retro.kalamBuild;
import Retro.kalamInterface;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Saudi_to_india extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saudi_to_india);
        // Nothing is done on completion; the ad load that follows does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView result = findViewById(R.id.result);
        final EditText currencyToBeConverted = findViewById(R.id.currency_to_be_converted);
        final Spinner convertToDropdown = findViewById(R.id.to);
        final Spinner convertFromDropdown = findViewById(R.id.base);
        Button button = findViewById(R.id.button);
        // A single-entry adapter pins the base spinner to "SAR", and the target spinner below is
        // pinned to "INR" the same way.
        String[] from = {"SAR"};
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_view, from);
        convertFromDropdown.setAdapter(arrayAdapter);
        String[] to = {"INR"};
        final ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, R.layout.spinner_view, to);
        convertToDropdown.setAdapter(arrayAdapter1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is built here; enqueue sends it off the calling thread and the
                // result comes back through the callback.
                Call<JsonObject> call = kalamBuild.getRetrofitInstance().create(kalamInterface.class).getExchangeCurrency(convertFromDropdown.getSelectedItem().toString());

                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject data = response.body();
                        // An absent body, for instance on an error status, is shown as a failed
                        // lookup instead of being parsed.
                        if (data == null) {
                            result.setText("Could not get the rate");
                            return;
                        }
                        JsonObject rates = data.getAsJsonObject("conversion_rates");
                        // The JSON text of the INR rate, such as 22.1, is parsed into a double.
                        double rate = Double.valueOf(rates.get(convertToDropdown.getSelectedItem().toString()).toString());
                        try {
                            // Typing "5" with a rate of 22.1 gives about 110.5 in the result; text
                            // that Double.valueOf cannot read, including an empty field, shows the
                            // prompt.
                            double amount = Double.valueOf(currencyToBeConverted.getText().toString()) * rate;
                            result.setText(String.valueOf(amount));
                        } catch (NumberFormatException e) {
                            result.setText("Enter a number");
                        }

                    }

                    // A failed call replaces the result with a message.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        result.setText("Could not get the rate");
                    }
                });
            }
        });

        getSupportActionBar().setSubtitle("Saudi Riyal To Indian Rupee");
    }
}
