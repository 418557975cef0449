/*
 * Holds one album's data: its id, name, lists of image ids, paths and orientations, a thumbnail
 * image id and grid items.
 */
package beauty.sweetselfie.camera.mackup.util;

import java.util.ArrayList;
import java.util.List;

public class AlbumItem {

    public int fID;
    public String mName;
    public List<Long> mImageIdList = new ArrayList<>();
    public long mImageIdForThumb;
    public List<String> mImagePathList = new ArrayList<>();
    public List<Integer> mOrientationList = new ArrayList<>();

    public List<GridViewItem> mGridItems;
}
