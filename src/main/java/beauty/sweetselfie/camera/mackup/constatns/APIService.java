package beauty.sweetselfie.camera.mackup.constatns;

import beauty.sweetselfie.camera.mackup.model.Category;
import beauty.sweetselfie.camera.mackup.model.FullDetailModel;
import beauty.sweetselfie.camera.mackup.model.StoryModel;

import f.i.e.r;

import h.a.g_2;

import p.d_2;
import app.annotations.e_2;
import app.annotations.h_2;
import app.annotations.u;

/**
 * The first three calls take the endpoint, session id and user agent from the caller for each
 * request; only getCategories names a fixed path, "category".
 */
public interface APIService {


    @e_2
    g_2<r> callResult(@u String endPoint, @h_2("Cookie") String sessionId, @h_2("User-Agent") String userAgent);


    @e_2
    g_2<FullDetailModel> getFullDetailInfoApi(@u String endPoint, @h_2("Cookie") String sessionId, @h_2("User-Agent") String userAgent);


    @e_2
    g_2<StoryModel> getStoriesApi(@u String endPoint, @h_2("Cookie") String sessionId, @h_2("User-Agent") String userAgent);


    @e_2("category")
    d_2<Category> getCategories();


}
