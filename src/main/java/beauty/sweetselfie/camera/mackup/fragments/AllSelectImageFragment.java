/*
 * Lets the user pick up to maxCount photos from MediaStore, first from a grid of albums (buckets)
 * and then from the photos of one album. The state lives in three places. albums is filled by
 * loadAlbums after the read-permission check. openAlbum tells which grid is showing and is null
 * for albums. selected holds the picks in tap order. The grid's click listener and back both
 * branch on openAlbum. Each picked GridViewItem also carries its own mSelectedItemCount flag,
 * which CellAdapter reads to draw the selection. The host must set a GalleryListener to receive
 * either result.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.util.AlbumItem;
import beauty.sweetselfie.camera.mackup.util.GridViewItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery picker: a grid of the device's photo albums, then the photos of the opened album.
 * Up to maxCount photos are selected (tap again to unselect); Done hands their ids and
 * orientations, paired by index in selection order, to the listener with the mode; Back at the
 * album grid cancels.
 */
public class AllSelectImageFragment extends Fragment {

    public interface GalleryListener {
        void onGalleryCancel();

        void onGalleryOkImageArray(long[] ids, int[] orientations, int count, String mode);
    }

    private GalleryListener galleryListener;
    /**
     * Stays 1 until setPickInfo. toggle refuses a new pick once selected.size() reaches it, so a
     * value of 0 or less allows no picks.
     */
    private int maxCount = 1;
    private String mode;
    private final List<AlbumItem> albums = new ArrayList<>();
    /** The album whose photos are shown; null while the album grid is shown. */
    private AlbumItem openAlbum;
    /**
     * Holds the same GridViewItem objects as the open album's mGridItems, so toggle must change
     * this list and each item's mSelectedItemCount together.
     */
    private final List<GridViewItem> selected = new ArrayList<>();
    private GridView gridView;
    private TextView tvTitle;
    private TextView tvCount;
    /**
     * Registered in onViewCreated and enabled only while the fragment is not hidden, so a hidden
     * picker does not take system Back.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            back();
        }
    };
    /**
     * Registered while the fragment is being constructed, as the activity result API requires. The
     * grant answer is ignored, and albums are loaded either way.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> loadAlbums());

    public AllSelectImageFragment() {
    }

    public void setGalleryListener(GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    public GalleryListener getGalleryListener() {
        return this.galleryListener;
    }

    /** At most maxCount photos can be selected; mode is handed back with them. */
    public void setPickInfo(int maxCount, String mode) {
        this.maxCount = maxCount;
        this.mode = mode;
        // tvCount is null before onViewCreated, and onViewCreated then sets the count label
        // itself.
        if (this.tvCount != null) updateCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_select_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.gridView = view.findViewById(R.id.grid_picker);
        this.tvTitle = view.findViewById(R.id.tv_picker_title);
        this.tvCount = view.findViewById(R.id.tv_picker_count);
        view.findViewById(R.id.btn_picker_back).setOnClickListener(v -> back());
        view.findViewById(R.id.btn_picker_done).setOnClickListener(v -> done());
        // One listener serves both grids. position indexes albums while openAlbum is null, and
        // openAlbum.mGridItems otherwise, matching the adapter set by showAlbums or showPhotos.
        this.gridView.setOnItemClickListener((parent, cell, position, id) -> {
            if (this.openAlbum == null) {
                showPhotos(this.albums.get(position));
            } else {
                toggle(this.openAlbum.mGridItems.get(position));
            }
        });
        // Tied to the view's lifecycle owner, so the callback goes away when the view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), this.backCallback);
        // A fragment shown already hidden starts with Back handling off; onHiddenChanged keeps it
        // in step after that.
        this.backCallback.setEnabled(!isHidden());
        updateCount();
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        } else {
            // Queried whatever the answer: without the permission the store shows only this app's photos.
            this.permissionLauncher.launch(permission);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.backCallback.setEnabled(!hidden);
    }

    private void loadAlbums() {
        // Picks are cleared before the reload because the reload builds new GridViewItems, so old
        // picks would match no cell.
        this.selected.clear();
        updateCount();
        this.albums.clear();
        this.albums.addAll(queryAlbums(requireActivity()));
        showAlbums();
    }

    /** Every photo in MediaStore, grouped by bucket (folder) in the store's newest-first order. */
    private static List<AlbumItem> queryAlbums(Activity activity) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        // Insertion order keeps buckets in the order their newest photo was seen. The first row of
        // a bucket also gives its thumbnail id. For example, rows in buckets A, B, A give albums
        // [A with 2 photos, B with 1].
        Map<Integer, AlbumItem> byBucket = new LinkedHashMap<>();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor gives no albums, and so does a SecurityException when the permission
            // was denied.
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is _ID, 1 is DATA, 2 is BUCKET_ID, 3 is
                // BUCKET_DISPLAY_NAME, 4 is ORIENTATION.
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                int orientation = cursor.getInt(4);
                AlbumItem album = byBucket.get(cursor.getInt(2));
                if (album == null) {
                    album = new AlbumItem();
                    album.fID = cursor.getInt(2);
                    // A missing bucket name becomes the empty string.
                    album.mName = cursor.isNull(3) ? "" : cursor.getString(3);
                    album.mImageIdForThumb = id;
                    album.mGridItems = new ArrayList<>();
                    byBucket.put(album.fID, album);
                }
                album.mImageIdList.add(id);
                album.mImagePathList.add(path);
                album.mOrientationList.add(orientation);
                // Photo cells are non-directory items. A reload makes new objects, which is why
                // loadAlbums clears the selection.
                album.mGridItems.add(new GridViewItem(activity, album.mName, "", false, id, orientation, path));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(byBucket.values());
    }

    private void showAlbums() {
        this.openAlbum = null;
        List<GridViewItem> cells = new ArrayList<>();
        for (AlbumItem album : this.albums) {
            // get(0) is in range because an album is created only for a row that is then added to
            // it. The cell uses the first photo's orientation and path.
            cells.add(new GridViewItem(requireActivity(), album.mName, String.valueOf(album.mImageIdList.size()), true,
                    album.mImageIdForThumb, album.mOrientationList.get(0), album.mImagePathList.get(0)));
        }
        this.tvTitle.setText(R.string.picker_albums);
        // Albums use 3 columns and photos use 4.
        this.gridView.setNumColumns(3);
        this.gridView.setAdapter(new CellAdapter(cells));
    }

    private void showPhotos(AlbumItem album) {
        this.openAlbum = album;
        this.tvTitle.setText(album.mName);
        this.gridView.setNumColumns(4);
        // The adapter wraps the album's own mGridItems list, so the flags that toggle sets are
        // what it draws.
        this.gridView.setAdapter(new CellAdapter(album.mGridItems));
    }

    private void toggle(GridViewItem photo) {
        // mSelectedItemCount is used as a 0/1 flag. Unselecting always works. With maxCount 3 and
        // three picks, a fourth tap only shows the limit message and changes nothing.
        if (photo.mSelectedItemCount > 0) {
            photo.mSelectedItemCount = 0;
            this.selected.remove(photo);
        } else if (this.selected.size() >= this.maxCount) {
            Toast.makeText(requireContext(), getString(R.string.picker_max, this.maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            photo.mSelectedItemCount = 1;
            this.selected.add(photo);
        }
        ((BaseAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
        // Refreshes the count label as "selected of maxCount", for example 2 and 5.
        updateCount();
    }

    private void updateCount() {
        this.tvCount.setText(getString(R.string.picker_count, this.selected.size(), this.maxCount));
    }

    private void done() {
        // An empty selection never reaches the listener.
        if (this.selected.isEmpty()) {
            Toast.makeText(requireContext(), R.string.picker_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // ids[i] and orientations[i] both come from selected.get(i), so the two arrays follow
        // selection order. Here mImageIdForThumb holds the photo's MediaStore _ID, set in
        // queryAlbums.
        long[] ids = new long[this.selected.size()];
        int[] orientations = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = this.selected.get(i).mImageIdForThumb;
            orientations[i] = this.selected.get(i).mOrientation;
        }
        if (this.galleryListener != null) {
            // The picker's own state is left as it is, with the selection and the open album kept.
            this.galleryListener.onGalleryOkImageArray(ids, orientations, ids.length, this.mode);
        }
    }

    /** From an album's photos back to the albums; from the albums, cancel. */
    private void back() {
        // Shared by the Back button and system Back. With no listener set, Back at the album grid
        // does nothing.
        if (this.openAlbum != null) {
            showAlbums();
        } else if (this.galleryListener != null) {
            this.galleryListener.onGalleryCancel();
        }
    }

    /** Album cells (thumbnail, name, photo count) or photo cells (thumbnail, selection border). */
    private static class CellAdapter extends BaseAdapter {
        /**
         * Not copied: for a photo grid this is the album's mGridItems list itself.
         */
        private final List<GridViewItem> items;

        CellAdapter(List<GridViewItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public GridViewItem getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The MediaStore id of the photo, or of the thumbnail photo for an album cell.
            return this.items.get(position).mImageIdForThumb;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewItem item = this.items.get(position);
            // Within one adapter every item is of one kind (showAlbums builds only directory
            // cells, queryAlbums only photo cells), so the layout fits each cell.
            View cell = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(item.isDirectory() ? R.layout.item_picker_album : R.layout.item_picker_photo, parent, false);
            ImageView thumb = cell.findViewById(item.isDirectory() ? R.id.iv_album_thumb : R.id.iv_photo_thumb);
            // When there is no bitmap, the placeholder shows instead.
            Bitmap bitmap = item.getImage();
            if (bitmap != null) {
                thumb.setImageBitmap(bitmap);
            } else {
                thumb.setImageResource(R.drawable.picker_placeholder);
            }
            if (item.isDirectory()) {
                ((TextView) cell.findViewById(R.id.tv_album_name)).setText(item.getFolderName());
                ((TextView) cell.findViewById(R.id.tv_album_count)).setText(item.mCount);
            } else {
                // The selected state drives the photo cell's selection look. toggle refreshes it
                // through notifyDataSetChanged.
                thumb.setSelected(item.mSelectedItemCount > 0);
            }
            return cell;
        }
    }
}
