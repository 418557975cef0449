/*
 * Declares the app's Retrofit GET calls. The first three take a full URL plus the Cookie and
 * User-Agent values from the caller and emit RxJava Observables; the category list is a plain
 * Call.
 */
package beauty.sweetselfie.camera.mackup.constatns;

import beauty.sweetselfie.camera.mackup.model.Category;
import beauty.sweetselfie.camera.mackup.model.FullDetailModel;
import beauty.sweetselfie.camera.mackup.model.StoryModel;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface APIService {


    /**
     * Returns the body as an untyped Gson tree that callers pick fields from; the next two parse
     * the response straight into their models.
     */
    @GET
    Observable<JsonObject> callResult(@Url String endPoint, @Header("Cookie") String sessionId, @Header("User-Agent") String userAgent);


    @GET
    Observable<FullDetailModel> getFullDetailInfoApi(@Url String endPoint, @Header("Cookie") String sessionId, @Header("User-Agent") String userAgent);


    @GET
    Observable<StoryModel> getStoriesApi(@Url String endPoint, @Header("Cookie") String sessionId, @Header("User-Agent") String userAgent);


    /**
     * A relative path, so Retrofit joins it to the base URL of whichever instance builds this
     * service.
     */
    @GET("category")
    Call<Category> getCategories();


}
