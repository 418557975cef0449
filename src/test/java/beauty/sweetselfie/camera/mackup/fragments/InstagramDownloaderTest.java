/*
 * Robolectric tests run Instagram_Fragment and Download_Insta_Fragment inside DownloaderActivity
 * against a LocalServer with InstagramRoutes. The routes serve accounts from folders named
 * "pk-name", whose files are that account's stories, and check sign-ins against
 * account.properties. A session comes either from signIn, which goes through InstaLoginActivity
 * and returns its result to the host, or from storeSession, which writes the same Shareprefs keys
 * directly. The tests cover the story tray, story preview and download, the downloads list, and
 * the refused and offline cases.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static beauty.sweetselfie.camera.mackup.activity.PickerModesTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.DownloaderActivity;
import beauty.sweetselfie.camera.mackup.activity.HomeScreenActivity;
import beauty.sweetselfie.camera.mackup.activity.InstaLoginActivity;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.util.Shareprefs;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import localserver.InstagramRoutes;
import localserver.LocalServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InstagramDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private LocalServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void serveTwoAccounts() throws IOException {
        data = tmp.newFolder("insta");
        // The credentials me/pw are what signIn and storeSession post, and pk 7 is the user id the
        // app stores after signing in.
        Files.write(new File(data, "account.properties").toPath(), "username=me\npassword=pw\npk=7\n".getBytes());
        // Account 101 has a photo story 1 and a video story 2 with a cover jpg. Account 202 gets
        // an empty folder, so it has no stories.
        write("101-anna/1.jpg", "photo-bytes");
        write("101-anna/2.jpg", "cover-bytes");
        write("101-anna/2.mp4", "video-bytes");
        new File(data, "202-bob").mkdirs();
        server = LocalServer.start();
        // The properties returned by register are merged into the JVM system properties, where
        // they remain for later tests in the same run unless overwritten.
        System.getProperties().putAll(InstagramRoutes.register(server, data));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInFromHomeLoadsTheTrayEachTime() throws Exception {
        HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
        home.findViewById(R.id.btn_downloader).performClick();
        // Builds DownloaderActivity from the intent that the home button actually started, so the
        // activity sees whatever extras home sends.
        DownloaderActivity host = Robolectric.buildActivity(DownloaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Instagram_Fragment page = page(host, Instagram_Fragment.class);
        assertEquals(View.VISIBLE, page.tvLogin.getVisibility());

        signIn(host, page);
        // count gives -1 while no adapter is set, so the wait cannot pass on an empty list before
        // the tray loads. Two folders mean two accounts.
        idleUntil(() -> count(page.RVUserList) == 2);
        assertEquals(View.GONE, page.tvLogin.getVisibility());
        assertEquals(View.GONE, page.ll_info.getVisibility());
        Shareprefs prefs = Shareprefs.getInstance(app);
        assertTrue(prefs.getBoolean(Shareprefs.ISINSTALOGIN));
        assertEquals("7", prefs.getString(Shareprefs.USERID));

        // A second load through the same observer (signing in again) shows the tray as it is now.
        new File(data, "303-cleo").mkdirs();
        signIn(host, page);
        idleUntil(() -> count(page.RVUserList) == 3);
    }

    @Test
    public void storiesArePreviewedDownloadedAndListed() throws Exception {
        storeSession();
        DownloaderActivity host = Robolectric.setupActivity(DownloaderActivity.class);
        Instagram_Fragment page = page(host, Instagram_Fragment.class);
        // Child 1 is the account with an empty folder: the stories list gets an adapter and the
        // no-stories label shows. Child 0 then lists its two stories.
        idleUntil(() -> page.RVUserList.getChildCount() == 2);
        page.RVUserList.getChildAt(1).performClick();
        idleUntil(() -> page.RVStories.getAdapter() != null);
        assertEquals(View.VISIBLE, page.nostories.getVisibility());
        page.RVUserList.getChildAt(0).performClick();
        idleUntil(() -> page.RVStories.getChildCount() == 2);
        assertEquals(View.GONE, page.nostories.getVisibility());

        // The photo story previews its jpg in ImageViewerActivity. The video story opens its mp4
        // in VIdeoViewerActivity, not its cover image.
        page.RVStories.getChildAt(0).performClick();
        Intent photo = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.url("/media/101-anna/1.jpg"), photo.getStringExtra("image"));
        page.RVStories.getChildAt(1).performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(VIdeoViewerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.url("/media/101-anna/2.mp4"), video.getStringExtra("video"));

        // The saved name joins the story id and the account pk, giving story_2_101.mp4 in
        // DCIM/Selfie Beauty Camera/insta.
        page.RVStories.getChildAt(1).findViewById(R.id.tv_download).performClick();
        idleUntil(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Selfie Beauty Camera/insta");
        assertArrayEquals("video-bytes".getBytes(), Files.readAllBytes(new File(folder, "story_2_101.mp4").toPath()));
        // A story gone from the server is not reported as downloaded.
        new File(data, "101-anna/1.jpg").delete();
        page.RVStories.getChildAt(0).findViewById(R.id.tv_download).performClick();
        idleUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));

        // Page 1 of the pager is the saved-stories list, which holds only the one successful
        // download.
        host.viewPager.setCurrentItem(1);
        Download_Insta_Fragment downloads = page(host, Download_Insta_Fragment.class);
        idleUntil(() -> downloads.rvdownload.getChildCount() == 1);
        assertEquals(View.GONE, downloads.txtnodata.getVisibility());
        downloads.rvdownload.getChildAt(0).performClick();
        assertEquals(new File(folder, "story_2_101.mp4").getPath(), shadowOf(host).getNextStartedActivity().getStringExtra("video"));
    }

    @Test
    public void offlineOrRefusedShowsNoData() throws Exception {
        Shareprefs prefs = Shareprefs.getInstance(app);
        prefs.putBoolean(Shareprefs.ISINSTALOGIN, true);
        prefs.putString(Shareprefs.USERID, "7");
        // A session id the server does not know: the tray request is refused, the loading bar
        // hides and the list never gets an adapter. The direct request without cookies shows the
        // same endpoint answering 403.
        prefs.putString(Shareprefs.SESSIONID, "forged");
        DownloaderActivity refused = Robolectric.setupActivity(DownloaderActivity.class);
        Instagram_Fragment page = page(refused, Instagram_Fragment.class);
        idleUntil(() -> page.pr_loading_bar.getVisibility() == View.GONE);
        assertNull(page.RVUserList.getAdapter());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url("/api/v1/feed/reels_tray/")).build()).execute()) {
            assertEquals(403, response.code());
        }

        // With no active network, a valid stored session still gives the no-connection toast and a
        // hidden loading bar.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        storeSession();
        Instagram_Fragment offline = page(Robolectric.setupActivity(DownloaderActivity.class), Instagram_Fragment.class);
        assertEquals(app.getString(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.pr_loading_bar.getVisibility());
        // A pager that marks the downloads page visible before its view exists (older behaviour).
        new Download_Insta_Fragment().setUserVisibleHint(true);
    }

    /** The login screen as the fragment opens it; the WebView loads nothing here, so the test posts its form. */
    private void signIn(DownloaderActivity host, Instagram_Fragment page) throws IOException {
        // Cookies are cleared first so that only this sign-in's cookies are present. The first
        // post uses a wrong password, and its cookies do not finish the login screen; the second
        // post with pw does. receiveResult then hands the login result to the host activity, which
        // is how the fragment learns of the sign-in.
        CookieManager.getInstance().removeAllCookies(null);
        page.tvLogin.performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        InstaLoginActivity login = Robolectric.buildActivity(InstaLoginActivity.class, request).setup().get();
        String url = shadowOf(login.webView).getLastLoadedUrl();
        assertEquals(BaseUrl.instagram() + "accounts/login/", url);
        for (String cookie : post(url, "wrong")) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, url);
        assertFalse(login.isFinishing());
        for (String cookie : post(url, "pw")) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, url);
        assertTrue(login.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Signs in at the server and stores the session as the login screen does. */
    private void storeSession() throws IOException {
        CookieManager.getInstance().removeAllCookies(null);
        String url = BaseUrl.instagram() + "accounts/login/";
        for (String cookie : post(url, "pw")) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        // Relies on the first cookie carrying the user id and the second the session id, in the
        // order the server set them. Each value is the part after "=".
        String[] cookies = CookieManager.getInstance().getCookie(url).split("; ");
        Shareprefs prefs = Shareprefs.getInstance(app);
        prefs.putBoolean(Shareprefs.ISINSTALOGIN, true);
        prefs.putString(Shareprefs.USERID, cookies[0].split("=")[1]);
        prefs.putString(Shareprefs.SESSIONID, cookies[1].split("=")[1]);
    }

    private static List<String> post(String url, String password) throws IOException {
        FormBody form = new FormBody.Builder().add("username", "me").add("password", password).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            // The server answers 200 even for a wrong password, so the outcome is carried only by
            // the returned Set-Cookie headers.
            assertEquals(200, response.code());
            return response.headers("Set-Cookie");
        }
    }

    private static <T> T page(DownloaderActivity host, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private void write(String name, String content) throws IOException {
        File file = new File(data, name);
        // Creates the account folder on demand so that a story path like "101-anna/1.jpg" can be
        // written directly.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
    }
}
