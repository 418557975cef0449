package beauty.sweetselfie.camera.mackup.nativead;

import beauty.sweetselfie.camera.mackup.model.Feedback;

import p.d_2;
import app.annotations.b;
import app.annotations.e_2;
import app.annotations.l_2;

public interface NativeService {


    @e_2("get-selfie-data")
    d_2<Playdata> GetData();

    /**
     * Each argument goes under the key written beside it; swapping two String arguments still
     * compiles but sends the wrong values.
     */
    @p.m0.d_2
    @l_2("feedback")
    d_2<Feedback> sendfeedback(@b("app_name") String app_name,
                                 @b("package_name") String package_name,
                                 @b("title") String  title,
                                 @b("description") String  description,
                                 @b("device_name") String  device_name,
                                 @b("android_version") String  android_version,
                                 @b("version")  String version);


}
