/*
 * Adds or removes a group of layout lines depending on how far a moving line sits from an edge.
 * checkLine reads moveLine's distance along Y or X (chosen by isThresholdFromY), shifts the
 * threshold by twice the padding according to paddingMode, and then applies greaterThan or
 * lessThan, which call addLines or delLines on layout's line list. layout, moveLine and the chosen
 * modes must be set before checkLine runs; a null mode means no change.
 */
package beauty.sweetselfie.camera.mackup.util;

import java.util.List;

public class ChangelineHandler {

    /**
     * Owner of the line list that addLines and delLines change in place.
     */
    public LinePathImagelayout layout;
    public float threshold;
    public ChangeMode greaterThan;
    public ChangeMode lessThan;
    public ChangeMode paddingMode;
    public float padding;
    /**
     * Lines added or removed together; each one's previous line sets where addLines inserts it.
     */
    public List<Layoutline> changeLine;
    public Layoutline moveLine;
    public boolean isThresholdFromY;

    public Layoutline getMoveLine() {
        return moveLine;
    }

    public void setMoveLine(Layoutline moveLine) {
        this.moveLine = moveLine;
    }

    public boolean isThresholdFromY() {
        return isThresholdFromY;
    }

    public void setThresholdFromY(boolean thresholdFromY) {
        isThresholdFromY = thresholdFromY;
    }

    /**
     * Only the first entry is checked for presence, so the group is treated as all present or all
     * absent; an empty changeLine makes get(0) throw. Each line goes right after its previous
     * line, and since lines are inserted in list order, a later one can follow one inserted just
     * before it. A previous line not in the list gives index -1, which inserts at position 0.
     */
    public void addLines() {
        if (changeLine != null) {
            List<Layoutline> lineList = layout.getLineList();
            int index = lineList.indexOf(changeLine.get(0));
            if (index == -1) {
                for (Layoutline addLine : changeLine) {
                    index = lineList.indexOf(addLine.getPreviousLine());
                    lineList.add(index + 1, addLine);
                }
            }
        }
    }

    /**
     * Example: threshold 100, padding 5 and paddingMode ADD give 110; a distance of 120 then
     * applies greaterThan, while 110 or less applies lessThan. DEL would give 90 instead.
     */
    public void checkLine() {
        float checkValue;
        if (isThresholdFromY)
            checkValue = moveLine.getDistanceFromY();
        else
            checkValue = moveLine.getDistanceFromX();
        float threshold = this.threshold;
        if (paddingMode == ChangeMode.ADD)
            threshold += 2 * padding;
        else
            if (paddingMode == ChangeMode.DEL)
                threshold -= 2 * padding;
        if (checkValue > threshold) {
            if (greaterThan == ChangeMode.ADD)
                addLines();
            else
                if (greaterThan == ChangeMode.DEL)
                    delLines();
            return;
        }
        else
            if (checkValue <= threshold) {
                if (lessThan == ChangeMode.ADD)
                    addLines();
                else
                    if (lessThan == ChangeMode.DEL)
                        delLines();
            }
    }

    /**
     * Removes only the lines currently in the list, so calling it twice, or on a group never
     * added, leaves the list unchanged.
     */
    public void delLines() {
        if (changeLine != null) {
            List<Layoutline> lineList = layout.getLineList();
            int index;
            for (Layoutline line : changeLine) {
                index = lineList.indexOf(line);
                if (index != -1) {
                    lineList.remove(line);
                }
            }
        }
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public ChangeMode getPaddingMode() {
        return paddingMode;
    }

    public void setPaddingMode(ChangeMode paddingMode) {
        this.paddingMode = paddingMode;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setLessThan(ChangeMode lessThan) {
        this.lessThan = lessThan;
    }

    public void setGreaterThan(ChangeMode greaterThan) {
        this.greaterThan = greaterThan;
    }

    public void setChangeLine(List<Layoutline> changeLine) {
        this.changeLine = changeLine;
    }

    public void setLayout(LinePathImagelayout layout) {
        this.layout = layout;
    }

    public enum ChangeMode {
        ADD,
        DEL
    }
}
