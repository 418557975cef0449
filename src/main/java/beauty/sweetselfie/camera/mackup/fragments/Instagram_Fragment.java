/*
 * Shows stories of other accounts after the user logs in through InstaLoginActivity. Shareprefs
 * holds the login flag, user id and session id. When the flag is set at view creation, or
 * InstaLoginActivity returns RESULT_OK for request 100, callStoriesApi fetches the user tray
 * through CommonclassForAPI. storyObserver fills the horizontal user list, and tapping a user
 * calls callStoriesDetailApi, whose storyDetailObserver fills the vertical stories list. Both
 * observers are fields disposed in onDestroy, and createFileFolder prepares a static DCIM folder
 * on each view creation.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.InstaLoginActivity;
import beauty.sweetselfie.camera.mackup.adapter.InstaFriendsListAdapter;
import beauty.sweetselfie.camera.mackup.adapter.SocialStoriesListAdapter;
import beauty.sweetselfie.camera.mackup.interfaces.OnItemClick;
import beauty.sweetselfie.camera.mackup.interfaces.UserListInterface;
import beauty.sweetselfie.camera.mackup.model.FullDetailModel;
import beauty.sweetselfie.camera.mackup.model.StoryModel;
import beauty.sweetselfie.camera.mackup.model.TrayModel;
import beauty.sweetselfie.camera.mackup.util.CommonclassForAPI;
import beauty.sweetselfie.camera.mackup.util.Shareprefs;
import beauty.sweetselfie.camera.mackup.util.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

public class Instagram_Fragment extends Fragment {

    public TextView tvLogin, tvViewStories, nostories;
    public RecyclerView RVUserList, RVStories;
    public ProgressBar pr_loading_bar;

    public CommonclassForAPI commonClassForAPI;

    public boolean isActivityLeft;

    public ImageView login_btn1;


    /**
     * Static, so every instance shares it. It stays null until createFileFolder runs.
     */
    public static File RootDirectoryInstaShow;

    public LinearLayout ll_info;
    public FrameLayout frmlay;
    /**
     * A no-op callback handed to SocialStoriesListAdapter, so a click on a story item triggers
     * nothing here.
     */
    public OnItemClick onItemClick = () ->{};

    /**
     * Set only by the LoadAds callbacks. It is null before an ad loads, after a load fails, and
     * after the ad has been shown.
     */
    public InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_instagram, container, false);

        isActivityLeft = false;
        ll_info = view.findViewById(R.id.ll_info);
        RVUserList = view.findViewById(R.id.RVUserList);
        tvLogin = view.findViewById(R.id.tvLogin);
        RVStories = view.findViewById(R.id.RVStories);
        pr_loading_bar = view.findViewById(R.id.pr_loading_bar);
        tvViewStories = view.findViewById(R.id.tvViewStories);
        nostories = view.findViewById(R.id.nostories);
        ImageView btnBack = view.findViewById(R.id.btnBack);

        // Fetched before any request, because both API methods skip the request when this is null.
        commonClassForAPI = CommonclassForAPI.getInstance(getActivity());

        // Runs on every view creation. mkdirs is attempted only when the folder is missing.
        Instagram_Fragment.createFileFolder(getActivity());
        initViews();


        // When the flag is false, the login prompt stays visible and no request is made until
        // onActivityResult records a login.
        if (Shareprefs.getInstance(getActivity()).getBoolean(Shareprefs.ISINSTALOGIN)) {
            layoutCondition();
            callStoriesApi();
        }

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    private void initViews() {
        // A GridLayoutManager with span count 1 acts as a single-line list, and HORIZONTAL makes
        // the user tray scroll sideways.
        final LinearLayoutManager userListLayoutManager = new GridLayoutManager(getActivity(), 1);
        RVUserList.setLayoutManager(userListLayoutManager);
        RVUserList.setNestedScrollingEnabled(false);
        userListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // onActivityResult matches request code 100 to detect a finished login.
        tvLogin.setOnClickListener(view -> startActivityForResult(new Intent(getActivity(), InstaLoginActivity.class), 100));

        // The stories list uses the same single-span grid, but scrolls vertically.
        final LinearLayoutManager storiesLayoutManager = new GridLayoutManager(getActivity(), 1);
        RVStories.setLayoutManager(storiesLayoutManager);
        RVStories.setNestedScrollingEnabled(false);
        storiesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Loads an interstitial using the ad unit id in R.string.interads. The result arrives only
     * through the callback, so callers must not expect mInterstitialAd to be set right after this
     * returns.
     */
    public void LoadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(),getResources().getString(R.string.interads), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Instagram_Fragment.this.mInterstitialAd = interstitialAd;
                        // The content callback is attached to each ad as it loads, so every newly
                        // loaded ad clears the field once it has been shown.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Instagram_Fragment.this.mInterstitialAd = null;
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }



    /**
     * Starts at most one request per call. With no network it shows a toast and leaves the
     * progress bar hidden.
     */
    private void callStoriesApi() {
        try {

            if (new Utils(getActivity()).isNetworkAvailable()) {
                if (commonClassForAPI != null) {
                    pr_loading_bar.setVisibility(View.VISIBLE);
                    // The cookie is built as "ds_user_id=<id>; sessionid=<session>" from the
                    // stored login values, and the response is delivered to storyObserver.
                    commonClassForAPI.getStories(storyObserver, "ds_user_id=" + Shareprefs.getInstance(getActivity()).getString(Shareprefs.USERID) +
                            "; sessionid=" + Shareprefs.getInstance(getActivity()).getString(Shareprefs.SESSIONID));

                }
            } else {
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a user's pk as a string from a tray click. The response goes to storyDetailObserver,
     * which replaces the stories list.
     */
    private void callStoriesDetailApi(String id) {

        try {
            if (new Utils(getActivity()).isNetworkAvailable()) {
                if (commonClassForAPI != null) {
                    pr_loading_bar.setVisibility(View.VISIBLE);
                    commonClassForAPI.getFullDetailFeed(storyDetailObserver, id, "ds_user_id=" + Shareprefs.getInstance(getActivity()).getString(Shareprefs.USERID) +
                            "; sessionid=" + Shareprefs.getInstance(getActivity()).getString(Shareprefs.SESSIONID));
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*setupapi integration*/

    public final DisposableObserver<StoryModel> storyObserver = new DisposableObserver<StoryModel>() {
        @Override
        public void onNext(StoryModel model) {
            // Data has arrived, so the spinner is hidden here; onComplete hides it again.
            RVUserList.setVisibility(View.VISIBLE);
            pr_loading_bar.setVisibility(View.GONE);

            try {

                // A new adapter is built for each response and replaces the previous tray. Any
                // exception in this block is caught and printed, and the list keeps its old
                // adapter.
                instaFriendsListAdapter = new InstaFriendsListAdapter(getActivity(), model.getTray(), new UserListInterface() {
                    @Override
                    public void userListClick(int pos, TrayModel trayModel) {
                        // The pk is turned into a string id, so pk 12345 becomes "12345" for
                        // getFullDetailFeed.
                        callStoriesDetailApi(String.valueOf(trayModel.getUser().getPk()));
                    }

                });

                RVUserList.setAdapter(instaFriendsListAdapter);
                instaFriendsListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            pr_loading_bar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            pr_loading_bar.setVisibility(View.GONE);

        }
    };

    public final DisposableObserver<FullDetailModel> storyDetailObserver = new DisposableObserver<FullDetailModel>() {
        @Override
        public void onNext(FullDetailModel model) {
            RVUserList.setVisibility(View.VISIBLE);
            pr_loading_bar.setVisibility(View.GONE);

            try {

                // An empty item list shows the nostories label and any other size hides it. For
                // example, 0 items shows it and 3 items hide it.
                if (!(model.getReel_feed().getItems().size() == 0)) {
                    nostories.setVisibility(View.GONE);
                } else {
                    nostories.setVisibility(View.VISIBLE);
                }

                // The adapter gets the same item list checked above, so the label and the list
                // always agree.
                socialStoriesListAdapter = new SocialStoriesListAdapter(getActivity(), onItemClick, model.getReel_feed().getItems());

                RVStories.setAdapter(socialStoriesListAdapter);
                socialStoriesListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
            // As with the tray request, a failure here shows the user nothing beyond the spinner
            // disappearing.
            pr_loading_bar.setVisibility(View.GONE);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            pr_loading_bar.setVisibility(View.GONE);

        }
    };

    public static void createFileFolder(Context context) {
        try {
            // Built from the public DCIM directory plus a fixed subpath. mkdirs then creates any
            // missing parents.
            RootDirectoryInstaShow = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Selfie Beauty Camera/insta");

            if (!RootDirectoryInstaShow.exists()) {
                RootDirectoryInstaShow.mkdirs();
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to true on pause, stop and destroy, and to false on resume.
        isActivityLeft = true;
        // A request still running hands nothing on to the views that are gone.
        storyObserver.dispose();
        storyDetailObserver.dispose();

    }

    @Override
    public void onPause() {
        super.onPause();

        isActivityLeft = true;
    }

    @Override
    public void onResume() {
        isActivityLeft = false;
        super.onResume();
    }

    @Override
    public void onStop() {
        isActivityLeft = true;
        super.onStop();
    }


    /**
     * Hides the login prompt and the info panel once the stored login flag is true.
     */
    public void layoutCondition() {

        tvLogin.setVisibility(View.GONE);
        ll_info.setVisibility(View.GONE);

    }

    /**
     * Each response replaces these with a new instance instead of updating the data in place.
     */
    public InstaFriendsListAdapter instaFriendsListAdapter;
    public SocialStoriesListAdapter socialStoriesListAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request 100 with RESULT_OK counts as a login, so cancelling leaves the login
            // prompt showing.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

                // The flag is saved before it is read back, so the check below passes whenever
                // this line runs.
                Shareprefs.getInstance(getActivity()).putBoolean(Shareprefs.ISINSTALOGIN, true);

                String message = data.getStringExtra("key");

                if (Shareprefs.getInstance(getActivity()).getBoolean(Shareprefs.ISINSTALOGIN)){
                    layoutCondition();

                    // Fetches the tray right after login, so the user list fills without
                    // recreating the view.
                    callStoriesApi();
                    ll_info.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
