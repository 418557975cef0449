package beauty.sweetselfie.camera.mackup.nativead;

import java.util.Objects;

import m.e0;
import m.r0.a;

import p.f0;

public class NativeClient {
    public static String BASE_URL_Feedback = "https://ads-server.example/api/";


    /**
     * Every call builds a new client and instance; nothing here is cached.
     */
    public static f0 Getnative() {
        a httpLoggingInterceptor = new a();
        httpLoggingInterceptor.b_3 = a.a_2.BODY;
        e0.a builder = new e0.a();
        builder.a(httpLoggingInterceptor);
        e0 client = new e0(builder);
        f0.b builder1 = new f0.b();
        builder1.a(BASE_URL_Feedback);
        p.l0.a.a factory = p.l0.a.a.c();
        // Fails immediately with this message rather than adding a null factory.
        Objects.requireNonNull(factory, "factory == null");
        builder1.d.add(factory);
        builder1.c(client);
        return builder1.b();

    }
}
