/*
 * Builds java.awt Stroke objects from .NET-style pen settings through one static creator, chosen
 * when the class loads. If CustomStroke can be instantiated, AdvancedCreator is used: it returns a
 * BasicStroke for simple pens and a CustomStroke otherwise, falling back to BasicStroke when
 * construction throws. If not, DefaultCreator returns a BasicStroke and ignores line style,
 * compound stroke, transforms, rendering hints and Graphics. The public static createStroke
 * methods only delegate to that creator.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics.Debug;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Drawing.Drawing2D.LineCap;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Drawing.Drawing2D.LineJoin;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.core.drawing.strokes.CustomStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

final class StrokeFactory {
    /**
     * Chosen by the static initializer below; every static createStroke call goes through it.
     */
    static StrokeCreator creator;

    /**
     * The second overload lacks the compound-stroke code and the Graphics argument.
     */
    interface StrokeCreator {
        Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, int compoundStroke, AffineTransform transform, AffineTransform colorTransform, int renderingHints, Graphics g);

        Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, AffineTransform transform, AffineTransform colorTransform, int renderingHints);
    }

    static final class AdvancedCreator implements StrokeCreator {

        public Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, int compoundStroke, AffineTransform transform, AffineTransform colorTransform, int renderingHints, Graphics g) {

            // The simple branch applies only with no compound stroke, fewer than two dash entries,
            // no rendering hints, null or identity transforms, and neither code in the advanced
            // set. It rescales miterLimit as miterLimit * 1.8 - 0.799, so 10 becomes 17.201, while
            // the fallback branches pass it unchanged.
            if (compoundStroke == 0 && (dashPattern == null || dashPattern.length < 2) && renderingHints == 0 && (colorTransform == null || colorTransform.isIdentity()) && (transform == null || transform.isIdentity()) && !requiresAdvancedStroke(lineStyle) && !requiresAdvancedStroke(lineStartCap)) {
                // simple stroke
                return new BasicStroke(width, LineCap.fromNetToJava(lineStartCap), LineJoin.fromNetToJava(lineJoin), miterLimit * 1.8f - 0.799f, dashPattern, dashOffset);
            } else {
                // CustomStroke receives the raw lineStartCap code; only the join is converted to
                // the Java constant here.
                try {
                    // advanced stroke
                    return new CustomStroke(width, lineStyle, lineStartCap, LineJoin.fromNetToJava(lineJoin), miterLimit, dashPattern, dashOffset, compoundStroke, transform, colorTransform, renderingHints, g);

                } catch (Exception exception) {
                    // A construction failure is logged and replaced by a BasicStroke with the
                    // unscaled miterLimit, so the caller gets a stroke instead of the exception.
                    Debug.writeThrowable(exception);
                    return new BasicStroke(width, LineCap.fromNetToJava(lineStartCap), LineJoin.fromNetToJava(lineJoin), miterLimit, dashPattern, dashOffset);
                }
            }
        }

        /**
         * Unlike the other overload, this one skips the simple-stroke check and always tries
         * CustomStroke first.
         */
        public Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, AffineTransform transform, AffineTransform colorTransformation, int renderingHints) {
            try {
                return new CustomStroke(width, lineStyle, lineStartCap, LineJoin.fromNetToJava(lineJoin), miterLimit, dashPattern, dashOffset, transform, colorTransformation, renderingHints);
            } catch (Exception exception) {
                Debug.writeThrowable(exception);
                return new BasicStroke(width, LineCap.fromNetToJava(lineStartCap), LineJoin.fromNetToJava(lineJoin), miterLimit, dashPattern, dashOffset);
            }
        }

    }

    /**
     * Used when CustomStroke cannot be constructed; only width, cap, join, miter limit and dashing
     * reach the result.
     */
    static final class DefaultCreator implements StrokeCreator {

        public Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, int compoundStroke, AffineTransform transform, AffineTransform colorTransformation, int renderingHints, Graphics g) {
            return new BasicStroke(width, LineCap.fromNetToJava(lineStartCap), LineJoin.fromNetToJava(lineJoin), miterLimit, dashPattern, dashOffset);
        }

        public Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, AffineTransform transform, AffineTransform colorTransformation, int renderingHints) {
            // Forwards compoundStroke 0 and a null Graphics, which the other overload ignores
            // anyway.
            return createStroke(width, lineStyle, lineStartCap, lineJoin, miterLimit, dashPattern, dashOffset, 0, transform, colorTransformation, renderingHints, null);
        }
    }

    private StrokeFactory() {
    }

    // use the advanced creator only when the custom stroke class can be instantiated
    static {
        // Constructing CustomStroke with no arguments probes whether it can be built here; any
        // Exception from the probe selects DefaultCreator.
        try {
            Class clazz = CustomStroke.class;
            clazz.newInstance();
            creator = new AdvancedCreator();
        } catch (Exception e) {
            creator = new DefaultCreator();
        }
    }

    /**
     * True for the seven codes 1, 2, 3, 17, 18, 19 and 20; a match on either lineStyle or
     * lineStartCap forces the advanced path.
     */
    private static boolean requiresAdvancedStroke(int styleCode) {
        return styleCode == 20 || styleCode == 19 || styleCode == 18 || styleCode == 17 || styleCode == 3 || styleCode == 1 || styleCode == 2;
    }

    public static Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, int compoundStroke, AffineTransform transform, AffineTransform colorTransform, int renderingHints, Graphics g) {
        return creator.createStroke(width, lineStyle, lineStartCap, lineJoin, miterLimit, dashPattern, dashOffset, compoundStroke, transform, colorTransform, renderingHints, g);
    }

    public static Stroke createStroke(float width, int lineStyle, int lineStartCap, int lineJoin, float miterLimit, float[] dashPattern, float dashOffset, AffineTransform transform, AffineTransform colorTransform, int renderingHints) {
        return creator.createStroke(width, lineStyle, lineStartCap, lineJoin, miterLimit, dashPattern, dashOffset, transform, colorTransform, renderingHints);
    }
}
