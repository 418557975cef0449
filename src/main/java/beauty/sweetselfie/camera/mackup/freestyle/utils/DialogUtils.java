/*
 * Builds the freestyle collage's plain dialogs through one private helper that drops the title
 * bar, sets the layout and, when dimBehind is false, clears the dim flag. The border and shadow
 * dialog forwards every slider change and the colour button to the caller's listener, while the
 * guide dialog only closes. The nested interfaces are the callbacks the collage's menus and
 * dialogs report to.
 */
package beauty.sweetselfie.camera.mackup.freestyle.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import beauty.sweetselfie.camera.mackup.R;

/**
 * The freestyle collage's dialogs and the listeners of its menus.
 */
public class DialogUtils {

    public interface OnEditImageMenuClickListener {
        void onEditButtonClick();

        void onRemoveButtonClick();

        void onCancelEdit();
    }

    public interface OnAddImageButtonClickListener {
        void onCameraButtonClick();

        void onGalleryButtonClick();

        void onStickerButtonClick();

        void onTextButtonClick();

        void onBackgroundPhotoButtonClick();

        void onBackgroundColorButtonClick();

        void onAlterBackgroundButtonClick();

        void onBorderAndShaderButtonClick();
    }

    /**
     * Sizes arrive as floats although the sliders give ints, e.g. progress 12 arrives as 12.0.
     */
    public interface OnBorderShadowOptionListener {
        void onBorderSizeChange(float borderSize);

        void onShadowSizeChange(float shadowSize);

        void onColorBorderButtonClick();
    }

    /**
     * Two sliders (border size, shadow size, 0 to 40 px) reported as they move, a border colour
     * button and a close button. With dimBehind false the collage stays undimmed behind it, so
     * each change shows at once.
     */
    public static Dialog createBorderAndShadowOptionDialog(Context context, final OnBorderShadowOptionListener listener, boolean dimBehind) {
        // The listener must be non-null: the sliders and the colour button call it without a
        // check.
        final Dialog dialog = create(context, R.layout.dialog_border_shadow, dimBehind);
        ((SeekBar) dialog.findViewById(R.id.sb_border_size)).setOnSeekBarChangeListener(new SeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a progress change made in code is reported the same as a
                // drag.
                listener.onBorderSizeChange(progress);
            }
        });
        ((SeekBar) dialog.findViewById(R.id.sb_shadow_size)).setOnSeekBarChangeListener(new SeekBarChange() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onShadowSizeChange(progress);
            }
        });
        dialog.findViewById(R.id.btn_border_color).setOnClickListener(v -> listener.onColorBorderButtonClick());
        // Closing only dismisses; every value was already reported while the slider moved.
        dialog.findViewById(R.id.btn_border_close).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * How to arrange the collage; its swap section is guideSwapLayout.
     */
    public static Dialog createGuideDialog(Context context, boolean dimBehind) {
        final Dialog dialog = create(context, R.layout.dialog_guide, dimBehind);
        dialog.findViewById(R.id.btn_guide_ok).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content is added.
     */
    private static Dialog create(Context context, int layout, boolean dimBehind) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // getWindow can be null, so the flag is only cleared when a window exists.
        if (!dimBehind && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Fills the two tracking callbacks with empty bodies so each slider above overrides only
     * onProgressChanged.
     */
    private abstract static class SeekBarChange implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
