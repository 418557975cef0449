package beauty.sweetselfie.camera.mackup.photoeditfeatures.filters;

public interface Filterlistener {
    /**
     * @param config the chosen entry of {@link Filterutils#EFFECT_CONFIGS}
     */
    void onFilterSelected(String config);
}
