/*
 * Exercises the collage layout engine under Robolectric with native graphics, so bitmaps really
 * render. The tests cover Collageconfig's sizing for each aspect ratio, cells bounded by line
 * rings or shape paths, and the dividers and tilt handle that move shared edges. They also cover
 * line-changing handlers, masked drawing on screen and into exported bitmaps, flips and long-press
 * swapping. Each test starts from a 1080×1800 maximum and a square Collageconfig singleton, which
 * several tests replace midway. The helpers build rings of lines, lay cells out in a 1080-pixel
 * parent and render a four-colour test photo, so a pixel read shows which part of the photo landed
 * where.
 */
package beauty.sweetselfie.camera.mackup.util;

import static android.graphics.Color.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import beauty.sweetselfie.camera.mackup.shadow.Collageconfig;
import beauty.sweetselfie.camera.mackup.shadow.Layoutpuzzle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEngineTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The maximum size is set before the singleton is built, so the ratio-1 area comes out at
        // 1080×1080.
        Collageconfig.InitMaxShowSize(1080, 1800);
        Collageconfig.CreateSingleton(ctx, 1);
    }

    private static Layoutline line(String n, float x1, float y1, float x2, float y2) {
        return new Layoutline(n, x1, y1, x2, y2);
    }

    private LinePathImagelayout ring(Layoutline... lines) {
        LinePathImagelayout cell = new LinePathImagelayout(ctx);
        // The lines are copied into a mutable ArrayList because the handler test inserts a line
        // into the cell's list; a bare Arrays.asList is fixed-size.
        cell.setLineList(new ArrayList<>(Arrays.asList(lines)));
        // The path is built at once, so vertices and the location rect are ready when the cell is
        // returned.
        cell.buildPath();
        return cell;
    }

    /**
     * Checks that the count of points is half the argument count, then compares each point with
     * the flat x,y arguments within 0.01.
     */
    private static void assertPoints(List<PointF> points, float... xy) {
        assertEquals(xy.length / 2, points.size());
        for (int i = 0; i < points.size(); i++) {
            assertEquals(xy[2 * i], points.get(i).x, 0.01f);
            assertEquals(xy[2 * i + 1], points.get(i).y, 0.01f);
        }
    }

    /**
     * A 100×100 square run clockwise as top, right, bottom and left; the caller supplies the right
     * side so a test can slant it or keep a reference to it.
     */
    private Layoutline[] square(Layoutline right) {
        return new Layoutline[]{line("t", 0, 0, 100, 0), right, line("b", 100, 100, 0, 100),
                line("l", 0, 100, 0, 0)};
    }

    /**
     * Maps each side's name to the direction its padding moves it, always toward the inside of the
     * square; for example, the top line t moves to the bottom.
     */
    private static Map<String, String> inward() {
        Map<String, String> map = new HashMap<>();
        String[] kv = {"t", "bottom", "r", "left", "b", "top", "l", "right"};
        for (int i = 0; i < 8; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /** Lays the cell out in a RelativeLayout of its own and gives it the photo. */
    private <T extends Imagelayout> T show(T cell, Bitmap photo) {
        RelativeLayout parent = new RelativeLayout(ctx);
        parent.addView(cell);
        // The parent is measured and laid out at 1080×1080 before the photo is set, so the cell is
        // already sized when the bitmap arrives.
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        parent.measure(spec, spec);
        parent.layout(0, 0, 1080, 1080);
        cell.setImageBitmap(photo);
        return cell;
    }

    private static Bitmap onScreen(View view) {
        // Renders the view as it would appear on screen into a bitmap of its own laid-out size.
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    private static Bitmap exported(LayoutdrawInterface executor) {
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The assertions read this 200×200 export at twice the cell's coordinates: the cell's
        // (10,10) lands at (20,20).
        executor.drawInBitmap(new Canvas(out), 200, 200, 100, 100);
        return out;
    }

    /** 100×100: top half red (left) and blue (right), bottom half green. */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(GREEN);
        // Each clip narrows the previous one, so green is left below y 50, blue fills the top
        // right and red covers only the top-left quarter.
        canvas.clipRect(0, 0, 100, 50);
        canvas.drawColor(BLUE);
        canvas.clipRect(0, 0, 50, 50);
        canvas.drawColor(RED);
        return bitmap;
    }

    private static <T extends Imagelayout> T rectCell(T cell, float l, float t, float r, float b) {
        cell.setLocationRect(new RectF(l, t, r, b));
        return cell;
    }

    private Imagelayout cell(float l, float t, float r, float b) {
        return rectCell(new Imagelayout(ctx), l, t, r, b);
    }

    private static String size(Collageconfig c) {
        return c.getScreenWidth() + "x" + c.getScreenHeight();
    }

    @Test
    public void collageconfigSizesTheAreaForEachRatio() {
        Collageconfig square = Collageconfig.getSingleton();
        // With ratio 1 and the 1080×1800 maximum, the area is a 1080 square. layout2screen maps
        // 500 layout units to 540 pixels, a factor of 1.08.
        assertEquals("1080.0x1080.0", size(square));
        assertEquals(540, square.layout2screen(500), 0.01f);
        assertEquals(54, square.getLayoutMinSize(), 0.01f);
        assertEquals(77.76f, square.getOtherMinDistance(), 0.01f);
        // Ratio 0.5 is bounded by the 1800 height, giving 900×1800 with screenScale 1.8. Ratio 1.5
        // is bounded by the 1080 width, giving 1080×720.
        Collageconfig portrait = Collageconfig.CreateSingleton(ctx, 0.5f);
        assertEquals("900.0x1800.0", size(portrait));
        assertEquals(1.8f, portrait.screenScale, 1e-3f);
        Collageconfig landscape = Collageconfig.CreateSingleton(ctx, 1.5f);
        assertEquals("1080.0x720.0", size(landscape));
        // A 400×800 maximum, rebuilt into the singleton, counts as a small screen.
        Collageconfig.InitMaxShowSize(400, 800);
        Collageconfig.CreateSingleton(ctx, 1);
        assertTrue(Collageconfig.isMinScreen());
    }

    @Test
    public void straightAndSlantedRingsGiveVerticesPaddingAndRoundCorners() {
        // For a plain square, the vertices start at the right line's start (100,0) and run
        // clockwise, and the location rect is the ring's bounds.
        LinePathImagelayout cell = ring(square(line("r", 100, 0, 100, 100)));
        assertPoints(cell.getVertexPointList(), 100, 0, 100, 100, 0, 100, 0, 0);
        assertEquals(new RectF(0, 0, 100, 100), cell.locationRect);
        assertTrue(cell.contains(50, 50));
        assertFalse(cell.contains(150, 50));

        cell.setPaddingLayout(5); // no orientation map: the lines stay
        assertPoints(cell.getVertexPointList(), 100, 0, 100, 100, 0, 100, 0, 0);
        // With the inward map, each side moves 5 inward, so the vertices shrink to a 90-unit
        // square while getOriVertexPointList keeps the unpadded corners.
        cell.setPaddingOrientation(inward());
        cell.setPaddingLayout(5);
        assertPoints(cell.getVertexPointList(), 95, 5, 95, 95, 5, 95, 5, 5);
        assertPoints(cell.getOriVertexPointList(), 100, 0, 100, 100, 0, 100, 0, 0);

        cell.setPaddingLayout(0);
        cell.setLayoutRound(0.01f); // radius 0.01 · 540
        cell.buildPath();
        // Rounding gives three Bézier points per corner, 12 for four. The first corner runs from
        // 5.4 before the corner on the top side, through the corner, to 5.4 down the right side.
        assertEquals(12, cell.getBezierPointList().size());
        assertPoints(cell.getBezierPointList().subList(0, 3), 94.6f, 0, 100, 0, 100, 5.4f);

        Layoutline slanted = line("r", 100, 0, 60, 100);
        // The slanted side drops 100 while x moves by −40, so K is 100/−40 = −2.5 and the angle is
        // atan(2.5) ≈ 68.199 degrees.
        assertEquals(-2.5f, slanted.K, 0.001f);
        assertEquals(68.199f, slanted.angle, 0.001f);
        LinePathImagelayout slantedCell = ring(square(slanted));
        slantedCell.setPaddingOrientation(inward());
        slantedCell.setPaddingLayout(5);
        // Padding shifts the slanted side 5/sin(68.199°) ≈ 5.39 to the left. At y 5 the original
        // side is at x 98, giving 92.61, and at y 95 it is at x 62, giving 56.61. The Layoutline's
        // own end points are left as they were.
        assertPoints(slantedCell.getVertexPointList(), 92.61f, 5, 56.61f, 95, 5, 95, 5, 5);
        assertPoints(Arrays.asList(slanted.getPointStart(), slanted.getPointEnd()), 100, 0, 60, 100);

        // a ring with two parallel neighbours skips their vertex instead of making a NaN one
        LinePathImagelayout parallel = ring(line("t", 0, 0, 100, 0), line("r", 100, 0, 100, 100),
                line("r2", 100, 50, 100, 100), line("b", 100, 100, 0, 100), line("l", 0, 100, 0, 0));
        assertPoints(parallel.getVertexPointList(), 100, 0, 100, 100, 0, 100, 0, 0);
    }

    @Test
    public void shapeCellsBuildTheirPathFromEdgeShapes() {
        ShapepathImagelayout cell = new ShapepathImagelayout(ctx);
        ShapemaskHolder wave = new ShapemaskHolder();
        // A 100×20 rect path, with gravity 80, is the cell's single edge shape.
        wave.getShapePath().addRect(0, 0, 100, 20, Path.Direction.CW);
        wave.setShapeGravity(80);
        cell.addMaskHolder(wave);
        // The cell sits at 100,50 to 400,350. Its draw path is in the cell's own coordinates, so
        // its bounds are 0,0 to 300,300, while contains takes parent coordinates.
        rectCell(cell, 100, 50, 400, 350);
        RectF bounds = new RectF();
        cell.getDrawPath().computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 300, 300), bounds);
        assertTrue(cell.contains(250, 300));
        cell.setLayoutRound(0.1f);
        // Rounding at 0.1 cuts the corner, so (101,51), one unit inside the top-left corner in
        // parent coordinates, falls outside.
        assertFalse(cell.contains(101, 51));

        Collageconfig.CreateSingleton(ctx, 1.5f); // wider than tall: the clip is not cut at 720
        ShapepathImagelayout wide = new ShapepathImagelayout(ctx);
        ShapemaskHolder whole = new ShapemaskHolder();
        whole.getShapePath().addRect(0, 0, 1080, 720, Path.Direction.CW);
        wide.addMaskHolder(whole);
        rectCell(wide, 0, 0, 1080, 720);
        wide.getDrawPath().computeBounds(bounds, true);
        // The draw path of the full 1080×720 rect keeps its right edge at 1080.
        assertEquals(1080, bounds.right, 0.01f);
    }

    @Test
    public void dividersResizeTheCellsOnBothSides() {
        Horizontalcontrollayout horizontal = new Horizontalcontrollayout();
        horizontal.setLocationRect(new RectF(0, 480, 300, 520));
        Imagelayout top = cell(0, 0, 300, 500);
        Imagelayout bottom = cell(0, 500, 300, 800);
        horizontal.addTopLayout(top);
        horizontal.addBottomLayout(bottom);
        // Moving the 480–520 divider down 10 gives 490–530, and both neighbours meet at its new
        // middle, 510: the top cell's bottom, and the bottom cell's top and top margin.
        horizontal.changeBottomMobile(10);
        assertEquals(new RectF(0, 490, 300, 530), horizontal.locationRect);
        assertEquals(510, top.locationRect.bottom, 0.01f);
        assertEquals(510, bottom.locationRect.top, 0.01f);
        // The margin follows the rect, so the view itself moves, not just its bookkeeping.
        assertEquals(510, ((RelativeLayout.LayoutParams) bottom.getLayoutParams()).topMargin);

        VerticalControlLayout vertical = new VerticalControlLayout();
        vertical.setLocationRect(new RectF(130, 0, 170, 300));
        Imagelayout left = cell(0, 0, 150, 300);
        Imagelayout right = cell(150, 0, 300, 300);
        vertical.addLeftLayout(left);
        vertical.addRightLayout(right);
        // Moving the 130–170 divider left 10 gives 120–160, and the cells meet at its middle, 140.
        // Hits count within the 120–160 band: 125 is inside, 100 is not.
        vertical.changeLeftMobile(-10);
        assertEquals(new RectF(120, 0, 160, 300), vertical.locationRect);
        assertEquals(140, left.locationRect.right, 0.01f);
        assertEquals(140, right.locationRect.left, 0.01f);
        assertEquals(140, ((RelativeLayout.LayoutParams) right.getLayoutParams()).leftMargin);
        assertTrue(vertical.contains(125, 10));
        assertFalse(vertical.contains(100, 10));

        // names are compared by value; unnamed parts only equal themselves
        left.setName(new String("a"));
        right.setName(new String("a"));
        assertEquals(left, right);
        assertFalse(top.equals(bottom));
    }

    @Test
    public void tiltHandleMovesItsLineAndTheCellsFollow() {
        // The diagonal from (100,0) to (0,100) is the hypotenuse of a triangle cell that lies on
        // the handle's left.
        Layoutline diagonal = line("d", 100, 0, 0, 100);
        LinePathImagelayout cell = ring(line("t", 0, 0, 100, 0), diagonal, line("l", 0, 100, 0, 0));
        TiltcontrolLayout tilt = new TiltcontrolLayout();
        tilt.setLocationRect(new RectF(0, 0, 100, 100));
        tilt.setLine(diagonal);
        tilt.addLeftLayout(cell);
        assertEquals(Arrays.asList(cell), tilt.lineLayout);
        // The angle follows the handle rect's proportions: 45 for the 100×100 square, and later 18
        // for 300×100, where atan(1/3) is about 18.4.
        assertEquals(45, tilt.angle, 0);
        assertTrue(tilt.contains(60, 50));

        // Moving 10 shifts the line from x+y=100 to x+y=90. The centre goes from (50,50) to
        // (40,50), and the cell, once its path is rebuilt, has vertices at 90,0 and 0,90.
        tilt.changeLeftMobile(10);
        assertEquals(new PointF(40, 50), tilt.centPoint);
        cell.buildPath();
        assertPoints(cell.getVertexPointList(), 90, 0, 0, 90, 0, 0);

        tilt.setLocationRect(new RectF(0, 0, 300, 100));
        assertEquals(18, tilt.angle, 0);
        Collageconfig.CreateSingleton(ctx, 1.5f);
        tilt.setLine(line("v", 900, 0, 900, 720));
        // With ratio 1.5, a vertical line at x 900 spanning the 720 height still has a hit area
        // around it.
        assertTrue(tilt.contains(900, 300));
    }

    @Test
    public void changeLineHandlerAddsAndRemovesLinesAtTheThreshold() {
        Layoutline right = line("r", 100, 0, 100, 100);
        LinePathImagelayout cell = ring(square(right));
        // The cut runs from (100,80) to (80,100) and is linked to the right side, so it is
        // inserted just after it, at index 2 after t and r.
        Layoutline cut = line("x", 100, 80, 80, 100);
        cut.setPreviousLine(right);
        ChangelineHandler handler = new ChangelineHandler();
        handler.setLayout(cell);
        handler.setMoveLine(line("m", 60, 0, 60, 100));
        handler.setChangeLine(Arrays.asList(cut));
        handler.setThreshold(50);
        handler.setGreaterThan(ChangelineHandler.ChangeMode.ADD);
        handler.setLessThan(ChangelineHandler.ChangeMode.DEL);
        cell.setHandlers(Arrays.asList(handler));

        // At padding 0 the move line's 60 exceeds the threshold of 50, so the cut is added. A
        // second call adds nothing, so the corner (100,100) is replaced by (100,80) and (80,100),
        // giving five vertices.
        cell.setPaddingLayout(0);
        cell.setPaddingLayout(0); // a repeat adds nothing
        assertEquals("x", cell.getLineList().get(2).getName());
        assertPoints(cell.getVertexPointList(), 100, 0, 100, 80, 80, 100, 0, 100, 0, 0);

        // With ADD as the padding mode, the cut is removed again and the four square sides remain.
        handler.setPaddingMode(ChangelineHandler.ChangeMode.ADD);
        cell.setPaddingLayout(6); // threshold 62: 60 is below it
        assertEquals(4, cell.getLineList().size());
    }

    @Test
    public void masksDrawThePhotoOnlyInsideTheCell() {
        // A right triangle covering the top-left half of the square. On screen its red corner
        // shows, while (90,90), past the diagonal, stays transparent.
        Layoutline[] triangle = {line("t", 0, 0, 100, 0), line("d", 100, 0, 0, 100), line("l", 0, 100, 0, 0)};
        LinePathImagelayout pathCell = show(ring(triangle), photo());
        Bitmap screen = onScreen(pathCell);
        assertEquals(RED, screen.getPixel(10, 10));
        assertEquals(0, screen.getPixel(90, 90));
        // The export is at double size, so the cell's red (10,10) and blue (75,15) are read at
        // (20,20) and (150,30), and (180,180) lies past the diagonal.
        Bitmap out = exported(pathCell.executor);
        assertEquals(RED, out.getPixel(20, 20));
        assertEquals(BLUE, out.getPixel(150, 30));
        assertEquals(0, out.getPixel(180, 180));

        Collageconfig.CreateSingleton(ctx, 1.5f); // radius 20 units · 0.72 = 14.4 px
        Imagelayout roundCell = show(cell(0, 0, 100, 100), photo());
        RoundrectDrawExecutor round = new RoundrectDrawExecutor(roundCell);
        round.setRoundScale(0.02f);
        roundCell.setLayoutDraw(round);
        screen = onScreen(roundCell);
        // The corner pixel lies outside the 14.4-pixel rounding and stays transparent.
        assertEquals(0, screen.getPixel(0, 0));
        assertEquals(RED, screen.getPixel(10, 10));
        out = exported(round); // radius 28.8 at twice the size
        assertEquals(0, out.getPixel(4, 4));
        assertEquals(RED, out.getPixel(10, 10));
        // In avoid mode the cell is drawn under a dark translucent layer. The empty corner becomes
        // 0x99 black, and red drops to 0x66, which is 255 × 0.4.
        roundCell.setIsAvoid(true);
        screen = onScreen(roundCell);
        assertEquals(0x99000000, screen.getPixel(0, 0));
        assertEquals(0xff660000, screen.getPixel(10, 10));

        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888); // left half opaque
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.clipRect(0, 0, 5, 10);
        maskCanvas.drawColor(BLACK);
        Imagelayout maskCell = show(cell(0, 0, 100, 100), photo());
        // The 10×10 mask is stretched over the 100×100 cell, so only its left half, x below 50,
        // counts as inside and shows the photo, such as the green at (20,80).
        MaskDrawExecutor masked = new MaskDrawExecutor(maskCell, mask);
        maskCell.setLayoutDraw(masked);
        assertTrue(maskCell.contains(20, 80));
        assertFalse(maskCell.contains(80, 20));
        screen = onScreen(maskCell);
        assertEquals(GREEN, screen.getPixel(20, 80));
        assertEquals(0, screen.getPixel(80, 20));
        // At double size, red at (40,40) is the cell's (20,20), and (160,40) falls in the
        // masked-out half.
        out = exported(masked);
        assertEquals(RED, out.getPixel(40, 40));
        assertEquals(0, out.getPixel(160, 40));
    }

    @Test
    public void cellsOfOneParentEachShowTheirPhotoWhereTheyAre() {
        // Three cells tile the 100 square: a left half and two right quarters, each given a solid
        // photo of exactly its size.
        float[][] rects = {{0, 0, 50, 100}, {50, 0, 100, 50}, {50, 50, 100, 100}};
        int[] colors = {RED, GREEN, YELLOW};
        RelativeLayout parent = new RelativeLayout(ctx);
        List<LinePathImagelayout> cells = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            float[] r = rects[i];
            cells.add(ring(line("t", r[0], r[1], r[2], r[1]), line("r", r[2], r[1], r[2], r[3]),
                    line("b", r[2], r[3], r[0], r[3]), line("l", r[0], r[3], r[0], r[1])));
            Bitmap photo = Bitmap.createBitmap((int) (r[2] - r[0]), (int) (r[3] - r[1]), Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]); // the cell's size: shown whole, not scaled
            cells.get(i).setImageBitmap(photo);
            parent.addView(cells.get(i));
        }
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        parent.measure(spec, spec);
        parent.layout(0, 0, 1080, 1080);
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (LinePathImagelayout cell : cells) {
            // All the cells export into one shared bitmap, and each lands at twice its own
            // position rather than at the origin.
            cell.executor.drawInBitmap(new Canvas(out), 200, 200, 100, 100);
        }
        Bitmap screen = onScreen(parent);
        for (int i = 0; i < 3; i++) {
            RectF r = new RectF(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
            // Each cell's centre shows its own colour both on screen and, at doubled coordinates,
            // in the export.
            assertEquals(colors[i], screen.getPixel((int) r.centerX(), (int) r.centerY()));
            assertEquals(colors[i], out.getPixel(2 * (int) r.centerX(), 2 * (int) r.centerY()));
        }
    }

    @Test
    public void flipsMirrorThePhotoAndLongPressStartsSwapMode() {
        Imagelayout cell = show(cell(0, 0, 100, 100), photo());
        // A horizontal flip brings the blue top right to (10,10). Adding a vertical flip brings
        // green there and blue to the bottom left at (10,90).
        cell.flipHorizontal();
        assertEquals(BLUE, onScreen(cell).getPixel(10, 10));
        cell.flipVertical();
        assertEquals(GREEN, onScreen(cell).getPixel(10, 10));
        assertEquals(BLUE, onScreen(cell).getPixel(10, 90));

        long now = SystemClock.uptimeMillis();
        // The cell consumes a plain touch down.
        assertTrue(cell.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0)));

        Layoutpuzzle puzzle = new Layoutpuzzle();
        cell.setLayoutPuzzle(puzzle);
        // With a Layoutpuzzle set, a long press creates puzzle.switchLedsLayout in the same
        // parent, holding the same bitmap, while the cell keeps its own drawable.
        cell.performLongClick();
        assertNotNull(puzzle.switchLedsLayout);
        assertEquals(cell.getParent(), puzzle.switchLedsLayout.getParent());
        assertEquals(cell.getmBitmap(), puzzle.switchLedsLayout.getmBitmap());
        assertNotNull(cell.getDrawable());
    }
}
