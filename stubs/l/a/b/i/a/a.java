/*
 * Stand-in for an image view base class of an unserved library (obfuscated name l.a.b.i.a.a):
 * a plain ImageView with the three usual constructors, which PickerimageView builds on.
 */
package l.a.b.i.a;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class a extends AppCompatImageView {
    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
