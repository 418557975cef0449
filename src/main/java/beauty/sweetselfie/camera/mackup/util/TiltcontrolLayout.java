/*
 * Models a slanted divider line in a collage that can be dragged and hit-tested. Each move shifts
 * centPoint and asks the Layoutline to re-fit through it. If changeLine refuses, the shift is
 * undone, and the drawable path is rebuilt either way. setLocationRect must run before any move
 * because it creates centPoint.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

import java.util.ArrayList;
import java.util.List;

public class TiltcontrolLayout implements Layoutbase {
    /**
     * contains uses this as the largest perpendicular distance from the line at which a touch
     * still counts as a hit.
     */
    public int rloffset = 100;  //识别误判区域
    public Layoutline line;
    public List<LinePathImagelayout> lineLayout = new ArrayList<>();
    public Path path = new Path();//斜线
    public PointF centPoint;//中心点
    public RectF locationRect = new RectF();
    public float padding;
    public float angle;

    public void addLeftLayout(Layoutbase layout) {
        if (layout instanceof LinePathImagelayout) {
            // Only LinePathImagelayout instances are kept and other types are ignored.
            lineLayout.add((LinePathImagelayout) layout);
        }
    }

    public void addRightLayout(Layoutbase layout) {

    }

    public void addTopLayout(Layoutbase layout) {

    }

    public void addBottomLayout(Layoutbase layout) {

    }

    /**
     * Math.abs makes the sign of distence irrelevant, so the method name alone picks the
     * direction.
     */
    public void changeLeftMobile(float distence) {
        centPoint.x -= Math.abs(distence);
        // A move is all-or-nothing: if the line cannot pass through the new centre, the coordinate
        // is restored.
        if (!line.changeLine(centPoint)) {
            centPoint.x += Math.abs(distence);
        }
        updatePath();
    }

    public void changeRightMobile(float distence) {
        centPoint.x += Math.abs(distence);
        if (!line.changeLine(centPoint)) {
            centPoint.x -= Math.abs(distence);
        }
        updatePath();
    }

    public void changeTopMobile(float distence) {
        centPoint.y -= Math.abs(distence);
        if (!line.changeLine(centPoint)) {
            centPoint.y += Math.abs(distence);
        }
        updatePath();
    }

    public void changeBottomMobile(float distence) {
        centPoint.y += Math.abs(distence);
        if (!line.changeLine(centPoint)) {
            centPoint.y -= Math.abs(distence);
        }
        updatePath();
    }

    public float centreDistance(Layoutbase layout) {
        return 0;
    }

    public boolean contains(float x, float y) {
        x += padding;
        y += padding;
        boolean rlflag = false;
        // Each axis narrows to the segment's extent only when its ends differ after rounding. A
        // vertical or horizontal line therefore keeps the full screen width or height range
        // instead of a zero-width box.
        float minx = 0, maxx = Collageconfig.getSingleton().getScreenWidth(), miny = 0, maxy = Collageconfig.getSingleton().layout2screen(1000);
        int sx = Math.round(line.getStartExtremePoint().x);
        int ex = Math.round(line.getEndExtremePoint().x);
        if (sx != ex) {
            minx = Math.min(line.getStartExtremePoint().x, line.getEndExtremePoint().x);
            maxx = Math.max(line.getStartExtremePoint().x, line.getEndExtremePoint().x);
        }
        int sy = Math.round(line.getStartExtremePoint().y);
        int ey = Math.round(line.getEndExtremePoint().y);
        if (sy != ey) {
            miny = Math.min(line.getStartExtremePoint().y, line.getEndExtremePoint().y);
            maxy = Math.max(line.getStartExtremePoint().y, line.getEndExtremePoint().y);
        }
        // A point outside the segment's bounding box is rejected before the distance test, so
        // points on the line's extension beyond its ends do not count.
        if (minx > x || x > maxx || miny > y || y > maxy) {
            return false;
        }
        // This is the perpendicular distance from (x, y) to Ax + By + C = 0. For y = x (A 1, B -1,
        // C 0) and the point (50, 120), it is 70 / 1.414 ≈ 49.5, which is under 100, so it is a
        // hit.
        if ((Math.abs(line.A * x + line.B * y + line.C) / Math.sqrt(line.A * line.A + line.B * line.B)) < rloffset) {
            rlflag = true;
        }
        return rlflag;
    }

    public void setName(String s) {
    }

    public void setLocationRect(RectF f) {
        locationRect.set(f);
        float width = Math.abs(f.left - f.right);
        float height = Math.abs(f.top - f.bottom);
        // This is the rectangle diagonal's angle from the horizontal, rounded to whole degrees. A
        // 100 by 100 rect gives 45, and zero width gives 90.
        angle = Math.round((float) ((Math.asin(height / Math.sqrt(height * height + width * width))) / Math.PI * 180));
        centPoint = new PointF(f.left + f.width() / 2, f.top + f.height() / 2);
    }

    public void getLocationRect(RectF f) {
        f.set(locationRect);
    }

    public String getName() {
        return null;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    private void updatePath() {
        path.reset();
        if (line != null) {
            // Padding is subtracted here, the inverse of the shift applied in contains, so drawing
            // and hit-testing use the same offset.
            path.moveTo(line.getStartExtremePoint().x - padding, line.getStartExtremePoint().y - padding);
            path.lineTo(line.getEndExtremePoint().x - padding, line.getEndExtremePoint().y - padding);
        }
        path.close();
    }

    public Path getPath() {
        return path;
    }

    public Layoutline getLine() {
        return line;
    }

    public void setLine(Layoutline line) {
        this.line = line;
        updatePath();
    }
}
