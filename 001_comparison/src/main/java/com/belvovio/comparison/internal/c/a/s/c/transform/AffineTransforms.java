/*
 * Wraps a PathSink so that the points of path commands pass through an AffineTransform before they
 * reach it. The three factory methods read the matrix entries as floats and pick the wrapper with
 * the fewest operations for the entries that are zero or one. The choices are no wrapper,
 * translate only, scale only, scale plus translate, 2x2 linear, or full affine. Each wrapper maps
 * every point given to moveTo, lineTo, quadTo and cubicTo, control points included. close and
 * finish pass straight through to the wrapped sink, and a null matrix returns the sink unchanged.
 */
package com.belvovio.comparison.internal.c.a.s.c.transform;

import java.awt.geom.AffineTransform;

/**
 * Affine transformation helper
 */
final class AffineTransforms {

    /**
     * Wraps the sink so that all points pass through the full transform.
     */
    public static PathSink wrap(PathSink sink, AffineTransform matrix) {

        if (matrix == null) return sink;

        // As in AffineTransform, a point (x, y) maps to (m00*x + m01*y + m02, m10*x + m11*y +
        // m12). The entries are narrowed to float once here, so the tests below compare float
        // values exactly, and a double that rounds to 1f counts as unit scale.
        final float m00 = (float) matrix.getScaleX();
        final float m01 = (float) matrix.getShearX();
        final float m02 = (float) matrix.getTranslateX();

        final float m10 = (float) matrix.getShearY();
        final float m11 = (float) matrix.getScaleY();
        final float m12 = (float) matrix.getTranslateY();

        // With no shear the axes stay separate, so each coordinate needs only its own scale and
        // offset.
        if (m01 == 0f && m10 == 0f) {
            if (m00 == 1f && m11 == 1f) {
                if (m02 == 0f && m12 == 0f) {
                    // For the identity, the caller gets the same sink object back and no work is
                    // added per point.
                    return sink;
                }
                // Pure shift: translate (5, -3) sends (1, 2) to (6, -1).
                return new TranslateSink(sink, m02, m12);
            }
            if (m02 == 0f && m12 == 0f) {
                // Pure scale: factors (2, 3) send (1, 2) to (2, 6).
                return new ScaleSink(sink, m00, m11);
            }
            // Like the other sinks, this one keeps scale and translation as given, so a
            // scale of 1.5 with a shift of 0.4 acts as 1.5 and 0.4.
            return new ScaleTranslateSink(sink, m00, m11, m02, m12);
        }

        // Shear or rotation without a shift needs only the 2x2 part.
        if (m02 == 0f && m12 == 0f) {
            return new MatrixSink(sink, m00, m01, m10, m11);
        }

        // General case: m00 = 2, m01 = 1, m02 = 10, m10 = 0, m11 = 1, m12 = 0 sends (1, 1) to (13,
        // 1).
        return new AffineSink(sink, m00, m01, m02, m10, m11, m12);
    }

    /**
     * Wraps the sink with the linear part of the transform only; translation is ignored.
     */
    public static PathSink wrapScale(PathSink sink, AffineTransform matrix) {

        if (matrix == null) return sink;

        // Only the linear entries are read, so the translation never reaches the sink.
        final float m00 = (float) matrix.getScaleX();
        final float m01 = (float) matrix.getShearX();

        final float m10 = (float) matrix.getShearY();
        final float m11 = (float) matrix.getScaleY();

        if (m01 == 0f && m10 == 0f) {
            if (m00 == 1f && m11 == 1f) {
                // Unit scale with no shear returns the sink itself, even when the matrix holds a
                // translation.
                return sink;
            }
            return new ScaleSink(sink, m00, m11);
        }

        // MatrixSink gets the entries in the same order as in wrap.
        return new MatrixSink(sink, m00, m01, m10, m11);
    }

    /**
     * Wraps the sink with the inverse of the linear part of the transform; translation is ignored.
     */
    public static PathSink wrapInverse(PathSink sink, AffineTransform matrix) {

        if (matrix == null) return sink;
        
        final float m00 = (float) matrix.getScaleX();
        final float m01 = (float) matrix.getShearX();

        final float m10 = (float) matrix.getShearY();
        final float m11 = (float) matrix.getScaleY();

        if (m01 == 0f && m10 == 0f) {
            if (m00 == 1f && m11 == 1f) {
                return sink;
            }
            // The reciprocal of each diagonal scale undoes it, so scales (2, 4) become (0.5,
            // 0.25).
            return new ScaleSink(sink, 1f / m00, 1f / m11);
        }
        
        // inverse of the 2x2 linear part
        final float det = m00 * m11 - m01 * m10;
        // The entries are the adjugate divided by the determinant. With m00 = 2, m01 = 1, m10 = 0,
        // m11 = 1, det is 2 and the sink gets 0.5, -0.5, 0, 1. The forward image (7, 1) of (3, 1)
        // then maps back to (3, 1).
        return new MatrixSink(sink, m11 / det, -m01 / det, -m10 / det, m00 / det);
    }

    /**
     * Applies a 2x2 matrix laid out as in AffineTransform: x' = x*m00 + y*m01 and y' = x*m10 +
     * y*m11. A quarter turn with m00 = 0, m01 = -1, m10 = 1, m11 = 0 sends (1, 0) to (0, 1).
     */
    static final class MatrixSink implements PathSink {
        private final PathSink sink;
        private final float m00;
        private final float m01;
        private final float m10;
        private final float m11;

        MatrixSink(PathSink sink, float m00, float m01, float m10, float m11) {
            this.sink = sink;
            this.m00 = m00;
            this.m01 = m01;
            this.m10 = m10;
            this.m11 = m11;
        }

        @Override
        public void moveTo(float x, float y) {
            sink.moveTo(x * m00 + y * m01, x * m10 + y * m11);
        }

        @Override
        public void lineTo(float x, float y) {
            sink.lineTo(x * m00 + y * m01, x * m10 + y * m11);
        }

        @Override
        public void quadTo(float cx, float cy, float x, float y) {
            // Control points go through the same matrix as end points, because a linear map sends
            // a Bézier curve to the curve of its mapped control points, so the shape stays exact.
            sink.quadTo(cx * m00 + cy * m01, cx * m10 + cy * m11, x * m00 + y * m01, x * m10 + y * m11);
        }

        @Override
        public void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
            sink.cubicTo(cx1 * m00 + cy1 * m01, cx1 * m10 + cy1 * m11,
                    cx2 * m00 + cy2 * m01, cx2 * m10 + cy2 * m11,
                    x * m00 + y * m01, x * m10 + y * m11);
        }

        @Override
        public void close() {
            sink.close();
        }

        @Override
        public void finish() {
            sink.finish();
        }
    }

    /**
     * Multiplies x and y by separate factors; a negative factor mirrors the path across that axis.
     */
    static final class ScaleSink implements PathSink {
        private final float scaleX;
        private final float scaleY;
        private final PathSink sink;

        public ScaleSink(PathSink sink, float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.sink = sink;
        }

        @Override
        public void moveTo(float x, float y) {
            sink.moveTo(x * scaleX, y * scaleY);
        }

        @Override
        public void lineTo(float x, float y) {
            sink.lineTo(x * scaleX, y * scaleY);
        }

        @Override
        public void quadTo(float cx, float cy, float x, float y) {
            sink.quadTo(cx * scaleX, cy * scaleY, x * scaleX, y * scaleY);
        }

        @Override
        public void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
            sink.cubicTo(cx1 * scaleX, cy1 * scaleY, cx2 * scaleX, cy2 * scaleY, x
                    * scaleX, y * scaleY);
        }

        @Override
        public void close() {
            sink.close();
        }

        @Override
        public void finish() {
            sink.finish();
        }
    }

    /**
     * Applies the full six-entry transform: the linear part as in MatrixSink, then m02 and m12
     * added on.
     */
    static final class AffineSink implements PathSink {
        private final PathSink sink;
        private final float m00;
        private final float m01;
        private final float m02;
        private final float m10;
        private final float m11;
        private final float m12;

        AffineSink(PathSink sink, float m00, float m01, float m02, float m10, float m11, float m12) {
            this.sink = sink;
            this.m00 = m00;
            this.m01 = m01;
            this.m02 = m02;
            this.m10 = m10;
            this.m11 = m11;
            this.m12 = m12;
        }

        @Override
        public void moveTo(float x, float y) {
            sink.moveTo(x * m00 + y * m01 + m02, x * m10 + y * m11 + m12);
        }

        @Override
        public void lineTo(float x, float y) {
            sink.lineTo(x * m00 + y * m01 + m02, x * m10 + y * m11 + m12);
        }

        @Override
        public void quadTo(float cx, float cy, float x, float y) {
            sink.quadTo(cx * m00 + cy * m01 + m02, cx * m10 + cy * m11 + m12, x * m00 + y * m01 + m02, x * m10 + y * m11 + m12);
        }

        @Override
        public void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
            sink.cubicTo(cx1 * m00 + cy1 * m01 + m02, cx1 * m10 + cy1 * m11 + m12,
                    cx2 * m00 + cy2 * m01 + m02, cx2 * m10 + cy2 * m11 + m12,
                    x * m00 + y * m01 + m02, x * m10 + y * m11 + m12);
        }

        @Override
        public void close() {
            sink.close();
        }

        @Override
        public void finish() {
            sink.finish();
        }
    }

    /**
     * Scales before shifting. With scale 2 on both axes and shift (10, 10), (3, 4) goes to (16,
     * 18), not to (26, 28).
     */
    static final class ScaleTranslateSink implements PathSink {
        private final PathSink sink;
        private final float scaleX;
        private final float scaleY;
        private final float translateX;
        private final float translateY;

        ScaleTranslateSink(PathSink sink, float scaleX, float scaleY, float translateX, float translateY) {
            this.sink = sink;
            // stored as given
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.translateX = translateX;
            this.translateY = translateY;
        }

        @Override
        public void moveTo(float x, float y) {
            sink.moveTo(x * scaleX + translateX, y * scaleY + translateY);
        }

        @Override
        public void lineTo(float x, float y) {
            sink.lineTo(x * scaleX + translateX, y * scaleY + translateY);
        }

        @Override
        public void quadTo(float cx, float cy, float x, float y) {
            sink.quadTo(cx * scaleX + translateX, cy * scaleY + translateY, x * scaleX
                    + translateX, y * scaleY + translateY);
        }

        @Override
        public void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
            sink.cubicTo(cx1 * scaleX + translateX, cy1 * scaleY + translateY, cx2
                    * scaleX + translateX, cy2 * scaleY + translateY, x * scaleX
                    + translateX, y * scaleY + translateY);
        }

        @Override
        public void close() {
            sink.close();
        }

        @Override
        public void finish() {
            sink.finish();
        }
    }

    /**
     * Adds a fixed offset to every point and leaves the scale unchanged.
     */
    static final class TranslateSink implements PathSink {
        private final PathSink sink;
        private final float translateX;
        private final float translateY;

        TranslateSink(PathSink sink, float translateX, float translateY) {
            this.sink = sink;
            this.translateX = translateX;
            this.translateY = translateY;
        }

        @Override
        public void moveTo(float x, float y) {
            sink.moveTo(x + translateX, y + translateY);
        }

        @Override
        public void lineTo(float x, float y) {
            sink.lineTo(x + translateX, y + translateY);
        }

        @Override
        public void quadTo(float cx, float cy, float x, float y) {
            sink.quadTo(cx + translateX, cy + translateY, x + translateX, y + translateY);
        }

        @Override
        public void cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
            sink.cubicTo(cx1 + translateX, cy1 + translateY, cx2 + translateX, cy2
                    + translateY, x + translateX, y + translateY);
        }

        @Override
        public void close() {
            sink.close();
        }

        @Override
        public void finish() {
            sink.finish();
        }
    }
}
