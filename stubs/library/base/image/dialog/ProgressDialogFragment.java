/*
 * Stand-in for the GPU camera/filter library, which no registry serves: a dialog with a spinning
 * progress bar and the text given as argument "text".
 */
package library.base.image.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        ProgressBar bar = new ProgressBar(requireContext());
        bar.setIndeterminate(true);
        layout.addView(bar);
        TextView text = new TextView(requireContext());
        text.setPadding(pad, 0, 0, 0);
        if (getArguments() != null) {
            text.setText(getArguments().getString("text"));
        }
        layout.addView(text);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(layout);
        setCancelable(false);
        return dialog;
    }
}
