package beauty.sweetselfie.camera.mackup.photoeditfeatures.photoeditor;

/**
 * Events of views added to or removed from the editor.
 */
public interface Onphotoeditorlistener {
    void onStartViewChangeListener(Viewtype viewType);

    void onAddViewListener(Viewtype viewType, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    void onRemoveViewListener(Viewtype viewType, int numberOfAddedViews);

    void onStopViewChangeListener(Viewtype viewType);
}
