/*
 * Declares the Retrofit endpoints used with the instance from NativeClient.Getnative. GetData
 * fetches the house-ads list as a NativeClass, and sendfeedback posts a feedback form and returns
 * a Feedback.
 */
package beauty.sweetselfie.camera.mackup.nativead;

import beauty.sweetselfie.camera.mackup.model.Feedback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NativeService {


    /**
     * This relative path resolves against the base URL taken from BaseUrl.houseAds.
     */
    @GET("get-selfie-data")
    Call<NativeClass> GetData();

    @FormUrlEncoded
    @POST("feedback")
    Call<Feedback> sendfeedback(@Field("app_name") String app_name,
                                 @Field("package_name") String package_name,
                                 @Field("title") String  title,
                                 @Field("description") String  description,
                                 @Field("device_name") String  device_name,
                                 @Field("android_version") String  android_version,
                                 @Field("version")  String version);


}
