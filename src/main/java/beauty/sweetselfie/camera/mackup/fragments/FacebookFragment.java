/*
 * Takes a page link from a text field, either typed, pasted or picked up from the clipboard on
 * resume. It fetches the page with Jsoup on a background task and reads its og:video meta tag,
 * falling back to og:image when no video tag can be read. For a video, a dialog offers to stream
 * it, save it under an .mp4 name or save it under an .mp3 name, while an image is downloaded at
 * once. Downloads go through the downloader's DownloadRequest into Utils.RootDirectoryFacebook,
 * with a progress dialog while they run and a result card for the last saved file, which can then
 * be opened or shared. The fields link and noMediaLink and the shared flag Utils.checkfb let a
 * link repeat without reopening the same dialog or toast, and a native ad is loaded into a frame
 * when the views are bound.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.util.Utils;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.ImageViewerActivity;
import beauty.sweetselfie.camera.mackup.wpstatus.ui.VIdeoViewerActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FacebookFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so initViews and the dialogs can rely on
     * it. It is used for toasts, dialogs, intents and system services.
     */
    public Context context;
    public EditText et_text;
    public TextView btn_download, btn_paste, tv_prog, tv_name;
    public FloatingActionButton btn_shareimg;
    /**
     * videopath holds the path of the last completed download and stays empty until then; the open
     * and share handlers and onResume read it. noMediaLink is the link text for which the "nothing
     * to download" dialog was last shown.
     */
    public String videopath = "", noMediaLink = "";
    public ImageView btn_Info, img_downloaded, img_play;
    /**
     * Rebuilt by progDownloading whenever a download starts or resumes; seekbar and tv_prog point
     * into the newest one and the progress listener writes to them.
     */
    public Dialog progdialog;
    public RoundCornerProgressBar seekbar;
    public ClipboardManager clipboardManager;
    public LayoutInflater dialogInflater;
    public LinearLayout resultCard;
    public LottieAnimationView lav_actionBar;
    public final boolean check = false;
    public FrameLayout adsfrmlay;
    public CardView cardads;
    /**
     * Link text for which the video choice dialog was last opened. The download button clears it,
     * so pressing the button again for the same link reopens that dialog.
     */
    public String link = "";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that view setup, toasts and dialogs have a context before any view exists.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fbfragment, container, false);
        // init binds the views and starts the ad load. dialogInflater must be set before
        // Download_Video_Audio inflates its dialog, and initViews needs the context stored in
        // onAttach.
        init(view);
        dialogInflater = getLayoutInflater();
        initViews();
        return view;
    }


    private void init(View view) {
        btn_Info = view.findViewById(R.id.imInfo);
        btn_download = view.findViewById(R.id.login_btn1);
        btn_paste = view.findViewById(R.id.tv_paste);
        et_text = view.findViewById(R.id.et_text);
        btn_shareimg = view.findViewById(R.id.shareimg);

        img_downloaded = view.findViewById(R.id.img);
        img_play = view.findViewById(R.id.play);
        tv_name = view.findViewById(R.id.txtname);
        resultCard = view.findViewById(R.id.dialog);
        adsfrmlay = view.findViewById(R.id.adsfrmlay);
        cardads = view.findViewById(R.id.cardads);
        lav_actionBar = view.findViewById(R.id.lav_actionBar);
        // Starts an asynchronous ad load; when an ad arrives it replaces whatever is in the frame.
        smallnativ(adsfrmlay);


    }


    private void initViews() {
        // Fetched here for PasteText and fetched again in onResume for the delayed clipboard
        // check.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        btn_Info.setOnClickListener(view -> {
        });
        // An empty videopath means nothing has been saved yet, so a tap does nothing. A path whose
        // file has since been removed shows the "Data Deleted." toast instead of opening a viewer.
        resultCard.setOnClickListener(v -> {
            if (!videopath.equals("")) {

                if (new File(videopath).exists()) {
                    Intent intent;
                    // Videos (".mp4") and saved audio (".mp3") open in the video viewer, pictures
                    // in the image viewer.
                    if (videopath.contains(".mp4") || videopath.endsWith(".mp3")) {
                        intent = new Intent(context, VIdeoViewerActivity.class).putExtra("video", videopath);
                    } else {
                        intent = new Intent(context, ImageViewerActivity.class).putExtra("image", videopath);
                    }
                    intent.putExtra("type", "0");
                    intent.putExtra("atype", "0");
                    startActivity(intent);

                } else {
                    Toast.makeText(context, "Data Deleted.", Toast.LENGTH_SHORT).show();
                }
            }

        });
        btn_shareimg.setOnClickListener(view -> {
            try {
                Log.e("TAG", "initViews: " + videopath );
                if (!videopath.equals("")) {
                    if (new File(videopath).exists()) {

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("*/*");
                        File sharedFile = new File(videopath);
                        Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", sharedFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } else {
                        Toast.makeText(context, "Data Deleted.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Empty text and text that Patterns.WEB_URL rejects each get a toast. A valid entry first
        // resets noMediaLink, link and Utils.checkfb, so this press can show the choice dialog,
        // the no-media dialog or the "Already Downloaded" toast again even for a repeated link.
        btn_download.setOnClickListener(view -> {

            String fburl = et_text.getText().toString();
            if (fburl.equals("")) {
                Toast.makeText(context, "Enter= url", Toast.LENGTH_SHORT).show();
            } else {
                if (Patterns.WEB_URL.matcher(fburl).matches()) {
                    noMediaLink = "";
                    link = "";
                    Utils.checkfb = false;
                    GetFacebookData();
                } else {
                    Toast.makeText(context, "Enter valid url", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_paste.setOnClickListener(view -> {
            PasteText();
        });
    }

    /**
     * Clears the field first, so a clipboard without a facebook.com link leaves it empty. Both
     * branches copy the first clip item's text when it contains "facebook.com". Any exception,
     * such as from an item with no text, is caught and the field stays empty.
     */
    private void PasteText() {
        try {
            et_text.setText("");
            if (clipboardManager.hasPrimaryClip()) {
                if (!(clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                    if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("facebook.com")) {
                        et_text.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    }

                } else {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (item.getText().toString().contains("facebook.com")) {
                        et_text.setText(item.getText().toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the download folder and parses the field as a URL. A MalformedURLException is caught
     * and only logged, with no toast. With a network present and a host containing "facebook.com"
     * (for example "m.facebook.com"), it shows the loading animation and starts the fetch task.
     * onPostExecute hides the animation again.
     */
    private void GetFacebookData() {
        try {
            Utils.createFileFolder(context);
            if (!et_text.getText().toString().trim().equals("")) {
                URL url = new URL(et_text.getText().toString());
                String host = url.getHost();
                if (isNetworkAvailable()) {
                    if (host.contains("facebook.com")) {
                        lav_actionBar.setVisibility(View.VISIBLE);
                        new callGetFacebookData().execute(et_text.getText().toString());
                    } else {
                        Toast.makeText(context, "Enter valid url", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the fragment to be attached, since it uses getActivity(). It returns false when there
     * is no active network or the network is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches and parses the page off the main thread, then picks what to download on the main
     * thread. If the fetch throws an IOException, facebookDoc stays null and onPostExecute
     * receives null. The select call then throws a NullPointerException, the og:image lookup in
     * its catch block fails the same way, and the flow ends at the no-media dialog.
     */
    public class callGetFacebookData extends AsyncTask<String, Void, Document> {
        public Document facebookDoc;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Document doInBackground(String... strings) {
            try {
                // Performs an HTTP GET and parses the response into a Jsoup Document.
                facebookDoc = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return facebookDoc;
        }

        @Override
        public void onPostExecute(Document document) {
            try {
                lav_actionBar.setVisibility(View.GONE);
                // last() returns null when the page has no og:video tag. The resulting
                // NullPointerException is what routes control to the og:image fallback below.
                String videotag = document.select("meta[property=\"og:video\"]").last().attr("content");
                // An og:video tag with empty content skips both the download and the fallback, so
                // nothing happens.
                if (!videotag.equals("")) {
                    try {
                        // The name comes from getFilenameFromURL on the tag as read. For example,
                        // a path ending "/v/abc.mp4" gives "abc.mp4" under the Facebook folder.
                        String fname = Utils.RootDirectoryFacebook + getFilenameFromURL(videotag);
                        File fileword = new File(fname);
                        if (!fileword.exists()) {
                            // The choice dialog opens once per link text. The first lookup stores
                            // the link and opens the dialog, while later lookups of the same text,
                            // such as from onResume, skip it until the download button clears
                            // link.
                            if (!link.equals("")) {
                                if (link.equals(et_text.getText().toString().trim())) {
                                } else {
                                    //Download
                                    link = et_text.getText().toString().trim();
                                    Download_Video_Audio(videotag);
                                }
                            } else {
                                //Download
                                link = et_text.getText().toString().trim();
                                Download_Video_Audio(videotag);
                            }
                        } else {
                            // Utils.checkfb is shared through Utils and cleared by the download
                            // button, so this toast appears once per button press, not on every
                            // clipboard-driven lookup.
                            if (!Utils.checkfb){
                                Utils.checkfb=true;
                                Toast.makeText(getActivity(),"Already Downloaded",Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e) {
                // No page or no video tag: fall back to the page image
                e.printStackTrace();

                try {
                    // The image fallback also uses the last matching tag; a missing tag throws
                    // here and leads to the no-media dialog.
                    String imagetag = document.select("meta[property=\"og:image\"]").last().attr("content");
                    String url = imagetag;
                    url = url.replaceAll("%3A", ":");
                    url = url.replaceAll("%2F", "/");
                    url = url.replaceAll("%3F", "?");
                    url = url.replaceAll("%3D", "=");
                    url = url.replaceAll("%26", "&");
                    String name = StringUtils.substringAfterLast(StringUtils.substringBefore(url, "?"), "/");
                    String fname = Utils.RootDirectoryFacebook + name;

                    File fileIMG= new File(fname);
                    if (!fileIMG.exists()) {
                        if (name != null)
                            Download_IAV(imagetag, name, "Image");
                    } else {
                        if (!Utils.checkfb){
                            Utils.checkfb=true;
                            Toast.makeText(getActivity(),"Already Downloaded",Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Nothing downloadable found: tell the user once per link
                    try {
                        // The "nothing to download" dialog is shown once per link text. noMediaLink is
                        // cleared only by the download button, so repeated clipboard lookups of
                        // the same link do not show it again.
                        if (!noMediaLink.equals("")) {
                            if (noMediaLink.equals(et_text.getText().toString().trim())) {
                            } else {
                                noMediaLink = et_text.getText().toString().trim();
                                // Checking isFinishing keeps the dialog from being shown on an
                                // activity that is closing. Any exception here is ignored.
                                if (!getActivity().isFinishing()) {
                                    NoImage_Download_Dailog();
                                }
                            }
                        } else {
                            noMediaLink = et_text.getText().toString().trim();
                            if (!getActivity().isFinishing()) {
                                NoImage_Download_Dailog();
                            }
                        }
                    } catch (Exception ignored) {


                    }
                }
            }
        }
    }


    /**
     * Shows a centred, full-width notice with a transparent window background, so the layout's own
     * shape shows. The dialog cannot be cancelled, so only the OK text closes it. Both the dismiss
     * and show paths cast the context to Activity and skip their work while that activity is
     * finishing.
     */
    public void NoImage_Download_Dailog() {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_not_download);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copies the window's current attributes before changing width, height and gravity, so
        // that its other settings are kept.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(wmlp);
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.txtok);
        text.setOnClickListener(view -> {
            try {
                if (!((Activity) context).isFinishing()) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            if (!((Activity) context).isFinishing()) {
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Offers three actions for one og:video URL, and each one dismisses the dialog first. Each
     * applies the same five-escape decoding as the image fallback. Watch streams the decoded URL
     * in the video viewer without saving it, while the other two download that URL under different
     * names.
     */
    public void Download_Video_Audio(String videotag) {

        // Inflated with a null parent, because the AlertDialog supplies the container through
        // setView.
        View view = dialogInflater.inflate(R.layout.dialog_videodown, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(true);
        AlertDialog alertDialog = dialogBuilder.create();


        ImageView btn_close = view.findViewById(R.id.btn_close);
        LinearLayout cl_watch = view.findViewById(R.id.cl_watch);
        LinearLayout cl_sd = view.findViewById(R.id.cl_sd);
        LinearLayout cl_audio = view.findViewById(R.id.cl_audio);
        btn_close.setOnClickListener(view1 -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });

        cl_watch.setOnClickListener(view1 -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            String url = videotag;
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("%2F", "/");
            url = url.replaceAll("%3F", "?");
            url = url.replaceAll("%3D", "=");
            url = url.replaceAll("%26", "&");

            Intent intent = new Intent(context, VIdeoViewerActivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("atype", "0");
            intent.putExtra("video", url);
            // Passes the remote URL as the "video" extra, the same key the result card uses for
            // local files.
            context.startActivity(intent);
        });

        cl_sd.setOnClickListener(view1 -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            String url = videotag;
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("%2F", "/");
            url = url.replaceAll("%3F", "?");
            url = url.replaceAll("%3D", "=");
            url = url.replaceAll("%26", "&");
            // getFilenameFromURL works on the decoded URL here. For example, ".../abc.mp4?x=1"
            // gives "abc.mp4", and a path without ".mp4" gets it appended.
            String name = getFilenameFromURL(url);
            String fname = Utils.RootDirectoryFacebook + name;
            File fileword = new File(fname);
            if (!fileword.exists()) {
                if (url != null && name != null) {
                    Download_IAV(url, name, "Video");
                }
            } else {
                if (!Utils.checkfb){
                    Utils.checkfb=true;
                    Toast.makeText(getActivity(),"Already Downloaded",Toast.LENGTH_SHORT).show();
                }
            }
        });

        cl_audio.setOnClickListener(view1 -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            String url = videotag;
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("%2F", "/");
            url = url.replaceAll("%3F", "?");
            url = url.replaceAll("%3D", "=");
            url = url.replaceAll("%26", "&");
            // The same stream is downloaded; only the saved name changes. For example,
            // ".../abc.mp4?x=1" gives "abc.mp4", which becomes "abc.mp3". A name without ".mp4" is
            // left as is.
            String name = StringUtils.substringAfterLast(StringUtils.substringBefore(url, "?"), "/");
            name = name.replace(".mp4", ".mp3");
            String fname = Utils.RootDirectoryFacebook + name;
            File fileword = new File(fname);
            if (!fileword.exists()) {
                if (url != null && name != null) {
                    Download_IAV(url, name, "Audio");
                }
            } else {
                if (!Utils.checkfb){
                    Utils.checkfb=true;
                    Toast.makeText(getActivity(),"Already Downloaded",Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.show();
    }

    // download Image, Video & Audio
    public void Download_IAV(final String url, final String videoname, final String Type) {
        String path = null;
        if (Type.equalsIgnoreCase("Video")) {
            File file = new File(Utils.RootDirectoryFacebook);
            if (!file.exists())
                file.mkdir();
            path = file.getAbsolutePath();
            File fileword = new File(path, videoname);
            if (fileword.exists()) {
                fileword.delete();
            }
        } else if (Type.equalsIgnoreCase("Audio")) {
            File file = new File(Utils.RootDirectoryFacebook);
            if (!file.exists())
                file.mkdir();
            path = file.getAbsolutePath();
            File fileword = new File(path, videoname);
            if (fileword.exists()) {
                fileword.delete();
            }
        } else if (Type.equalsIgnoreCase("Image")) {
            File file = new File(Utils.RootDirectoryFacebook);
            if (!file.exists())
                file.mkdir();
            path = file.getAbsolutePath();
            File fileword = new File(path, videoname);
            if (fileword.exists()) {
                fileword.delete();
            }
        }
        // The builder takes the URL, the target directory and the file name. The start/resume
        // listener opens a new progress dialog each time it fires.
        DownloadRequestBuilder prDownloader = new DownloadRequestBuilder(url, path, videoname);
        DownloadRequest _pRequest = new DownloadRequest(prDownloader);
        _pRequest.setOnStartOrResumeListener(() -> progDownloading());
        _pRequest.setOnPauseListener(() -> {
        });
        _pRequest.setOnProgressListener((progress) -> {
            // The 100L makes the product long before dividing. For example, 512 * 100 / 2048 gives
            // 25. An unknown size (0 or -1) shows 0%.
            long progressPercent = progress.totalBytes > 0 ? progress.currentBytes * 100L / progress.totalBytes : 0;
            seekbar.setProgress((int) progressPercent);
            tv_prog.setText(progressPercent + "%");
        });


        _pRequest.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {

                // Sends a media-scanner broadcast so that gallery and media apps index the new
                // file.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(Utils.RootDirectoryFacebook, videoname));
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                // Shows the result card and points videopath at the new file. That path is joined
                // the same way as the existence checks, so those checks test the same file the
                // open and share buttons use.
                resultCard.setVisibility(View.VISIBLE);
                if (progdialog.isShowing()) {
                    progdialog.dismiss();
                }
                tv_name.setText(new File(videoname).getName());
                videopath = Utils.RootDirectoryFacebook + videoname;
                try {
                    if (context != null) {
                        // Glide loads the saved file into the preview; for a video file this shows
                        // a frame from it.
                        Glide.with(context).load(videopath).into(img_downloaded);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The play icon appears only for names containing ".mp4"; images and .mp3 files
                // hide it.
                if (new File(videoname).getName().contains(".mp4")) {
                    img_play.setVisibility(View.VISIBLE);
                } else {
                    img_play.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Error error) {
                // A failure shows a toast and closes the progress dialog. The result card and
                // videopath keep their previous values.
                Toast.makeText(context, "Something went wrong....", Toast.LENGTH_SHORT).show();
                if (progdialog.isShowing()) {
                    progdialog.dismiss();
                }

            }
        });

    }

    public String getFilenameFromURL(String url) {
        try {
            String name = new File(new URL(url).getPath()).getName();
            return name.endsWith(".mp4") ? name : name + ".mp4";
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return System.currentTimeMillis() + ".mp4";
        }
    }

    /**
     * Builds a full-width dialog that cannot be cancelled. Only the completion and error callbacks
     * dismiss it. It rebinds seekbar and tv_prog, so the progress listener writes to the dialog on
     * screen.
     */
    public void progDownloading() {
        progdialog = new Dialog(context);
        progdialog.setContentView(R.layout.dialog_download_prog);
        progdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progdialog.setCancelable(false);
        progdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekbar = progdialog.findViewById(R.id.seekbar);
        tv_prog = progdialog.findViewById(R.id.tv_prog);
        progdialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Closes a progress dialog that is still showing, so its window does not outlive the
            // fragment. The try block also covers progdialog still being null when no download has
            // started.
            if (progdialog.isShowing()) {
                progdialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (new File(videopath).exists()) {

            resultCard.setVisibility(View.VISIBLE);
        } else {

            resultCard.setVisibility(View.GONE);
        }
        Handler handler = new Handler();
        // Reads the clipboard 200 ms later on the main thread. coerceToText turns the first item
        // into text whatever its type. A text containing "facebook.com" is copied into the field
        // and looked up.
        handler.postDelayed(() -> {
            try {
                if (clipboardManager.hasPrimaryClip()) {
                    String clipboardText = "";
                    ClipData clip = clipboardManager.getPrimaryClip();
                    if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        clipboardText = clip.getItemAt(0).getText().toString();
                    }

                    ClipData.Item firstClip = clip.getItemAt(0);
                    String chars = firstClip.coerceToText(context).toString();

                    String findfb = "facebook.com";
                    if (!TextUtils.isEmpty(chars)) {
                        if (chars.contains(findfb)) {
                            et_text.setText(chars);
                            // This starts a lookup without a button press on every resume while
                            // such a link sits in the clipboard. The link, noMediaLink and checkfb
                            // checks keep the dialogs and toasts from repeating.
                            GetFacebookData();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }, 200);

    }

    /**
     * Builds an AdLoader with the ad unit id from string resources. When a native ad loads, it
     * inflates banner_native, fills it and replaces the frame's content. Both listener overrides
     * only call the parent methods, so a failed load leaves the frame unchanged.
     */
    public void smallnativ(FrameLayout frameLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.nativeads));
        builder.forNativeAd(nativeAd -> {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.banner_native, null);
            populateNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });
        com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers the asset views, then fills them from the ad. A missing body or call to action is
     * made INVISIBLE and keeps its space, while a missing icon is set to GONE and collapses.
     * setNativeAd comes last, after the asset views are registered, so the ad is bound to the
     * finished view.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }
}
