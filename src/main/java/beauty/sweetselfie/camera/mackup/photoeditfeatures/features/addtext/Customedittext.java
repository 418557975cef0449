/*
 * Adds back-key handling to an edit text hosted in the text editor dialog, so that pressing back
 * while typing closes the editor.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.features.addtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class Customedittext extends AppCompatEditText {
    /**
     * This must be set through setDialogFragment before back is pressed, or the call to it in
     * onKeyPreIme fails.
     */
    public Texteditordialogfragment dialogFragment;

    public Customedittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back: hide the keyboard and close the editor
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
            this.dialogFragment.dismissAndShowSticker();
        }
        // Returning false leaves the key event unconsumed, so normal dispatch of back continues
        // after this handling.
        return false;
    }

    public void setDialogFragment(Texteditordialogfragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }
}
