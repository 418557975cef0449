package beauty.sweetselfie.camera.mackup.freestyle;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the freestyle collage's photos and background for the whole process.
 */
public class ResultContainer {
    private static ResultContainer instance;
    private final List<MultiTouchEntity> imageEntities = new ArrayList<>();
    private Uri photoBackgroundImage;

    public static synchronized ResultContainer getInstance() {
        if (instance == null) {
            instance = new ResultContainer();
        }
        return instance;
    }

    /**
     * The live list: callers add to it directly.
     */
    public List<MultiTouchEntity> getImageEntities() {
        return this.imageEntities;
    }

    public void removeImageEntity(ImageEntity entity) {
        this.imageEntities.remove(entity);
    }

    public void setPhotoBackgroundImage(Uri uri) {
        this.photoBackgroundImage = uri;
    }
}
