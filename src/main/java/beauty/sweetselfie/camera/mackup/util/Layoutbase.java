/*
 * Contract for a collage cell that can be placed by a rect, resized one edge at a time by a delta,
 * hit-tested, measured against another cell and named. Imagelayout implements it and forwards the
 * add and edge-move calls to another Layoutbase.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.RectF;

/**
 * A layout cell that can be positioned and resized edge by edge.
 *
 * @see Imagelayout
 */
public interface Layoutbase {

    public void addBottomLayout(Layoutbase laypout);

    public void addLeftLayout(Layoutbase laypout);

    public void addRightLayout(Layoutbase laypout);

    public void addTopLayout(Layoutbase laypout);

    public float centreDistance(Layoutbase layout);

    public void changeBottomMobile(float deltaY);

    public void changeLeftMobile(float deltaX);

    public void changeRightMobile(float deltaX);

    public void changeTopMobile(float deltaY);

    public boolean contains(float x, float y);

    public void getLocationRect(RectF rect);

    String getName();

    public void setLocationRect(RectF rectF);

    void setName(String name);

}
