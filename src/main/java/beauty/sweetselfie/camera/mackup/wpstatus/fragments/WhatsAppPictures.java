/*
 * Lists the .jpg files of AppConstants.WhatsAppDirectoryPath into the shared two-column grid of
 * StatusListFragment, which does the listing, sorting and empty message; each file becomes a
 * type-0 status for WhatsAppPictureAdaptor.
 */
package beauty.sweetselfie.camera.mackup.wpstatus.fragments;

import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.model.ModelStatus;
import beauty.sweetselfie.camera.mackup.util.AppConstants;
import beauty.sweetselfie.camera.mackup.wpstatus.adapters.WhatsAppPictureAdaptor;

import java.util.ArrayList;

/**
 * The pictures tab: the .jpg statuses WhatsApp keeps.
 */
public class WhatsAppPictures extends StatusListFragment {
    @Override
    protected String folder() {
        return AppConstants.WhatsAppDirectoryPath;
    }

    @Override
    protected boolean accepts(String name) {
        // The match is case-sensitive, so a name ending in .JPG or .jpeg is left out; the .mp4
        // files of the same folder go to the videos tab instead.
        return name.endsWith(".jpg");
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(ArrayList<ModelStatus> statuses) {
        return new WhatsAppPictureAdaptor(getActivity(), statuses);
    }

    @Override
    protected int emptyMessage() {
        return R.string.wa_no_pictures;
    }
}
