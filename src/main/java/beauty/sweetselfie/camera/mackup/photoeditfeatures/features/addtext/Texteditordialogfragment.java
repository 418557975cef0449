/*
 * Runs a full-screen text editor as a DialogFragment. show copies the given properties into the
 * arguments, onCreate reads that copy back, and onCreateView builds colour swatches, font chips, a
 * size slider and an alignment toggle; each writes to the copy and calls applyStyle to restyle the
 * field. Back, cancel and done all end in finish, whose flag lets only the first of them dismiss
 * and notify the TextEditor. The listener is a plain field, so a recreated fragment starts without
 * one and reports nothing.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.freestyle.colorpicker.ColorPickerDialog;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.sticker.TextSticker;
import beauty.sweetselfie.camera.mackup.photoeditfeatures.utils.FontUtils;

/**
 * Full-screen text editor: the text field shows the text in its colour, font, size and alignment
 * as they are picked. Done reports the text and its style (an empty text counts as going back);
 * back reports that nothing changed. Exactly one of the two is reported.
 */
public class Texteditordialogfragment extends DialogFragment {
    /**
     * The fragment manager tag both show methods use.
     */
    public static final String TAG = "Texteditordialogfragment";
    private static final String ARG_PROPERTIES = "addtext_properties";
    private TextEditor textEditor;
    private AddtextProperties properties;
    private Customedittext editText;
    private boolean finished;

    public static Texteditordialogfragment show(AppCompatActivity activity) {
        return show(activity, new AddtextProperties());
    }

    /**
     * Opens the editor on a copy of these properties, so the caller's stay as they are until done.
     */
    public static Texteditordialogfragment show(AppCompatActivity activity, AddtextProperties properties) {
        Texteditordialogfragment fragment = new Texteditordialogfragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROPERTIES, new AddtextProperties(properties));
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        this.textEditor = textEditor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // requireArguments throws if the fragment was created without the Bundle the show methods
        // attach.
        this.properties = (AddtextProperties) requireArguments().getSerializable(ARG_PROPERTIES);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_editor, container, false);
        this.editText = view.findViewById(R.id.et_add_text);
        this.editText.setDialogFragment(this);
        this.editText.setText(this.properties.getText());
        // Puts the caret after the existing text.
        this.editText.setSelection(this.editText.length());

        LinearLayout colors = view.findViewById(R.id.ll_text_colors);
        // 36 dp in pixels, e.g. 108 px at density 3; the font chips reuse it for padding, 36 px
        // sideways and 27 px up and down at that density.
        int side = Math.round(36 * getResources().getDisplayMetrics().density);
        for (final int color : ColorPickerDialog.PALETTE) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(4, 4, 4, 4);
            colors.addView(swatch, params);
            swatch.setOnClickListener(v -> {
                this.properties.setTextColor(color);
                applyStyle();
            });
        }
        LinearLayout fonts = view.findViewById(R.id.ll_text_fonts);
        for (final String font : FontUtils.getListFonts()) {
            TextView chip = new TextView(getContext());
            chip.setText("Aa");
            chip.setTextColor(Color.WHITE);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            chip.setPadding(side / 3, side / 4, side / 3, side / 4);
            // Each chip draws "Aa" in its own font as a preview.
            chip.setTypeface(TextSticker.typeface(requireContext(), font));
            fonts.addView(chip);
            chip.setOnClickListener(v -> {
                this.properties.setFontName(font);
                applyStyle();
            });
        }
        SeekBar size = view.findViewById(R.id.sb_text_size);
        // The slider holds size minus 10: the default 30 sp gives progress 20, and progress 0
        // means 10 sp. The listener is attached after this, so this call restyles nothing;
        // applyStyle at the end does.
        size.setProgress(this.properties.getTextSize() - 10);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                properties.setTextSize(progress + 10);
                applyStyle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.tv_text_align).setOnClickListener(v -> {
            Layout.Alignment align = this.properties.getTextAlign();
            // Each tap cycles normal, then centre, then opposite, then back to normal.
            this.properties.setTextAlign(align == Layout.Alignment.ALIGN_NORMAL ? Layout.Alignment.ALIGN_CENTER
                    : align == Layout.Alignment.ALIGN_CENTER ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL);
            applyStyle();
        });
        view.findViewById(R.id.tv_text_back).setOnClickListener(v -> dismissAndShowSticker());
        view.findViewById(R.id.tv_text_done).setOnClickListener(v -> {
            // Guards against a null Editable so trim below cannot throw.
            String text = this.editText.getText() == null ? "" : this.editText.getText().toString();
            // Whitespace-only text ends like back and is not stored; otherwise the text is stored
            // untrimmed.
            if (text.trim().isEmpty()) {
                finish(false);
            } else {
                this.properties.setText(text);
                finish(true);
            }
        });
        // Styles the field once, after all controls are set, so it opens in the copy's colour,
        // size, font and alignment.
        applyStyle();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart, when the dialog's window exists: full screen, with a transparent
            // background behind the layout.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Focuses the field so the keyboard, asked for above, opens on it.
        this.editText.requestFocus();
    }

    /**
     * Back: closes the editor and reports onBackButton, so the caller shows its sticker again.
     */
    public void dismissAndShowSticker() {
        finish(false);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as the back key, is reported as onBackButton.
        finish(false);
    }

    private void finish(boolean done) {
        // Later calls, e.g. a second tap on done, return here, so the listener hears at most once.
        if (this.finished) {
            return;
        }
        this.finished = true;
        // Allowing state loss keeps the dismiss from throwing when the activity's state was
        // already saved.
        dismissAllowingStateLoss();
        // Without a listener the editor just closes.
        if (this.textEditor != null) {
            if (done) {
                this.textEditor.onDone(this.properties);
            } else {
                this.textEditor.onBackButton();
            }
        }
    }

    /**
     * Writes every style property to the field on each change. Alignment becomes gravity: normal
     * to start, opposite to end, centre to horizontal centre, always centred vertically.
     */
    private void applyStyle() {
        this.editText.setTextColor(this.properties.getTextColor());
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.properties.getTextSize());
        this.editText.setTypeface(TextSticker.typeface(requireContext(), this.properties.getFontName()));
        Layout.Alignment align = this.properties.getTextAlign();
        this.editText.setGravity(Gravity.CENTER_VERTICAL | (align == Layout.Alignment.ALIGN_NORMAL ? Gravity.START
                : align == Layout.Alignment.ALIGN_OPPOSITE ? Gravity.END : Gravity.CENTER_HORIZONTAL));
    }

    public interface TextEditor {
        void onDone(AddtextProperties inputProperties);

        void onBackButton();
    }
}
