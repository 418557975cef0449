/*
 * Holds the style of one text, defaulting to white, 30 sp, the first listed font and centred
 * lines. The copy constructor gives the editor its own instance so the caller's stays unchanged
 * until done. Serializable lets it travel in a fragment's argument Bundle.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext;

import android.graphics.Color;
import android.text.Layout;

import java.io.Serializable;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.FontUtils;

/**
 * A text and its style: colour, size (sp), font (a file name from FontUtils.getListFonts()) and
 * alignment of its lines.
 */
public class AddtextProperties implements Serializable {
    private String text = "";
    private int textColor = Color.WHITE;
    /**
     * The editor's slider shows this minus 10, so the default 30 sets it to 20.
     */
    private int textSize = 30;
    /**
     * Evaluated for every new instance; FontUtils.getListFonts() must not be empty or get(0)
     * throws.
     */
    private String fontName = FontUtils.getListFonts().get(0);
    private Layout.Alignment textAlign = Layout.Alignment.ALIGN_CENTER;

    public AddtextProperties() {
    }

    /**
     * Copies field by field; String and the alignment enum are immutable, so the two instances
     * share nothing that can change.
     */
    public AddtextProperties(AddtextProperties other) {
        this.text = other.text;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
        this.fontName = other.fontName;
        this.textAlign = other.textAlign;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Layout.Alignment getTextAlign() {
        return this.textAlign;
    }

    public void setTextAlign(Layout.Alignment textAlign) {
        this.textAlign = textAlign;
    }
}
