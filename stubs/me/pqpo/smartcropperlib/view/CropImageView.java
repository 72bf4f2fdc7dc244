// Stand-in for SmartCropper's CropImageView (me.pqpo.smartcropperlib.view), which is served only from a repository
// these machines don't reach. With no edge detector the crop points start on the image's corners; the user drags
// them, and crop() warps the four points to a rectangle with Matrix.setPolyToPoly.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    /** Left-top, right-top, right-bottom, left-bottom, in the bitmap's pixels. */
    private Point[] cropPoints;
    private int dragged = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // The civ XML attributes, such as civLineColor and civLineWidth, are not read; the colour
        // and width here are fixed.
        linePaint.setColor(Color.parseColor("#2196F3"));
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bmp);
        setFullImgCrop();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setCropPoints(Point[] points) {
        if (points != null && points.length == 4) {
            cropPoints = points;
            invalidate();
        }
    }

    public void setFullImgCrop() {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        setCropPoints(new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)});
    }

    /** The quad warped to a rectangle as wide as its longer horizontal edge and as high as its longer vertical edge. */
    public Bitmap crop() {
        if (bitmap == null || cropPoints == null) {
            return null;
        }
        Point lt = cropPoints[0], rt = cropPoints[1], rb = cropPoints[2], lb = cropPoints[3];
        int width = (int) Math.round(Math.max(Math.hypot(rt.x - lt.x, rt.y - lt.y), Math.hypot(rb.x - lb.x, rb.y - lb.y)));
        int height = (int) Math.round(Math.max(Math.hypot(lb.x - lt.x, lb.y - lt.y), Math.hypot(rb.x - rt.x, rb.y - rt.y)));
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] src = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private float[] toView(Point[] points) {
        float[] xy = new float[8];
        for (int i = 0; i < 4; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(xy);
        for (int i = 0; i < 8; i += 2) {
            xy[i] += getPaddingLeft();
            xy[i + 1] += getPaddingTop();
        }
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        // Only the quad's edges and corner dots are drawn; SmartCropper's view can also show a
        // mask, guide lines and a magnifier, which this stub does not draw.
        float[] xy = toView(cropPoints);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(xy[2 * i], xy[2 * i + 1], xy[2 * j], xy[2 * j + 1], linePaint);
            canvas.drawCircle(xy[2 * i], xy[2 * i + 1], 3 * linePaint.getStrokeWidth(), linePaint);
        }
    }

    /** A touch near a corner drags it; the corner stays on the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] xy = toView(cropPoints);
                float reach = 12 * linePaint.getStrokeWidth();
                dragged = -1;
                for (int i = 0; i < 4; i++) {
                    double d = Math.hypot(event.getX() - xy[2 * i], event.getY() - xy[2 * i + 1]);
                    if (d < reach) {
                        reach = (float) d;
                        dragged = i;
                    }
                }
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(p);
                    cropPoints[dragged] = new Point(
                            Math.max(0, Math.min(bitmap.getWidth(), Math.round(p[0]))),
                            Math.max(0, Math.min(bitmap.getHeight(), Math.round(p[1]))));
                    invalidate();
                }
                return true;
            default:
                dragged = -1;
                return true;
        }
    }
}
