package beauty.sweetselfie.camera.mackup.util;

import android.app.Activity;

import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.model.FullDetailModel;
import beauty.sweetselfie.camera.mackup.model.StoryModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The Instagram calls: the story tray and one user's stories, sent with the session cookie.
 * Each call subscribes a fresh observer that hands its events on to the caller's, so the caller
 * may pass the same observer to every call (RxJava refuses a second subscription of one observer).
 * Once the caller disposes its observer, it is told nothing more.
 */
public class CommonclassForAPI {
    public static final String STORIES_PATH = "api/v1/feed/reels_tray/";
    public static final String USERS_PATH = "api/v1/users/";
    public static final String FULL_DETAIL_PATH = "/full_detail_info/";
    public static final String USER_AGENT = "Instagram 10.34.0 Android (21/5.0; 480dpi; 1080x1920; samsung; SM-G900F; klte; qcom; en_US)";

    private final Activity activity;

    private CommonclassForAPI(Activity activity) {
        this.activity = activity;
    }

    public static CommonclassForAPI getInstance(Activity activity) {
        return new CommonclassForAPI(activity);
    }

    public void getStories(DisposableObserver<StoryModel> observer, String cookie) {
        subscribe(Restclient.getInstance(this.activity).getService()
                .getStoriesApi(BaseUrl.instagram() + STORIES_PATH, cookie, USER_AGENT), observer);
    }

    public void getFullDetailFeed(DisposableObserver<FullDetailModel> observer, String userId, String cookie) {
        subscribe(Restclient.getInstance(this.activity).getService()
                .getFullDetailInfoApi(BaseUrl.instagram() + USERS_PATH + userId + FULL_DETAIL_PATH, cookie, USER_AGENT), observer);
    }

    private static <T> void subscribe(Observable<T> call, DisposableObserver<T> target) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<T>() {
                    @Override
                    public void onNext(T value) {
                        if (!target.isDisposed()) target.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!target.isDisposed()) target.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (!target.isDisposed()) target.onComplete();
                    }
                });
    }
}
