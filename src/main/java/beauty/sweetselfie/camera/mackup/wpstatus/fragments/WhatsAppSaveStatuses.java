package beauty.sweetselfie.camera.mackup.wpstatus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppSavedStatusesAdaptor;

import java.util.ArrayList;

/**
 * The saved tab: the pictures and videos saved into the app's status folder, each with share and
 * delete (WhatsAppSavedStatusesAdaptor).
 */
public class WhatsAppSaveStatuses extends StatusListFragment {
    /** The saved tab on view, if any: loadData lists into it. */
    private static WhatsAppSaveStatuses shown;

    /** Lists the saved folder again into the saved tab on view. */
    public static void loadData() {
        if (shown != null && shown.recyclerView != null) {
            shown.load();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shown = this;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shown == this) {
            shown = null;
        }
    }

    @Override
    protected String folder() {
        return AppConstants.WhatsAppSaveStatus;
    }

    @Override
    protected boolean accepts(String name) {
        return name.endsWith(".jpg") || name.endsWith(".mp4");
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(ArrayList<ModelStatus> statuses) {
        return new WhatsAppSavedStatusesAdaptor(getActivity(), statuses);
    }

    @Override
    protected int emptyMessage() {
        return R.string.wa_no_saved;
    }
}
