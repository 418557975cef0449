package beauty.sweetselfie.camera.mackup.model;

import beauty.sweetselfie.camera.mackup.util.Filterutil;

import library.base.image.filter.gpu.GPUFilterType;

/**
 * One entry of the camera's effect bar: its icon, the filter it stands for (both null for the back
 * entry), whether it is selected and whether it is locked.
 */
public class ActionItem {
    private final int icon;
    private final Filterutil.FilterTypes resName;
    private final GPUFilterType type;
    private boolean selected;
    private boolean lockFlag;

    public ActionItem(int icon, Filterutil.FilterTypes resName, GPUFilterType type, boolean selected, boolean lockFlag) {
        this.icon = icon;
        this.resName = resName;
        this.type = type;
        this.selected = selected;
        this.lockFlag = lockFlag;
    }

    public int getIcon() {
        return icon;
    }

    public Filterutil.FilterTypes getResName() {
        return resName;
    }

    public GPUFilterType getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(boolean lockFlag) {
        this.lockFlag = lockFlag;
    }
}
