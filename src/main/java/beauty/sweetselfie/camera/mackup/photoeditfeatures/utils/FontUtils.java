/*
 * Lists the font files the editor offers and applies one to a TextView by loading it from the app
 * assets under "fonts/".
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FontUtils {
    /**
     * Builds a new list on each call, so callers may reorder or trim it freely. Each entry is a
     * bare file name, used as given by setFontByName.
     */
    public static List<String> getListFonts() {
        List<String> listFonts = new ArrayList<>();
        listFonts.add("36.ttf");
        listFonts.add("1.ttf");
        listFonts.add("7.ttf");
        listFonts.add("8.ttf");
        listFonts.add("14.ttf");
        listFonts.add("17.ttf");
        listFonts.add("24.ttf");
        listFonts.add("25.ttf");

        listFonts.add("35.ttf");
        listFonts.add("23.ttf");
        listFonts.add("30.ttf");

        listFonts.add("18.ttf");
        listFonts.add("19.ttf");
        listFonts.add("21.ttf");
        listFonts.add("00.ttf");
        return listFonts;
    }

    public static void setFontByName(Context mContext, TextView textView, String fontName) {
        // A new Typeface is created on every call, with no caching. A name with no matching asset
        // makes createFromAsset throw a RuntimeException.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontName);
        textView.setTypeface(typeface);
    }
}
