package beauty.sweetselfie.camera.mackup.wpstatus.adapters;

import android.content.Context;

import beauty.sweetselfie.camera.mackup.model.ModelStatus;

import java.util.ArrayList;

/**
 * The video statuses (.mp4) in WhatsApp's folder.
 */
public class WhatsAppVideosAdaptor extends WhatsAppStatusAdaptor {
    /** The list last shown, which WAViewImageActivity pages through (atype "1"). */
    public static ArrayList<ModelStatus> arrayList = new ArrayList<>();

    public WhatsAppVideosAdaptor(Context acontext, ArrayList<ModelStatus> arrayList) {
        super(acontext, arrayList, "1");
        WhatsAppVideosAdaptor.arrayList = arrayList;
    }
}
