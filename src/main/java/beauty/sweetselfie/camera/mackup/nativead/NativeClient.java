package beauty.sweetselfie.camera.mackup.nativead;

import androidx.core.content.ContextCompat;

import beauty.sweetselfie.camera.mackup.application.SelfieCameraApp;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;

import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NativeClient {
    public static String BASE_URL_Feedback = BaseUrl.houseAds();


    /**
     * Every call builds a new client and instance and reads the URL setting again; nothing here is
     * cached. Callbacks run on the main thread, as the home screen's pager needs.
     */
    public static Retrofit Getnative() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(BASE_URL_Feedback = BaseUrl.houseAds());
        retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(SelfieCameraApp.context));
        GsonConverterFactory factory = GsonConverterFactory.create();
        // Fails immediately with this message rather than adding a null factory.
        Objects.requireNonNull(factory, "factory == null");
        retrofitBuilder.addConverterFactory(factory);
        retrofitBuilder.client(client);
        return retrofitBuilder.build();

    }
}
