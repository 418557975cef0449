/*
 * Shows one sticker category as a four-column grid of PNG images read from a folder in the app's
 * internal files directory, and offers to download and unpack that folder's zip when the folder is
 * absent. onViewCreated reads the zip URL from the arguments, derives the zip file name and folder
 * name from it, and decides whether a download is needed. loadData then lists the folder on a
 * background task and installs a StickerGridAdapter. DownloadData fetches the zip into the files
 * directory, ZipManager.unzip expands it there, and loadData is called again. Tapping a cell
 * decodes that PNG and hands the bitmap to the host activity, which onAttach requires to implement
 * OnclickStickerListener.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.StickerGridAdapter;
import beauty.sweetselfie.camera.mackup.constatns.BaseUrl;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.OnclickStickerListener;
import beauty.sweetselfie.camera.mackup.util.RecyclertouchListener;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickersFragment extends Fragment {
    public StickerGridAdapter adpt;
    public ImageView iv_thumb;
    public ProgressBar progressBar;
    public RecyclerView rv_sticker;
    public TextView tvPercentage;
    public TextView tv_download;
    public TextView tv_nodata;
    public File rootDataDir;
    public File rootFolder;
    public String sticker_zip;
    public ArrayList<ModelStatus> data;
    public OnclickStickerListener stickerListener;
    /**
     * True when no folder named after the zip exists in the files directory; the download button
     * uses it to choose between fetching the zip and unpacking the copy already stored.
     */
    public boolean needsDownload;
    /**
     * The sticker URL with the BaseUrl.stickerZips() prefix removed: that prefix followed by
     * "hearts.zip" gives "hearts.zip", and stickerFolderName then becomes "hearts".
     */
    public String downloadedFileName;
    public String stickerFolderName;
    public File file;
    /**
     * Guards DownloadData so a second tap while a fetch is in progress only shows a toast.
     */
    public boolean isDownloading = false;

    /**
     * onViewCreated reads the values back under these same three keys, so the key strings here and
     * there must stay identical.
     */
    public static Fragment getInstance(String catThumb, String stickerZip, int isLock) {
        StickersFragment stickersFragment = new StickersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CAT_THUMB", catThumb);
        bundle.putString("STICKER_ZIP", stickerZip);
        bundle.putInt("ISLOCK", isLock);
        stickersFragment.setArguments(bundle);
        return stickersFragment;
    }

    /**
     * Expands a zip archive into a directory and rejects any entry whose resolved path would land
     * outside that directory.
     */
    public static class ZipManager {
        public static final int BUFFER_SIZE = 4096;

        public static void unzip(String zipFilePath, String destDirectory) throws IOException {
            File destDir = new File(destDirectory);
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            // The canonical form resolves ".." segments and links, so the check below compares
            // real locations; an entry named "../x.png" resolves to the parent of destDir and
            // fails the test.
            String destCanonical = destDir.getCanonicalPath();
            try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {
                while (true) {
                    ZipEntry entry = zipIn.getNextEntry();
                    if (entry != null) {
                        String filePath = destDirectory + File.separator + entry.getName();
                        String entryCanonical = new File(filePath).getCanonicalPath();
                        // Adding File.separator to the prefix stops a sibling such as "/files2"
                        // from passing as being inside "/files"; the equals case admits an entry
                        // that names the directory itself.
                        if (!entryCanonical.equals(destCanonical) && !entryCanonical.startsWith(destCanonical + File.separator)) {
                            throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                        }
                        if (!entry.isDirectory()) {
                            // An archive may list a file without an entry for its folder.
                            new File(filePath).getParentFile().mkdirs();
                            extractFile(zipIn, filePath);
                        } else {
                            new File(filePath).mkdirs();
                        }
                        // Ends the current entry so that the next getNextEntry starts at the
                        // following one; a null entry ends the loop and the stream is closed by
                        // the try.
                        zipIn.closeEntry();
                    } else {
                        return;
                    }
                }
            }
        }

        /**
         * Copies the current entry in 4096-byte chunks until read returns -1, which marks the end
         * of this entry, not of the archive. The try closes only the output file and leaves zipIn
         * open for unzip to continue.
         */
        public static void extractFile(ZipInputStream zipIn, String filePath) throws IOException {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
                byte[] bytesIn = new byte[BUFFER_SIZE];
                while (true) {
                    int read = zipIn.read(bytesIn);
                    if (read != -1) {
                        bos.write(bytesIn, 0, read);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    private void DownloadData(final String url) {
        // The zip is saved in the internal files directory under the same name onViewCreated
        // derives, so loadData can later find the folder unpacked beside it.
        final File storagepath = new File(getActivity().getFilesDir().getAbsolutePath());
        final String downloadFileName = url.replace(BaseUrl.stickerZips(), "");
        // Only one download runs at a time. The flag is cleared in onDownloadComplete and onError.
        if (isDownloading) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.anotherdownload), Toast.LENGTH_SHORT).show();
            return;
        }
        isDownloading = true;
        // The bar works in percent, so its range is 0 to 100 and it is reset for each new
        // download.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        tvPercentage.setVisibility(View.VISIBLE);
        tv_download.setVisibility(View.GONE);
        DownloadRequestBuilder downloadRequest = new DownloadRequestBuilder(url, storagepath.getPath(), downloadFileName);
        DownloadRequest downloadTask = new DownloadRequest(downloadRequest);
        downloadTask.setOnProgressListener(progress -> {
            // Integer percent, truncated. For example, 512 of 2048 bytes gives 25. An unknown total shows nothing.
            if (progress.totalBytes <= 0) return;
            long progressPercent = (progress.currentBytes * 100) / progress.totalBytes;
            tvPercentage.setText(progressPercent + "%");
            progressBar.setProgress((int) progressPercent);
        });
        downloadTask.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                try {
                    StickersFragment.this.isDownloading = false;
                    StickersFragment.this.iv_thumb.setVisibility(View.GONE);
                    StickersFragment.this.progressBar.setVisibility(View.GONE);
                    StickersFragment.this.tvPercentage.setVisibility(View.GONE);
                    File folder = new File(StickersFragment.this.getActivity().getFilesDir().getPath());
                    // When the files directory is not writable, nothing is unpacked and the grid
                    // is left as it was.
                    if (folder.canWrite()) {
                        try {
                            // The grid fills only if the archive holds a top-level folder named
                            // like the zip without ".zip", because loadData looks for exactly that
                            // folder.
                            ZipManager.unzip(storagepath.getPath() + "/" + downloadFileName, folder.toString());
                            StickersFragment.this.loadData(downloadFileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Back to the download button, with the failure told.
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something), Toast.LENGTH_SHORT).show();
                            StickersFragment.this.tv_download.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                Log.e("TAG", "onError: " + error.message);
                // Back to the download button, so the user can try again.
                StickersFragment.this.isDownloading = false;
                StickersFragment.this.progressBar.setVisibility(View.GONE);
                StickersFragment.this.tvPercentage.setVisibility(View.GONE);
                StickersFragment.this.tv_download.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String catThumb = getArguments().getString("CAT_THUMB");
        this.sticker_zip = getArguments().getString("STICKER_ZIP");
        getArguments().getInt("ISLOCK");
        this.tvPercentage = view.findViewById(R.id.tvPercentage);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.tv_nodata = view.findViewById(R.id.tv_nodata);
        this.tv_download = view.findViewById(R.id.tv_download);
        this.iv_thumb = view.findViewById(R.id.iv_thumb);
        this.rv_sticker = view.findViewById(R.id.grid);
        this.tvPercentage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        // Four columns; loadData sets the same layout again when it installs the adapter.
        this.rv_sticker.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        this.rv_sticker.setItemAnimator(new DefaultItemAnimator());
        Glide.with(getActivity()).load(catThumb).into(this.iv_thumb);
        this.rootDataDir = new File(getActivity().getFilesDir().getPath());
        this.rootFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Points at the same internal files directory as rootDataDir, where DownloadData stores
        // the zip.
        this.file = new File(getActivity().getFilesDir().getAbsolutePath());
        this.downloadedFileName = this.sticker_zip.replace(BaseUrl.stickerZips(), "");
        this.stickerFolderName = this.downloadedFileName.replace(".zip", "");
        // Only the unpacked folder counts, not the zip, so a stored zip whose folder is gone still
        // leads to a new download.
        this.needsDownload = !new File(this.rootDataDir, "" + this.stickerFolderName).exists();
        if (!this.needsDownload) {
            this.iv_thumb.setVisibility(View.GONE);
            this.tv_download.setVisibility(View.GONE);
        }
        // Called in both cases; when the folder is absent loadData does nothing and the grid stays
        // empty.
        loadData(this.downloadedFileName);
        this.tv_download.setText("Download Stickers");
        this.tv_download.setOnClickListener(v -> {
            try {
                if (StickersFragment.this.needsDownload) {
                    StickersFragment.this.DownloadData(StickersFragment.this.sticker_zip);
                } else {
                    StickersFragment.this.iv_thumb.setVisibility(View.GONE);
                    StickersFragment.this.tv_download.setVisibility(View.GONE);
                    if (StickersFragment.this.rootDataDir.canWrite()) {
                        try {
                            ZipManager.unzip(StickersFragment.this.file.getPath() + "/" + StickersFragment.this.downloadedFileName, StickersFragment.this.rootDataDir.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        });
        // Taps are handled through a touch listener on the RecyclerView rather than by the
        // adapter.
        this.rv_sticker.addOnItemTouchListener(new RecyclertouchListener(getActivity(), this.rv_sticker, new RecyclertouchListener.ClickListener() {
            public void onClick(View view, int position) {
                // The position indexes the grid's own list, so the sticker shown is the one added.
                if (position < 0) return;
                Bitmap bitmap;
                // A missing or unreadable file ends the tap quietly through the IOException
                // return, with nothing added.
                try (FileInputStream in = new FileInputStream(StickersFragment.this.adpt.gridlist.get(position).getFull_path())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return;
                }
                StickersFragment.this.stickerListener.addSticker(bitmap);
            }

            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Lists the folder on the calling thread, filters PNG names on an AsyncTask background thread,
     * and builds the adapter on the main thread in onPostExecute. data is replaced with a new list
     * on every call, so reloading after a download does not duplicate entries.
     */
    public void loadData(String zipFileName) {
        boolean folderExist;
        final String folderName = zipFileName.replace(".zip", "");
        this.data = new ArrayList<>();
        final File directory = new File(this.rootDataDir.getPath(), folderName);
        if (directory.exists()) {
            folderExist = true;
        } else {
            folderExist = false;
        }
        if (folderExist) {
            final File[] files = directory.listFiles();
            final String[] filePath = {""};
            new AsyncTask<Void, Void, Void>() {
                public Void doInBackground(Void... params) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].getName().endsWith(".png")) {
                            filePath[0] = directory.getPath() + "/" + files[i].getName();
                            // Each entry stores the full path and a title with the last four
                            // characters removed, so "star.png" gives "star".
                            ModelStatus status = new ModelStatus(filePath[0], files[i].getName().substring(0, files[i].getName().length() - 4), 0);
                            StickersFragment.this.data.add(status);
                        }
                    }
                    return null;
                }

                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // An empty folder, or one with no PNG files, leaves whatever adapter the grid
                    // already had.
                    if (StickersFragment.this.data.size() != 0) {
                        try {
                            StickersFragment.this.rv_sticker.setLayoutManager(new GridLayoutManager(StickersFragment.this.getActivity(), 4));
                            StickersFragment.this.rv_sticker.setItemAnimator(new DefaultItemAnimator());
                            StickersFragment.this.adpt = new StickerGridAdapter(StickersFragment.this.getActivity());
                            StickersFragment.this.adpt.setOnlineData(StickersFragment.this.data);
                            StickersFragment.this.rv_sticker.setAdapter(StickersFragment.this.adpt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * The host activity must implement OnclickStickerListener, otherwise attaching fails with a
     * ClassCastException; taps in the grid are sent to it.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.stickerListener = (OnclickStickerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_stickers, container, false);
    }

    /**
     * Uses the system display density, truncating the fraction: 10 dp at density 2.0 gives 20 px,
     * and 3 dp at 1.5 gives 4.5, stored as 4.
     */
    public static int dpToPx(int dp) {
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    public void onResume() {
        super.onResume();
    }
}
