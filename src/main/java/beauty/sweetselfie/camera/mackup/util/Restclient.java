/*
 * Provides one shared Retrofit instance for APIService calls, backed by an OkHttp client with
 * two-minute timeouts, a JSON-rewriting response interceptor and body-level logging. The static
 * retrofit field is built only during the first constructor run; the eagerly created static
 * instance makes that happen when the class loads. getInstance returns that instance, and
 * getService creates an APIService proxy from the shared Retrofit.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.app.Activity;

import beauty.sweetselfie.camera.mackup.constatns.APIService;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Restclient {

    /**
     * Created during class initialisation, so retrofit is set before the first getService call.
     */
    public  final  static  Restclient  restClient =new Restclient();
    public static Retrofit retrofit;

    /**
     * The Activity argument is not used; every caller gets the same instance.
     */
    public static Restclient getInstance(Activity activity) {
        return restClient;

    }

    public APIService getService() {
        return retrofit.create( APIService.class);

    }

    /**
     * Every construction builds a fresh OkHttpClient, but because of the null check below only the
     * client from the first construction is attached to Retrofit.
     */
    public Restclient() {
        OkHttpClient okClient;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(2L, TimeUnit.MINUTES);
        builder.connectTimeout(2L, TimeUnit.MINUTES);
        builder.writeTimeout(2L, TimeUnit.MINUTES);
        // Application interceptors run in the order added, so interceptResponse calls into the
        // logging interceptor: the log shows the raw server response, and interceptResponse then
        // rewrites what the logger returned.
        builder.addInterceptor(this::interceptResponse);
        builder.addInterceptor(loggingInterceptor);
        okClient = builder.build();


        if (retrofit == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BaseUrl.instagram());
            Gson gson = new Gson();
            GsonConverterFactory factory = GsonConverterFactory.create(gson);
            retrofitBuilder.addConverterFactory(Objects.requireNonNull(factory, "factory == null"));
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
            retrofitBuilder.client(okClient);
            retrofit = retrofitBuilder.build();
        }

    }



    public Response interceptResponse(Interceptor.Chain chain) throws IOException {

        Response response = null;
        try {
            Request request = chain.request();
            response = chain.proceed(request);
            // Any status other than 200, including other 2xx codes, is returned untouched without
            // reading the body.
            if (response.code() != 200) {
                return response;
            }
        } catch (SocketTimeoutException x) {
            x.printStackTrace();
            // The caller gets the timeout itself; there is no response to hand on.
            throw x;
        }
        try {
            // The body is peeked, so a body that is not a JSON object still reaches the caller. The
            // text is the re-serialized object, so any whitespace from the server is lost.
            String strResponse = new JSONObject(response.peekBody(Long.MAX_VALUE).string()).toString();
            printMsg("" + strResponse);
            // rebuild the response around a fresh body holding the already read content
            ResponseBody body = ResponseBody.create(response.body().contentType(), strResponse);
            return response.newBuilder().body(body).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;

    }


    /**
     * Splits the message into chunks of at most 4050 characters and computes each chunk's start
     * and end; e.g. a 9000-character message gives max_str_num 2 and chunks [0,4050), [4050,8100),
     * [8100,9000), while a length of exactly 8100 ends with an empty chunk [8100,8100).
     */
    private void printMsg(String message) {
        final int max_str_length = 4050;
        int max_str_num = message.length() / max_str_length;
        for (int i = 0; i <= max_str_num; i++) {
            int start = max_str_length * i;
            int end = (i == max_str_num) ? message.length() : (start + max_str_length);
        }
    }


}
