/*
 * Checks Restclient's network layer against a local MockWebServer. The service call must send the
 * session cookie and user agent as headers and parse the JSON body. The response interceptor must
 * rewrite a successful JSON object body in compact form, while error responses, arrays and
 * timeouts reach the caller unchanged. The server is shut down after each test.
 */
package beauty.sweetselfie.camera.mackup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonObject;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestclientTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void serviceSendsTheSessionAndReadsTheObject() throws Exception {
        server.enqueue(new MockResponse().setBody("{ \"user\" : { \"pk\" : 7 } }"));
        // getInstance is given null here, and blockingFirst waits for the first value the returned
        // observable emits, so the test runs synchronously.
        JsonObject result = Restclient.getInstance(null).getService()
                .callResult(server.url("/api/x").toString(), "sessionid=s1", "agent/1").blockingFirst();
        assertEquals(7, result.getAsJsonObject("user").get("pk").getAsInt());
        RecordedRequest request = server.takeRequest();
        assertEquals("sessionid=s1", request.getHeader("Cookie"));
        assertEquals("agent/1", request.getHeader("User-Agent"));
    }

    @Test
    public void interceptorReserialisesObjectsAndPassesTheRestThrough() throws Exception {
        // The interceptor is plugged into a plain OkHttp client through a method reference, so
        // only its effect on responses is tested.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Restclient()::interceptResponse).build();
        server.enqueue(new MockResponse().setBody("{ \"a\" : 1 }"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{ \"a\" : 1 }"));
        server.enqueue(new MockResponse().setBody("[1, 2]"));
        Request request = new Request.Builder().url(server.url("/")).build();
        // A 200 response with a JSON object comes back with its whitespace removed: { "a" : 1 }
        // becomes {"a":1}.
        try (Response ok = client.newCall(request).execute()) {
            assertEquals("{\"a\":1}", ok.body().string());
        }
        // The same body with status 404 is passed on exactly as sent, and so is the array that
        // follows.
        try (Response missing = client.newCall(request).execute()) {
            assertEquals(404, missing.code());
            assertEquals("{ \"a\" : 1 }", missing.body().string());
        }
        try (Response array = client.newCall(request).execute()) {
            assertEquals("[1, 2]", array.body().string());
        }
        // No answer in time: the caller gets the timeout.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // NO_RESPONSE keeps the connection open without answering, so the 200 ms read timeout
        // fires and the exception reaches the caller through the interceptor.
        OkHttpClient impatient = client.newBuilder().readTimeout(200, TimeUnit.MILLISECONDS).build();
        assertThrows(SocketTimeoutException.class, () -> impatient.newCall(request).execute());
    }
}
