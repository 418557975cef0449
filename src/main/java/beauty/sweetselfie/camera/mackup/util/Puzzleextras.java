/*
 * Holds the display options for a puzzle (image background, mask image, overlap, circular, blur,
 * shadow and a width/height scale) as public fields with accessors. Most setters return this so
 * calls can be chained; setImageBgName and setMaskImagePath return void and cannot be chained.
 */
package beauty.sweetselfie.camera.mackup.util;

/**
 * about extra contents of main functions in puzzle
 */
public class Puzzleextras {
    /**
     * All fields are public, so they can be set directly as well as through the setters.
     */
    public String ImageBgName;
    public boolean isImageBackground;
    public boolean isMaskImage;
    public boolean isoverlap;
    public boolean circular;

    /**
     * Starts at 0 until setBlurImageNumber changes it.
     */
    public int blurImageNumber=0;
    public boolean blurBackground;
    public String maskImagePath;
    public boolean shadowSelected;
    /**
     * Starts at 1 until setScaleWH changes it.
     */
    public float scaleWH=1;

    public int getBlurImageNumber() {
        return blurImageNumber;
    }

    public String getImageBgName() {
        return ImageBgName;
    }

    public String getMaskImagePath() {
        return maskImagePath;
    }

    public float getScaleWH() {
        return scaleWH;
    }

    public Puzzleextras setShadowSelected(boolean shadowSelected) {
        this.shadowSelected = shadowSelected;
        return this;
    }

    /**
     * The shadow flag is read through this method, which has no is or get prefix.
     */
    public boolean shadowSelected() {
        return shadowSelected;
    }


    public void setImageBgName(String imageBgName) {
        // Assigns to the capitalised field ImageBgName, not to the parameter.
        ImageBgName = imageBgName;
    }

    public Puzzleextras setScaleWH(float scaleWH) {
        this.scaleWH = scaleWH;
        return this;
    }

    public void setMaskImagePath(String maskImagePath) {
        this.maskImagePath = maskImagePath;
    }

    public boolean isImageBackground() {
        return isImageBackground;
    }

    public boolean isMaskImage() {
        return isMaskImage;
    }

    public boolean isoverlap() {
        return isoverlap;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isBlurBackground() {
        return blurBackground;
    }

    public Puzzleextras setIsImageBackground(boolean isImageBackground) {
        this.isImageBackground = isImageBackground;
        return this;
    }

    public Puzzleextras setIsMaskImage(boolean isMaskImage) {
        this.isMaskImage = isMaskImage;
        return this;
    }

    public Puzzleextras setIsoverlap(boolean isoverlap) {
        this.isoverlap = isoverlap;
        return this;
    }

    public Puzzleextras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public Puzzleextras setBlurImageNumber(int blurImageNumber) {
        this.blurImageNumber = blurImageNumber;
        return this;
    }

    public Puzzleextras setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
        return this;
    }
}
