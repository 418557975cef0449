package beauty.sweetselfie.camera.mackup.nativead;

import static org.junit.Assert.assertEquals;

import beauty.sweetselfie.camera.mackup.model.Feedback;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NativeServiceTest {
    private final MockWebServer server = new MockWebServer();
    private NativeService service;

    @Before
    public void start() throws Exception {
        server.start();
        NativeClient.BASE_URL_Feedback = server.url("/api/").toString();
        service = NativeClient.Getnative().create(NativeService.class);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void getDataReadsTheHouseAds() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"ok\",\"data\":"
                + "[{\"id\":\"1\",\"ads_url\":\"http://x/app\",\"ads_name\":\"Cam\",\"ads_media\":\"http://x/m.png\"}]}"));
        NativeClass body = service.GetData().execute().body();
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/get-selfie-data", request.getPath());
        assertEquals(true, body.status);
        assertEquals("Cam", body.data.get(0).getAds_name());
        assertEquals("http://x/app", body.data.get(0).getAds_url());
    }

    @Test
    public void sendFeedbackPostsTheFormFields() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"thanks\"}"));
        Response<Feedback> response = service.sendfeedback("Selfie", "pkg", "Hi", "Nice app", "Pixel", "15", "1.0").execute();
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/feedback", request.getPath());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
        assertEquals("app_name=Selfie&package_name=pkg&title=Hi&description=Nice%20app&device_name=Pixel"
                + "&android_version=15&version=1.0", request.getBody().readUtf8());
        assertEquals("thanks", response.body().message);
    }
}
