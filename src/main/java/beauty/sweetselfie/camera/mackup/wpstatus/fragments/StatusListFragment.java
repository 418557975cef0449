package beauty.sweetselfie.camera.mackup.wpstatus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A two-column grid of the status files in one folder, newest first, listed again each time the
 * tab comes back into view. An empty folder shows a message instead.
 */
public abstract class StatusListFragment extends Fragment {
    public RecyclerView recyclerView;
    public TextView tvEmpty;

    /** The folder listed. */
    protected abstract String folder();

    /** Whether a file of the folder, by name, belongs in this list. */
    protected abstract boolean accepts(String name);

    protected abstract RecyclerView.Adapter<?> createAdapter(ArrayList<ModelStatus> statuses);

    /** The message shown when nothing is listed. */
    protected abstract int emptyMessage();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wa_statuses, container, false);
        this.recyclerView = view.findViewById(R.id.rv_statuses);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.tvEmpty = view.findViewById(R.id.tv_no_status);
        this.tvEmpty.setText(emptyMessage());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /** Lists the folder into a new adapter: type 0 for pictures, 1 for videos (.mp4). */
    public void load() {
        ArrayList<ModelStatus> statuses = new ArrayList<>();
        File[] files = new File(folder()).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && accepts(name)) {
                    statuses.add(new ModelStatus(file.getAbsolutePath(), name, name.endsWith(".mp4") ? 1 : 0));
                }
            }
        }
        this.recyclerView.setAdapter(createAdapter(statuses));
        this.tvEmpty.setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
