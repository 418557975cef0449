package beauty.sweetselfie.camera.mackup.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A template line through two points, kept as A·x + B·y + C = 0 (y grows downwards). Cells built
 * from a ring of lines record where neighbouring lines cross it; the outermost of those crossover
 * points are its extreme points.
 */
public class Layoutline implements Cloneable {
    public float A, B, C;
    /** Slope dy/dx; infinite for a vertical line. */
    public float K;
    /** Angle to the horizontal, 0..90 degrees. */
    public float angle;
    public String name;
    public Layoutline previousLine;
    public PointF pointStart = new PointF();
    public PointF pointEnd = new PointF();
    public List<PointF> crossoverPoints = new ArrayList<>();

    public Layoutline(String name, float x1, float y1, float x2, float y2) {
        this.name = name;
        setPoints(x1, y1, x2, y2);
    }

    public void setPoints(float x1, float y1, float x2, float y2) {
        pointStart.set(x1, y1);
        pointEnd.set(x2, y2);
        A = y2 - y1;
        B = x1 - x2;
        C = x2 * y1 - x1 * y2;
        K = (y2 - y1) / (x2 - x1);
        angle = (float) Math.toDegrees(Math.atan2(Math.abs(y2 - y1), Math.abs(x2 - x1)));
    }

    public PointF getPointStart() {
        return pointStart;
    }

    public PointF getPointEnd() {
        return pointEnd;
    }

    public String getName() {
        return name;
    }

    public Layoutline getPreviousLine() {
        return previousLine;
    }

    public void setPreviousLine(Layoutline previousLine) {
        this.previousLine = previousLine;
    }

    /**
     * Moves the line parallel to itself so that it passes through the point. A null or non-finite
     * point is refused. The crossover points are dropped: the cells record them again when they
     * rebuild their paths.
     */
    public boolean changeLine(PointF point) {
        if (point == null || Float.isNaN(point.x + point.y) || Float.isInfinite(point.x + point.y)) {
            return false;
        }
        float d = (A * point.x + B * point.y + C) / (A * A + B * B);
        float dx = A * d;
        float dy = B * d;
        setPoints(pointStart.x + dx, pointStart.y + dy, pointEnd.x + dx, pointEnd.y + dy);
        crossoverPoints.clear();
        return true;
    }

    /**
     * Records where another line crosses this one; a point already recorded (within half a
     * pixel) is not added twice.
     */
    public void putCrossoverPoint(PointF point) {
        for (PointF p : crossoverPoints) {
            if (Math.abs(p.x - point.x) < 0.5f && Math.abs(p.y - point.y) < 0.5f) {
                return;
            }
        }
        crossoverPoints.add(point);
    }

    /** The crossover point furthest back along the line's direction, else the start point. */
    public PointF getStartExtremePoint() {
        return extreme(-1);
    }

    /** The crossover point furthest ahead along the line's direction, else the end point. */
    public PointF getEndExtremePoint() {
        return extreme(1);
    }

    private PointF extreme(int sign) {
        if (crossoverPoints.isEmpty()) {
            return sign < 0 ? pointStart : pointEnd;
        }
        float dx = pointEnd.x - pointStart.x;
        float dy = pointEnd.y - pointStart.y;
        PointF best = null;
        float bestValue = 0;
        for (PointF p : crossoverPoints) {
            float value = sign * (p.x * dx + p.y * dy);
            if (best == null || value > bestValue) {
                best = p;
                bestValue = value;
            }
        }
        return best;
    }

    /** The x position of the line: that of its midpoint. */
    public float getDistanceFromX() {
        return (pointStart.x + pointEnd.x) / 2;
    }

    /** The y position of the line: that of its midpoint. */
    public float getDistanceFromY() {
        return (pointStart.y + pointEnd.y) / 2;
    }

    /**
     * A deep copy: the copy's points and crossover points are its own.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Layoutline line = (Layoutline) super.clone();
        line.pointStart = new PointF(pointStart.x, pointStart.y);
        line.pointEnd = new PointF(pointEnd.x, pointEnd.y);
        line.crossoverPoints = new ArrayList<>();
        for (PointF p : crossoverPoints) {
            line.crossoverPoints.add(new PointF(p.x, p.y));
        }
        return line;
    }
}
