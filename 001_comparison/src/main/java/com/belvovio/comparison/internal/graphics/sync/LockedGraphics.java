/*
 * Serializes drawing onto one shared GraphicsContext by wrapping it. Each draw, fill, stroke,
 * path-building, flush, metafile-enumeration, clear and dispose call is packed into a
 * LockedAction, and runLocked runs that action between acquire and release on a single Monitor.
 * Getters, setters, clip and transform changes, measurement, container calls and getGraphics call
 * delegate directly and do not wait. Nothing in the class assigns delegate, so code elsewhere in
 * the package must set it before the first call. LockedAction.run returns nothing, so only calls
 * without a result are routed through the lock.
 */
package com.belvovio.comparison.internal.graphics.sync;

import com.belvovio.comparison.internal.graphics.FloatSize;
import com.belvovio.comparison.internal.graphics.sync.drawing.GraphicsContainer;
import com.belvovio.comparison.internal.graphics.sync.drawing.PathGeometry;
import com.belvovio.comparison.internal.graphics.sync.drawing.TransformMatrix;
import com.belvovio.comparison.internal.graphics.sync.imaging.ImageAttributes;
import com.belvovio.comparison.internal.graphics.sync.imaging.Metafile;
import com.belvovio.comparison.internal.runtime.threading.Monitor;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Wrapper around a delegate {@link GraphicsContext}.
 *
 * <p>Drawing calls and {@link #dispose()} run on the delegate while holding
 * the lock. State accessors (transform, clip, rendering settings) and
 * measurement calls are passed to the delegate without locking.
 */
final class LockedGraphics extends LayerSet {
    /**
     * The one lock shared by every locked call and by dispose. It is created with the wrapper,
     * because acquire and release dereference it directly.
     */
    private Monitor lock = new Monitor();

    /**
     * The context that receives every forwarded call. It has no initializer and is not final. If
     * it is still null, a locked method throws NullPointerException from inside runLocked, and the
     * finally block still releases the lock; an unlocked method throws at once. Locked actions
     * read this field when run executes under the lock, not when the action object is built, so a
     * reassignment is seen by any action that has not yet started.
     */
    GraphicsContext delegate;

    /**
     * Enters the shared monitor, blocking while another thread holds it. It is kept separate from
     * release so that runLocked can place the two calls on either side of its try block.
     */
    private void acquire() {
        lock.enter();
    }

    /**
     * Exits the shared monitor. Only runLocked calls this, and only after acquire has returned in
     * the same call, so each exit pairs with an enter made by that call.
     */
    private void release() {
        lock.exit();
    }

    /**
     * Runs one action while holding the lock. acquire sits before the try rather than inside it:
     * if entering the monitor threw, a finally block around it would exit a monitor this call
     * never entered. The finally block releases the lock whether run returns or throws, and an
     * unchecked exception from the delegate then reaches the caller unchanged. Trace: thread A is
     * inside drawLine holding the lock, and thread B calls fillRectangle. B blocks in acquire
     * until A passes release, and then B's action runs.
     */
    private void runLocked(LockedAction action) {
        acquire();
        try {
            // A locked method called from inside the action, for example through a callback that
            // delegate invokes, asks for the same monitor again while it is held. Whether that
            // nested request succeeds on the same thread is decided by Monitor.
            action.run();
        } finally {
            // This release is the only place the lock is let go. Moving it out of finally would
            // leave the monitor held after any exception thrown by delegate, and every later
            // locked call would then block.
            release();
        }
    }

    /**
     * Disposal takes the same lock as drawing. It waits for a draw, flush or enumeration already
     * in progress to return, and locked calls that arrive meanwhile wait until disposal finishes.
     * The wrapper records nothing about disposal, so later calls are still forwarded to delegate.
     */
    @Override
    public void dispose() {
        // A new anonymous LockedAction is allocated on each call. It keeps no state of its own
        // apart from the captured final parameters, and it reaches delegate through the enclosing
        // instance.
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.dispose();
            }
        });
    }

    /**
     * The color parameter is final so that the anonymous action can capture it. Every parameter of
     * the locked methods in this class is declared final for the same reason.
     */
    @Override
    public void clear(final com.belvovio.comparison.internal.css.units.ArgbColor color) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.clear(color);
            }
        });
    }

    /**
     * The six coordinates are passed through in the order given, with no range or ordering checks.
     * As in every forwarding method here, how the values are interpreted is left to delegate.
     */
    @Override
    public void drawArc(final Path path, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawArc(path, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * One of two drawLines overloads that differ only in the array element type. Both pass the
     * array reference through without copying it, so the elements delegate reads are whatever the
     * array holds while the call runs.
     */
    @Override
    public void drawLines(final Path path, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawLines(path, items);
            }
        });
    }

    /**
     * Same pattern as the LayoutItem overload. A null or empty array reaches delegate unchanged,
     * and the lock is still taken and released around it.
     */
    @Override
    public void drawLines(final Path path, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawLines(path, points);
            }
        });
    }

    /**
     * The first of many drawImage overloads. Each locked one differs only in the arguments it
     * forwards. A new overload must repeat the runLocked pattern; one that calls delegate directly
     * runs concurrently with every locked call.
     */
    @Override
    public void drawImage(final Element element, final LayoutItem item) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                // delegate is read here, inside the lock, so this overload uses whichever context
                // the field holds when the action runs.
                delegate.drawImage(element, item);
            }
        });
    }

    /**
     * A Point position rather than a LayoutItem. The reference is forwarded as is.
     */
    @Override
    public void drawImage(final Element element, final Point point) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, point);
            }
        });
    }

    /**
     * Draws into the given LayoutBounds. Argument handling is the same as in the other
     * single-argument drawImage overloads.
     */
    @Override
    public void drawImage(final Element element, final LayoutBounds bounds) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, bounds);
            }
        });
    }

    /**
     * Both ints are forwarded untouched. The wrapper does no bounds or overflow checks on any int
     * argument, so negative or extreme values reach delegate as given.
     */
    @Override
    public void drawImageUnscaled(final Element element, final int i1, final int i2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImageUnscaled(element, i1, i2);
            }
        });
    }

    /**
     * Float counterpart of the int position overloads. No rounding or conversion happens in the
     * wrapper.
     */
    @Override
    public void drawImage(final Element element, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, f1, f2);
            }
        });
    }

    /**
     * Two ShapeProperties and an int are forwarded in the same order they are received. Swapping
     * properties1 and properties2 here would silently change what delegate gets.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties1,
                  final ShapeProperties properties2, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties1, properties2, i1);
            }
        });
    }

    /**
     * The LayoutBounds form of the previous overload, with the same order of arguments.
     */
    @Override
    public void drawImage(final Element element, final LayoutBounds bounds1,
                  final LayoutBounds bounds2, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, bounds1, bounds2, i1);
            }
        });
    }

    /**
     * The ImageAttributes reference is passed through as is. Any changes another thread makes to
     * that object while delegate draws are not held back by this lock, because the lock guards
     * calls on this wrapper only.
     */
    @Override
    public void drawImage(final Element element, final Point[] points,
                  final LayoutBounds bounds, final int i1,
                  final ImageAttributes attributes) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, points, bounds, i1, attributes);
            }
        });
    }

    /**
     * Four ints forwarded in order. As with every locked call here, the lock is held for the whole
     * time delegate takes to draw.
     */
    @Override
    public void drawImage(final Element element, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, i1, i2, i3, i4);
            }
        });
    }

    /**
     * Five ints after the properties are forwarded in the given order, with no checks in between.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final int i1, final int i2, final int i3, final int i4, final int i5) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, i1, i2, i3, i4, i5);
            }
        });
    }

    /**
     * The same as the previous overload, plus ImageAttributes as the last argument.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final int i1, final int i2, final int i3, final int i4, final int i5,
                  final ImageAttributes attributes) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, i1, i2, i3, i4, i5, attributes);
            }
        });
    }

    /**
     * drawImageClipped is locked like the drawImage overloads, and its two ints are forwarded
     * unchanged.
     */
    @Override
    public void drawImageClipped(final Element element, final int i1, final int i2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImageClipped(element, i1, i2);
            }
        });
    }

    /**
     * Four float coordinates are forwarded in order to delegate.drawLine. The Path argument is
     * passed by reference.
     */
    @Override
    public void drawLine(final Path path, final float f1, final float f2, final float f3, final float f4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawLine(path, f1, f2, f3, f4);
            }
        });
    }

    /**
     * Point-array polygon outline. The array is not copied, checked for length, or checked for
     * null.
     */
    @Override
    public void drawPolygon(final Path path, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPolygon(path, points);
            }
        });
    }

    /**
     * Draws a PathGeometry. Building that geometry through addRectangle, addPoint and addEllipse
     * is locked too, while setClip with a PathGeometry is not.
     */
    @Override
    public void drawPath(final Path path, final PathGeometry state) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPath(path, state);
            }
        });
    }

    /**
     * The four-argument drawString with LayoutBounds. The text may be empty or null as far as the
     * wrapper is concerned; the result is whatever delegate does with it.
     */
    @Override
    public void drawString(final String text, final TextRecordData record,
                  final Point2D2 origin, final LayoutBounds bounds) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawString(text, record, origin, bounds);
            }
        });
    }

    /**
     * The Point and TextFormat form of drawString, forwarded in the declared order.
     */
    @Override
    public void drawString(final String text, final TextRecordData record,
                  final Point2D2 origin, final Point point,
                  final TextFormat format) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawString(text, record, origin, point, format);
            }
        });
    }

    /**
     * Returned directly and without the lock, so a container can be opened while another thread's
     * locked draw is still running.
     */
    @Override
    public GraphicsContainer beginContainer() {
        return delegate.beginContainer();
    }

    /**
     * Passes the token back unchanged and without the lock. It therefore runs concurrently with
     * any locked call made on another thread.
     */
    @Override
    public void endContainer(final GraphicsContainer info) {
        delegate.endContainer(info);
    }

    /**
     * Float rectangle fill. The Point2D2 origin and the four floats go to delegate in the order
     * received.
     */
    @Override
    public void fillRectangle(final Point2D2 origin, final float f1, final float f2, final float f3, final float f4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRectangle(origin, f1, f2, f3, f4);
            }
        });
    }

    /**
     * Fills a PathGeometry under the lock. This is the fill counterpart of drawPath.
     */
    @Override
    public void fillPath(final Point2D2 origin, final PathGeometry state) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPath(origin, state);
            }
        });
    }

    /**
     * Polygon fill with a Point array. The array reference is forwarded without a copy.
     */
    @Override
    public void fillPolygon(final Point2D2 origin, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPolygon(origin, points);
            }
        });
    }

    /**
     * Fill of a single LayoutBounds, locked like the other fillRectangle overloads.
     */
    @Override
    public void fillRectangle(final Point2D2 origin, final LayoutBounds bounds) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRectangle(origin, bounds);
            }
        });
    }

    /**
     * ShapeProperties form of fillRectangle, with the same locking.
     */
    @Override
    public void fillRectangle(final Point2D2 origin, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRectangle(origin, properties);
            }
        });
    }

    /**
     * Int rectangle fill. No overflow or sign checks are made on the four ints.
     */
    @Override
    public void fillRectangle(final Point2D2 origin, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRectangle(origin, i1, i2, i3, i4);
            }
        });
    }

    /**
     * Float ellipse fill. The ShapeProperties, LayoutBounds and int overloads near the end of the
     * class follow the same pattern.
     */
    @Override
    public void fillEllipse(final Point2D2 origin, final float f1, final float f2, final float f3, final float f4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillEllipse(origin, f1, f2, f3, f4);
            }
        });
    }

    /**
     * Measurement does not take the lock. It can run in parallel with a locked draw on another
     * thread, using the settings delegate holds at that moment, and the FontHandle comes straight
     * from delegate.
     */
    @Override
    public FontHandle measureString(final String text, final TextRecordData record) {
        return delegate.measureString(text, record);
    }

    /**
     * Transform updates are not locked. Trace: thread A holds the lock inside drawLine while
     * thread B calls rotateTransform(90). B does not wait, and whether A's line reflects the
     * rotation depends only on when delegate reads its transform. A caller that needs a draw to
     * use a specific transform must order the two calls itself.
     */
    @Override
    public void multiplyTransform(final TransformMatrix setting, final int i1) {
        delegate.multiplyTransform(setting, i1);
    }

    /**
     * Clears the clip without waiting for any locked draw in progress.
     */
    @Override
    public void resetClip() {
        delegate.resetClip();
    }

    /**
     * Unlocked like multiplyTransform. A reset here is not ordered with another thread's locked
     * drawing.
     */
    @Override
    public void resetTransform() {
        delegate.resetTransform();
    }

    /**
     * The angle is forwarded unchanged. The wrapper does no unit conversion or normalization.
     */
    @Override
    public void rotateTransform(final float angle) {
        delegate.rotateTransform(angle);
    }

    /**
     * All setClip overloads skip the lock, whatever kind of clip they take.
     */
    @Override
    public void setClip(final LayoutBounds bounds) {
        delegate.setClip(bounds);
    }

    /**
     * Matrix clip, forwarded by reference.
     */
    @Override
    public void setClip(final Matrix matrix) {
        delegate.setClip(matrix);
    }

    /**
     * Matrix clip with an int argument, passed through in the same order.
     */
    @Override
    public void setClip(final Matrix matrix, final int i1) {
        delegate.setClip(matrix, i1);
    }

    /**
     * PathGeometry clip with an int, unlocked even though building a PathGeometry through the add
     * methods is locked.
     */
    @Override
    public void setClip(final PathGeometry context, final int i1) {
        delegate.setClip(context, i1);
    }

    /**
     * Translation amounts are forwarded unchanged and without the lock.
     */
    @Override
    public void translateTransform(final float dx, final float dy) {
        delegate.translateTransform(dx, dy);
    }

    /**
     * Returns delegate's clip region object directly.
     */
    @Override
    public Matrix getClipRegion() {
        return delegate.getClipRegion();
    }

    /**
     * Each getter and setter pair from here through getTransform and setTransform forwards one
     * int, float, LayoutItem or TransformMatrix value without locking or checking it.
     */
    @Override
    public int getCompositingMode() {
        return delegate.getCompositingMode();
    }

    /**
     * The int is not range-checked here; delegate decides what values it accepts.
     */
    @Override
    public void setCompositingMode(final int i1) {
        delegate.setCompositingMode(i1);
    }

    @Override
    public int getCompositingQuality() {
        return delegate.getCompositingQuality();
    }

    /**
     * Unlocked setter. A value set mid-draw on another thread may or may not apply to that draw.
     */
    @Override
    public void setCompositingQuality(final int value) {
        delegate.setCompositingQuality(value);
    }

    /**
     * Resolution is read from delegate on each call and not cached in the wrapper.
     */
    @Override
    public float getDpiX() {
        return delegate.getDpiX();
    }

    @Override
    public float getDpiY() {
        return delegate.getDpiY();
    }

    /**
     * Unlocked read of the interpolation setting.
     */
    @Override
    public int getInterpolationMode() {
        return delegate.getInterpolationMode();
    }

    @Override
    public void setInterpolationMode(final int value) {
        delegate.setInterpolationMode(value);
    }

    @Override
    public float getPageScale() {
        return delegate.getPageScale();
    }

    /**
     * The float scale is passed through without any check for zero or negative values.
     */
    @Override
    public void setPageScale(final float value) {
        delegate.setPageScale(value);
    }

    @Override
    public int getPageUnit() {
        return delegate.getPageUnit();
    }

    /**
     * Unlocked; the int is forwarded unchanged.
     */
    @Override
    public void setPageUnit(final int value) {
        delegate.setPageUnit(value);
    }

    @Override
    public int getPixelOffsetMode() {
        return delegate.getPixelOffsetMode();
    }

    /**
     * Same pattern as the other int setters.
     */
    @Override
    public void setPixelOffsetMode(final int i1) {
        delegate.setPixelOffsetMode(i1);
    }

    @Override
    public LayoutItem getRenderingOrigin() {
        return delegate.getRenderingOrigin();
    }

    /**
     * The LayoutItem reference is handed to delegate as is.
     */
    @Override
    public void setRenderingOrigin(final LayoutItem item) {
        delegate.setRenderingOrigin(item);
    }

    @Override
    public int getSmoothingMode() {
        return delegate.getSmoothingMode();
    }

    /**
     * Unlocked, like every rendering-setting setter in this class.
     */
    @Override
    public void setSmoothingMode(final int value) {
        delegate.setSmoothingMode(value);
    }

    @Override
    public int getTextContrast() {
        return delegate.getTextContrast();
    }

    /**
     * The int is forwarded without a range check.
     */
    @Override
    public void setTextContrast(final int i1) {
        delegate.setTextContrast(i1);
    }

    @Override
    public int getTextRenderingHint() {
        return delegate.getTextRenderingHint();
    }

    /**
     * Unlocked setter with no validation in the wrapper.
     */
    @Override
    public void setTextRenderingHint(final int value) {
        delegate.setTextRenderingHint(value);
    }

    /**
     * Returns delegate's TransformMatrix directly.
     */
    @Override
    public TransformMatrix getTransform() {
        return delegate.getTransform();
    }

    /**
     * Sets the transform without the lock. Compare drawImage with a TransformMatrix below, which
     * is locked.
     */
    @Override
    public void setTransform(final TransformMatrix setting) {
        delegate.setTransform(setting);
    }

    /**
     * Returns delegate's own Graphics2D object. Drawing done directly on it does not go through
     * runLocked, so it is not serialized with this wrapper's locked calls.
     */
    @Override
    public Graphics2D getGraphics() {
        return delegate.getGraphics();
    }

    /**
     * Locked even though its extra argument is a TransformMatrix. Only setter-style calls skip the
     * lock, not draws that take transform data.
     */
    @Override
    public void drawImage(final Element element, final TransformMatrix setting) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, setting);
            }
        });
    }

    /**
     * Returns a java.awt.Shape clip from delegate, unlocked.
     */
    @Override
    public Shape getClip() {
        return delegate.getClip();
    }

    /**
     * Base clip getter, unlocked and forwarded directly.
     */
    @Override
    public Matrix getBaseClip() {
        return delegate.getBaseClip();
    }

    /**
     * Base clip setter, unlocked. The Matrix reference is forwarded without a copy.
     */
    @Override
    public void setBaseClip(final Matrix matrix) {
        delegate.setBaseClip(matrix);
    }

    /**
     * java.awt.Shape form of setClip, unlocked like the other clip setters.
     */
    @Override
    public void setClip(final Shape shape) {
        delegate.setClip(shape);
    }

    /**
     * The longer measureString overload is also unlocked. The int and TextFormat are passed
     * through in the order given.
     */
    @Override
    public FontHandle measureString(final String text, final TextRecordData record,
                        final int i1, final TextFormat format) {
        return delegate.measureString(text, record, i1, format);
    }

    /**
     * A stroke is locked like a draw. The Path and PathGeometry references go to delegate together
     * under one lock hold.
     */
    @Override
    public void strokePath(final Path path, final PathGeometry state) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.strokePath(path, state);
            }
        });
    }

    /**
     * The LayoutItem form of drawPolygon, matching the Point-array overload above.
     */
    @Override
    public void drawPolygon(final Path path, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPolygon(path, items);
            }
        });
    }

    /**
     * ShapeProperties pie fill. The two floats follow the properties in the order given.
     */
    @Override
    public void fillPie(final Point2D2 origin, final ShapeProperties properties, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPie(origin, properties, f1, f2);
            }
        });
    }

    /**
     * Six ints forwarded in order. No check is made that any of them are positive.
     */
    @Override
    public void fillPie(final Point2D2 origin, final int i1, final int i2, final int i3, final int i4,
                  final int i5, final int i6) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPie(origin, i1, i2, i3, i4, i5, i6);
            }
        });
    }

    /**
     * Float version of the six-argument fillPie.
     */
    @Override
    public void fillPie(final Point2D2 origin, final float f1, final float f2, final float f3, final float f4,
                  final float f5, final float f6) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPie(origin, f1, f2, f3, f4, f5, f6);
            }
        });
    }

    /**
     * The shortest fillClosedCurve form. The overloads that follow add an int, then a float, and
     * all take the lock.
     */
    @Override
    public void fillClosedCurve(final Point2D2 origin, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillClosedCurve(origin, items);
            }
        });
    }

    /**
     * LayoutItem array with an int, forwarded as received.
     */
    @Override
    public void fillClosedCurve(final Point2D2 origin, final LayoutItem[] items, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillClosedCurve(origin, items, i1);
            }
        });
    }

    /**
     * Point array with an int; the Point-array counterpart of the previous overload.
     */
    @Override
    public void fillClosedCurve(final Point2D2 origin, final Point[] points, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillClosedCurve(origin, points, i1);
            }
        });
    }

    /**
     * Point array with a float. The float is passed through and not clamped by the wrapper.
     */
    @Override
    public void drawCurve(final Path path, final Point[] points, final float f1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, points, f1);
            }
        });
    }

    /**
     * LayoutItem counterpart of the previous drawCurve overload.
     */
    @Override
    public void drawCurve(final Path path, final LayoutItem[] items, final float f1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, items, f1);
            }
        });
    }

    /**
     * Two ints after the array are forwarded in order. The wrapper does not check them against the
     * array length.
     */
    @Override
    public void drawCurve(final Path path, final Point[] points, final int i1, final int i2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, points, i1, i2);
            }
        });
    }

    /**
     * Array, two ints and a float, forwarded in the declared order.
     */
    @Override
    public void drawCurve(final Path path, final LayoutItem[] items, final int i1, final int i2, final float f1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, items, i1, i2, f1);
            }
        });
    }

    /**
     * Point-array counterpart of the previous overload.
     */
    @Override
    public void drawCurve(final Path path, final Point[] points, final int i1, final int i2, final float f1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, points, i1, i2, f1);
            }
        });
    }

    /**
     * drawEllipse has overloads for ShapeProperties, LayoutBounds, ints and floats, and each one
     * is locked.
     */
    @Override
    public void drawEllipse(final Path path, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawEllipse(path, properties);
            }
        });
    }

    @Override
    public void drawEllipse(final Path path, final LayoutBounds bounds) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawEllipse(path, bounds);
            }
        });
    }

    @Override
    public void drawEllipse(final Path path, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawEllipse(path, i1, i2, i3, i4);
            }
        });
    }

    @Override
    public void drawEllipse(final Path path, final float f1, final float f2, final float f3, final float f4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawEllipse(path, f1, f2, f3, f4);
            }
        });
    }

    /**
     * Adding to a PathGeometry takes the lock just as a draw does. Changes made to the same
     * geometry outside this wrapper are not covered by it.
     */
    @Override
    public void addRectangle(final PathGeometry context, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.addRectangle(context, properties);
            }
        });
    }

    /**
     * Two ints forwarded to delegate.addPoint under the lock.
     */
    @Override
    public void addPoint(final PathGeometry context, final int i1, final int i2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.addPoint(context, i1, i2);
            }
        });
    }

    /**
     * Ellipse counterpart of addRectangle, with the same locking.
     */
    @Override
    public void addEllipse(final PathGeometry context, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.addEllipse(context, properties);
            }
        });
    }

    /**
     * ShapeProperties arc with two floats, forwarded in order.
     */
    @Override
    public void drawArc(final Path path, final ShapeProperties properties, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawArc(path, properties, f1, f2);
            }
        });
    }

    /**
     * LayoutItem-array drawImage. The array is forwarded without a copy or a length check.
     */
    @Override
    public void drawImage(final Element element, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, items);
            }
        });
    }

    @Override
    public void drawImage(final Element element, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, points);
            }
        });
    }

    /**
     * ShapeProperties drawImage under the lock.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties);
            }
        });
    }

    /**
     * Two-argument drawCurve. Longer overloads above add a float or int arguments.
     */
    @Override
    public void drawCurve(final Path path, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, points);
            }
        });
    }

    /**
     * Several rectangles are filled under a single lock hold, so another thread's locked call
     * cannot fall between them through this wrapper.
     */
    @Override
    public void fillRectangles(final Point2D2 origin, final ShapeProperties[] propertiesArray) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRectangles(origin, propertiesArray);
            }
        });
    }

    /**
     * LayoutBounds-array counterpart of the previous overload, again filled under one lock hold.
     */
    @Override
    public void fillRectangles(final Point2D2 origin, final LayoutBounds[] boundsArray) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRectangles(origin, boundsArray);
            }
        });
    }

    /**
     * Region fill with a Matrix, locked.
     */
    @Override
    public void fillRegion(final Point2D2 origin, final Matrix matrix) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillRegion(origin, matrix);
            }
        });
    }

    /**
     * Flush is serialized with drawing. It starts only after any locked call in progress returns,
     * and no other locked call can begin until it finishes.
     */
    @Override
    public void flush() {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.flush();
            }
        });
    }

    /**
     * The int argument is forwarded unchanged; locking is the same as in the no-argument flush.
     */
    @Override
    public void flush(final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.flush(i1);
            }
        });
    }

    /**
     * If delegate invokes listener during enumeration, the listener runs on the calling thread
     * with the lock still held. Other threads' locked calls then wait until the enumeration and
     * all its callbacks return. Every enumerateMetafile overload below has the same locking.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final Point[] points, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, points, listener);
            }
        });
    }

    /**
     * LayoutItem-array destination. The listener is forwarded as is.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final LayoutItem[] items, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, items, listener);
            }
        });
    }

    /**
     * Single LayoutItem destination.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final LayoutItem item, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, item, listener);
            }
        });
    }

    /**
     * Point-array closed curve under the lock.
     */
    @Override
    public void drawClosedCurve(final Path path, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawClosedCurve(path, points);
            }
        });
    }

    /**
     * Single Point destination for enumeration.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final Point point, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, point, listener);
            }
        });
    }

    /**
     * ShapeProperties destination for enumeration.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final ShapeProperties properties,
                  final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, properties, listener);
            }
        });
    }

    /**
     * LayoutBounds destination for enumeration.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final LayoutBounds bounds, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, bounds, listener);
            }
        });
    }

    /**
     * Adds a ShapeProperties and an int between the destination and the listener, forwarded in
     * that order.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final LayoutItem item, final ShapeProperties properties,
                  final int i1, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, item, properties, i1, listener);
            }
        });
    }

    /**
     * Point and LayoutBounds with an int, then the listener.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final Point point, final LayoutBounds bounds,
                  final int i1, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, point, bounds, i1, listener);
            }
        });
    }

    /**
     * LayoutItem array with ShapeProperties and an int.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final LayoutItem[] items, final ShapeProperties properties,
                  final int i1, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, items, properties, i1, listener);
            }
        });
    }

    /**
     * Point array with LayoutBounds and an int.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final Point[] points, final LayoutBounds bounds,
                  final int i1, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, points, bounds, i1, listener);
            }
        });
    }

    /**
     * Two ShapeProperties and an int. Their order matters, because the wrapper forwards them
     * positionally.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final ShapeProperties properties1,
                  final ShapeProperties properties2, final int i1, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, properties1, properties2, i1, listener);
            }
        });
    }

    /**
     * LayoutBounds counterpart of the previous overload, the last enumerateMetafile form.
     */
    @Override
    public void enumerateMetafile(final Metafile brush, final LayoutBounds bounds1,
                  final LayoutBounds bounds2, final int i1, final LayerSet.RecordCallback listener) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.enumerateMetafile(brush, bounds1, bounds2, i1, listener);
            }
        });
    }

    /**
     * LayoutItem-array drawCurve with no extra arguments.
     */
    @Override
    public void drawCurve(final Path path, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawCurve(path, items);
            }
        });
    }

    /**
     * LayoutItem closed curve with a float and an int, forwarded in order.
     */
    @Override
    public void drawClosedCurve(final Path path, final LayoutItem[] items, final float f1, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawClosedCurve(path, items, f1, i1);
            }
        });
    }

    /**
     * Point-array counterpart of the previous overload.
     */
    @Override
    public void drawClosedCurve(final Path path, final Point[] points, final float f1, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawClosedCurve(path, points, f1, i1);
            }
        });
    }

    /**
     * Four-int drawImageUnscaled, with no checks on the ints.
     */
    @Override
    public void drawImageUnscaled(final Element element, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImageUnscaled(element, i1, i2, i3, i4);
            }
        });
    }

    /**
     * ShapeProperties clipped draw, locked like the two-int form.
     */
    @Override
    public void drawImageClipped(final Element element, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImageClipped(element, properties);
            }
        });
    }

    /**
     * Line between two Points.
     */
    @Override
    public void drawLine(final Path path, final Point point1, final Point point2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawLine(path, point1, point2);
            }
        });
    }

    /**
     * Line between two LayoutItems.
     */
    @Override
    public void drawLine(final Path path, final LayoutItem item1, final LayoutItem item2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawLine(path, item1, item2);
            }
        });
    }

    /**
     * Four ints forwarded in order.
     */
    @Override
    public void drawLine(final Path path, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawLine(path, i1, i2, i3, i4);
            }
        });
    }

    /**
     * Bezier through four Points, forwarded in the order given.
     */
    @Override
    public void drawBezier(final Path path, final Point point1, final Point point2, final Point point3,
                  final Point point4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawBezier(path, point1, point2, point3, point4);
            }
        });
    }

    /**
     * LayoutItem closed curve without extra arguments.
     */
    @Override
    public void drawClosedCurve(final Path path, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawClosedCurve(path, items);
            }
        });
    }

    /**
     * drawPie has overloads for ShapeProperties, LayoutBounds, six floats and six ints, and each
     * one is locked.
     */
    @Override
    public void drawPie(final Path path, final ShapeProperties properties, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPie(path, properties, f1, f2);
            }
        });
    }

    @Override
    public void drawPie(final Path path, final LayoutBounds bounds, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPie(path, bounds, f1, f2);
            }
        });
    }

    @Override
    public void drawPie(final Path path, final float f1, final float f2, final float f3, final float f4,
                  final float f5, final float f6) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPie(path, f1, f2, f3, f4, f5, f6);
            }
        });
    }

    @Override
    public void drawPie(final Path path, final int i1, final int i2, final int i3, final int i4,
                  final int i5, final int i6) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawPie(path, i1, i2, i3, i4, i5, i6);
            }
        });
    }

    /**
     * Several Bezier segments drawn under one lock hold.
     */
    @Override
    public void drawBeziers(final Path path, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawBeziers(path, items);
            }
        });
    }

    /**
     * LayoutItem array, int and float, forwarded in that order.
     */
    @Override
    public void fillClosedCurve(final Point2D2 origin, final LayoutItem[] items, final int i1, final float f1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillClosedCurve(origin, items, i1, f1);
            }
        });
    }

    /**
     * Point-array counterpart of the other drawBeziers overload.
     */
    @Override
    public void drawBeziers(final Path path, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawBeziers(path, points);
            }
        });
    }

    /**
     * drawRectangle overloads take LayoutBounds, ShapeProperties, floats or ints, and each is
     * locked.
     */
    @Override
    public void drawRectangle(final Path path, final LayoutBounds bounds) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawRectangle(path, bounds);
            }
        });
    }

    @Override
    public void drawRectangle(final Path path, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawRectangle(path, properties);
            }
        });
    }

    @Override
    public void drawBezier(final Path path, final LayoutItem item1, final LayoutItem item2,
                  final LayoutItem item3, final LayoutItem item4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawBezier(path, item1, item2, item3, item4);
            }
        });
    }

    @Override
    public void drawRectangle(final Path path, final float f1, final float f2, final float f3, final float f4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawRectangle(path, f1, f2, f3, f4);
            }
        });
    }

    @Override
    public void drawRectangle(final Path path, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawRectangle(path, i1, i2, i3, i4);
            }
        });
    }

    /**
     * Several outlines drawn under one lock hold.
     */
    @Override
    public void drawRectangles(final Path path, final LayoutBounds[] boundsArray) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawRectangles(path, boundsArray);
            }
        });
    }

    @Override
    public void drawRectangles(final Path path, final ShapeProperties[] propertiesArray) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawRectangles(path, propertiesArray);
            }
        });
    }

    /**
     * The Point form of drawString without a TextFormat.
     */
    @Override
    public void drawString(final String text, final TextRecordData record,
                  final Point2D2 origin, final Point point) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawString(text, record, origin, point);
            }
        });
    }

    /**
     * Point array, int and float, forwarded in order.
     */
    @Override
    public void fillClosedCurve(final Point2D2 origin, final Point[] points, final int i1, final float f1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillClosedCurve(origin, points, i1, f1);
            }
        });
    }

    /**
     * LayoutBounds arc with two floats.
     */
    @Override
    public void drawArc(final Path path, final LayoutBounds bounds, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawArc(path, bounds, f1, f2);
            }
        });
    }

    /**
     * LayoutItem array, ShapeProperties and an int.
     */
    @Override
    public void drawImage(final Element element, final LayoutItem[] items,
                  final ShapeProperties properties, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, items, properties, i1);
            }
        });
    }

    /**
     * Point array, LayoutBounds and an int.
     */
    @Override
    public void drawImage(final Element element, final Point[] points,
                  final LayoutBounds bounds, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, points, bounds, i1);
            }
        });
    }

    /**
     * Same as the LayoutItem overload above, with ImageAttributes added.
     */
    @Override
    public void drawImage(final Element element, final LayoutItem[] items,
                  final ShapeProperties properties, final int i1,
                  final ImageAttributes attributes) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, items, properties, i1, attributes);
            }
        });
    }

    /**
     * Four floats forwarded unchanged.
     */
    @Override
    public void drawImage(final Element element, final float f1, final float f2, final float f3, final float f4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, f1, f2, f3, f4);
            }
        });
    }

    /**
     * Two ints, ShapeProperties and an int, in that order.
     */
    @Override
    public void drawImage(final Element element, final int i1, final int i2,
                  final ShapeProperties properties, final int i3) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, i1, i2, properties, i3);
            }
        });
    }

    /**
     * Two floats, LayoutBounds and an int.
     */
    @Override
    public void drawImage(final Element element, final float f1, final float f2,
                  final LayoutBounds bounds, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, f1, f2, bounds, i1);
            }
        });
    }

    /**
     * ShapeProperties, four floats and an int.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final float f1, final float f2, final float f3, final float f4, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, f1, f2, f3, f4, i1);
            }
        });
    }

    /**
     * Six ints forwarded to delegate.drawArc in order.
     */
    @Override
    public void drawArc(final Path path, final int i1, final int i2, final int i3, final int i4,
                  final int i5, final int i6) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawArc(path, i1, i2, i3, i4, i5, i6);
            }
        });
    }

    /**
     * Float overload with ImageAttributes added.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final float f1, final float f2, final float f3, final float f4, final int i1,
                  final ImageAttributes attributes) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, f1, f2, f3, f4, i1, attributes);
            }
        });
    }

    /**
     * If delegate calls this AbortCallback during the draw, the callback runs while the lock is
     * held, so a long-running callback keeps every other locked call waiting.
     */
    @Override
    public void drawImage(final Element element, final LayoutItem[] items,
                  final ShapeProperties properties, final int i1,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, items, properties, i1, attributes, callback);
            }
        });
    }

    /**
     * Point-array form with ImageAttributes and AbortCallback.
     */
    @Override
    public void drawImage(final Element element, final Point[] points,
                  final LayoutBounds bounds, final int i1,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, points, bounds, i1, attributes, callback);
            }
        });
    }

    /**
     * Adds a trailing int after the callback, forwarded last.
     */
    @Override
    public void drawImage(final Element element, final LayoutItem[] items,
                  final ShapeProperties properties, final int i1,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback, final int i2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, items, properties, i1, attributes, callback, i2);
            }
        });
    }

    /**
     * Point-array counterpart of the previous overload.
     */
    @Override
    public void drawImage(final Element element, final Point[] points,
                  final LayoutBounds bounds, final int i1,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback, final int i2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, points, bounds, i1, attributes, callback, i2);
            }
        });
    }

    /**
     * Int source values with ImageAttributes and AbortCallback.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final int i1, final int i2, final int i3, final int i4, final int i5,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, i1, i2, i3, i4, i5, attributes, callback);
            }
        });
    }

    /**
     * Float source values with ImageAttributes and AbortCallback.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final float f1, final float f2, final float f3, final float f4, final int i1,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, f1, f2, f3, f4, i1, attributes, callback);
            }
        });
    }

    /**
     * The longest int overload; the FloatSize is forwarded as the final argument.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final int i1, final int i2, final int i3, final int i4, final int i5,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback,
                  final FloatSize size) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, i1, i2, i3, i4, i5, attributes, callback, size);
            }
        });
    }

    /**
     * Float counterpart of the previous overload, with FloatSize last.
     */
    @Override
    public void drawImage(final Element element, final ShapeProperties properties,
                  final float f1, final float f2, final float f3, final float f4, final int i1,
                  final ImageAttributes attributes, final LayerSet.AbortCallback callback,
                  final FloatSize size) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImage(element, properties, f1, f2, f3, f4, i1, attributes, callback, size);
            }
        });
    }

    /**
     * LayoutItem form of drawImageUnscaled.
     */
    @Override
    public void drawImageUnscaled(final Element element, final LayoutItem item) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImageUnscaled(element, item);
            }
        });
    }

    /**
     * ShapeProperties form of drawImageUnscaled.
     */
    @Override
    public void drawImageUnscaled(final Element element, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawImageUnscaled(element, properties);
            }
        });
    }

    /**
     * LayoutBounds with a TextFormat.
     */
    @Override
    public void drawString(final String text, final TextRecordData record,
                  final Point2D2 origin, final LayoutBounds bounds,
                  final TextFormat format) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawString(text, record, origin, bounds, format);
            }
        });
    }

    /**
     * Two float coordinates instead of a Point or bounds.
     */
    @Override
    public void drawString(final String text, final TextRecordData record,
                  final Point2D2 origin, final float f1, final float f2) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawString(text, record, origin, f1, f2);
            }
        });
    }

    /**
     * Float coordinates with a TextFormat.
     */
    @Override
    public void drawString(final String text, final TextRecordData record,
                  final Point2D2 origin, final float f1, final float f2,
                  final TextFormat format) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawString(text, record, origin, f1, f2, format);
            }
        });
    }

    /**
     * Eight floats forwarded in order; the wrapper does not group them into points.
     */
    @Override
    public void drawBezier(final Path path, final float f1, final float f2, final float f3, final float f4,
                  final float f5, final float f6, final float f7, final float f8) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.drawBezier(path, f1, f2, f3, f4, f5, f6, f7, f8);
            }
        });
    }

    /**
     * Point-array fillClosedCurve without extra arguments.
     */
    @Override
    public void fillClosedCurve(final Point2D2 origin, final Point[] points) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillClosedCurve(origin, points);
            }
        });
    }

    /**
     * LayoutItem polygon fill.
     */
    @Override
    public void fillPolygon(final Point2D2 origin, final LayoutItem[] items) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPolygon(origin, items);
            }
        });
    }

    /**
     * Point polygon fill with an int.
     */
    @Override
    public void fillPolygon(final Point2D2 origin, final Point[] points, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPolygon(origin, points, i1);
            }
        });
    }

    /**
     * LayoutItem polygon fill with an int.
     */
    @Override
    public void fillPolygon(final Point2D2 origin, final LayoutItem[] items, final int i1) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillPolygon(origin, items, i1);
            }
        });
    }

    /**
     * ShapeProperties ellipse fill.
     */
    @Override
    public void fillEllipse(final Point2D2 origin, final ShapeProperties properties) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillEllipse(origin, properties);
            }
        });
    }

    /**
     * LayoutBounds ellipse fill.
     */
    @Override
    public void fillEllipse(final Point2D2 origin, final LayoutBounds bounds) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillEllipse(origin, bounds);
            }
        });
    }

    /**
     * Int ellipse fill, forwarded with no checks like the rest of the locked calls.
     */
    @Override
    public void fillEllipse(final Point2D2 origin, final int i1, final int i2, final int i3, final int i4) {
        runLocked(new LockedAction() {
            @Override
            public void run() {
                delegate.fillEllipse(origin, i1, i2, i3, i4);
            }
        });
    }

    /**
     * Action run by {@link #runLocked(LockedAction)} while the lock is held.
     */
    interface LockedAction {
        /**
         * Takes no arguments and returns nothing, so implementations capture what they need from
         * final parameters. run declares no checked exceptions, so only unchecked ones pass
         * through runLocked, which releases the lock before they reach the caller.
         */
        void run();
    }
}
