/*
 * Builds a dialog that lays a fixed palette of swatches into a grid and keeps two colours: the old
 * one, set through setOldColor, and the new one, which each swatch tap or a tap on the old-colour
 * view replaces. Both views are found in the constructor before any colour is set, and every
 * colour change goes through setNewColor so the field and the view stay equal. OK hands the new
 * colour to the listener when one is set and closes; cancel just closes.
 */
package beauty.sweetselfie.camera.mackup.freestyle.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;

import beauty.sweetselfie.camera.mackup.R;

/**
 * Picks a colour from a palette: the old colour and the new one are shown side by side; OK
 * reports the new one, a tap on the old one takes it back.
 */
public class ColorPickerDialog extends Dialog {
    /**
     * Sixteen fully opaque ARGB ints (alpha FF), written four to a row; the text editor builds its
     * colour row from this same array, so changing it changes both pickers.
     */
    public static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFF795548,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFFFF5722};
    private final View mOldColorView;
    private final View mNewColorView;
    private OnColorChangedListener mListener;
    private int mOldColor;
    private int mNewColor;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_picker);
        this.mOldColorView = findViewById(R.id.color_old);
        this.mNewColorView = findViewById(R.id.color_new);
        GridLayout palette = findViewById(R.id.color_palette);
        // Each swatch is 40 dp converted to pixels, e.g. density 2.0 gives 80 px; the margins
        // below are raw pixels and do not scale.
        int side = Math.round(40 * context.getResources().getDisplayMetrics().density);
        for (final int color : PALETTE) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            params.setMargins(4, 4, 4, 4);
            palette.addView(swatch, params);
            // The loop variable is final, so each lambda keeps its own swatch's colour.
            swatch.setOnClickListener(v -> setNewColor(color));
        }
        // Reads mOldColor at tap time, so a later setOldColor changes what this restores.
        this.mOldColorView.setOnClickListener(v -> setNewColor(this.mOldColor));
        findViewById(R.id.color_cancel).setOnClickListener(v -> dismiss());
        // With no listener set, OK only closes the dialog.
        findViewById(R.id.color_ok).setOnClickListener(v -> {
            if (this.mListener != null) {
                this.mListener.onColorChanged(this.mNewColor);
            }
            dismiss();
        });
        // Runs last because setOldColor paints mOldColorView and mNewColorView, which are found
        // above; it sets the new colour to the same value.
        setOldColor(initialColor);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * The colour the picker starts from (also the new colour until another is tapped).
     */
    public void setOldColor(int color) {
        this.mOldColor = color;
        this.mOldColorView.setBackgroundColor(color);
        setNewColor(color);
    }

    /**
     * Only stores and paints the colour; the listener hears nothing until OK.
     */
    private void setNewColor(int color) {
        this.mNewColor = color;
        this.mNewColorView.setBackgroundColor(color);
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
