package beauty.sweetselfie.camera.mackup.util;

import android.app.Activity;

import beauty.sweetselfie.camera.mackup.constatns.APIService;

import f.i.e.j_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.b0;
import m.e0;
import m.g0;
import m.l0;
import m.m0;
import m.q0.c_2;
import m.r0.a;
import m.y;
import m.z;

import org.json.JSONObject;

import p.f0;
import p.k0.a.h_2;

/**
 * Holds one shared retrofit instance that getService uses.
 */
public class Restclient {

    public  final  static  Restclient  restClient =new Restclient();
    /**
     * Static and set only by the first constructor call. A client built by a later construction is
     * never handed to retrofit.
     */
    public static p.f0 retrofit;

    public static Restclient getInstance(Activity activity) {
        return restClient;

    }

    public APIService getService() {
        return retrofit.b( APIService.class);

    }

    public Restclient() {
        e0 okClient;
        m.r0.a loggingInterceptor = new m.r0.a();
        loggingInterceptor.b_3 = a.a_2.BODY;
        m.e0.a builder = new e0.a();
        // All three timeouts are two minutes, so a stalled call can block for up to that long.
        builder.z = c_2.d("timeout", 2L, TimeUnit.MINUTES);
        builder.y = c_2.d("timeout", 2L, TimeUnit.MINUTES);
        builder.A = c_2.d("timeout", 2L, TimeUnit.MINUTES);
        // interceptResponse is added before the logging interceptor.
        builder.a(this::interceptResponse);
        builder.a(loggingInterceptor);
        okClient = new e0(builder);


        if (retrofit == null) {
            f0.b retrofitBuilder = new f0.b();
            retrofitBuilder.a("https://www.instagram.com/");
            j_2 gson = new j_2();
            p.l0.a.a factory = new p.l0.a.a(gson);
            retrofitBuilder.d.add(Objects.requireNonNull(factory, "factory == null"));
            h_2 callAdapterFactory = new h_2(null, false);
            retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
            retrofitBuilder.c(okClient);
            retrofit = retrofitBuilder.b();
        }

    }



    /**
     * Passes non-200 responses through unchanged. A 200 body is parsed as a JSON object and
     * returned in a new response.
     */
    public l0 interceptResponse(b0.a chain) throws IOException {

        l0 response = null;
        try {
            g0 request = chain.request();
            response = chain.a(request);
            // Only status 200 is parsed, so 201, 204 and error responses keep their original body.
            if (response.f_4 != 200) {
                return response;
            }
        } catch (SocketTimeoutException x) {
            x.printStackTrace();
            return response;
        }
        try {
            // The body is read here, so from now on only the new body holds the content. The text
            // is the re-serialized object, so any whitespace from the server is lost.
            String strResponse = new JSONObject(response.i.s()).toString();
            printMsg("" + strResponse);
            // rebuild the response around a fresh body holding the already read content
            m0 body = m0.o(response.i.g(), strResponse);
            g0 request1 = response.c;
            m.f0 protocol1 = response.d;
            int code = response.f_4;
            String message = response.e;
            y handshake = response.g;
            z.a headersBuilder = response.h.g();
            l0 networkResponse = response.j;
            l0 cacheResponse = response.k_4;
            l0 priorResponse = response.l;
            long sentRequestAtMillis = response.m_3;
            long receivedResponseAtMillis = response.n;
            m.q0.g.c_2 exchange = response.o;
            // These checks throw IllegalStateException, and the catch below turns that into
            // returning the original response.
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            }
            if (request1 == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol1 == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            z headers = headersBuilder.d();
            return new l0(request1, protocol1, message, code,
                    handshake, headers, body, networkResponse, cacheResponse,
                    priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
        } catch (Exception e) {
            // A body that is not a JSON object also ends up here.
            e.printStackTrace();
        }
        return response;

    }


    private void printMsg(String message) {
        final int max_str_length = 4050;
        int max_str_num = message.length() / max_str_length;
        for (int i = 0; i <= max_str_num; i++) {
            int start = max_str_length * i;
            int end = (i == max_str_num) ? message.length() : (start + max_str_length);
        }
    }


}
