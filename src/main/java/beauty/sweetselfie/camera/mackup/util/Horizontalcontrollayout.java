/*
 * Models a horizontal divider in a piece layout: a strip in locationRect, with the layouts above
 * it in topLayouts and those below it in bottomLayouts. Vertical moves shift the strip and pass
 * the same amount to every neighbour, moving neighbouring dividers directly and asking other
 * layouts to move an edge. contains builds touch bands along the edges of neighbouring
 * ShapepathImagelayout pieces. The left and right hooks keep no neighbours.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Horizontalcontrollayout implements Layoutbase {
    public List<Layoutbase> bottomLayouts = new ArrayList();
    public RectF locationRect = new RectF();
    public String name;
    /**
     * Scratch rectangle reused by centreDistance and overwritten on each call.
     */
    public RectF otherRect = new RectF();
    public List<Layoutbase> topLayouts = new ArrayList();
    public List<RectF> touchListenerRects = new ArrayList();

    public void addBottomLayout(Layoutbase layoutBase) {
        if (layoutBase != null) {
            this.bottomLayouts.add(layoutBase);
        }
    }

    public void addLeftLayout(Layoutbase layoutBase) {
    }

    public void addRightLayout(Layoutbase layoutBase) {
    }

    public void addTopLayout(Layoutbase layoutBase) {
        if (layoutBase != null) {
            this.topLayouts.add(layoutBase);
        }
    }

    /**
     * Absolute gap between the two tops, 0 for null: this top at 100 and the other's top at 160
     * give 60.
     */
    public float centreDistance(Layoutbase layoutBase) {
        float ret = 0.0f;
        if (layoutBase != null) {
            layoutBase.getLocationRect(this.otherRect);
            ret = this.otherRect.top - this.locationRect.top;
        }
        return Math.abs(ret);
    }

    public void changeBottomMobile(float distance) {
        // Moves the strip down by |distance|, whatever the sign of distance.
        this.locationRect.top += Math.abs(distance);
        this.locationRect.bottom += Math.abs(distance);
        for (Layoutbase layout : this.bottomLayouts) {
            if (layout instanceof Horizontalcontrollayout) {
                Horizontalcontrollayout divider = (Horizontalcontrollayout) layout;
                // Neighbouring dividers have their rect shifted directly, not through their own
                // change methods, so their own neighbours are not moved in turn.
                divider.locationRect.top += Math.abs(distance);
                divider.locationRect.bottom += Math.abs(distance);
            } else {
                // Layouts below are asked to move their top edge and layouts above their bottom
                // edge, both by the same distance.
                layout.changeTopMobile(distance);
            }
        }
        for (Layoutbase layout : this.topLayouts) {
            if (layout instanceof Horizontalcontrollayout) {
                Horizontalcontrollayout divider = (Horizontalcontrollayout) layout;
                divider.locationRect.top += Math.abs(distance);
                divider.locationRect.bottom += Math.abs(distance);
            } else {
                layout.changeBottomMobile(distance);
            }
        }
    }

    public void changeLeftMobile(float distance) {
        // Unlike the vertical moves, the signed distance is added, and only one edge of the strip
        // changes.
        this.locationRect.left += distance;
    }

    public void changeRightMobile(float distance) {
        this.locationRect.right += distance;
    }

    public void changeTopMobile(float distance) {
        // Mirror of changeBottomMobile: the strip and neighbouring dividers move up by |distance|,
        // and the calls to other layouts are the same.
        this.locationRect.top -= Math.abs(distance);
        this.locationRect.bottom -= Math.abs(distance);
        for (Layoutbase layout : this.bottomLayouts) {
            if (layout instanceof Horizontalcontrollayout) {
                Horizontalcontrollayout divider = (Horizontalcontrollayout) layout;
                divider.locationRect.top -= Math.abs(distance);
                divider.locationRect.bottom -= Math.abs(distance);
            } else {
                layout.changeTopMobile(distance);
            }
        }
        for (Layoutbase layout : this.topLayouts) {
            if (layout instanceof Horizontalcontrollayout) {
                Horizontalcontrollayout divider = (Horizontalcontrollayout) layout;
                divider.locationRect.top -= Math.abs(distance);
                divider.locationRect.bottom -= Math.abs(distance);
            } else {
                layout.changeBottomMobile(distance);
            }
        }
    }

    public boolean contains(float x, float y) {
        // The list is rebuilt on each call and its first entry is locationRect itself, so
        // getTouchListenerRects reflects the last contains call.
        this.touchListenerRects = new ArrayList();
        this.touchListenerRects.add(this.locationRect);
        for (Layoutbase layout : this.topLayouts) {
            if (layout instanceof ShapepathImagelayout) {
                RectF rectF = new RectF();
                layout.getLocationRect(rectF);
                float top = rectF.bottom;
                RectF band = new RectF();
                // Each band is as tall as the divider and centred on the piece's edge: a divider
                // height of 20 and a piece bottom at 300 give 290 to 310, across the divider's
                // width.
                band.top = top - (this.locationRect.height() / 2.0f);
                band.bottom = top + (this.locationRect.height() / 2.0f);
                band.left = this.locationRect.left;
                band.right = this.locationRect.right;
                this.touchListenerRects.add(band);
            }
        }
        for (Layoutbase layout : this.bottomLayouts) {
            if (layout instanceof ShapepathImagelayout) {
                RectF rectF = new RectF();
                layout.getLocationRect(rectF);
                // For pieces below, the band is centred on their top edge instead.
                float bottom = rectF.top;
                RectF band = new RectF();
                band.top = bottom - (this.locationRect.height() / 2.0f);
                band.bottom = bottom + (this.locationRect.height() / 2.0f);
                band.left = this.locationRect.left;
                band.right = this.locationRect.right;
                this.touchListenerRects.add(band);
            }
        }
        boolean contains = false;
        // Stops at the first rectangle holding the point; false when none do.
        for (RectF rect : this.touchListenerRects) {
            contains = rect.contains(x, y);
            if (contains) {
                break;
            }
        }
        return contains;
    }

    /**
     * Named layouts are equal by name; an unnamed one only equals itself.
     */
    public boolean equals(Object o) {
        if (o instanceof Layoutbase && this.name != null) {
            return this.name.equals(((Layoutbase) o).getName());
        }
        return this == o;
    }

    public int hashCode() {
        // Matches equals: named layouts hash by name, unnamed ones by identity.
        return this.name != null ? this.name.hashCode() : System.identityHashCode(this);
    }

    public List<Layoutbase> getBottomLayouts() {
        return this.bottomLayouts;
    }

    public void getLocationRect(RectF rect) {
        rect.set(this.locationRect);
    }

    public String getName() {
        return this.name;
    }

    public List<Layoutbase> getTopLayouts() {
        return this.topLayouts;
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
