/*
 * Renders its text properties as a single StaticLayout built once in the constructor, and reports
 * the layout's size plus padding so the view places and hit-tests the padded box. After
 * construction, only the colour can change, through setTextColor; other property changes are not
 * laid out again. Fonts are loaded through a shared static cache keyed by file name.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

import beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext.AddtextProperties;

/**
 * A sticker showing a text in the style its properties give; it is as large as the text.
 */
public class TextSticker extends Sticker {
    /**
     * Shared by all text stickers. Failed loads are stored as the default font, so a missing file
     * is only tried once.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();
    private final Context context;
    private final AddtextProperties addTextProperties;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp on each side of the text.
     */
    private final int padding;
    private StaticLayout layout;

    public TextSticker(Context context, AddtextProperties addTextProperties) {
        this.context = context;
        this.addTextProperties = addTextProperties;
        this.padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        build();
    }

    public AddtextProperties getAddTextProperties() {
        return this.addTextProperties;
    }

    public void setTextColor(int color) {
        this.addTextProperties.setTextColor(color);
        this.textPaint.setColor(color);
    }

    @Override
    public int getWidth() {
        return this.layout.getWidth() + 2 * this.padding;
    }

    @Override
    public int getHeight() {
        return this.layout.getHeight() + 2 * this.padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn inside the padding that getWidth and getHeight add.
        canvas.translate(this.padding, this.padding);
        this.layout.draw(canvas);
    }

    private void build() {
        AddtextProperties p = this.addTextProperties;
        this.textPaint.setColor(p.getTextColor());
        // The size is stored in sp and converted to pixels, so it follows the user's font scale.
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, p.getTextSize(), this.context.getResources().getDisplayMetrics()));
        this.textPaint.setTypeface(typeface(this.context, p.getFontName()));
        String text = p.getText() == null ? "" : p.getText();
        // Starts at 1 so that empty text still gives a layout at least 1 px wide.
        float width = 1;
        // The -1 limit keeps trailing empty lines. The layout width is the widest line, rounded
        // up.
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, this.textPaint.measureText(line));
        }
        this.layout = new StaticLayout(text, this.textPaint, (int) Math.ceil(width), p.getTextAlign(), 1f, 0f, false);
    }

    /**
     * The font file from assets/fonts, read once; the default font when it can't be read.
     */
    public static synchronized Typeface typeface(Context context, String fontName) {
        // A null name returns the default font without caching it. The method is synchronized
        // because the HashMap cache is shared.
        if (fontName == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = TYPEFACES.get(fontName);
        if (typeface == null) {
            try {
                // A missing or unreadable file throws a RuntimeException, and the default font is
                // used instead.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            TYPEFACES.put(fontName, typeface);
        }
        return typeface;
    }
}
