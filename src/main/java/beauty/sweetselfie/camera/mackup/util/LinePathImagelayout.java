/*
 * Builds a closed outline for this view from a cyclic list of edge lines, and uses it both for
 * drawing and for hit testing. buildPath intersects each line with the next one, wrapping the last
 * line to the first, to get vertices. It then scales and pads cloned lines, intersects them again,
 * and stores the polygon's bounding box in locationRect. Finally it rebuilds the path relative to
 * that box's top-left corner, as a plain polygon or with quadratic-curve corners when layoutRound
 * is non-zero. The same Path object is shared with the PathMaskDrawExecutor installed in init and
 * with contains, so any change to lines, padding, scale or rounding needs buildPath and a redraw.
 */
package beauty.sweetselfie.camera.mackup.util;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinePathImagelayout extends Imagelayout {

    /**
     * List<Line> 所有边线
     */
    public List<Layoutline> lineList ;
    /**
     * List<ChangelineHandler> 处理弹性线的处理器
     */
    public List<ChangelineHandler> handlers;
    /**
     * vertexPointList 所有顶点
     */
    public List<PointF> vertexPointList;
    /**
     * Holds three points per corner when layoutRound is non-zero: the curve start on the incoming
     * edge, the vertex used as the control point, and the curve end on the outgoing edge. They are
     * in the same coordinates as vertexPointList. The list is left empty when layoutRound is 0.
     */
    public List<PointF> bezierPointList;
    /**
     * oriVertexPointList 所有初始的顶点坐标
     */
    public List<PointF> oriVertexPointList;
    /**
     * Path 绘制路径
     */
    public Path path ;
    /**
     * layoutRound 边角值
     */
    public float layoutRound;
    /**
     * 按 path 绘制遮罩
     */
    public PathMaskDrawExecutor executor;
    /**
     * Multiplies the line endpoints and the original vertices in buildPath. scalingToX and
     * scalingToY compound it, so two calls with 2 leave 4.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * Zero skips the whole offset step in buildPath, so no line is moved.
     */
    public float padding = 0;
    /**
     * Bounding box of the final polygon before it is shifted. The path is stored relative to its
     * top-left corner, and contains converts touch points by subtracting left and top.
     */
    public RectF locationRect = new RectF();
    /**
     * Maps a line's name to "top", "bottom", "left" or "right" to choose which side of the line
     * the padding point lies on. When this map is null, changeLine is never called.
     */
    public Map<String, String> paddingOrientation;



    public LinePathImagelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public LinePathImagelayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        lineList = new ArrayList<>();
        path = new Path();
        // The executor receives this same Path instance, so buildPath must reset and refill it in
        // place instead of replacing it. setPath keeps the two in step.
        executor  = new PathMaskDrawExecutor(this,path);
        this.setLayoutDraw(executor);
        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }






    /**
     * 根据边线计算顶点并生成裁剪路径。
     */
    public void buildPath() {
        // Every list and the path are rebuilt from scratch, so calling buildPath repeatedly does
        // not accumulate points.
        vertexPointList.clear();
        bezierPointList.clear();
        oriVertexPointList.clear();
        path.reset();
        //原始截点的计算，以对比后续进行的对象线段克隆的计算结果
        for (int i = 0; i < lineList.size(); i++) {
            Layoutline one = lineList.get(i);
            Layoutline two;
            // The line after the last one is the first, which closes the polygon. With lines L0,
            // L1 and L2, the vertices are L0∩L1, L1∩L2 and L2∩L0.
            if (i == lineList.size() - 1) {
                two = lineList.get(0);
            } else {
                two = lineList.get(i + 1);
            }
            PointF pointF = findIntersection(one, two);
            // Parallel neighbours give no vertex, so the lists can hold fewer points than there
            // are lines.
            if (pointF == null) continue;
            // Each line receives its own PointF copy of the crossing point, so the two lines and
            // the vertex lists never share one object.
            one.putCrossoverPoint(new PointF(pointF.x, pointF.y));
            two.putCrossoverPoint(new PointF(pointF.x, pointF.y));
            // These entries are temporary, because vertexPointList is cleared again after the
            // padded lines are intersected.
            vertexPointList.add(pointF);
            oriVertexPointList.add(new PointF(pointF.x, pointF.y));
        }
        //计算完之后，根据原来的比例来计算所有原点坐标的大小
        for (PointF pointF : oriVertexPointList) {
            pointF.x *= scaleX;
            pointF.y *= scaleY;
        }

        //克隆原始数据
        List<Layoutline> lineListTemp = new ArrayList<>();
        // If a clone throws, the stack trace is printed and lineListTemp keeps only the lines
        // cloned before that point.
        try {
            for (Layoutline line : lineList) {
                lineListTemp.add((Layoutline) line.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        //克隆完成，对克隆对象进行数据处理
        for (int i = 0; i < lineListTemp.size(); i++) {
            Layoutline line = lineListTemp.get(i);
            //先把边缘线调整为最原始的比例大小
            line.setPoints(line.getPointStart().x * scaleX, line.getPointStart().y * scaleY
                    , line.getPointEnd().x * scaleX, line.getPointEnd().y * scaleY);
            if(padding!=0){
                //按照现有数据计算出中点坐标
                PointF pf1;
                PointF pf2;
                // Midpoint of the scaled line. The offset points are placed on either side of it.
                float x1 = line.getPointStart().x + (line.getPointEnd().x - line.getPointStart().x) / 2;
                float y1 = line.getPointStart().y + (line.getPointEnd().y - line.getPointStart().y) / 2;
                PointF centrePoint = new PointF(x1, y1);
                // For a vertical line, pf1 is padding to the left of the midpoint and pf2 padding
                // to the right. For a horizontal line, pf1 is above and pf2 below. In the sloped
                // case pf1 also has the smaller y.
                if(line.getPointStart().x == line.getPointEnd().x){
                    pf1 = new PointF(centrePoint.x - padding,centrePoint.y);
                    pf2 = new PointF(centrePoint.x + padding,centrePoint.y);
                }else if(line.getPointStart().y == line.getPointEnd().y){
                    pf1 = new PointF(centrePoint.x,centrePoint.y - padding);
                    pf2 = new PointF(centrePoint.x,centrePoint.y + padding);
                }else{
                    // Since sin 90° is 1, lengthA equals padding. lengthX is |cos(angle)|·padding
                    // and lengthY is |sin(angle)|·padding, with angle in degrees. For padding 10
                    // and angle 30, lengthX is about 8.66 and lengthY is 5. The point is then
                    // shifted by (5, 8.66), which is 10 units long.
                    double lengthA = padding / Math.sin(Math.toRadians(90));
                    double lengthX = Math.abs(Math.sin(Math.toRadians(90 - line.angle)) * lengthA);
                    double lengthY = Math.abs(Math.sin(Math.toRadians(line.angle)) * lengthA);
                    if (line.K < 0) {
                        pf1 = new PointF(centrePoint.x - (float)lengthY, centrePoint.y - (float)lengthX);
                        pf2 = new PointF(centrePoint.x + (float)lengthY, centrePoint.y + (float)lengthX);
                    } else {
                        pf1 = new PointF(centrePoint.x + (float)lengthY, centrePoint.y - (float)lengthX);
                        pf2 = new PointF(centrePoint.x - (float)lengthY, centrePoint.y + (float)lengthX);
                    }
                }
                // "top" and "left" keep pf1, "bottom" and "right" take pf2, and any other or
                // missing name passes null to changeLine.
                if(paddingOrientation!=null) {
                    String orientation = paddingOrientation.get(line.getName());
                    if ("top".equals(orientation)) {
                        pf1 =pf1;
                    } else if ("bottom".equals(orientation)) {
                        pf1 =pf2;
                    } else if ("left".equals(orientation)) {
                        pf1 =pf1;
                    } else if ("right".equals(orientation)) {
                        pf1 =pf2;
                    } else {
                        pf1 =null;
                    }
                line.changeLine(pf1);
                }
            }
        }
        // The first-pass vertices are dropped here, while oriVertexPointList keeps its scaled
        // copies.
        vertexPointList.clear();
        path.reset();

        //根据新的截线，计算新的顶点
        boolean first = true;
        // The line before each vertex; parallel neighbours give no vertex and are skipped.
        List<Layoutline> vertexLines = new ArrayList<>();
        // This pass draws the padded polygon in absolute coordinates only to measure its bounds.
        // The path is reset again right after.
        for (int i = 0; i < lineListTemp.size(); i++) {
            Layoutline one = lineListTemp.get(i);
            Layoutline two;
            if (i == lineListTemp.size() - 1) {
                two = lineListTemp.get(0);
            } else {
                two = lineListTemp.get(i + 1);
            }
            PointF pointF = findIntersection(one, two);
            if(pointF!=null) {
                vertexPointList.add(pointF);
                vertexLines.add(one);
                if (first) {
                    path.moveTo(pointF.x, pointF.y);
                    first = false;
                } else {
                    path.lineTo(pointF.x, pointF.y);
                }
            }
        }
        path.close();
        locationRect.set(0, 0, 0, 0);
        // With exact set to false, the bounds come from the path's points. A path made only of
        // lines gives exactly the box around the vertices.
        path.computeBounds(locationRect, false);
        setLocationRect(locationRect);
        path.reset();

        if(layoutRound!=0){
            // mlayoutRound is layoutRound multiplied by this factor from Collageconfig.
            float v = Collageconfig.getSingleton().layout2screen(500);

            //为绘制弧形的path重新绘制path
            boolean first1 = true;
            // vertexLines holds the line before each vertex, in the same order.
            for (int i = 0; i < vertexLines.size(); i++) {
                Layoutline line = vertexLines.get(i);
                // pointF_top and pointF_center hold the same vertex, shifted into path coordinates
                // by subtracting locationRect's corner.
                PointF pointF_top = new PointF(vertexPointList.get(i).x - locationRect.left,
                        vertexPointList.get(i).y - locationRect.top);

                PointF pointF_bottom ;
                Layoutline two;
                if (i == vertexLines.size() - 1) {
                    two = vertexLines.get(0);
                    pointF_bottom = new PointF(vertexPointList.get(0).x - locationRect.left,
                            vertexPointList.get(0).y - locationRect.top);
                } else {
                    two = vertexLines.get(i + 1);
                    pointF_bottom = new PointF(vertexPointList.get(i + 1).x - locationRect.left,
                            vertexPointList.get(i + 1).y - locationRect.top);
                }
                //上一个顶点
                PointF pointF_top2 ;
                // The vertex before the first one is the last one, so every corner has a previous
                // neighbour.
                if (i == 0) {
                    pointF_top2= new PointF(vertexPointList.get(vertexPointList.size() - 1).x - locationRect.left,
                            vertexPointList.get(vertexPointList.size() - 1).y - locationRect.top);
                } else {
                    pointF_top2 = new PointF(vertexPointList.get(i - 1).x - locationRect.left,
                            vertexPointList.get(i - 1).y - locationRect.top);
                }

             PointF pointF_left = new PointF(-1, -1);
                PointF pointF_center = new PointF(vertexPointList.get(i).x - locationRect.left,
                            vertexPointList.get(i).y - locationRect.top);
                PointF pointF_right = new PointF(-1, -1);
                //左边控制线
                float mlayoutRound = layoutRound * v;
                // The radius is capped at half the edge to the previous vertex, so the curves at
                // both ends of one edge never cross. With vertices 30 apart and a radius of 20,
                // the radius becomes 15.
                double length = Math.sqrt(Math.pow(pointF_top.x - pointF_top2.x, 2) + Math.pow(pointF_top.y - pointF_top2.y, 2));
                if (length / 2 < mlayoutRound) {
                    mlayoutRound = (float) (length / 2);
                }
                // pointF_left is placed on the incoming line at the radius from the vertex, on the
                // side facing the previous vertex. For a vertex at (0,100), a previous vertex at
                // (0,0) and a radius of 20, it lands at (0,80). With the previous vertex at
                // (0,200), 80 falls outside [100,200), so the point moves to (0,120).
                if (line.getPointStart().x == line.getPointEnd().x) {
                    pointF_left.x = pointF_center.x;
                    pointF_left.y = pointF_center.y - mlayoutRound;
                    float minY = Math.min(pointF_top.y, pointF_top2.y);
                    float maxY = Math.max(pointF_top.y, pointF_top2.y);
                    if (minY > pointF_left.y || pointF_left.y >= maxY) {
                        pointF_left.y = pointF_center.y + mlayoutRound;
                    }
                } else if (line.getPointStart().y == line.getPointEnd().y) {
                    pointF_left.y = pointF_center.y;
                    pointF_left.x = pointF_center.x - mlayoutRound;
                    float minX = Math.min(pointF_top.x, pointF_top2.x);
                    float maxX = Math.max(pointF_top.x, pointF_top2.x);
                    if (minX > pointF_left.x || pointF_left.x >= maxX) {
                        pointF_left.x = pointF_center.x + mlayoutRound;
                    }
                } else {
                    // In the sloped case the step runs along the line's direction, using |cos| for
                    // x and |sin| for y. The first guess follows the sign of K, and it is flipped
                    // when lineContains rejects it.
                    double lengthA = mlayoutRound / Math.sin(Math.toRadians(90));
                    double lengthX = Math.abs(Math.sin(Math.toRadians(90 - line.angle)) * lengthA);
                    double lengthY = Math.abs(Math.sin(Math.toRadians(line.angle)) * lengthA);
                    if (line.K < 0) {
                        pointF_left.x = pointF_center.x - (float) lengthX;
                        pointF_left.y = pointF_center.y + (float) lengthY;
                    } else {
                        pointF_left.x = pointF_center.x - (float) lengthX;
                        pointF_left.y = pointF_center.y - (float) lengthY;
                    }
                    if (!lineContains(pointF_top, pointF_top2, pointF_left)) {
                        if (line.K < 0) {
                            pointF_left.x = pointF_center.x + (float) lengthX;
                            pointF_left.y = pointF_center.y - (float) lengthY;
                        } else {
                            pointF_left.x = pointF_center.x + (float) lengthX;
                            pointF_left.y = pointF_center.y + (float) lengthY;
                        }
                    }
                }
                //===================================================================================
                //右边控制线
                 mlayoutRound = layoutRound * v;
                length = Math.sqrt(Math.pow(pointF_top.x - pointF_bottom.x, 2) + Math.pow(pointF_top.y - pointF_bottom.y, 2));
                if (length / 2 < mlayoutRound) {
                    mlayoutRound = (float) (length / 2);
                }
                // The same placement is done along the outgoing line two, this time toward the
                // next vertex, pointF_bottom.
                if (two.getPointStart().x == two.getPointEnd().x) {
                    pointF_right.x = pointF_center.x;
                    pointF_right.y = pointF_center.y - mlayoutRound;
                    float minY = Math.min(pointF_top.y, pointF_bottom.y);
                    float maxY = Math.max(pointF_top.y, pointF_bottom.y);
                    if (minY > pointF_right.y || pointF_right.y >= maxY) {
                        pointF_right.y = pointF_center.y + mlayoutRound;
                    }
                } else if (two.getPointStart().y == two.getPointEnd().y) {
                    pointF_right.y = pointF_center.y;
                    pointF_right.x = pointF_center.x - mlayoutRound;
                    float minX = Math.min(pointF_top.x, pointF_bottom.x);
                    float maxX = Math.max(pointF_top.x, pointF_bottom.x);

                    if (minX > pointF_right.x || pointF_right.x >= maxX) {
                        pointF_right.x = pointF_center.x + mlayoutRound;
                    }
                } else {
                    double lengthA = mlayoutRound / Math.sin(Math.toRadians(90));
                    double lengthX = Math.abs(Math.sin(Math.toRadians(90 - two.angle)) * lengthA);
                    double lengthY = Math.abs(Math.sin(Math.toRadians(two.angle)) * lengthA);
                    if (two.K < 0) {
                        pointF_right.x = pointF_center.x + (float) lengthX;
                        pointF_right.y = pointF_center.y - (float) lengthY;
                    } else {
                        pointF_right.x = pointF_center.x + (float) lengthX;
                        pointF_right.y = pointF_center.y + (float) lengthY;
                    }
                    if (!lineContains(pointF_top, pointF_bottom, pointF_right)) {
                        if (two.K < 0) {
                            pointF_right.x = pointF_center.x - (float) lengthX;
                            pointF_right.y = pointF_center.y + (float) lengthY;
                        } else {
                            pointF_right.x = pointF_center.x - (float) lengthX;
                            pointF_right.y = pointF_center.y - (float) lengthY;
                        }
                    }
                }
                // The path starts at the first corner's left point. Each later left point gets a
                // straight edge from the previous corner's right point. quadTo then bends through
                // the vertex as its control point.
                if (first1) {
                    path.moveTo(pointF_left.x, pointF_left.y);
                    first1 = false;
                } else {
                    path.lineTo(pointF_left.x, pointF_left.y);
                }
                path.quadTo(pointF_center.x, pointF_center.y, pointF_right.x, pointF_right.y);
                // The stored points are shifted back by locationRect's corner, which puts them in
                // the same coordinates as vertexPointList.
                bezierPointList.add(new PointF(pointF_left.x +locationRect.left,
                        pointF_left.y+locationRect.top));
                bezierPointList.add(new PointF(pointF_center.x+locationRect.left,
                        pointF_center.y+locationRect.top));
                bezierPointList.add(new PointF(pointF_right.x+locationRect.left,
                        pointF_right.y+locationRect.top));

            }
        }else {
            //为绘制弧形的path重新绘制path
            boolean first1 = true;
            // Without rounding, the path is the plain polygon moved so that locationRect's
            // top-left corner becomes the origin.
            for (PointF pointF : vertexPointList) {
                if (first1) {
                    path.moveTo(pointF.x - locationRect.left, pointF.y - locationRect.top);
                    first1 = false;
                } else {
                    path.lineTo(pointF.x - locationRect.left, pointF.y - locationRect.top);
                }
            }
        }
        // Closing the path joins the last point back to the first: the last right point to the
        // first left point, or the last vertex to the first.
        path.close();
        // The view is switched to a software layer each time the path is rebuilt.
        useSoftwareLayer(this);
    }
    private void useSoftwareLayer(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    /**
     * Each line is A·x + B·y + C = 0, and the intersection is found by Cramer's rule. For x − 2 =
     * 0 and y − 3 = 0, D = 1, x = 2 and y = 3. Parallel lines (D about 0) give null.
     */
    private PointF findIntersection(Layoutline line1, Layoutline line2) {
        // 计算直线的系数A, B, C
        float A1 = line1.A;
        float B1 = line1.B;
        float C1 = line1.C;

        float A2 = line2.A;
        float B2 = line2.B;
        float C2 = line2.C;

        // 计算两直线的行列式
        float D = A1 * B2 - A2 * B1;
        // |D| equals |n1|·|n2|·sin of the angle between the lines, so this tolerance does not
        // depend on the scale of A, B and C. Lines are treated as parallel when that sine is at
        // most 1e-6.
        if (Math.abs(D) <= 1e-6 * Math.hypot(A1, B1) * Math.hypot(A2, B2)) {
            return null;
        }

        // 计算交点的坐标
        float x = (B1 * C2 - B2 * C1) / D;
        float y = (A2 * C1 - A1 * C2) / D;

        return new PointF(x, y);
    }
    /**
     * Only checks whether point falls inside the axis-aligned box spanned by start and end, edges
     * included. It does not test whether the point lies on the line through them.
     */
    private boolean lineContains(PointF start, PointF end, PointF point) {
        float maxX = Math.max(start.x, end.x);
        float minX = Math.min(start.x, end.x);
        float maxY = Math.max(start.y, end.y);
        float minY = Math.min(start.y, end.y);
        return !(minX > point.x || point.x > maxX || minY > point.y || point.y > maxY);
    }
    /**
     * Distance is |A·x + B·y + C| divided by √(A² + B²). For the line x − 2 = 0 and the point
     * (5,0), this gives 3.
     */
    private double pointToLineDistance(Layoutline line, PointF point) {
        return Math.abs(line.A * point.x + line.B * point.y + line.C) /
                Math.sqrt(line.A * line.A + line.B * line.B);
    }


    @Override
    public void changeRightMobile(float mobile) {
    }
    @Override
    public void changeBottomMobile(float mobile) {
    }
    @Override
    public void changeTopMobile(float mobile) {}
    @Override
    public void changeLeftMobile(float mobile) {}


    /**
     * Asks each handler to check its lines. A null handler list does nothing.
     */
    public void changeLineData(){
        if(handlers !=null){
            for (ChangelineHandler handler : handlers) {
                handler.checkLine();
            }
        }
    }

    @Override
    public void setPaddingLayout(float padding) {
        // padding must be stored before the handlers and buildPath run, because buildPath reads
        // this field for the line offsets.
        this.padding = padding;
        if(handlers !=null){
            for (ChangelineHandler handler : handlers) {
                handler.setPadding(padding);
            }
        }
        changeLineData();
        buildPath();
        invalidate();
    }

    @Override
    public void getShowLocationRect(RectF locationRect) {
        // Copies the values into the caller's rect, so the caller cannot change this layout's own
        // locationRect.
        locationRect.set(this.locationRect);
    }

    @Override
    public boolean contains(float x, float y) {
        if(path == null){
            return false;
        }
        RectF bounds = new RectF();
        // The cheap box test runs first. Then the touch is moved into path coordinates. With a box
        // at left 100 and top 50, the touch (130,80) is tested as (30,30), truncated to whole
        // pixels.
        if(locationRect.contains(x,y)){
            float xx = x -locationRect.left;
            float yy = y -locationRect.top;
            path.computeBounds(bounds, true);
            Region region = new Region();
            // The Region is clipped to the path's own bounds, so it covers exactly the filled area
            // of the path.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            return region.contains((int) xx, (int) yy) ;
        }
        return false;
    }

    public void scalingToX(float scale) {
        // Scaling is cumulative: each call multiplies the current factor and rebuilds the path
        // straight away.
        scaleX *=scale;
        buildPath();
        invalidate();
    }

    public void scalingToXY(float scaleX, float scaleY) {
    }

    public void scalingToY(float scale) {
        scaleY *=scale;
        buildPath();
        invalidate();
    }

    public void setLineList(List<Layoutline> lineList) {
        // The path is not rebuilt here. buildPath must run afterwards for the new lines to affect
        // the path and locationRect.
        this.lineList = lineList;
    }
    public List<Layoutline> getLineList() {
        return lineList;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        // The executor gets the new Path as well, so drawing and buildPath keep using one shared
        // object.
        this.path = path;
        executor.setPath(path);
    }

    @Override
    public float getPaddingLayout() {
        return padding;
    }

    public List<PointF> getVertexPointList() {
        // Returns the live list, which the next buildPath clears and refills.
        return vertexPointList;
    }

    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }

    public List<PointF> getOriVertexPointList() {
        return oriVertexPointList;
    }

    public void  setPaddingOrientation (Map<String, String> paddingOrientation){
        this.paddingOrientation = paddingOrientation;
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    public void setLayoutRound(float layoutRound) {
        // Takes effect only on the next buildPath.
        this.layoutRound = layoutRound;
    }

    public List<ChangelineHandler> getHandlers() {
        return handlers;
    }

    public void setHandlers(List<ChangelineHandler> handlers) {
        this.handlers = handlers;
    }
}
