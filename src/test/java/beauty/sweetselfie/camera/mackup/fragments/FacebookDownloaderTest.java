/*
 * Robolectric tests run FacebookFragment and Download_FB_Fragment inside DownloaderActivity
 * against a LocalServer whose FacebookRoutes serve page files from a temporary folder. A page file
 * holds "image=" and "video=" lines that name the media the fragment finds. lookup types a page
 * link and presses download, and it treats the action-bar animation hiding again as the end of the
 * lookup. It returns the newest dialog, whose watch, audio and save buttons the tests press.
 * idleUntil from PickerModesTest waits for work that crosses the server's threads and the main
 * looper. Each test gets a fresh server, which stop closes.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static beauty.sweetselfie.camera.mackup.activity.PickerModesTest.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.DownloaderActivity;
import beauty.sweetselfie.camera.mackup.util.Utils;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import localserver.FacebookRoutes;
import localserver.LocalServer;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Facebook tabs against the local server; www.facebook.com is 127.0.0.1 (src/test/resources/hosts). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FacebookDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File data;
    private LocalServer server;
    /**
     * 40000 bytes, all 7, served as video and compared byte for byte with what the fragment saves.
     */
    private final byte[] video = new byte[40000];
    private DownloaderActivity host;

    @Before
    public void servePages() throws Exception {
        Arrays.fill(video, (byte) 7);
        data = tmp.newFolder("fb");
        // reel1 has the same bytes as fb1.mp4 but no extension, which lets the last step of the
        // first test check that a saved video gets ".mp4" added.
        Files.write(new File(data, "fb1.mp4").toPath(), video);
        Files.write(new File(data, "reel1").toPath(), video);
        // video.page names a relative image and video, and the video keeps its "?x=1" query.
        // reel.page has only a video. none.page has no tags. gone.page names a file missing from
        // the folder, so the server answers 404.
        write("video.page", "image=pic.jpg\nvideo=fb1.mp4?x=1");
        write("reel.page", "video=reel1?x=1");
        write("none.page", "");
        write("gone.page", "video=gone.mp4");
        server = LocalServer.start();
        FacebookRoutes.register(server, data);
        Utils.createFileFolder(RuntimeEnvironment.getApplication());
        // FileProvider keeps its path roots in a static map that outlives one test within the
        // process. Clearing it makes the share URI checked later resolve against this test's
        // storage.
        Field cache = FileProvider.class.getDeclaredField("sCache"); // roots cached per process
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void videoLinkOffersWatchAudioAndSaveThenShowsTheResult() throws Exception {
        // Watch opens VIdeoViewerActivity straight on the server URL, query string included,
        // without downloading.
        FacebookFragment fb = open();
        lookup(fb, "video").findViewById(R.id.cl_watch).performClick();
        Intent watch = shadowOf(host).getNextStartedActivity();
        assertEquals(VIdeoViewerActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(server.url("/fb/media/fb1.mp4?x=1"), watch.getStringExtra("video"));

        // Audio extraction names its result after the video with ".mp3" in place of ".mp4".
        lookup(fb, "video").findViewById(R.id.cl_audio).performClick();
        idleUntil(() -> "fb1.mp3".equals(fb.tv_name.getText().toString()));
        fb.resultCard.performClick();
        assertEquals(VIdeoViewerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Saving finishes with the file's bytes intact, the progress dialog closed, the bar and
        // text at 100 and the play badge shown because the result is a video.
        lookup(fb, "video").findViewById(R.id.cl_sd).performClick();
        idleUntil(() -> "fb1.mp4".equals(fb.tv_name.getText().toString()));
        File saved = new File(Utils.RootDirectoryFacebook, "fb1.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        assertFalse(fb.progdialog.isShowing());
        assertEquals(100f, fb.seekbar.getProgress(), 0f);
        assertEquals("100%", fb.tv_prog.getText().toString());
        assertEquals(View.VISIBLE, fb.img_play.getVisibility());

        fb.resultCard.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(saved.getPath(), open.getStringExtra("video"));
        assertEquals("0", open.getStringExtra("type"));
        // Share opens a chooser, so the actual ACTION_SEND intent is read from EXTRA_INTENT. Its
        // stream is a content URI under the app's provider, with the folder's spaces encoded as
        // %20.
        fb.btn_shareimg.performClick();
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://beauty.sweetselfie.camera.mackup.provider/external/DCIM/Selfie%20Beauty%20Camera/facebook/fb1.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Saved already: a toast, no chooser.
        Dialog last = ShadowDialog.getLatestDialog();
        // Looking up a video that is already saved only toasts. The newest dialog stays the same
        // instance, so no new choice dialog opened.
        lookup(fb, "video");
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        // A video URL without ".mp4" is saved as one.
        lookup(fb, "reel").findViewById(R.id.cl_sd).performClick();
        idleUntil(() -> "reel1.mp4".equals(fb.tv_name.getText().toString()));
        assertArrayEquals(video, Files.readAllBytes(new File(Utils.RootDirectoryFacebook, "reel1.mp4").toPath()));
    }

    @Test
    public void photoLinkFromTheClipboardIsSavedAndListed() throws Exception {
        // A photo served without a length (unknown size).
        server.route("/cdn/pic.jpg", ex -> {
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write("photo-bytes".getBytes());
            }
        });
        // Here the image is an absolute URL with a query, and the saved name drops the query,
        // giving pic.jpg.
        write("photo.page", "image=" + server.url("/cdn/pic.jpg?y=2"));
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is on the clipboard before the fragment opens. After 200 ms of looper time it
        // has filled et_text and downloaded the photo without any button press.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", fb("photo")));

        FacebookFragment fb = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(fb("photo"), fb.et_text.getText().toString());
        idleUntil(() -> "pic.jpg".equals(fb.tv_name.getText().toString()));
        File saved = new File(Utils.RootDirectoryFacebook, "pic.jpg");
        assertArrayEquals("photo-bytes".getBytes(), Files.readAllBytes(saved.toPath()));
        assertEquals("0%", fb.tv_prog.getText().toString());
        // The play badge is hidden because the result is a photo, and tapping the card opens
        // ImageViewerActivity with the saved path.
        assertEquals(View.GONE, fb.img_play.getVisibility());
        fb.resultCard.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getPath(), open.getStringExtra("image"));

        fb.et_text.setText("");
        // The paste button refills an emptied link box from the same clipboard entry.
        fb.btn_paste.performClick();
        assertEquals(fb("photo"), fb.et_text.getText().toString());

        // Pager page 3 is the saved-files list; open uses page 2 for the downloader. The list
        // shows the one saved photo, and tapping it opens that path.
        host.viewPager.setCurrentItem(3);
        Download_FB_Fragment downloads = page(Download_FB_Fragment.class);
        idleUntil(() -> downloads.rvdownload.getChildCount() == 1);
        assertEquals(View.GONE, downloads.txtnodata.getVisibility());
        downloads.rvdownload.getChildAt(0).performClick();
        assertEquals(saved.getPath(), shadowOf(host).getNextStartedActivity().getStringExtra("image"));
        // A pager that marks the page visible before its view exists (older behaviour).
        new Download_FB_Fragment().setUserVisibleHint(true);
    }

    @Test
    public void pageWithoutTagsAndRefusedLinks() throws Exception {
        FacebookFragment fb = open();
        Dialog none = lookup(fb, "none");
        assertTrue(none.isShowing());
        // A page with no media tags shows a dialog, and its txtok button dismisses it.
        none.findViewById(R.id.txtok).performClick();
        assertFalse(none.isShowing());

        // Media the server doesn't have (404): the error toast, and the progress dialog closes.
        lookup(fb, "gone").findViewById(R.id.cl_sd).performClick();
        idleUntil(() -> "Something went wrong....".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fb.progdialog.isShowing());

        fb.et_text.setText(server.url("/fb/video"));
        fb.btn_download.performClick();
        assertEquals("Enter valid url", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fb.lav_actionBar.getVisibility());
        fb.et_text.setText("");
        fb.btn_download.performClick();
        assertEquals("Enter= url", ShadowToast.getTextOfLatestToast());
        // With no active network, even a valid link is refused with a toast before the lookup
        // animation shows.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fb.et_text.setText(fb("video"));
        fb.btn_download.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fb.lav_actionBar.getVisibility());
        // A second downloader screen leaves the first one's link box its own.
        open();
        assertSame(fb.getView().findViewById(R.id.et_text), fb.et_text);
    }

    /**
     * Page index 2 of the pager holds FacebookFragment.
     */
    private FacebookFragment open() {
        host = Robolectric.setupActivity(DownloaderActivity.class);
        host.viewPager.setCurrentItem(2);
        return page(FacebookFragment.class);
    }

    /** Looks the page up with the download button; returns the dialog shown last. */
    private Dialog lookup(FacebookFragment fb, String page) throws InterruptedException {
        fb.et_text.setText(fb(page));
        fb.btn_download.performClick();
        assertEquals(View.VISIBLE, fb.lav_actionBar.getVisibility());
        idleUntil(() -> fb.lav_actionBar.getVisibility() == View.GONE);
        return ShadowDialog.getLatestDialog();
    }

    private String fb(String page) {
        return "http://www.facebook.com:" + server.port() + "/fb/" + page;
    }

    private <T> T page(Class<T> type) {
        // Idles first so the pager has attached its fragments. findFirst().get() throws if no
        // fragment of that type exists.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    private void write(String name, String content) throws IOException {
        Files.write(new File(data, name).toPath(), content.getBytes());
    }
}
