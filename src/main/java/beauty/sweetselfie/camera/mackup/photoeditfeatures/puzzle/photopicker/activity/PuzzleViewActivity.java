package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.photopicker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.activity.SaveAndShareActivity;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleLayout;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle.PuzzleView;
import beauty.sweetselfie.camera.mackup.util.Fileutils;
import beauty.sweetselfie.camera.mackup.util.Puzzleutils;
import beauty.sweetselfie.camera.mackup.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid collage: the photos picked in the gallery's "collage" mode (extras photo_id_list and
 * photo_orientation_list, paired by index), one per cell of a layout from Puzzleutils. The user
 * picks another layout from the strip below, selects a cell by a tap to replace its photo, and
 * saves the collage, which opens SaveAndShareActivity.
 */
public class PuzzleViewActivity extends AppCompatActivity {
    private static PuzzleViewActivity instance;

    private PuzzleView puzzleView;

    /** The screen on show, for the picker's "change" mode; null when none is open. */
    public static PuzzleViewActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long[] ids = getIntent().getLongArrayExtra("photo_id_list");
        int[] orientations = getIntent().getIntArrayExtra("photo_orientation_list");
        List<Bitmap> pieces = new ArrayList<>();
        if (ids != null && orientations != null && orientations.length >= ids.length) {
            int maxSize = Utils.maxSizeForDimension(this, ids.length, 1500f);
            for (int i = 0; i < ids.length; i++) {
                Bitmap bitmap = Utils.getScaledBitmapFromId(this, ids[i], orientations[i], maxSize, false);
                if (bitmap != null) {
                    pieces.add(bitmap);
                }
            }
        }
        if (pieces.size() < 2) {
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_puzzle_view);
        this.puzzleView = findViewById(R.id.puzzle_view);
        List<PuzzleLayout> layouts = Puzzleutils.getPuzzleLayouts(pieces.size());
        this.puzzleView.setPuzzleLayout(layouts.get(0));
        this.puzzleView.setPieces(pieces);

        RecyclerView list = findViewById(R.id.rv_puzzle_layouts);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new LayoutAdapter(layouts));

        findViewById(R.id.btn_puzzle_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_puzzle_replace).setOnClickListener(v -> pickReplacement());
        findViewById(R.id.btn_puzzle_save).setOnClickListener(v -> save());
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Puts the bitmap into the selected cell; without a selection nothing changes. */
    public void replaceCurrentPiece(Bitmap bitmap) {
        this.puzzleView.replace(bitmap);
    }

    /**
     * Replace opens the gallery picker in its "change" mode, which hands the chosen photo back
     * through replaceCurrentPiece. The picker is not part of the app yet, so nothing opens.
     */
    private void pickReplacement() {
    }

    private void save() {
        final Bitmap bitmap = Fileutils.createBitmap(this.puzzleView);
        if (bitmap == null) {
            Toast.makeText(this, R.string.puzzle_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        final ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.app_name), getString(R.string.puzzle_saving));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String path = Fileutils.saveImage(this, bitmap);
            runOnUiThread(() -> {
                dialog.dismiss();
                if (path.isEmpty()) {
                    Toast.makeText(this, R.string.puzzle_save_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, SaveAndShareActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            });
        });
    }

    /** The layouts for the current number of photos, each drawn as an outline preview. */
    private class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<PuzzleLayout> layouts;

        LayoutAdapter(List<PuzzleLayout> layouts) {
            this.layouts = layouts;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_layout, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PuzzleView preview = holder.itemView.findViewById(R.id.puzzle_preview);
            preview.setPuzzleLayout(this.layouts.get(position));
            holder.itemView.setOnClickListener(v ->
                    puzzleView.setPuzzleLayout(this.layouts.get(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return this.layouts.size();
        }
    }
}
