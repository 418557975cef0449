/*
 * Builder-made wrapper around a Photoeditorview whose filter calls go straight to that view; an
 * editor listener can also be stored.
 */
package beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor;

import android.content.Context;

/**
 * Edits the photo shown by a {@link Photoeditorview}.
 */
public class Photoeditor {

    private final Photoeditorview parentView;
    private Onphotoeditorlistener listener;

    private Photoeditor(Builder builder) {
        this.parentView = builder.parentView;
    }

    public void setOnPhotoEditorListener(Onphotoeditorlistener listener) {
        this.listener = listener;
    }

    /**
     * @param config an entry of Filterutils.EFFECT_CONFIGS; "" shows the photo unfiltered
     */
    public void setFilterEffect(String config) {
        // Passed on unchanged; Filterrenderview turns null into "", so null also shows the photo
        // unfiltered.
        this.parentView.setFilterEffect(config);
    }

    public static class Builder {
        private final Context context;
        private final Photoeditorview parentView;
        private boolean pinchTextScalable;

        public Builder(Context context, Photoeditorview parentView) {
            this.context = context;
            this.parentView = parentView;
        }

        public Builder setPinchTextScalable(boolean scalable) {
            this.pinchTextScalable = scalable;
            return this;
        }

        /**
         * Each build returns a new editor bound to the builder's parent view.
         */
        public Photoeditor build() {
            return new Photoeditor(this);
        }
    }
}
