/*
 * Holds per-photo display options for one collage cell: mask and path-mask settings, circle and
 * flip flags, the photo's slot order, and two JSON arrays of line and crop data. The fields are
 * public, so the accessors are only a convenience. Most setters return this so calls can be
 * chained, but setChangeLinesJSON, setLineOrder and setPaddingOrientationJSON return void. Values
 * are stored exactly as passed, with no checks, and the JSON arrays are kept by reference, so
 * later edits to a passed array show through here.
 */
package beauty.sweetselfie.camera.mackup.util;

import org.json.JSONArray;

public class Imageextras {
    public String maskPath;
    public String pathMaskType;
    public String PathMaskData;
    public boolean circular = false; // 圆形
    public boolean flipHorizontal = false; // 水平翻转
    public boolean flipVertical = false; // 垂直翻转
    /**
     * Stays -1 until setImageOrder assigns a slot.
     */
    public int imageOrder = -1;// 图片在pip静态相框中序号
    public boolean isMaskLayout = false; // 是否使用蒙版
    public boolean pathMaskFlag = false;// 图片是否被贝塞尔曲线遮罩图片
    /**
     * Null until setChangeLinesJSON; the array is kept by reference, not copied.
     */
    public JSONArray changeLinesJSON;
    public JSONArray paddingOrientationJSON;// 画面裁剪方向
    public String lineOrder;// 连线顺序
    public Imageextras() {
    }

    public int getImageOrder() {
        return imageOrder;

    }

    public String getLineOrder() {
        return lineOrder;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public JSONArray getPaddingOrientationJSON() {
        return paddingOrientationJSON;
    }

    public String getPathMaskData() {
        return PathMaskData;
    }

    public String getPathMaskType() {
        return pathMaskType;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public boolean isMaskLayout() {
        return isMaskLayout;
    }

    public boolean isPathMaskFlag() {
        return pathMaskFlag;
    }

    /**
     * Returns void, so unlike most setters here it cannot sit inside a chain.
     */
    public void setChangeLinesJSON(JSONArray jsonArray) {
        this.changeLinesJSON = jsonArray;
    }

    /**
     * Returns this so calls chain, e.g. new Imageextras().setCircular(true).setImageOrder(2) sets
     * both and yields the same object.
     */
    public Imageextras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public Imageextras setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        return this;
    }

    public Imageextras setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        return this;
    }

    public Imageextras setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
        return this;
    }

    public Imageextras setIsMaskLayout(boolean b) {
        this.isMaskLayout = b;
        return this;
    }

    public void setLineOrder(String lineOrder) {
        this.lineOrder = lineOrder;
    }

    public Imageextras setMaskPath(String path) {
        this.maskPath = path;
        return this;
    }

    public void setPaddingOrientationJSON(JSONArray paddingOrientationJSON) {
        this.paddingOrientationJSON = paddingOrientationJSON;
    }

    /**
     * Writes the capitalised PathMaskData field, the one getPathMaskData reads.
     */
    public Imageextras setPathMaskData(String str) {
        this.PathMaskData = str;
        return this;
    }

    public Imageextras setPathMaskFlag(boolean b) {
        this.pathMaskFlag = b;
        return this;
    }

    public Imageextras setPathMaskType(String type) {
        this.pathMaskType = type;
        return this;
    }

    public JSONArray getChangeLinesJSON() {
        return changeLinesJSON;
    }
}
