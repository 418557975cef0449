/*
 * Holds one collage layout's parts: photo cells, sticker frames, border lines, and horizontal,
 * vertical and tilted drag controls. It also keeps a panel reference, a name and two flags. Each
 * add method skips null and appends in call order, allowing duplicates. Getters return the live
 * lists, so edits through them change the layout itself. startSwitchLeds begins a swap by cloning
 * a cell into an overlay added to the cell's parent.
 */
package beauty.sweetselfie.camera.mackup.shadow;

import beauty.sweetselfie.camera.mackup.util.Horizontalcontrollayout;
import beauty.sweetselfie.camera.mackup.util.Imagelayout;
import beauty.sweetselfie.camera.mackup.util.Layoutline;
import beauty.sweetselfie.camera.mackup.util.Puzzleextras;
import beauty.sweetselfie.camera.mackup.util.StickerImageLayout;
import beauty.sweetselfie.camera.mackup.util.SwitchLedsLayout;
import beauty.sweetselfie.camera.mackup.util.TiltcontrolLayout;
import beauty.sweetselfie.camera.mackup.util.VerticalControlLayout;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Layoutpuzzle {

    /**
     * Defaults to 0 until setMinRelativelySize is called.
     */
    public float minRelativelySize;                    // 最小缩放相对大小

    /**
     * Null until setPuzzleExtras is called.
     */
    public Puzzleextras puzzleExtras;           // 面板引用
    public List<Imagelayout> imageLayouts;      // 布局图片集合
    public List<StickerImageLayout> stickerLayouts;       // 贴纸相框图集合
    public List<Layoutline> layoutLines;          // 布局边框集合
    public List<Horizontalcontrollayout> horControls;       // 横向拖动条集合
    public List<VerticalControlLayout> verControls;       // 纵向拖动条集合
    public List<TiltcontrolLayout>     tiltControls;       // 斜向拖动条集合
    public String name;

    /**
     * Both flags start true.
     */
    public boolean adjustLayoutFlag = true;
    public boolean touchLayoutFlag = true;

    /**
     * Every list starts empty rather than null, so callers can iterate them before anything is
     * added.
     */
    public Layoutpuzzle() {
        imageLayouts = new ArrayList<Imagelayout>();
        layoutLines = new ArrayList<Layoutline>();
        horControls = new ArrayList<Horizontalcontrollayout>();
        verControls = new ArrayList<VerticalControlLayout>();
        tiltControls = new ArrayList<TiltcontrolLayout>();
        stickerLayouts = new ArrayList<StickerImageLayout>();
    }

    public void setPuzzleExtras(Puzzleextras puzzleExtras) {
        this.puzzleExtras = puzzleExtras;
    }

    /**
     * Null is ignored silently, so a failed build step adds nothing instead of leaving a null
     * entry.
     */
    public void addImageLayout(Imagelayout imageLayout) {
        if (imageLayout != null)
            imageLayouts.add(imageLayout);
    }

    public void addLayoutLine(Layoutline layoutLine) {
        if (layoutLine != null)
            layoutLines.add(layoutLine);
    }

    public void addHorizontalControlLayout(Horizontalcontrollayout lineLayout) {
        if (lineLayout != null)
            horControls.add(lineLayout);
    }

    public void addVerticalControlLayout(VerticalControlLayout lineLayout) {
        if (lineLayout != null)
            verControls.add(lineLayout);
    }

    public void addTiltControlLayout(TiltcontrolLayout lineLayout) {
        if (lineLayout != null)
            tiltControls.add(lineLayout);
    }

    public void addStickerLayout(StickerImageLayout stickerLayout) {
        if (stickerLayout != null)
            stickerLayouts.add(stickerLayout);
    }

    public Puzzleextras getPuzzleExtras() {
        return puzzleExtras;
    }

    /**
     * 读取贴纸集合
     */
    public List<StickerImageLayout> getStickerLayouts() {
        // Returns the live list, not a copy.
        return stickerLayouts;
    }

    public List<Imagelayout> getImageLayouts() {

        return imageLayouts;
    }

    public List<Layoutline> getLayoutLines() {
        return layoutLines;
    }

    public List<Horizontalcontrollayout> getHorControls() {
        return horControls;
    }

    public List<VerticalControlLayout> getVerControls() {
        return verControls;
    }

    public List<TiltcontrolLayout> getTiltControls() {
        return tiltControls;
    }

    public float getMinRelativelySize() {
        return minRelativelySize;
    }

    public void setMinRelativelySize(float minRelativelySize) {
        this.minRelativelySize = minRelativelySize;
    }

    /**
     * The lock covers only this getter and its setter; the public field can still be read or
     * written without it.
     */
    public synchronized boolean isAdjustLayoutFlag() {
        return adjustLayoutFlag;
    }

    public synchronized void setAdjustLayoutFlag(boolean adjustLayoutFlag) {
        this.adjustLayoutFlag = adjustLayoutFlag;
    }

    /**
     * Unlike adjustLayoutFlag, these accessors are not synchronized.
     */
    public boolean isTouchLayoutFlag() {
        return touchLayoutFlag;
    }

    public void setTouchLayoutFlag(boolean touchLayoutFlag) {
        this.touchLayoutFlag = touchLayoutFlag;
    }

    public String getName(){
        return this.name;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Null until startSwitchLeds runs; each call replaces the reference with the newest overlay.
     */
    public SwitchLedsLayout switchLedsLayout;

    /**
     * Starts swap mode: a ghost of the cell (its photo, matrix and place) is put over it in the
     * cell's parent; the cell keeps its photo. imageLayout must not be null.
     */
    public void startSwitchLeds(Imagelayout imageLayout) {

        switchLedsLayout = imageLayout.clonetoSwitchLeds();
        // When the cell has no ViewGroup parent, for example because it is detached, the overlay
        // is created and stored but never shown.
        if (imageLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageLayout.getParent()).addView(switchLedsLayout);
        }

    }

}
