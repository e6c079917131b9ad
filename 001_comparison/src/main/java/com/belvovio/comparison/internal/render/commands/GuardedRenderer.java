/*
 * Wraps another Renderer and forwards every operation to it, bracketing the drawing, filling,
 * clearing, outlining and disposing calls with a guard. Each bracketed method captures its
 * arguments in an anonymous GuardedAction and hands it to runGuarded, which calls guard.enter,
 * runs the action and calls guard.exit in a finally block. Container, save and restore, transform,
 * clip, measuring and rendering-property methods call target directly and never touch the guard.
 * Both fields must be set before use: target is read on every operation and guard on every
 * bracketed one. Results and exceptions from target reach the caller unchanged.
 */
package com.belvovio.comparison.internal.render.commands;

import com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.GraphicsState;
import com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.EncodingHelper;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Adds no drawing logic of its own: every override passes its arguments to the same-named target
 * method in the order received, so its behavior differs from target only in whether guard.enter
 * and guard.exit surround the call.
 */
final class GuardedRenderer extends RendererBase {

    /**
     * The renderer that does the actual work; package-private so the GuardedAction helper classes
     * can reach it as renderer.target when they run. It is read on every call without a null
     * check, so it must be set before the first call or each method throws NullPointerException.
     */
    Renderer target;
    /**
     * Entered before and exited after each bracketed action; enterGuard and exitGuard read it
     * without a null check, so bracketed calls need it set while the pass-through methods work
     * without it.
     */
    private com.belvovio.comparison.internal.core.common.imaging.drawing.sync.Guard guard;


    /**
     * The single place the guard is entered; runGuarded calls it just before its try block.
     */
    private void enterGuard() {
        this.guard.enter();
    }

    /**
     * Counterpart of enterGuard, called only from runGuarded's finally block so it runs whether
     * the action returns normally or throws.
     */
    private void exitGuard() {
        this.guard.exit();
    }

    // Runs the action while the guard is held and always releases it afterwards.
    private void runGuarded(GuardedAction action) {
        // Enter sits outside the try, so if it throws the finally never runs; exit is therefore
        // called only after an enter that returned.
        enterGuard();
        try {
            // Any exception from the action, and so from target, propagates to the caller after
            // exit has run; nothing is caught, wrapped or logged here.
            action.run();
        } finally {
            exitGuard();
        }
    }


    @Override
    public void dispose() {
        // Disposal goes through the guard like a draw call; neither target nor guard is cleared
        // afterwards, so both references stay set after dispose returns.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.dispose();
            }
        });
    }

    @Override
    public void clear(final CadColor color) {
        // The color reaches target through the captured final parameter, and clearing is bracketed
        // by the guard just like drawing.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.clear(color);
            }
        });
    }

    @Override
    public void drawArc(final FontFolderOptions kind, final Box startPoint, final float angle, final float height) {
        // Parameter names here are not a guide to meaning: the four values go to target.drawArc
        // positionally, in exactly the order received.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawArc(kind, startPoint, angle, height);
            }
        });
    }

    @Override
    public void drawArc(final FontFolderOptions kind, final float x, final float y, final float w, final float h, final float startAngle, final float height) {
        // Every parameter is final because the anonymous action reads it later inside run; this
        // method does not copy or check any of the seven values before passing them on.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawArc(kind, x, y, w, h, startAngle, height);
            }
        });
    }

    @Override
    public void drawBezier(final FontFolderOptions kind, final Vector2 first, final Vector2 startPoint, final Vector2 third, final Vector2 fourth) {
        // The four vectors go to target in the order received; the second is named startPoint here
        // but is still passed second, so reordering the arguments would change which vector target
        // sees in each position.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawBezier(kind, first, startPoint, third, fourth);
            }
        });
    }

    @Override
    public void drawBeziers(final FontFolderOptions dimension, final Vector2[] tr) {
        // The array reference is handed over as is, with no length or null check here, so an empty
        // or null array reaches target unchanged.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawBeziers(dimension, tr);
            }
        });
    }

    @Override
    public void drawClosedCurve(final FontFolderOptions dimension, final Vector2[] tr, final float tension, final int extentOfAlignment) {
        // Tension and the trailing int pass through untouched; any validation of their ranges is
        // left to target.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawClosedCurve(dimension, tr, tension, extentOfAlignment);
            }
        });
    }

    @Override
    public void drawBeziers(final FontFolderOptions length, final MarkerB[] markersB) {
        // Same bracketing as the vector form above; Java picks this overload when the array's
        // element type is MarkerB rather than Vector2.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawBeziers(length, markersB);
            }
        });
    }

    @Override
    public void drawCurve(final FontFolderOptions length, final Vector2[] description, final float direction) {
        // Three-argument curve: the point array and the float are forwarded unchanged inside the
        // guard.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawCurve(length, description, direction);
            }
        });
    }

    @Override
    public void drawCurve(final FontFolderOptions length, final Vector2[] tr, final int extentOfAlignment, final int justify, final float size) {
        // Two ints and a float follow the array; they are forwarded in the received order, so e.g.
        // a call with (o, pts, 1, 3, 0.5f) reaches target as exactly (o, pts, 1, 3, 0.5f).
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawCurve(length, tr, extentOfAlignment, justify, size);
            }
        });
    }

    @Override
    public void drawEllipse(final FontFolderOptions dimension, final Box value) {
        // Box-bounded ellipse; the IntBox form further down is a separate overload chosen by the
        // argument's type.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawEllipse(dimension, value);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException brush, final MarkerB pen) {
        // Image draw at a single marker; this and the next two overloads differ only in the second
        // argument's type, which decides at compile time which target method runs.
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(brush, pen);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException brush, final Vector2 value) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(brush, value);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException brush, final IntBox value) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(brush, value);
            }
        });
    }

    /**
     * Box destination; source and destination variants with four arguments appear below and are
     * also bracketed.
     */
    @Override
    public void drawImage(final OdfParseException element, final Box imageRectangle) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, imageRectangle);
            }
        });
    }

    /**
     * Both ints are forwarded as ints; passing floats instead selects the float overload that
     * follows.
     */
    @Override
    public void drawImage(final OdfParseException element, final int imageDataOffset, final int blocksToRead) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, imageDataOffset, blocksToRead);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException element, final float imageDataOffset, final float size) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, imageDataOffset, size);
            }
        });
    }

    /**
     * Two integer boxes and an int; the first box is passed before the second, so swapping them
     * swaps what target receives.
     */
    @Override
    public void drawImage(final OdfParseException element, final IntBox brush, final IntBox pen, final int imageTileOffset) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, brush, pen, imageTileOffset);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException element, final Box source, final Box destination, final int flags) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, source, destination, flags);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException element, final Vector2[] points, final Box position, final int size) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, points, position, size);
            }
        });
    }

    /**
     * Overload carrying a LayoutRenderer as its last argument, forwarded in that same last
     * position to target.
     */
    @Override
    public void drawImage(final OdfParseException element, final MarkerB[] markersB, final IntBox brush, final int imageDataBuffer, final com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer pen) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, markersB, brush, imageDataBuffer, pen);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException element, final Vector2[] points, final Box position, final int size, final com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer pen) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, points, position, size, pen);
            }
        });
    }

    @Override
    public void drawImage(final OdfParseException element, final int imageDataOffset, final int left, final int top, final int size) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, imageDataOffset, left, top, size);
            }
        });
    }

    /**
     * Integer form with five ints and a LayoutRenderer; every value reaches target in the received
     * order.
     */
    @Override
    public void drawImage(final OdfParseException element, final IntBox brush, final int direction, final int angle, final int property, final int valueLeft, final int valueRight, final com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer pen) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, brush, direction, angle, property, valueLeft, valueRight, pen);
            }
        });
    }

    /**
     * Mixed overload of four floats and an int; a call whose four middle values are all ints binds
     * to the all-int overload above, because Java prefers the more specific int parameters.
     */
    @Override
    public void drawImage(final OdfParseException element, final IntBox brush, final float x, final float angle, final float property, final float valueLeft, final int valueRight, final com.belvovio.comparison.internal.core.common.imaging.drawing.images.LayoutRenderer pen) {

        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(element, brush, x, angle, property, valueLeft, valueRight, pen);
            }
        });
    }

    /**
     * Unscaled image draw into an integer box, bracketed like the scaled draws.
     */
    @Override
    public void drawImageUnscaled(final OdfParseException brush, final IntBox value) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImageUnscaled(brush, value);
            }
        });
    }

    /**
     * Two ints forwarded unchanged; names do not change what target receives in each position.
     */
    @Override
    public void drawImageUnscaled(final OdfParseException brush, final int x, final int height) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImageUnscaled(brush, x, height);
            }
        });
    }

    /**
     * Clipped unscaled draw, passed through inside the guard with both arguments unchanged.
     */
    @Override
    public void drawImageUnscaledAndClipped(final OdfParseException brush, final IntBox pen) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImageUnscaledAndClipped(brush, pen);
            }
        });
    }

    /**
     * Vector endpoints are passed start first, then end.
     */
    @Override
    public void drawLine(final FontFolderOptions kind, final Vector2 startPoint, final Vector2 endPoint) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawLine(kind, startPoint, endPoint);
            }
        });
    }

    /**
     * With int arguments Java picks this form; for example drawLine(o, 0, 0, 10, 10) lands here,
     * while the same call with 0f and 10f values goes to the float form below.
     */
    @Override
    public void drawLine(final FontFolderOptions dimension, final int x1, final int y1, final int x2, final int y2) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawLine(dimension, x1, y1, x2, y2);
            }
        });
    }

    /**
     * Float coordinates forwarded unchanged in x1, y1, x2, y2 order.
     */
    @Override
    public void drawLine(final FontFolderOptions dimension, final float x1, final float y1, final float x2, final float y2) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawLine(dimension, x1, y1, x2, y2);
            }
        });
    }

    /**
     * Two-argument closed curve; no tension or mode is supplied here, so target uses whatever its
     * own two-argument form does.
     */
    @Override
    public void drawClosedCurve(final FontFolderOptions kind, final Vector2[] tr) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawClosedCurve(kind, tr);
            }
        });
    }

    /**
     * The path object is passed by reference to target.drawPath inside the guard; nothing here
     * reads or alters it.
     */
    @Override
    public void drawPath(final FontFolderOptions dimension, final com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.DrawingPath img) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawPath(dimension, img);
            }
        });
    }

    /**
     * Box, start angle and sweep angle forwarded in that order.
     */
    @Override
    public void drawPie(final FontFolderOptions dimension, final Box img, final float startAngle, final float sweepAngle) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawPie(dimension, img, startAngle, sweepAngle);
            }
        });
    }

    /**
     * Two-argument curve over a point array, bracketed like the other curve overloads.
     */
    @Override
    public void drawCurve(final FontFolderOptions kind, final Vector2[] tr) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawCurve(kind, tr);
            }
        });
    }

    /**
     * Integer-box ellipse; Java chooses this over the Box form by the static type of the second
     * argument.
     */
    @Override
    public void drawEllipse(final FontFolderOptions kind, final IntBox brush) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawEllipse(kind, brush);
            }
        });
    }

    /**
     * Four floats passed positionally; names value to value3 give no hint of meaning, so callers
     * must follow target's own parameter order.
     */
    @Override
    public void drawRectangle(final FontFolderOptions dimension, final float value, final float value1, final float value2, final float value3) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawRectangle(dimension, value, value1, value2, value3);
            }
        });
    }

    /**
     * Int counterpart of the float rectangle, selected when all four coordinates are ints.
     */
    @Override
    public void drawRectangle(final FontFolderOptions dimension, final int value, final int value1, final int value2, final int value3) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawRectangle(dimension, value, value1, value2, value3);
            }
        });
    }

    /**
     * The box array is forwarded without an emptiness or null check.
     */
    @Override
    public void drawRectangles(final FontFolderOptions dimension, final Box[] heuristicBoxes) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawRectangles(dimension, heuristicBoxes);
            }
        });
    }

    /**
     * Text drawn into a box; the string, arc record data and brush reach target in the order
     * received.
     */
    @Override
    public void drawString(final String annotation, final ArcRecordData style, final Brush ann, final Box insets) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawString(annotation, style, ann, insets);
            }
        });
    }

    /**
     * Text drawn at a vector position; the fourth argument is named format here but is the Vector2
     * position.
     */
    @Override
    public void drawString(final String destination, final ArcRecordData offset, final Brush size, final Vector2 format) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawString(destination, offset, size, format);
            }
        });
    }

    /**
     * Position plus text format, forwarded in the received order.
     */
    @Override
    public void drawString(final String destination, final ArcRecordData data, final Brush value, final Vector2 value1, final TextFormat value2) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawString(destination, data, value, value1, value2);
            }
        });
    }

    /**
     * Box plus text format, forwarded in the received order.
     */
    @Override
    public void drawString(final String s, final ArcRecordData arcRecordData, final Brush brush, final Box box, final TextFormat format) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawString(s, arcRecordData, brush, box, format);
            }
        });
    }

    /**
     * From here the container, state, transform, clip and measurement methods call target directly
     * outside the guard, so they never invoke guard.enter or guard.exit.
     */
    @Override
    public void endContainer(final com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.RenderContainer clip) {
        this.target.endContainer(clip);
    }

    /**
     * Returns target's container object directly; it should be passed back through endContainer,
     * which hands it to the same target.
     */
    @Override
    public com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.RenderContainer beginContainer() {
        return this.target.beginContainer();
    }

    /**
     * Bounded container form, also passed straight through without the guard.
     */
    @Override
    public com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.RenderContainer beginContainer(final Box rect, final Box viewport, final int bandType) {
        return this.target.beginContainer(rect, viewport, bandType);
    }

    /**
     * The state object comes from target and goes back through restore, which hands it to the same
     * target.
     */
    @Override
    public GraphicsState save() {
        return this.target.save();
    }

    @Override
    public void restore(final GraphicsState baseDrawable) {
        this.target.restore(baseDrawable);
    }

    /**
     * Fill mode and tension pass through unchanged inside the guard.
     */
    @Override
    public void fillClosedCurve(final Brush brush, final Vector2[] points, final int fillMode, final float tension) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillClosedCurve(brush, points, fillMode, tension);
            }
        });
    }

    /**
     * Box-bounded ellipse fill; the IntBox overload below is chosen by the argument's static type.
     */
    @Override
    public void fillEllipse(final Brush brush, final Box box) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillEllipse(brush, box);
            }
        });
    }

    /**
     * The path is forwarded by reference for filling; the second parameter's name does not reflect
     * its DrawingPath type.
     */
    @Override
    public void fillPath(final Brush line, final com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.DrawingPath imageDataOffset) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillPath(line, imageDataOffset);
            }
        });
    }

    /**
     * Integer box with two float angles, forwarded in the received order.
     */
    @Override
    public void fillPie(final Brush brush, final IntBox line, final float startPoint, final float lineLength) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillPie(brush, line, startPoint, lineLength);
            }
        });
    }

    /**
     * Seven-argument float pie fill; every value reaches target positionally, regardless of the
     * parameter names.
     */
    @Override
    public void fillPie(final Brush mode, final float imageDataOffset, final float blocksToRead, final float width, final float height, final float startAngle, final float size) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillPie(mode, imageDataOffset, blocksToRead, width, height, startAngle, size);
            }
        });
    }

    /**
     * Two-argument closed-curve fill without a mode or tension.
     */
    @Override
    public void fillClosedCurve(final Brush mode, final Vector2[] borderStyle) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillClosedCurve(mode, borderStyle);
            }
        });
    }

    /**
     * Three-argument closed-curve fill; the trailing int is forwarded as is.
     */
    @Override
    public void fillClosedCurve(final Brush style, final Vector2[] style2, final int viewport) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillClosedCurve(style, style2, viewport);
            }
        });
    }

    /**
     * Box-bounded rectangle fill, bracketed by the guard.
     */
    @Override
    public void fillRectangle(final Brush style, final Box bounds) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillRectangle(style, bounds);
            }
        });
    }

    /**
     * Integer-box ellipse fill, bracketed by the guard.
     */
    @Override
    public void fillEllipse(final Brush mode, final IntBox border) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillEllipse(mode, border);
            }
        });
    }

    /**
     * Four ints passed positionally; with int arguments Java picks this form over the float one
     * that follows.
     */
    @Override
    public void fillRectangle(final Brush style, final int style2, final int imageTileOffset, final int bounds, final int count) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillRectangle(style, style2, imageTileOffset, bounds, count);
            }
        });
    }

    /**
     * Four floats forwarded positionally inside the guard.
     */
    @Override
    public void fillRectangle(final Brush style, final float startPoint, final float lineLength, final float stopPoint, final float maxLength) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillRectangle(style, startPoint, lineLength, stopPoint, maxLength);
            }
        });
    }

    /**
     * The box array is forwarded without an emptiness or null check.
     */
    @Override
    public void fillRectangles(final Brush sys, final Box[] image) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillRectangles(sys, image);
            }
        });
    }

    /**
     * Region fill, bracketed like the other fills.
     */
    @Override
    public void fillRegion(final Brush transformation, final Region value) {
        runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.fillRegion(transformation, value);
            }
        });
    }

    /**
     * Measurement returns target's array directly, with no guard and no copy made here.
     */
    @Override
    public Region[] measureCharacterRanges(final String name, final ArcRecordData data, final Box bounds, final TextFormat descriptor) {
        return this.target.measureCharacterRanges(name, data, bounds, descriptor);
    }

    /**
     * The measureString overloads all return target's Border result unchanged and differ only in
     * the third argument's type, which Java uses to pick the overload.
     */
    @Override
    public Border measureString(final String input, final ArcRecordData data) {
        return this.target.measureString(input, data);
    }

    @Override
    public Border measureString(final String text, final ArcRecordData data, final Border bounds, final TextFormat format) {
        return this.target.measureString(text, data, bounds, format);
    }

    @Override
    public Border measureString(final String text, final ArcRecordData data, final int type, final TextFormat format) {
        return this.target.measureString(text, data, type, format);
    }

    @Override
    public Border measureString(final String text, final ArcRecordData data, final Vector2 actualSize, final TextFormat format) {
        return this.target.measureString(text, data, actualSize, format);
    }

    /**
     * Transform changes go straight to target; this wrapper holds no transform of its own, so
     * target is the only source of the current matrix.
     */
    @Override
    public void multiplyTransform(final EncodingHelper command) {
        this.target.multiplyTransform(command);
    }

    /**
     * The trailing int is forwarded unchanged alongside the matrix.
     */
    @Override
    public void multiplyTransform(final EncodingHelper command, final int num) {
        this.target.multiplyTransform(command, num);
    }

    /**
     * Resets target's clip directly, outside the guard.
     */
    @Override
    public void resetClip() {
        this.target.resetClip();
    }

    @Override
    public void resetTransform() {
        this.target.resetTransform();
    }

    /**
     * Rotation forwarded directly; the value is passed as received despite the parameter's name.
     */
    @Override
    public void rotateTransform(final float scale) {
        this.target.rotateTransform(scale);
    }

    @Override
    public void rotateTransform(final float angle, final int value) {
        this.target.rotateTransform(angle, value);
    }

    /**
     * Scale values forwarded directly; the three-argument form adds a trailing int passed
     * unchanged.
     */
    @Override
    public void scaleTransform(final float value, final float size) {
        this.target.scaleTransform(value, size);
    }

    @Override
    public void scaleTransform(final float value, final float size, final int type) {
        this.target.scaleTransform(value, size, type);
    }

    /**
     * The setClip overloads differ by first-argument type and trailing int; each passes its values
     * to target directly.
     */
    @Override
    public void setClip(final Region value) {
        this.target.setClip(value);
    }

    @Override
    public void setClip(final Box crop, final int skip) {
        this.target.setClip(crop, skip);
    }

    @Override
    public void setClip(final Region matrix, final int count) {
        this.target.setClip(matrix, count);
    }

    @Override
    public void setClip(final com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.DrawingPath radial, final int nPaddingEnd) {
        this.target.setClip(radial, nPaddingEnd);
    }

    /**
     * Translation offsets forwarded directly in dx, dy order.
     */
    @Override
    public void translateTransform(final float dx, final float dy) {
        this.target.translateTransform(dx, dy);
    }

    @Override
    public void translateTransform(final float value, final float offsetY, final int order) {
        this.target.translateTransform(value, offsetY, order);
    }

    /**
     * Returns target's current clip region as given.
     */
    @Override
    public Region getClip() {
        return this.target.getClip();
    }

    /**
     * The property getters and setters below map to target one to one; a value set through this
     * wrapper lives only in target, so reading it back returns whatever target reports.
     */
    @Override
    public int getCompositingMode() {
        return this.target.getCompositingMode();
    }

    @Override
    public void setCompositingMode(final int color) {
        this.target.setCompositingMode(color);
    }

    @Override
    public int getCompositingQuality() {
        return this.target.getCompositingQuality();
    }

    @Override
    public void setCompositingQuality(final int textureIndex) {
        this.target.setCompositingQuality(textureIndex);
    }

    /**
     * Resolution getters report target's values directly.
     */
    @Override
    public float getDpiX() {
        return this.target.getDpiX();
    }

    @Override
    public float getDpiY() {
        return this.target.getDpiY();
    }

    @Override
    public int getInterpolationMode() {
        return this.target.getInterpolationMode();
    }

    @Override
    public void setInterpolationMode(final int gammaH) {
        this.target.setInterpolationMode(gammaH);
    }

    @Override
    public float getPageScale() {
        return this.target.getPageScale();
    }

    @Override
    public void setPageScale(final float textColor) {
        this.target.setPageScale(textColor);
    }

    @Override
    public int getPageUnit() {
        return this.target.getPageUnit();
    }

    @Override
    public void setPageUnit(final int cityTextPadding) {
        this.target.setPageUnit(cityTextPadding);
    }

    @Override
    public int getPixelOffsetMode() {
        return this.target.getPixelOffsetMode();
    }

    @Override
    public void setPixelOffsetMode(final int color) {
        this.target.setPixelOffsetMode(color);
    }

    /**
     * The rendering origin is read from and written to target; no copy is kept here.
     */
    @Override
    public MarkerB getRenderingOrigin() {
        return this.target.getRenderingOrigin();
    }

    @Override
    public void setRenderingOrigin(final MarkerB color) {
        this.target.setRenderingOrigin(color);
    }

    @Override
    public int getSmoothingMode() {
        return this.target.getSmoothingMode();
    }

    @Override
    public void setSmoothingMode(final int linescrollViewOffset2) {
        this.target.setSmoothingMode(linescrollViewOffset2);
    }

    @Override
    public int getTextContrast() {
        return this.target.getTextContrast();
    }

    @Override
    public void setTextContrast(final int color) {
        this.target.setTextContrast(color);
    }

    @Override
    public int getTextRenderingHint() {
        return this.target.getTextRenderingHint();
    }

    @Override
    public void setTextRenderingHint(final int v) {
        this.target.setTextRenderingHint(v);
    }

    /**
     * Returns target's transform object directly.
     */
    @Override
    public EncodingHelper getTransform() {
        return this.target.getTransform();
    }

    @Override
    public void setTransform(final EncodingHelper font) {
        this.target.setTransform(font);
    }

    /**
     * Unlike the transform methods nearby, this image draw with a matrix is bracketed by the guard
     * like the other draw calls.
     */
    @Override
    public void drawImage(final OdfParseException input, final EncodingHelper noise) {
        this.runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.drawImage(input, noise);
            }
        });
    }

    /**
     * Hands out target's Graphics2D; any drawing done through that object does not pass through
     * runGuarded or the guard.
     */
    @Override
    public Graphics2D getGraphics2D() {
        return this.target.getGraphics2D();
    }

    /**
     * Returns target's clip as a Shape, outside the guard.
     */
    @Override
    public Shape getClipShape() {
        return this.target.getClipShape();
    }

    /**
     * Outlining a path is bracketed like drawPath, with both arguments forwarded unchanged.
     */
    @Override
    public void outlinePath(final FontFolderOptions dimension, final com.belvovio.comparison.internal.core.common.imaging.drawing.graphics.DrawingPath img) {
        this.runGuarded(new GuardedAction() {
            @Override
            public void run() {
                target.outlinePath(dimension, img);
            }
        });
    }

    /**
     * Single-method callback that runGuarded invokes between guard.enter and guard.exit; each
     * bracketed method supplies an anonymous implementation, and the GuardedRenderer$N classes
     * implement it with fields that must be set before run is called.
     */
    interface GuardedAction {
        void run();
    }
}
