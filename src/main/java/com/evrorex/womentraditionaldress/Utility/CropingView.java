package com.evrorex.womentraditionaldress.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bitmap at its own size and lets a finger trace the area of it to keep. A new touch
 * starts a new trace.
 */
public class CropingView extends View {

    private final List<Point> points = new ArrayList<>();
    private final Path tracePath = new Path();
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public CropingView(Context context) {
        super(context);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setColor(Color.RED);
        tracePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** The traced points, empty before a trace. */
    public List<Point> getPoints() {
        return points;
    }

    public void reset() {
        points.clear();
        tracePath.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(tracePath, tracePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
            tracePath.moveTo(event.getX(), event.getY());
        } else {
            tracePath.lineTo(event.getX(), event.getY());
        }
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }

    /**
     * The traced area of the bitmap, cut to the trace's bounds and transparent outside it; null
     * when the trace encloses no area.
     */
    public Bitmap cropBitmap() {
        Path area = new Path();
        double twiceArea = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            Point next = points.get((i + 1) % points.size());
            twiceArea += (double) p.x * next.y - (double) next.x * p.y;
            if (i == 0) area.moveTo(p.x, p.y);
            else area.lineTo(p.x, p.y);
        }
        RectF traceBounds = new RectF();
        area.computeBounds(traceBounds, true);
        Rect cut = new Rect();
        traceBounds.roundOut(cut);
        if (Math.abs(twiceArea) < 2 || !cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return null;

        Bitmap result = Bitmap.createBitmap(cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-cut.left, -cut.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(area, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
