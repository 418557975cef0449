/*
 * A rating dialog over an activity, with a rating bar, a rate button and a later button. Rating
 * with four or more stars tries the store app's listing and falls back to the web listing when no
 * app handles it. One to three stars show a thank-you toast. Both then close. With no stars set,
 * the rate button does nothing and the dialog stays open.
 */
package beauty.sweetselfie.camera.mackup.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.Toast;

import beauty.sweetselfie.camera.mackup.R;

/**
 * Asks for a star rating. Four or five stars open the app's store page; fewer thank the user.
 */
public class Rateingdialog extends Dialog {

    private final Activity activity;
    private final boolean finishOnClose;

    /**
     * @param finishOnClose whether the activity ends when the dialog closes
     */
    public Rateingdialog(Activity activity, boolean finishOnClose) {
        super(activity);
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        findViewById(R.id.btnRate).setOnClickListener(v -> {
            // The rating is compared as a float, so 3.5 stars counts as low and gives the toast.
            if (ratingBar.getRating() >= 4) {
                openStorePage();
            } else if (ratingBar.getRating() > 0) {
                Toast.makeText(this.activity, R.string.rate_thanks, Toast.LENGTH_SHORT).show();
            } else {
                return;
            }
            close();
        });
        findViewById(R.id.btnLater).setOnClickListener(v -> close());
    }

    private void openStorePage() {
        String pkg = this.activity.getPackageName();
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no activity handles the market: address.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private void close() {
        // Dismisses first, then, if asked, finishes the activity that owns the dialog.
        dismiss();
        if (this.finishOnClose) {
            this.activity.finish();
        }
    }
}
