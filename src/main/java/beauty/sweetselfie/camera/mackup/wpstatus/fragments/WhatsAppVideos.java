/*
 * Lists the .mp4 files of AppConstants.WhatsAppDirectoryPath into the shared grid of
 * StatusListFragment and hands them to WhatsAppVideosAdaptor.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.fragments;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppVideosAdaptor;

import java.util.ArrayList;

/**
 * The videos tab: the .mp4 statuses WhatsApp keeps.
 */
public class WhatsAppVideos extends StatusListFragment {
    @Override
    protected String folder() {
        return AppConstants.WhatsAppDirectoryPath;
    }

    @Override
    protected boolean accepts(String name) {
        // Every accepted name ends in .mp4, so load gives every status here type 1.
        return name.endsWith(".mp4");
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(ArrayList<ModelStatus> statuses) {
        // The adaptor's constructor also stores this list in its static arrayList, so each reload
        // replaces the list the viewer pages through.
        return new WhatsAppVideosAdaptor(getActivity(), statuses);
    }

    @Override
    protected int emptyMessage() {
        return R.string.wa_no_videos;
    }
}
