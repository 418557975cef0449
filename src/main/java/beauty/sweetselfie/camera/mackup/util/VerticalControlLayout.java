package beauty.sweetselfie.camera.mackup.util;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical divider between the layouts left of it (leftLayouts) and right of it
 * (rightLayouts): the vertical twin of Horizontalcontrollayout. Moving it shifts or resizes
 * those neighbours.
 */
public class VerticalControlLayout implements Layoutbase {
    public List<Layoutbase> leftLayouts = new ArrayList<>();
    public List<Layoutbase> rightLayouts = new ArrayList<>();
    public RectF locationRect = new RectF();
    public String name;
    public RectF otherRect = new RectF();
    public List<RectF> touchListenerRects = new ArrayList<>();

    public void addLeftLayout(Layoutbase layoutBase) {
        if (layoutBase != null) {
            this.leftLayouts.add(layoutBase);
        }
    }

    public void addRightLayout(Layoutbase layoutBase) {
        if (layoutBase != null) {
            this.rightLayouts.add(layoutBase);
        }
    }

    public void addTopLayout(Layoutbase layoutBase) {
    }

    public void addBottomLayout(Layoutbase layoutBase) {
    }

    /**
     * The absolute gap between left edges, or 0 when layoutBase is null.
     */
    public float centreDistance(Layoutbase layoutBase) {
        float ret = 0.0f;
        if (layoutBase != null) {
            layoutBase.getLocationRect(this.otherRect);
            ret = this.otherRect.left - this.locationRect.left;
        }
        return Math.abs(ret);
    }

    /**
     * Moves right by |distance|: neighbouring dividers shift directly, cells to the right get
     * changeLeftMobile and cells to the left changeRightMobile with the caller's distance.
     */
    public void changeRightMobile(float distance) {
        move(Math.abs(distance), distance);
    }

    /**
     * Moves left by |distance|; callers pass a negative distance, which the cells receive.
     */
    public void changeLeftMobile(float distance) {
        move(-Math.abs(distance), distance);
    }

    private void move(float shift, float distance) {
        this.locationRect.offset(shift, 0);
        for (Layoutbase layout : this.rightLayouts) {
            if (layout instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layout).locationRect.offset(shift, 0);
            } else {
                layout.changeLeftMobile(distance);
            }
        }
        for (Layoutbase layout : this.leftLayouts) {
            if (layout instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layout).locationRect.offset(shift, 0);
            } else {
                layout.changeRightMobile(distance);
            }
        }
    }

    public void changeTopMobile(float distance) {
        this.locationRect.top += distance;
    }

    public void changeBottomMobile(float distance) {
        this.locationRect.bottom += distance;
    }

    /**
     * Its own rect, plus a band as wide as this divider centred on the shared edge of each
     * adjoining ShapepathImagelayout.
     */
    public boolean contains(float x, float y) {
        this.touchListenerRects = new ArrayList<>();
        this.touchListenerRects.add(this.locationRect);
        float half = this.locationRect.width() / 2.0f;
        RectF rectF = new RectF();
        for (Layoutbase layout : this.leftLayouts) {
            if (layout instanceof ShapepathImagelayout) {
                layout.getLocationRect(rectF);
                this.touchListenerRects.add(new RectF(rectF.right - half, this.locationRect.top,
                        rectF.right + half, this.locationRect.bottom));
            }
        }
        for (Layoutbase layout : this.rightLayouts) {
            if (layout instanceof ShapepathImagelayout) {
                layout.getLocationRect(rectF);
                this.touchListenerRects.add(new RectF(rectF.left - half, this.locationRect.top,
                        rectF.left + half, this.locationRect.bottom));
            }
        }
        for (RectF rect : this.touchListenerRects) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object o) {
        if (o instanceof Layoutbase && this.name != null) {
            return this.name.equals(((Layoutbase) o).getName());
        }
        return this == o;
    }

    public int hashCode() {
        return this.name != null ? this.name.hashCode() : System.identityHashCode(this);
    }

    public List<Layoutbase> getLeftLayouts() {
        return this.leftLayouts;
    }

    public List<Layoutbase> getRightLayouts() {
        return this.rightLayouts;
    }

    public void getLocationRect(RectF rect) {
        rect.set(this.locationRect);
    }

    public String getName() {
        return this.name;
    }

    public List<RectF> getTouchListenerRects() {
        return this.touchListenerRects;
    }

    public void setLocationRect(RectF rect) {
        this.locationRect.set(rect);
    }

    public void setName(String str) {
        this.name = str;
    }
}
