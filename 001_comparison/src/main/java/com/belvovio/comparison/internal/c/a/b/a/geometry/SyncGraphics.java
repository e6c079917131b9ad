/*
 * Serializes drawing on a shared GraphicsContext. Each overridden Canvas2 method forwards its
 * arguments unchanged to target. The draw, fill, stroke, clear, flush, metafile-enumeration and
 * dispose calls are each wrapped in runLocked, which holds this instance's ThreadLock for the
 * whole target call. Property getters and setters, transform changes, clipping, measureString and
 * getGraphics2D call target directly, without the lock. The lock belongs to this wrapper alone, so
 * the exclusion covers only calls made through the same SyncGraphics instance, and target must be
 * assigned before any method is used.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.engine.core.platform.support.lang.util.concurrent.locks.ThreadLock;
import com.belvovio.comparison.internal.runtime.Int64Value;
import com.belvovio.comparison.internal.engine.core.platform.system.geometry.drawing2d.Brush;
import com.belvovio.comparison.internal.engine.core.platform.system.geometry.drawing2d.ClipRegion;
import com.belvovio.comparison.internal.engine.core.platform.system.geometry.drawing2d.Pen;
import com.belvovio.comparison.internal.engine.core.platform.system.geometry.imaging.ImageAttributes;
import com.belvovio.comparison.internal.engine.core.platform.system.geometry.imaging.Metafile;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Keeps no drawing state of its own apart from lock and target. Every value a getter here returns
 * comes straight from target, so two wrappers around one target report the same state.
 */
final class SyncGraphics extends Canvas2
{
    /**
     * Takes no arguments and returns nothing, so only void calls can be routed through runLocked.
     * Methods that return a value, such as getClipRegion or measureString, call target directly
     * instead.
     */
    interface Action {
        void run();
    }
    
    /**
     * Created once per wrapper and never reassigned in this class. Because it is an instance
     * field, two SyncGraphics objects do not exclude each other even when they wrap the same
     * target.
     */
    private ThreadLock lock = new ThreadLock();
    /**
     * Package-private, and no code in this class assigns it. While it is null, each forwarding
     * method throws NullPointerException; in the locked methods that happens inside run, after the
     * lock has been taken.
     */
    GraphicsContext target;
    
    /**
     * Called only from runLocked, where it is paired with exitLock in a finally block.
     */
    private void enterLock() {
        this.lock.EnterLock();
    }
    
    /**
     * Must run once for each successful enterLock; runLocked keeps that pairing.
     */
    private void exitLock() {
        this.lock.ExitLock();
    }
    
    // Runs the action with the lock held.
    private void runLocked(Action action) {
        // The lock is taken before the try. If EnterLock itself throws, the finally block is never
        // reached, so no release is attempted for a lock that was not acquired.
        enterLock();
        try {
            // Exceptions from the action pass through to the caller unchanged, for example a
            // NullPointerException when target is unset; runLocked neither catches nor wraps them.
            action.run();
        } finally {
            // Releasing in finally means the lock is not left held when the target call throws;
            // the exception still propagates after the release.
            exitLock();
        }
    }
    
    /**
     * Disposes target under the lock, so disposal cannot overlap a locked draw running through
     * this wrapper on another thread. target still refers to the disposed context afterwards, and
     * later calls keep going to it.
     */
    @Override
    public void dispose() {
        runLocked(new Action() {
            @Override
            public void run() {
                // The SyncGraphics.this qualifier is needed because inside the anonymous Action a
                // plain this is the Action, which has no target field.
                SyncGraphics.this.target.dispose();
            }
        });
    }
    
    /**
     * Every parameter is final so the anonymous Action can capture it. Each call allocates one new
     * Action object before the lock is taken.
     */
    @Override
    public void drawArc(final Graphics2 graphics, final float x, final float y, final float width, final float height, final float scaleX, final float scaleY) {
        runLocked(new Action() {
            @Override
            public void run() {
                // The seven floats reach target in the order they arrive. Nothing here scales or
                // checks them, so a zero width or a negative height is passed on exactly as given.
                SyncGraphics.this.target.drawArc(graphics, x, y, width, height, scaleX, scaleY);
            }
        });
    }
    
    /**
     * The points array is handed to target by reference, not copied. The lock guards only this
     * wrapper's calls, so the caller must leave the array unchanged until the call returns.
     */
    @Override
    public void drawBeziers(final Graphics2 graphics, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                // No null or empty check is made here; an empty array reaches target as a
                // zero-length array.
                SyncGraphics.this.target.drawBeziers(graphics, points);
            }
        });
    }
    
    /**
     * Float counterpart of the IntPoint overload above. The declared element type decides which
     * target overload the compiler binds to.
     */
    @Override
    public void drawBeziers(final Graphics2 graphics, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawBeziers(graphics, points);
            }
        });
    }
    
    /**
     * Forwards the IntPoint location; the FloatPoint form further down binds to target's
     * FloatPoint overload.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntPoint point) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, point);
            }
        });
    }
    
    /**
     * x and y are declared int, so the inner call resolves to target's int overload at compile
     * time. Changing them to float would silently bind to a different overload with no other edit
     * here.
     */
    @Override
    public void drawImageUnscaled(final Bitmap bitmap, final int x, final int y) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImageUnscaled(bitmap, x, y);
            }
        });
    }
    
    /**
     * Float form of the three-argument drawImage; the int form further down forwards to target's
     * int overload instead.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final float x, final float y) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, x, y);
            }
        });
    }
    
    /**
     * Float x, y, width, height form. The IntRectangle, FloatRectangle and int forms later in the
     * class each forward to their own matching target overload.
     */
    @Override
    public void drawEllipse(final Graphics2 graphics, final float x, final float y, final float width, final float height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawEllipse(graphics, x, y, width, height);
            }
        });
    }
    
    @Override
    public void drawClosedCurve(final Graphics2 graphics, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                // The FloatPoint array is passed through with no check on its length; an array of
                // one or two points reaches target unchanged.
                SyncGraphics.this.target.drawClosedCurve(graphics, points);
            }
        });
    }
    
    /**
     * graphics and pen are passed in the order received, and this wrapper inspects neither.
     */
    @Override
    public void drawPath(final Graphics2 graphics, final Pen pen) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPath(graphics, pen);
            }
        });
    }
    
    /**
     * Unlocked: reads straight from target, so the read can run while another thread is inside a
     * locked draw on this wrapper.
     */
    @Override
    public ClipRegion getClipRegion() {
        return this.target.getClipRegion();
    }
    
    /**
     * Sets the clip region on target without the lock, so the change is not ordered against locked
     * draw calls made by other threads.
     */
    @Override
    public void setClipRegion(ClipRegion value) {
        this.target.setClipRegion(value);
    }
    
    /**
     * Fill methods take a Point2D2 as their first argument where the draw methods take a
     * Graphics2; it is forwarded without inspection.
     */
    @Override
    public void fillEllipse(final Point2D2 point, final float x, final float y, final float width, final float height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillEllipse(point, x, y, width, height);
            }
        });
    }
    
    /**
     * point and pen go to target.fillPath in the same order, under the lock.
     */
    @Override
    public void fillPath(final Point2D2 point, final Pen pen) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPath(point, pen);
            }
        });
    }
    
    /**
     * The array is forwarded by reference; an empty or null array is not intercepted here.
     */
    @Override
    public void fillClosedCurve(final Point2D2 point, final FloatPoint[] rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillClosedCurve(point, rect);
            }
        });
    }
    
    /**
     * FloatRectangle form; the compiler binds it to target's FloatRectangle overload because of
     * the declared parameter type.
     */
    @Override
    public void fillEllipse(final Point2D2 point, final FloatRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillEllipse(point, rect);
            }
        });
    }
    
    /**
     * IntRectangle form of fillEllipse, bound to target's IntRectangle overload.
     */
    @Override
    public void fillEllipse(final Point2D2 point, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillEllipse(point, rect);
            }
        });
    }
    
    /**
     * Int coordinates bind to target's int overload. For x 10, y 20, width 0, height 5, target
     * receives exactly 10, 20, 0, 5.
     */
    @Override
    public void fillEllipse(final Point2D2 point, final int x, final int y, final int width, final int height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillEllipse(point, x, y, width, height);
            }
        });
    }
    
    /**
     * Float fillRectangle form; the IntRectangle, FloatRectangle and int forms appear near the end
     * of the class.
     */
    @Override
    public void fillRectangle(final Point2D2 point, final float x, final float y, final float width, final float height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRectangle(point, x, y, width, height);
            }
        });
    }
    
    /**
     * Transform changes go straight to target without the lock, so a locked draw running on
     * another thread through this wrapper is not ordered against them.
     */
    @Override
    public void resetTransform() {
        this.target.resetTransform();
    }
    
    /**
     * The float value is forwarded unchanged; no unit conversion or range check happens here.
     */
    @Override
    public void rotateTransform(float value) {
        this.target.rotateTransform(value);
    }
    
    /**
     * offsetX and offsetY keep their order, and both are floats, so swapping them here would
     * compile without error.
     */
    @Override
    public void translateTransform(float offsetX, float offsetY) {
        this.target.translateTransform(offsetX, offsetY);
    }
    
    /**
     * Like the other property getters, reads target directly; the int returned is target's value
     * with no mapping in between.
     */
    @Override
    public int getCompositingMode() {
        return this.target.getCompositingMode();
    }
    
    /**
     * Any int is accepted and passed on without a range check, and without the lock.
     */
    @Override
    public void setCompositingMode(int value) {
        this.target.setCompositingMode(value);
    }
    
    /**
     * Unlocked read of target's compositing quality.
     */
    @Override
    public int getCompositingQuality() {
        return this.target.getCompositingQuality();
    }
    
    /**
     * Unlocked write; the int reaches target as given.
     */
    @Override
    public void setCompositingQuality(int value) {
        this.target.setCompositingQuality(value);
    }
    
    /**
     * DpiX and DpiY have getters but no setters in this class.
     */
    @Override
    public float getDpiX() {
        return this.target.getDpiX();
    }
    
    /**
     * Returns target's vertical value directly, unlocked.
     */
    @Override
    public float getDpiY() {
        return this.target.getDpiY();
    }
    
    /**
     * Returns target's int directly; this wrapper caches nothing, so consecutive reads may differ
     * if another thread changes target in between.
     */
    @Override
    public int getInterpolationMode() {
        return this.target.getInterpolationMode();
    }
    
    /**
     * Forwarded without the lock or any check on the int.
     */
    @Override
    public void setInterpolationMode(int value) {
        this.target.setInterpolationMode(value);
    }
    
    /**
     * Unlocked read of target's page scale.
     */
    @Override
    public float getPageScale() {
        return this.target.getPageScale();
    }
    
    /**
     * A float such as 0 or a negative scale is forwarded without validation.
     */
    @Override
    public void setPageScale(float value) {
        this.target.setPageScale(value);
    }
    
    /**
     * Unlocked read of target's page unit.
     */
    @Override
    public int getPageUnit() {
        return this.target.getPageUnit();
    }
    
    /**
     * Any int is passed to target as the page unit, unlocked.
     */
    @Override
    public void setPageUnit(int value) {
        this.target.setPageUnit(value);
    }
    
    /**
     * Unlocked read of target's rendering origin.
     */
    @Override
    public int getRenderingOrigin() {
        return this.target.getRenderingOrigin();
    }
    
    /**
     * Unlocked write of the rendering origin; the int is forwarded as given.
     */
    @Override
    public void setRenderingOrigin(int value) {
        this.target.setRenderingOrigin(value);
    }
    
    /**
     * Returns whatever IntPoint target returns; this wrapper stores nothing of its own.
     */
    @Override
    public IntPoint getPen() {
        return this.target.getPen();
    }
    
    /**
     * Passes the IntPoint reference to target unlocked; a null is not checked here.
     */
    @Override
    public void setPen(IntPoint value) {
        this.target.setPen(value);
    }
    
    /**
     * Unlocked read of target's smoothing mode.
     */
    @Override
    public int getSmoothingMode() {
        return this.target.getSmoothingMode();
    }
    
    /**
     * The mode int is forwarded without mapping or range check.
     */
    @Override
    public void setSmoothingMode(int value) {
        this.target.setSmoothingMode(value);
    }
    
    /**
     * Unlocked read of target's text contrast.
     */
    @Override
    public int getTextContrast() {
        return this.target.getTextContrast();
    }
    
    /**
     * Forwarded unlocked, with no clamping of the int here.
     */
    @Override
    public void setTextContrast(int value) {
        this.target.setTextContrast(value);
    }
    
    /**
     * Unlocked read of target's text rendering hint.
     */
    @Override
    public int getTextRenderingHint() {
        return this.target.getTextRenderingHint();
    }
    
    /**
     * The hint int is passed on unchanged and unlocked.
     */
    @Override
    public void setTextRenderingHint(int value) {
        this.target.setTextRenderingHint(value);
    }
    
    /**
     * Returns the same Brush reference target returns.
     */
    @Override
    public Brush getBrush() {
        return this.target.getBrush();
    }
    
    /**
     * Passes the Brush reference to target without the lock.
     */
    @Override
    public void setBrush(Brush value) {
        this.target.setBrush(value);
    }
    
    /**
     * Hands out target's underlying java.awt.Graphics2D. Drawing through that object goes around
     * this wrapper and its lock entirely.
     */
    @Override
    public Graphics2D getGraphics2D() {
        return this.target.getGraphics2D();
    }
    
    /**
     * Unlike the getBrush and setBrush pair, this drawImage overload that takes a Brush is a draw
     * call and runs under the lock.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final Brush brush) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, brush);
            }
        });
    }
    
    /**
     * Unlocked; returns the Shape reference target returns.
     */
    @Override
    public Shape getClip() {
        return this.target.getClip();
    }
    
    /**
     * Unlocked read of target's font value.
     */
    @Override
    public Region getFont() {
        return this.target.getFont();
    }
    
    /**
     * Passes the Region value to target.setFont without the lock.
     */
    @Override
    public void setFont(Region value) {
        this.target.setFont(value);
    }
    
    /**
     * Forwarded unlocked, like setClipRegion, so it is not ordered against other threads' locked
     * draws.
     */
    @Override
    public void clip(Shape value) {
        this.target.clip(value);
    }
    
    /**
     * Returns target's result directly, unlocked. s, format, dpi and options reach target
     * unchanged, so a null or empty string is handled by target, not here.
     */
    @Override
    public FloatSize measureString(String s, TextFormat format, int dpi, TextOptions options) {
        return this.target.measureString(s, format, dpi, options);
    }
    
    /**
     * Locked like the draw calls; graphics and pen are passed through in order.
     */
    @Override
    public void strokePath(final Graphics2 graphics, final Pen pen) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.strokePath(graphics, pen);
            }
        });
    }
    
    /**
     * IntPoint form of drawClosedCurve; binds to target's IntPoint overload.
     */
    @Override
    public void drawClosedCurve(final Graphics2 graphics, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawClosedCurve(graphics, points);
            }
        });
    }
    
    /**
     * startAngle and sweepAngle pass through unchanged. With startAngle 30 and sweepAngle -60,
     * target receives exactly 30 and -60, with no normalisation here.
     */
    @Override
    public void fillPie(final Point2D2 point, final IntRectangle rect, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPie(point, rect, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * Int angles bind to target's int overload, so fractional angles are not possible through this
     * form.
     */
    @Override
    public void fillPie(final Point2D2 point, final int x, final int y, final int width, final int height, final int startAngle, final int sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPie(point, x, y, width, height, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * All-float form of fillPie, forwarded under the lock.
     */
    @Override
    public void fillPie(final Point2D2 point, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPie(point, x, y, width, height, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * Two-argument fillPolygon; the three-argument forms below add an int mode.
     */
    @Override
    public void fillPolygon(final Point2D2 point, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPolygon(point, points);
            }
        });
    }
    
    /**
     * mode is forwarded as a raw int with no check against any set of allowed values.
     */
    @Override
    public void fillPolygon(final Point2D2 point, final IntPoint[] points, final int mode) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPolygon(point, points, mode);
            }
        });
    }
    
    /**
     * FloatPoint form with mode; the FloatPoint form without mode is near the end of the class.
     */
    @Override
    public void fillPolygon(final Point2D2 point, final FloatPoint[] points, final int mode) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPolygon(point, points, mode);
            }
        });
    }
    
    /**
     * FloatPoint curve with no extra parameters; the forms below add a float and then two ints.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points);
            }
        });
    }
    
    /**
     * The IntRectangle array is passed by reference, and a zero-length array still makes the
     * locked call to target.
     */
    @Override
    public void fillRectangles(final Point2D2 point, final IntRectangle[] rects) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRectangles(point, rects);
            }
        });
    }
    
    /**
     * FloatRectangle array form, bound to target's FloatRectangle[] overload.
     */
    @Override
    public void fillRectangles(final Point2D2 point, final FloatRectangle[] rects) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRectangles(point, rects);
            }
        });
    }
    
    /**
     * The Region is forwarded as given under the lock.
     */
    @Override
    public void fillRegion(final Point2D2 point, final Region region) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRegion(point, region);
            }
        });
    }
    
    /**
     * Locked, so the flush starts only after a locked draw already running on this wrapper has
     * returned.
     */
    @Override
    public void flush() {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.flush();
            }
        });
    }
    
    /**
     * The int value is passed to target.flush without interpretation.
     */
    @Override
    public void flush(final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.flush(value);
            }
        });
    }
    
    /**
     * If target invokes callback during this call, the callback runs while this wrapper's lock is
     * held, so other threads' locked calls on this wrapper wait until enumeration returns.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final FloatPoint[] points, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, points, callback);
            }
        });
    }
    
    /**
     * IntPoint array form; the array is passed by reference like the drawing overloads.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint[] points, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, points, callback);
            }
        });
    }
    
    /**
     * Single IntPoint form of enumerateMetafile.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint point, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, point, callback);
            }
        });
    }
    
    /**
     * Sits among the enumerateMetafile overloads but is a plain locked drawLines call on a
     * FloatPoint array.
     */
    @Override
    public void drawLines(final Graphics2 graphics, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawLines(graphics, points);
            }
        });
    }
    
    /**
     * Single FloatPoint form of enumerateMetafile.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final FloatPoint point, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, point, callback);
            }
        });
    }
    
    /**
     * IntRectangle form; callback is forwarded in last position like in every enumerateMetafile
     * overload here.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntRectangle rect, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, rect, callback);
            }
        });
    }
    
    /**
     * FloatRectangle form of enumerateMetafile.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final FloatRectangle rect, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, rect, callback);
            }
        });
    }
    
    /**
     * point, rect and value are forwarded in order, with value as an unchecked int.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint point, final IntRectangle rect, final int value, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, point, rect, value, callback);
            }
        });
    }
    
    /**
     * Float counterpart of the IntPoint and IntRectangle overload above.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final FloatPoint point, final FloatRectangle rect, final int value, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, point, rect, value, callback);
            }
        });
    }
    
    /**
     * IntPoint array with an IntRectangle and an int, forwarded in the same order.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint[] points, final IntRectangle rect, final int value, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, points, rect, value, callback);
            }
        });
    }
    
    /**
     * Float form with a point array and a rectangle.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final FloatPoint[] points, final FloatRectangle rect, final int value, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, points, rect, value, callback);
            }
        });
    }
    
    /**
     * rect1 and rect2 share a type, so the compiler cannot catch a swap; they must stay in the
     * order first then second.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntRectangle rect1, final IntRectangle rect2, final int value, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, rect1, rect2, value, callback);
            }
        });
    }
    
    /**
     * Float form with two rectangles; the same ordering rule applies to rect1 and rect2.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final FloatRectangle rect1, final FloatRectangle rect2, final int value, final Canvas2.EnumerateCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.enumerateMetafile(metafile, rect1, rect2, value, callback);
            }
        });
    }
    
    /**
     * IntPoint form of the plain drawCurve.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points);
            }
        });
    }
    
    /**
     * The float value and the int mode go to target in that order.
     */
    @Override
    public void drawClosedCurve(final Graphics2 graphics, final IntPoint[] points, final float value, final int mode) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawClosedCurve(graphics, points, value, mode);
            }
        });
    }
    
    /**
     * FloatPoint counterpart with the same value and mode order.
     */
    @Override
    public void drawClosedCurve(final Graphics2 graphics, final FloatPoint[] points, final float value, final int mode) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawClosedCurve(graphics, points, value, mode);
            }
        });
    }
    
    /**
     * Adds one float after the points; it is passed unchanged.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final FloatPoint[] points, final float value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points, value);
            }
        });
    }
    
    /**
     * IntPoint form with the extra float.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final IntPoint[] points, final float value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points, value);
            }
        });
    }
    
    /**
     * Clearing is locked like drawing, so it cannot interleave with a locked draw on this wrapper;
     * color is forwarded without a null check.
     */
    @Override
    public void clear(final Color color) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.clear(color);
            }
        });
    }
    
    /**
     * value1 and value2 are both int, so swapping them here would change what target receives with
     * no compile error.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final FloatPoint[] points, final int value1, final int value2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points, value1, value2);
            }
        });
    }
    
    /**
     * Points, then two ints, then a float; the order matches the inner call exactly.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final IntPoint[] points, final int value1, final int value2, final float value3) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points, value1, value2, value3);
            }
        });
    }
    
    /**
     * FloatPoint form of the five-argument drawCurve.
     */
    @Override
    public void drawCurve(final Graphics2 graphics, final FloatPoint[] points, final int value1, final int value2, final float value3) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawCurve(graphics, points, value1, value2, value3);
            }
        });
    }
    
    /**
     * IntRectangle form of drawEllipse.
     */
    @Override
    public void drawEllipse(final Graphics2 graphics, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawEllipse(graphics, rect);
            }
        });
    }
    
    /**
     * FloatRectangle form of drawEllipse.
     */
    @Override
    public void drawEllipse(final Graphics2 graphics, final FloatRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawEllipse(graphics, rect);
            }
        });
    }
    
    /**
     * Int form of drawRectangle, bound to target's int overload.
     */
    @Override
    public void drawRectangle(final Graphics2 graphics, final int x, final int y, final int width, final int height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawRectangle(graphics, x, y, width, height);
            }
        });
    }
    
    /**
     * Float form; a negative width reaches target unchanged.
     */
    @Override
    public void drawRectangle(final Graphics2 graphics, final float x, final float y, final float width, final float height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawRectangle(graphics, x, y, width, height);
            }
        });
    }
    
    /**
     * Icon drawing is locked like the other draw calls.
     */
    @Override
    public void drawIcon(final Icon icon, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawIcon(icon, rect);
            }
        });
    }
    
    /**
     * Int x and y form of drawIcon.
     */
    @Override
    public void drawIcon(final Icon icon, final int x, final int y) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawIcon(icon, x, y);
            }
        });
    }
    
    /**
     * Unstretched icon drawing within an IntRectangle, locked.
     */
    @Override
    public void drawIconUnstretched(final Icon icon, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawIconUnstretched(icon, rect);
            }
        });
    }
    
    /**
     * IntRectangle arc with float angles passed through unchanged.
     */
    @Override
    public void drawArc(final Graphics2 graphics, final IntRectangle rect, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawArc(graphics, rect, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * FloatPoint location form of drawImage.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatPoint point) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, point);
            }
        });
    }
    
    /**
     * The IntPoint array is passed by reference; its length is not checked here.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points);
            }
        });
    }
    
    /**
     * FloatPoint array counterpart.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points);
            }
        });
    }
    
    /**
     * IntRectangle destination form.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect);
            }
        });
    }
    
    /**
     * FloatRectangle destination form.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect);
            }
        });
    }
    
    /**
     * rect1 and rect2 share a type and are forwarded first then second; value is an unchecked int.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect1, final IntRectangle rect2, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect1, rect2, value);
            }
        });
    }
    
    /**
     * Float counterpart with two FloatRectangles.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatRectangle rect1, final FloatRectangle rect2, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect1, rect2, value);
            }
        });
    }
    
    /**
     * FloatRectangle arc with float angles; compare the int form of drawArc further down.
     */
    @Override
    public void drawArc(final Graphics2 graphics, final FloatRectangle rect, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawArc(graphics, rect, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * Points, rectangle and int value, forwarded in order.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntPoint[] points, final IntRectangle rect, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value);
            }
        });
    }
    
    /**
     * Float counterpart of the overload above.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatPoint[] points, final FloatRectangle rect, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value);
            }
        });
    }
    
    /**
     * Adds ImageAttributes in fifth position; the reference is forwarded without a null check.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntPoint[] points, final IntRectangle rect, final int value, final ImageAttributes attributes) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value, attributes);
            }
        });
    }
    
    /**
     * FloatPoint form with ImageAttributes.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatPoint[] points, final FloatRectangle rect, final int value, final ImageAttributes attributes) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value, attributes);
            }
        });
    }
    
    /**
     * Int x, y, width, height form of drawImage.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final int x, final int y, final int width, final int height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, x, y, width, height);
            }
        });
    }
    
    /**
     * Float x, y, width, height form.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final float x, final float y, final float width, final float height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, x, y, width, height);
            }
        });
    }
    
    /**
     * Int position plus a source rectangle and an int value.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final int x, final int y, final IntRectangle rect, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, x, y, rect, value);
            }
        });
    }
    
    /**
     * Float position counterpart.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final float x, final float y, final FloatRectangle rect, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, x, y, rect, value);
            }
        });
    }
    
    /**
     * rect comes first, then four ints and value. Six int arguments sit side by side, so their
     * order must match the target overload exactly.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final int x, final int y, final int width, final int height, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value);
            }
        });
    }
    
    /**
     * Same shape with float coordinates; rect stays an IntRectangle.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final float x, final float y, final float width, final float height, final int value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value);
            }
        });
    }
    
    /**
     * All-int arc; the angles are ints here, unlike the rectangle forms of drawArc.
     */
    @Override
    public void drawArc(final Graphics2 graphics, final int x, final int y, final int width, final int height, final int startAngle, final int sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawArc(graphics, x, y, width, height, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * Extends the seven-argument int form with ImageAttributes.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final int x, final int y, final int width, final int height, final int value, final ImageAttributes attributes) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value, attributes);
            }
        });
    }
    
    /**
     * Float-coordinate form with ImageAttributes.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final float x, final float y, final float width, final float height, final int value, final ImageAttributes attributes) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value, attributes);
            }
        });
    }
    
    /**
     * callback is forwarded as given. If target calls it during the draw, it runs under this
     * wrapper's lock.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntPoint[] points, final IntRectangle rect, final int value, final ImageAttributes attributes, final Canvas2.AbortCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value, attributes, callback);
            }
        });
    }
    
    /**
     * FloatPoint form with an AbortCallback.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatPoint[] points, final FloatRectangle rect, final int value, final ImageAttributes attributes, final Canvas2.AbortCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value, attributes, callback);
            }
        });
    }
    
    /**
     * value1 comes before attributes and value2 after callback. Both are int, so their positions
     * are the only thing keeping them apart.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntPoint[] points, final IntRectangle rect, final int value1, final ImageAttributes attributes, final Canvas2.AbortCallback callback, final int value2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value1, attributes, callback, value2);
            }
        });
    }
    
    /**
     * FloatPoint counterpart with the same split of value1 and value2.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final FloatPoint[] points, final FloatRectangle rect, final int value1, final ImageAttributes attributes, final Canvas2.AbortCallback callback, final int value2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, points, rect, value1, attributes, callback, value2);
            }
        });
    }
    
    /**
     * Int-coordinate form with both ImageAttributes and AbortCallback.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final int x, final int y, final int width, final int height, final int value, final ImageAttributes attributes, final Canvas2.AbortCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value, attributes, callback);
            }
        });
    }
    
    /**
     * Float-coordinate form with both ImageAttributes and AbortCallback.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final float x, final float y, final float width, final float height, final int value, final ImageAttributes attributes, final Canvas2.AbortCallback callback) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value, attributes, callback);
            }
        });
    }
    
    /**
     * id is passed as the same Int64Value reference the caller supplied.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final int x, final int y, final int width, final int height, final int value, final ImageAttributes attributes, final Canvas2.AbortCallback callback, final Int64Value id) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value, attributes, callback, id);
            }
        });
    }
    
    /**
     * Float-coordinate form of the overload with id.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final IntRectangle rect, final float x, final float y, final float width, final float height, final int value, final ImageAttributes attributes, final Canvas2.AbortCallback callback, final Int64Value id) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, rect, x, y, width, height, value, attributes, callback, id);
            }
        });
    }
    
    /**
     * IntPoint form of drawImageUnscaled.
     */
    @Override
    public void drawImageUnscaled(final Bitmap bitmap, final IntPoint point) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImageUnscaled(bitmap, point);
            }
        });
    }
    
    /**
     * IntRectangle form of drawImageUnscaled.
     */
    @Override
    public void drawImageUnscaled(final Bitmap bitmap, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImageUnscaled(bitmap, rect);
            }
        });
    }
    
    /**
     * Int x and y, so this binds to target's int overload, while the float form earlier binds to
     * the float one.
     */
    @Override
    public void drawImage(final Bitmap bitmap, final int x, final int y) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImage(bitmap, x, y);
            }
        });
    }
    
    /**
     * Unscaled drawing with an int width and height, forwarded as given.
     */
    @Override
    public void drawImageUnscaled(final Bitmap bitmap, final int x, final int y, final int width, final int height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImageUnscaled(bitmap, x, y, width, height);
            }
        });
    }
    
    /**
     * Locked like the rest; the rectangle is passed through untouched.
     */
    @Override
    public void drawImageUnscaledAndClipped(final Bitmap bitmap, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawImageUnscaledAndClipped(bitmap, rect);
            }
        });
    }
    
    /**
     * FloatPoint endpoints, forwarded in order.
     */
    @Override
    public void drawLine(final Graphics2 graphics, final FloatPoint point1, final FloatPoint point2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawLine(graphics, point1, point2);
            }
        });
    }
    
    /**
     * IntPoint endpoints; identical endpoints are passed on without a check.
     */
    @Override
    public void drawLine(final Graphics2 graphics, final IntPoint point1, final IntPoint point2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawLine(graphics, point1, point2);
            }
        });
    }
    
    /**
     * Int form of drawEllipse.
     */
    @Override
    public void drawEllipse(final Graphics2 graphics, final int x, final int y, final int width, final int height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawEllipse(graphics, x, y, width, height);
            }
        });
    }
    
    /**
     * Four FloatPoints in order; the float-coordinate form near the end takes the same data as
     * eight floats.
     */
    @Override
    public void drawBezier(final Graphics2 graphics, final FloatPoint point1, final FloatPoint point2, final FloatPoint point3, final FloatPoint point4) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawBezier(graphics, point1, point2, point3, point4);
            }
        });
    }
    
    /**
     * IntPoint array form of drawLines.
     */
    @Override
    public void drawLines(final Graphics2 graphics, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawLines(graphics, points);
            }
        });
    }
    
    /**
     * IntRectangle pie with float angles.
     */
    @Override
    public void drawPie(final Graphics2 graphics, final IntRectangle rect, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPie(graphics, rect, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * FloatRectangle pie with float angles.
     */
    @Override
    public void drawPie(final Graphics2 graphics, final FloatRectangle rect, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPie(graphics, rect, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * All-float pie; angles are forwarded without normalisation.
     */
    @Override
    public void drawPie(final Graphics2 graphics, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPie(graphics, x, y, width, height, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * All-int pie, bound to target's int overload.
     */
    @Override
    public void drawPie(final Graphics2 graphics, final int x, final int y, final int width, final int height, final int startAngle, final int sweepAngle) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPie(graphics, x, y, width, height, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     * IntPoint polygon; the array is not copied or validated.
     */
    @Override
    public void drawPolygon(final Graphics2 graphics, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPolygon(graphics, points);
            }
        });
    }
    
    /**
     * FloatPoint polygon.
     */
    @Override
    public void drawPolygon(final Graphics2 graphics, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawPolygon(graphics, points);
            }
        });
    }
    
    /**
     * FloatRectangle form of drawRectangle.
     */
    @Override
    public void drawRectangle(final Graphics2 graphics, final FloatRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawRectangle(graphics, rect);
            }
        });
    }
    
    /**
     * IntRectangle form of drawRectangle.
     */
    @Override
    public void drawRectangle(final Graphics2 graphics, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawRectangle(graphics, rect);
            }
        });
    }
    
    /**
     * IntPoint Bezier with four points in order.
     */
    @Override
    public void drawBezier(final Graphics2 graphics, final IntPoint point1, final IntPoint point2, final IntPoint point3, final IntPoint point4) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawBezier(graphics, point1, point2, point3, point4);
            }
        });
    }
    
    /**
     * Float coordinates form; x1 and y1 come before x2 and y2.
     */
    @Override
    public void drawLine(final Graphics2 graphics, final float x1, final float y1, final float x2, final float y2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawLine(graphics, x1, y1, x2, y2);
            }
        });
    }
    
    /**
     * Int coordinates form of drawLine.
     */
    @Override
    public void drawLine(final Graphics2 graphics, final int x1, final int y1, final int x2, final int y2) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawLine(graphics, x1, y1, x2, y2);
            }
        });
    }
    
    /**
     * FloatRectangle array; a zero-length array still makes the locked call.
     */
    @Override
    public void drawRectangles(final Graphics2 graphics, final FloatRectangle[] rects) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawRectangles(graphics, rects);
            }
        });
    }
    
    /**
     * IntRectangle array form.
     */
    @Override
    public void drawRectangles(final Graphics2 graphics, final IntRectangle[] rects) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawRectangles(graphics, rects);
            }
        });
    }
    
    /**
     * text is forwarded with no null or empty check; an empty string reaches target as is.
     */
    @Override
    public void drawString(final String text, final TextFormat format, final Point2D2 point, final FloatRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawString(text, format, point, rect);
            }
        });
    }
    
    /**
     * FloatPoint location form of drawString.
     */
    @Override
    public void drawString(final String text, final TextFormat format, final Point2D2 point, final FloatPoint location) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawString(text, format, point, location);
            }
        });
    }
    
    /**
     * Adds TextOptions after the location; options may be passed as null, and this wrapper does
     * not check.
     */
    @Override
    public void drawString(final String text, final TextFormat format, final Point2D2 point, final FloatPoint location, final TextOptions options) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawString(text, format, point, location, options);
            }
        });
    }
    
    /**
     * Rectangle layout form with TextOptions.
     */
    @Override
    public void drawString(final String text, final TextFormat format, final Point2D2 point, final FloatRectangle rect, final TextOptions options) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawString(text, format, point, rect, options);
            }
        });
    }
    
    /**
     * Float x and y form of drawString.
     */
    @Override
    public void drawString(final String text, final TextFormat format, final Point2D2 point, final float x, final float y) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawString(text, format, point, x, y);
            }
        });
    }
    
    /**
     * Float x and y form with TextOptions.
     */
    @Override
    public void drawString(final String text, final TextFormat format, final Point2D2 point, final float x, final float y, final TextOptions options) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawString(text, format, point, x, y, options);
            }
        });
    }
    
    /**
     * Eight floats, taken as x and y pairs, forwarded in the same order. A swapped pair here would
     * compile without error.
     */
    @Override
    public void drawBezier(final Graphics2 graphics, final float x1, final float y1, final float x2, final float y2,
                           final float x3, final float y3, final float x4, final float y4) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.drawBezier(graphics, x1, y1, x2, y2, x3, y3, x4, y4);
            }
        });
    }
    
    /**
     * FloatPoint fillPolygon without mode; the IntPoint form and the mode forms are above.
     */
    @Override
    public void fillPolygon(final Point2D2 point, final FloatPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillPolygon(point, points);
            }
        });
    }
    
    /**
     * IntPoint fillClosedCurve, forwarded by reference.
     */
    @Override
    public void fillClosedCurve(final Point2D2 point, final IntPoint[] points) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillClosedCurve(point, points);
            }
        });
    }
    
    /**
     * Adds an int mode, passed unchecked.
     */
    @Override
    public void fillClosedCurve(final Point2D2 point, final FloatPoint[] points, final int mode) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillClosedCurve(point, points, mode);
            }
        });
    }
    
    /**
     * IntPoint counterpart with mode.
     */
    @Override
    public void fillClosedCurve(final Point2D2 point, final IntPoint[] points, final int mode) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillClosedCurve(point, points, mode);
            }
        });
    }
    
    /**
     * mode comes before the float value here, the reverse of the drawClosedCurve overloads, and
     * the inner call keeps that order.
     */
    @Override
    public void fillClosedCurve(final Point2D2 point, final FloatPoint[] points, final int mode, final float value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillClosedCurve(point, points, mode, value);
            }
        });
    }
    
    /**
     * IntPoint form with mode then float value.
     */
    @Override
    public void fillClosedCurve(final Point2D2 point, final IntPoint[] points, final int mode, final float value) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillClosedCurve(point, points, mode, value);
            }
        });
    }
    
    /**
     * IntRectangle form of fillRectangle.
     */
    @Override
    public void fillRectangle(final Point2D2 point, final IntRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRectangle(point, rect);
            }
        });
    }
    
    /**
     * FloatRectangle form of fillRectangle.
     */
    @Override
    public void fillRectangle(final Point2D2 point, final FloatRectangle rect) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRectangle(point, rect);
            }
        });
    }
    
    /**
     * Int form of fillRectangle. Like the other fill methods it runs under the lock, and a width
     * or height of zero is passed on without a check.
     */
    @Override
    public void fillRectangle(final Point2D2 point, final int x, final int y, final int width, final int height) {
        runLocked(new Action() {
            @Override
            public void run() {
                SyncGraphics.this.target.fillRectangle(point, x, y, width, height);
            }
        });
    }
}
