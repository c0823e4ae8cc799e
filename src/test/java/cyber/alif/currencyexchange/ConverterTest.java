/*
 * Checks each conversion screen end to end against a MockWebServer that answers in place of the
 * rates service. The server starts once, and its address goes into rates.url before any client is
 * built, so kalamBuild sends every screen's request to it. Each check queues a reply, types into
 * the amount field and taps the button. It then waits until the shared OkHttp client has no
 * running calls and reads the result view. The server records requests in order, so takeRequest
 * must be drained in step with the conversions.
 */
package cyber.alif.currencyexchange;

import static org.junit.Assert.assertEquals;

import Retro.kalamBuild;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts each screen against a local rates server, types an amount and taps the button. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * Static and shared by every test in the class; replies are served and requests recorded first
     * in, first out.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server.start();
        // Must run before any screen asks kalamBuild for its client, because the client keeps the
        // address it was first built with.
        System.setProperty("rates.url", server.url("/v6/").toString());
    }

    @Test
    public void convertsUsDollars() throws Exception {
        assertConverts(Us_to_rs.class, "USD", "US Dollar To Indian Rupee");
    }

    @Test
    public void convertsUaeDirhams() throws Exception {
        assertConverts(UAE_to_rs.class, "AED", "UAE Dirham To Indian Rupee");
    }

    @Test
    public void convertsSaudiRiyals() throws Exception {
        assertConverts(Saudi_to_india.class, "SAR", "Saudi Riyal To Indian Rupee");
    }

    @Test
    public void convertsRussianRubles() throws Exception {
        assertConverts(Russian_to_india.class, "RUB", "Russian Ruble To Indian Rupee");
    }

    @Test
    public void failuresReplaceResult() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(Us_to_rs.class).setup().get();
        // With an INR rate of 1.5, 4 × 1.5 gives 6.0; each later line checks that its failure
        // message replaces the previous result.
        assertEquals("6.0", convert(screen, "4", rates(1.5)));
        assertEquals("Could not get the rate", convert(screen, "5", new MockResponse().setBody("no rates")));
        assertEquals("Enter a number", convert(screen, "", rates(1.5)));
        assertEquals("Could not get the rate", convert(screen, "5", new MockResponse().setResponseCode(429)));
        // Drains the four recorded requests, so the next test's takeRequest reads its own request
        // and not one left from here.
        for (int i = 0; i < 4; i++) {
            server.takeRequest();
        }
    }

    private static void assertConverts(Class<? extends AppCompatActivity> screenClass, String code,
            String subtitle) throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(screenClass).setup().get();
        assertEquals(subtitle, screen.getSupportActionBar().getSubtitle());
        // 4 × 83.25 gives 333.0, shown as a double.
        assertEquals("333.0", convert(screen, "4", rates(83.25)));
        // takeRequest gives the oldest recorded request, which is this screen's one call; its path
        // shows that the screen asked for its own base code.
        assertEquals("/v6/latest/" + code, server.takeRequest().getPath());
    }

    private static MockResponse rates(double inr) {
        // EUR sits beside INR so that a screen reading the wrong key would give 4 × 0.9 = 3.6
        // instead of 333.0.
        return new MockResponse().setBody("{\"result\":\"success\",\"conversion_rates\":{\"EUR\":0.9,\"INR\":" + inr + "}}");
    }

    /** Types the amount, taps the button with the reply queued, and waits for the call to end. */
    private static String convert(AppCompatActivity screen, String amount, MockResponse reply)
            throws InterruptedException {
        server.enqueue(reply);
        ((EditText) screen.findViewById(R.id.currency_to_be_converted)).setText(amount);
        screen.findViewById(R.id.button).performClick();
        // This is the same cached client the screens use, so its dispatcher counts their calls;
        // Retrofit's default call factory is an OkHttpClient.
        OkHttpClient client = (OkHttpClient) kalamBuild.getRetrofitInstance().callFactory();
        // Polls at most 100 times at 50 ms each, about 5 seconds, and then reads the result
        // whether or not the call has ended.
        for (int i = 0; i < 100 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        return ((TextView) screen.findViewById(R.id.result)).getText().toString();
    }
}
