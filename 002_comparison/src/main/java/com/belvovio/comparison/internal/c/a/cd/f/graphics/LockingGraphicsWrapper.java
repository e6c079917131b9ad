/*
 * Puts a Renderer in front of a CoreGraphics target and serializes its drawing, clipping, filling
 * and disposal calls through one Lock per wrapper. Each such override captures its final
 * parameters in an anonymous Operation and hands it to runLocked. runLocked acquires the lock,
 * calls the method of the same name on target with the same arguments in the same order, and
 * releases the lock in a finally block. Transform, render state, text measurement, font, scale,
 * translate, rotate, stroke and other getter or setter calls go to target directly and do not take
 * this wrapper's lock. Nothing is validated or transformed on the way through, so every rule about
 * arguments belongs to target.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.drawing.RenderState;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;
import com.belvovio.comparison.internal.imaging.core.cad.rendering.threading.Lock;
import com.belvovio.comparison.internal.imaging.core.cad.rendering.drawing.Matrix;
import com.belvovio.comparison.internal.imaging.core.cad.rendering.drawing.Style;
import com.belvovio.comparison.internal.imaging.core.cad.rendering.drawing.Transform;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Renderer wrapper that runs drawing operations on the wrapped renderer under a lock.
 */
final class LockingGraphicsWrapper extends Renderer {
    /**
     * The renderer that every override delegates to. It is package-private and never assigned in
     * this class, so the code that creates the wrapper must set it before the first call, or each
     * method fails with a NullPointerException. The numbered Operation classes reach it through
     * their val$wrapper field.
     */
    CoreGraphics target;
    /**
     * Created once per wrapper when it is constructed, and never replaced. Every locked method
     * here acquires and releases this same instance, which is what keeps their target calls from
     * overlapping through this wrapper.
     */
    private Lock lock = new Lock();

    /**
     * acquireLock and releaseLock are the only places this class touches lock directly. Every
     * locked operation pairs them through runLocked, never by hand.
     */
    private void acquireLock() {
        lock.acquire();
    }

    private void releaseLock() {
        lock.release();
    }

    /**
     * Holds the lock for exactly the length of one target call. acquire runs before the try, so if
     * it throws, release is not attempted. Once it has succeeded, the finally block releases the
     * lock even when the target call throws, and the exception still propagates to the caller. A
     * release is therefore never skipped and no lock is left held.
     */
    private void runLocked(Operation operation) {
        acquireLock();
        try {
            // Runs on the calling thread and returns only after the target call finishes; the
            // operation is not queued or deferred.
            operation.run();
        } finally {
            releaseLock();
        }
    }

    /**
     * A no-argument, no-result action. Implementations carry their inputs, either as captured
     * final parameters in the anonymous classes below or as the explicit val$ fields of the
     * numbered LockingGraphicsWrapper$N classes, and read target from a wrapper reference.
     */
    interface Operation {
        void run();
    }

    /**
     * Disposal goes through the lock as well, so it waits for any locked draw call in progress on
     * this wrapper to finish before target is disposed. The block-local wrapper and finalWrapper1
     * both refer to this object; only finalWrapper1 is used.
     */
    @Override
    public void dispose() {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                // target is read here, after the lock has been acquired, not when the Operation
                // was created. A change to target made before run is therefore the one that is
                // used. The same holds for every anonymous Operation in this class.
                finalWrapper1.target.dispose();
            }
        }; runLocked(op); };
    }

    /**
     * effect0 reaches target unchanged, and whatever target does with it happens while the lock is
     * held.
     */
    @Override
    public void applyEffect(final Effect effect0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.applyEffect(effect0);
            }
        }; runLocked(op); };
    }

    /**
     * Path, bounds and the float x and y go through as they are; coordinates are not rounded or
     * checked, so NaN or infinite values reach target.
     */
    @Override
    public void drawPathBrushed(final Path path0, final Bounds bound, final float x, final float y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPathBrushed(path0, bound, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * The six floats are passed strictly by position, x1, y1, x3, y2, x22, y3. Their names do not
     * change the order target receives them in.
     */
    @Override
    public void drawPathSegments(final Path path0, final float x1, final float y1, final float x3, final float y2, final float x22, final float y3) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPathSegments(path0, x1, y1, x3, y2, x22, y3);
            }
        }; runLocked(op); };
    }

    /**
     * The four points go through in declared order: point1, p1, dummy, last. The parameter called
     * dummy is still forwarded as the third point.
     */
    @Override
    public void drawBezierPath(final Path path0, final Point point1, final Point p1, final Point dummy, final Point last) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawBezierPath(path0, point1, p1, dummy, last);
            }
        }; runLocked(op); };
    }

    /**
     * The point array is handed over by reference and not copied. If another thread changes it
     * before the lock is taken, or while target runs, target sees those changes.
     */
    @Override
    public void drawPolyline(final Path path0, final Point[] point) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPolyline(path0, point);
            }
        }; runLocked(op); };
    }

    /**
     * dummy and flags are forwarded by position like the other arguments; the wrapper gives
     * neither any meaning.
     */
    @Override
    public void drawPolylineScaled(final Path path0, final Point[] points0, final float dummy, final int flags) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPolylineScaled(path0, points0, dummy, flags);
            }
        }; runLocked(op); };
    }

    /**
     * The pen0 array is passed by reference, so the same sharing applies as for the point arrays.
     */
    @Override
    public void drawPolylinePen(final Path path0, final Pen[] pen0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPolylinePen(path0, pen0);
            }
        }; runLocked(op); };
    }

    /**
     * The float named dummy goes to target as the third argument; it is not dropped.
     */
    @Override
    public void drawPolylineWidth(final Path path0, final Point[] point, final float dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPolylineWidth(path0, point, dummy);
            }
        }; runLocked(op); };
    }

    /**
     * start, dummy and width are forwarded without range checks. A start or count outside the
     * point array is for target to handle.
     */
    @Override
    public void drawPolylineRange(final Path path0, final Point[] point, final int start, final int dummy, final float width) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPolylineRange(path0, point, start, dummy, width);
            }
        }; runLocked(op); };
    }

    /**
     * Path and bounds go to fillPathBrush on target under the lock. A null bounds is passed on as
     * is.
     */
    @Override
    public void fillPathBrush(final Path path0, final Bounds bounds0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillPathBrush(path0, bounds0);
            }
        }; runLocked(op); };
    }

    /**
     * Region and a single pen are forwarded under the lock with no other state touched.
     */
    @Override
    public void drawRegionPen(final Region region0, final Pen pen0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionPen(region0, pen0);
            }
        }; runLocked(op); };
    }

    /**
     * Region and point go straight to target inside the lock.
     */
    @Override
    public void drawRegionPoint(final Region region0, final Point point0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionPoint(region0, point0);
            }
        }; runLocked(op); };
    }

    /**
     * The Paint parameter, named dummy, is forwarded as the second argument of drawRegionBrushed.
     */
    @Override
    public void drawRegionBrushed(final Region region0, final Paint dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionBrushed(region0, dummy);
            }
        }; runLocked(op); };
    }

    /**
     * Region and bounds are filled by target while the lock is held.
     */
    @Override
    public void fillRegion(final Region region0, final Bounds bounds0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillRegion(region0, bounds0);
            }
        }; runLocked(op); };
    }

    /**
     * The int x and y are passed without offsetting, so any translation comes from target's own
     * state.
     */
    @Override
    public void drawRegionAt(final Region region, final int x, final int y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionAt(region, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * Float counterpart of drawRegionAt; the values are not rounded to ints here.
     */
    @Override
    public void drawRegionAtFloat(final Region region, final float x, final float y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionAtFloat(region, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * paint0 and paint1 keep their order, and gradient is an int handed to target with no
     * interpretation here.
     */
    @Override
    public void drawGradientRegion(final Region region0, final Paint paint0, final Paint paint1, final int gradient) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawGradientRegion(region0, paint0, paint1, gradient);
            }
        }; runLocked(op); };
    }

    /**
     * bounds0 and bounds1 keep their order; swapping them at the call site swaps them at target.
     */
    @Override
    public void fillGradientRegion(final Region region0, final Bounds bounds0, final Bounds bounds1, final int gradient) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillGradientRegion(region0, bounds0, bounds1, gradient);
            }
        }; runLocked(op); };
    }

    /**
     * The points array is shared by reference, and bounds and flags follow it in declared order.
     */
    @Override
    public void drawRegionsBrushed(final Region region0, final Point[] points, final Bounds bounds, final int flags) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionsBrushed(region0, points, bounds, flags);
            }
        }; runLocked(op); };
    }

    /**
     * The int named points and the Filter named flags are forwarded by position, in the fourth and
     * fifth slots.
     */
    @Override
    public void drawRegionsPenned(final Region region0, final Pen[] pen, final Paint paint0, final int points, final Filter flags) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionsPenned(region0, pen, paint0, points, flags);
            }
        }; runLocked(op); };
    }

    /**
     * The Filter parameter named points0 is passed as the fifth argument after flags.
     */
    @Override
    public void fillRegionsEffect(final Region region0, final Point[] points, final Bounds bounds, final int flags, final Filter points0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillRegionsEffect(region0, points, bounds, flags, points0);
            }
        }; runLocked(op); };
    }

    /**
     * The four ints, named region, width, rect and y, reach target in exactly that declared order,
     * whatever their names suggest.
     */
    @Override
    public void drawRectRegion(final Region region0, final int region, final int width, final int rect, final int y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRectRegion(region0, region, width, rect, y);
            }
        }; runLocked(op); };
    }

    /**
     * Eight arguments are forwarded in declared order. The third argument target receives is the
     * int named paint, and the last is the Filter named y.
     */
    @Override
    public void drawRegionTransform(final Region region0, final Paint paint0, final int paint, final int height, final int width, final int clip, final int x, final Filter y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionTransform(region0, paint0, paint, height, width, clip, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * A clip change is made under the lock, so it cannot interleave with a locked draw call on
     * this wrapper.
     */
    @Override
    public void clipRegion(final Region region0, final Paint paint0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipRegion(region0, paint0);
            }
        }; runLocked(op); };
    }

    /**
     * Region translation by int x and y happens under the lock.
     */
    @Override
    public void translateRegion(final Region region, final int x, final int y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.translateRegion(region, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * Region and paint go to transformRegion on target unchanged.
     */
    @Override
    public void transformRegion(final Region region, final Paint paint) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.transformRegion(region, paint);
            }
        }; runLocked(op); };
    }

    /**
     * The two points go through in order, p0 then p1.
     */
    @Override
    public void drawLinePair(final Path path0, final Point p0, final Point p1) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawLinePair(path0, p0, p1);
            }
        }; runLocked(op); };
    }

    /**
     * The ints named dummy, y, height and width are forwarded in that order. The argument called
     * dummy is still the first coordinate target sees.
     */
    @Override
    public void clipRectInt(final Path path0, final int dummy, final int y, final int height, final int width) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipRectInt(path0, dummy, y, height, width);
            }
        }; runLocked(op); };
    }

    /**
     * The floats p0, p1, dummy and y are passed positionally without rounding.
     */
    @Override
    public void clipRectFloat(final Path path0, final float p0, final float p1, final float dummy, final float y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipRectFloat(path0, p0, p1, dummy, y);
            }
        }; runLocked(op); };
    }

    /**
     * Locked clip by polyline; point0 is shared, not copied.
     */
    @Override
    public void clipPolyline(final Path path0, final Point[] point0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipPolyline(path0, point0);
            }
        }; runLocked(op); };
    }

    /**
     * The Style parameter named dummy is forwarded to target unchanged.
     */
    @Override
    public void drawPathStyled(final Path path0, final Style dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPathStyled(path0, dummy);
            }
        }; runLocked(op); };
    }

    /**
     * Bounds and the float x and y follow the path in declared order.
     */
    @Override
    public void clipPathBrush(final Path path0, final Bounds bounds0, final float x, final float y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipPathBrush(path0, bounds0, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * Same forwarding as clipPolyline, but to target's clipPolylineSet.
     */
    @Override
    public void clipPolylineSet(final Path path0, final Point[] points) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipPolylineSet(path0, points);
            }
        }; runLocked(op); };
    }

    /**
     * A Paint, named dummy, is forwarded even though the method is called drawPathPen.
     */
    @Override
    public void drawPathPen(final Path path0, final Paint dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawPathPen(path0, dummy);
            }
        }; runLocked(op); };
    }

    /**
     * The floats keep their declared order: p0, p1, dummy, y.
     */
    @Override
    public void clipRectFloatSet(final Path path0, final float p0, final float p1, final float dummy, final float y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipRectFloatSet(path0, p0, p1, dummy, y);
            }
        }; runLocked(op); };
    }

    /**
     * Int variant of clipRectFloatSet, with the same positional forwarding.
     */
    @Override
    public void clipRectIntSet(final Path path0, final int p0, final int p1, final int dummy, final int y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipRectIntSet(path0, p0, p1, dummy, y);
            }
        }; runLocked(op); };
    }

    /**
     * The bounds array is passed by reference to fillPathBrushes.
     */
    @Override
    public void fillPathBrushes(final Path path0, final Bounds[] bounds) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillPathBrushes(path0, bounds);
            }
        }; runLocked(op); };
    }

    /**
     * The String named dummy is the first argument target receives, followed by style0, text0 and
     * bounds0.
     */
    @Override
    public void drawTextBrushed(final String dummy, final TextStyle style0, final Text text0, final Bounds bounds0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextBrushed(dummy, style0, text0, bounds0);
            }
        }; runLocked(op); };
    }

    /**
     * The String, style, text and point are forwarded in declared order under the lock.
     */
    @Override
    public void drawTextPoint(final String dummy, final TextStyle style0, final Text text, final Point point0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextPoint(dummy, style0, text, point0);
            }
        }; runLocked(op); };
    }

    /**
     * The TextFormat, named style1, arrives as the last argument.
     */
    @Override
    public void drawTextFormatted(final String dummy, final TextStyle style0, final Text text0, final Point point, final TextFormat style1) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextFormatted(dummy, style0, text0, point, style1);
            }
        }; runLocked(op); };
    }

    /**
     * The Bounds parameter named text and the TextFormat named bounds0 are passed as the fourth
     * and fifth arguments, by position.
     */
    @Override
    public void drawTextBrushFormatted(final String dummy, final TextStyle style0, final Text text0, final Bounds text, final TextFormat bounds0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextBrushFormatted(dummy, style0, text0, text, bounds0);
            }
        }; runLocked(op); };
    }

    /**
     * Not wrapped in runLocked, so a transform change is not serialized with the locked draw calls
     * on this wrapper.
     */
    @Override
    public void setTransform(Transform transform) {
        target.setTransform(transform);
    }

    /**
     * Returns whatever object target returns, without taking the lock.
     */
    @Override
    public Transform getTransform() {
        return target.getTransform();
    }

    /**
     * Delegates directly; the result comes entirely from target's computeTransform for the given
     * rectangles and flags.
     */
    @Override
    public Transform computeTransform(Bounds srcRect, Bounds destRect, int flags) {
        return target.computeTransform(srcRect, destRect, flags);
    }

    /**
     * Read directly from target, outside the lock.
     */
    @Override
    public RenderState getRenderState() {
        return target.getRenderState();
    }

    /**
     * Replaces target's render state without taking this wrapper's lock.
     */
    @Override
    public void setRenderState(RenderState state) {
        target.setRenderState(state);
    }

    /**
     * The points array, the int named dummy and the offset go through in declared order.
     */
    @Override
    public void drawTextAlong(final Text text0, final Point[] points, final int dummy, final float offset) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextAlong(text0, points, dummy, offset);
            }
        }; runLocked(op); };
    }

    /**
     * Text and bounds go to drawTextBrush on target under the lock.
     */
    @Override
    public void drawTextBrush(final Text text0, final Bounds bounds0) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextBrush(text0, bounds0);
            }
        }; runLocked(op); };
    }

    /**
     * The Style named dummy is forwarded as the second argument.
     */
    @Override
    public void drawTextStyled(final Text text0, final Style dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextStyled(text0, dummy);
            }
        }; runLocked(op); };
    }

    /**
     * The first float, named paint, and y follow paint0 in declared order.
     */
    @Override
    public void drawTextPen(final Text text0, final Paint paint0, final float paint, final float y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextPen(text0, paint0, paint, y);
            }
        }; runLocked(op); };
    }

    /**
     * The six floats are forwarded positionally as p0, p1, y, p2, y1, y2. Their names do not
     * reorder them.
     */
    @Override
    public void drawTextMatrix(final Text text0, final float p0, final float p1, final float y, final float p2, final float y1, final float y2) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextMatrix(text0, p0, p1, y, p2, y1, y2);
            }
        }; runLocked(op); };
    }

    /**
     * The Text parameter named dummy is the text target draws, followed by the shared points
     * array.
     */
    @Override
    public void drawTextPoints(final Text dummy, final Point[] points) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextPoints(dummy, points);
            }
        }; runLocked(op); };
    }

    /**
     * The int x is passed third, unchanged.
     */
    @Override
    public void drawTextPointsAt(final Text dummy, final Point[] points, final int x) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextPointsAt(dummy, points, x);
            }
        }; runLocked(op); };
    }

    /**
     * Text clip under the lock, with bounds forwarded as is.
     */
    @Override
    public void clipText(final Text text, final Bounds bounds) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipText(text, bounds);
            }
        }; runLocked(op); };
    }

    /**
     * Fills the text with paint inside the lock.
     */
    @Override
    public void fillText(final Text text, final Paint paint) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillText(text, paint);
            }
        }; runLocked(op); };
    }

    /**
     * The ints named text, dummy, x and y follow text0 in that exact order.
     */
    @Override
    public void clipTextRect(final Text text0, final int text, final int dummy, final int x, final int y) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipTextRect(text0, text, dummy, x, y);
            }
        }; runLocked(op); };
    }

    /**
     * The float arguments reach target as x, y, text, dummy.
     */
    @Override
    public void clipTextRectFloat(final Text text0, final float x, final float y, final float text, final float dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipTextRectFloat(text0, x, y, text, dummy);
            }
        }; runLocked(op); };
    }

    /**
     * The bounds array is shared with target, not copied.
     */
    @Override
    public void fillTextBrushes(final Text text0, final Bounds[] bounds) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.fillTextBrushes(text0, bounds);
            }
        }; runLocked(op); };
    }

    /**
     * The TextItem, named index, is passed as the second argument.
     */
    @Override
    public void drawTextItem(final Text text0, final TextItem index) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawTextItem(text0, index);
            }
        }; runLocked(op); };
    }

    /**
     * Text measurement and the four measure variants below return target's result directly and are
     * not serialized with the locked drawing calls.
     */
    @Override
    public TextItem[] measureText(String item, TextStyle style, Bounds limit, TextFormat layout) {
        return target.measureText(item, style, limit, layout);
    }

    @Override
    public TextMetrics measureTextSize(String item, TextStyle margins) {
        // The TextStyle parameter named margins is passed as the style argument.
        return target.measureTextSize(item, margins);
    }

    @Override
    public TextMetrics measureTextBounds(String item, TextStyle bounds, TextMetrics margins, TextFormat layout) {
        // The parameters named bounds and margins are forwarded by position as the TextStyle and
        // the TextMetrics.
        return target.measureTextBounds(item, bounds, margins, layout);
    }

    @Override
    public TextMetrics measureTextWidth(String text, TextStyle style, int width, TextFormat layout) {
        // The int width is passed in the third slot without any check.
        return target.measureTextWidth(text, style, width, layout);
    }

    @Override
    public TextMetrics measureTextPoint(String text, TextStyle style, Point point, TextFormat layout) {
        return target.measureTextPoint(text, style, point, layout);
    }

    /**
     * Font and size setters delegate directly and do not take the lock.
     */
    @Override
    public void setFont(Matrix font) {
        target.setFont(font);
    }

    @Override
    public void setFontSize(Matrix font, int size) {
        target.setFontSize(font, size);
    }

    /**
     * popState and pushState go to target without the lock. Matching them up is left to the
     * callers and to target.
     */
    @Override
    public void popState() {
        target.popState();
    }

    @Override
    public void pushState() {
        target.pushState();
    }

    /**
     * setScale, setScaleMode, translate, rotate and scale all change target state directly,
     * outside the lock.
     */
    @Override
    public void setScale(float scale) {
        target.setScale(scale);
    }

    @Override
    public void setScaleMode(float scale, int mode) {
        target.setScaleMode(scale, mode);
    }

    @Override
    public void translate(float x, float y) {
        target.translate(x, y);
    }

    @Override
    public void rotate(float angle, float x, int y) {
        // The int y is forwarded as it is received; rotate takes a float x but an int y.
        target.rotate(angle, x, y);
    }

    /**
     * Item, brush, style and mode setters from here on go to target directly.
     */
    @Override
    public void setItem(TextItem item) {
        target.setItem(item);
    }

    @Override
    public void setBrushMode(Bounds brush, int mode) {
        target.setBrushMode(brush, mode);
    }

    @Override
    public void setItemMode(TextItem item, int mode) {
        target.setItemMode(item, mode);
    }

    @Override
    public void setStyleMode(Style style, int mode) {
        target.setStyleMode(style, mode);
    }

    @Override
    public void scale(float sx, float sy) {
        target.scale(sx, sy);
    }

    @Override
    public void translateMode(float tx, float ty, int mode) {
        target.translateMode(tx, ty, mode);
    }

    /**
     * Getters and setters from here to getFontObject read or write target's values directly, with
     * no locking or caching.
     */
    @Override
    public TextItem getItem() {
        return target.getItem();
    }

    @Override
    public int getIndex() {
        return target.getIndex();
    }

    @Override
    public void setIndex(int index) {
        target.setIndex(index);
    }

    @Override
    public int getLimit() {
        return target.getLimit();
    }

    @Override
    public void setLimit(int limit) {
        target.setLimit(limit);
    }

    /**
     * getOpacity and getAlpha are separate calls to target; this wrapper does not derive one from
     * the other.
     */
    @Override
    public float getOpacity() {
        return target.getOpacity();
    }

    @Override
    public float getAlpha() {
        return target.getAlpha();
    }

    @Override
    public int getFlags() {
        return target.getFlags();
    }

    @Override
    public void setFlags(int mode) {
        target.setFlags(mode);
    }

    @Override
    public float getWidth() {
        return target.getWidth();
    }

    @Override
    public void setWidth(float width) {
        target.setWidth(width);
    }

    @Override
    public int getMode() {
        return target.getMode();
    }

    @Override
    public void setMode(int mode) {
        target.setMode(mode);
    }

    @Override
    public int getColorIndex() {
        return target.getColorIndex();
    }

    @Override
    public void setColorIndex(int colorIndex) {
        target.setColorIndex(colorIndex);
    }

    @Override
    public Pen getPenStyle() {
        return target.getPenStyle();
    }

    @Override
    public void setPenStyle(Pen pen) {
        target.setPenStyle(pen);
    }

    @Override
    public int getStrokeCap() {
        return target.getStrokeCap();
    }

    @Override
    public void setStrokeCap(int cap) {
        target.setStrokeCap(cap);
    }

    @Override
    public int getStrokeJoin() {
        return target.getStrokeJoin();
    }

    @Override
    public void setStrokeJoin(int join) {
        target.setStrokeJoin(join);
    }

    @Override
    public int getStrokeAlign() {
        return target.getStrokeAlign();
    }

    @Override
    public void setStrokeAlign(int strokeAlign) {
        target.setStrokeAlign(strokeAlign);
    }

    @Override
    public Matrix getFontObject() {
        return target.getFontObject();
    }

    @Override
    public void setFontObject(Matrix font) {
        target.setFontObject(font);
    }

    /**
     * Returns target's Graphics2D itself. Drawing done on it does not pass through this wrapper or
     * its lock.
     */
    @Override
    public Graphics2D getGraphics() {
        return target.getGraphics();
    }

    /**
     * The Region named dummy is forwarded as the region to draw, together with font.
     */
    @Override
    public void drawRegionFont(final Region dummy, final Matrix font) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.drawRegionFont(dummy, font);
            }
        }; runLocked(op); };
    }

    /**
     * Reads the clip shape directly from target, outside the lock.
     */
    @Override
    public Shape getClip() {
        return target.getClip();
    }

    /**
     * The Style named dummy is passed as the second argument; this is the last locked operation in
     * the class.
     */
    @Override
    public void clipPathStyled(final Path path0, final Style dummy) {
        { final LockingGraphicsWrapper wrapper = this; final LockingGraphicsWrapper finalWrapper1 = wrapper; Operation op = new Operation() {
            public void run() {
                finalWrapper1.target.clipPathStyled(path0, dummy);
            }
        }; runLocked(op); };
    }

}
