package beauty.sweetselfie.camera.mackup.wpstatus.adapters;

import android.content.Context;

import beauty.sweetselfie.camera.mackup.model.ModelStatus;

import java.util.ArrayList;

/**
 * The picture statuses (.jpg) in WhatsApp's folder.
 */
public class WhatsAppPictureAdaptor extends WhatsAppStatusAdaptor {
    /** The list last shown, which WAViewImageActivity pages through (atype "0"). */
    public static ArrayList<ModelStatus> arrayList = new ArrayList<>();

    public WhatsAppPictureAdaptor(Context acontext, ArrayList<ModelStatus> arrayList) {
        super(acontext, arrayList, "0");
        WhatsAppPictureAdaptor.arrayList = arrayList;
    }
}
