package beauty.sweetselfie.camera.mackup.photoeditfeatures.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one photo in each cell of a PuzzleLayout, centre-cropped and clipped to the cell, with a
 * thin white line between cells. A tap selects the cell under it (outlined); a tap on the selected
 * cell, or outside the cells, clears the selection.
 * Without photos (a layout preview) the cells are drawn grey.
 */
public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout = new PuzzleLayout();
    private final List<Bitmap> pieces = new ArrayList<>();
    private int selected = -1;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint emptyPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint selectedPaint = new Paint();

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.emptyPaint.setColor(Color.LTGRAY);
        this.linePaint.setColor(Color.WHITE);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(2f * density);
        this.selectedPaint.setColor(Color.rgb(255, 64, 129));
        this.selectedPaint.setStyle(Paint.Style.STROKE);
        this.selectedPaint.setStrokeWidth(3f * density);
    }

    public PuzzleLayout getPuzzleLayout() {
        return this.puzzleLayout;
    }

    /** Shows the same photos in another layout: photo i goes to cell i. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        this.puzzleLayout = layout;
        this.selected = -1;
        invalidate();
    }

    public void setPieces(List<Bitmap> bitmaps) {
        this.pieces.clear();
        this.pieces.addAll(bitmaps);
        invalidate();
    }

    /** Puts the bitmap into the selected cell; does nothing when no cell is selected. */
    public boolean replace(Bitmap bitmap) {
        if (this.selected < 0 || this.selected >= this.pieces.size()) {
            return false;
        }
        this.pieces.set(this.selected, bitmap);
        invalidate();
        return true;
    }

    /** Clears the selection, so a capture shows no outline. */
    public void clearHandling() {
        this.selected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        int count = this.puzzleLayout.getAreaCount();
        for (int i = 0; i < count; i++) {
            Path area = this.puzzleLayout.getArea(i, w, h);
            if (i >= this.pieces.size()) {
                canvas.drawPath(area, this.emptyPaint);
                continue;
            }
            Bitmap bitmap = this.pieces.get(i);
            RectF dst = this.puzzleLayout.getBounds(i, w, h);
            float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
            float sw = dst.width() / scale, sh = dst.height() / scale;
            float sx = (bitmap.getWidth() - sw) / 2f, sy = (bitmap.getHeight() - sh) / 2f;
            Rect src = new Rect(Math.round(sx), Math.round(sy), Math.round(sx + sw), Math.round(sy + sh));
            canvas.save();
            canvas.clipPath(area);
            canvas.drawBitmap(bitmap, src, dst, this.bitmapPaint);
            canvas.restore();
        }
        for (int i = 0; i < count; i++) {
            canvas.drawPath(this.puzzleLayout.getArea(i, w, h), this.linePaint);
        }
        if (this.selected >= 0) {
            canvas.drawPath(this.puzzleLayout.getArea(this.selected, w, h), this.selectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int area = this.puzzleLayout.areaAt(event.getX(), event.getY(), getWidth(), getHeight());
            this.selected = area == this.selected ? -1 : area;
            invalidate();
            performClick();
        }
        return true;
    }
}
