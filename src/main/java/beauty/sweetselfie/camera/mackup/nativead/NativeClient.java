package beauty.sweetselfie.camera.mackup.nativead;

import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NativeClient {
    public static String BASE_URL_Feedback = "https://ads-server.example/api/";


    /**
     * Every call builds a new client and instance; nothing here is cached.
     */
    public static Retrofit Getnative() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = builder.build();
        Retrofit.Builder builder1 = new Retrofit.Builder();
        builder1.baseUrl(BASE_URL_Feedback);
        GsonConverterFactory factory = GsonConverterFactory.create();
        // Fails immediately with this message rather than adding a null factory.
        Objects.requireNonNull(factory, "factory == null");
        builder1.addConverterFactory(factory);
        builder1.client(client);
        return builder1.build();

    }
}
