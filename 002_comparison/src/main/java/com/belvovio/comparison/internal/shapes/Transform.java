/*
 * Represents a 2D transform as a kind code (0 identity, 1 translate, 2 scale, 3 rotate, 4 general
 * matrix) plus a Matrix and, for rotations, the angle and centre. toCssString renders a compact
 * token such as tr…e, and toFallbackString renders function syntax such as rotate(…); the static
 * helpers add null handling on top. Both renderers check isIdentity first, which short-circuits on
 * kind 0, so the null matrix of identity() is never touched.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.lang.convert.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

final class Transform
{
    private int kind;
    private Matrix matrix;
    private float angle;
    private float centerX;
    private float centerY;

    private void setMatrix(Matrix matrix)
    {
        this.matrix = matrix;
        kind = matrix != null && !matrix.isIdentity() ? 4 : 0;
    }

    public Transform(Matrix matrix, int kind)
    {
        setMatrix(matrix);
        // Overrides the kind that setMatrix derived, so the caller's kind wins even for an
        // identity matrix; isIdentity still reports true in that case because it also checks the
        // matrix.
        this.kind = kind;
    }

    // ── Factory methods ────────────────────────────────────────────

    public static Transform identity()
    {
        return new Transform(0, null, 0.0f, 0.0f, 0.0f);
    }

    public static Transform rotation(float degrees, float centerX, float centerY)
    {
        // Java's % keeps the sign of the dividend, so negative angles are shifted into [0, 360):
        // -90 gives 270, while 720 or -360 give zero and return identity().
        float normalized = degrees % 360.0f;
        if (normalized < 0.0f) normalized += 360.0f;
        if (normalized == 0.0f) return identity();
        Matrix m = new Matrix();
        m.rotateAround(normalized, new FloatPoint(centerX, centerY));
        return new Transform(3, m, normalized, centerX, centerY);
    }

    private Transform(int kind, Matrix matrix, float angle, float centerX, float centerY)
    {
        this.kind = kind;
        this.matrix = matrix;
        this.angle = angle;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    // ── Public API ─────────────────────────────────────────────────

    public String toCssString()
    {
        // Identity renders as the empty string. The translate case reads matrix elements 4 and 5,
        // and the scale case reads elements 0 and 3.
        if (isIdentity()) return StringUtil.EMPTY;
        switch (kind)
        {
            case 1: // translate
                return StringUtil.format("tt{0}_{1}e",
                    ValueConverter.toString(matrix.toArray()[4]),
                    ValueConverter.toString(matrix.toArray()[5]));
            case 2: // scale
                return StringUtil.format("ts{0}_{1}e",
                    ValueConverter.toString(matrix.toArray()[0]),
                    ValueConverter.toString(matrix.toArray()[3]));
            case 3: // rotate
                return StringUtil.format("tr{0}_{1}_{2}e",
                    ValueConverter.toString(angle),
                    ValueConverter.toString(centerX),
                    ValueConverter.toString(centerY));
            case 4: // matrix
                return StringUtil.format("tm{0}_{1}_{2}_{3}_{4}_{5}e",
                    ValueConverter.toString(matrix.toArray()[0]),
                    ValueConverter.toString(matrix.toArray()[1]),
                    ValueConverter.toString(matrix.toArray()[2]),
                    ValueConverter.toString(matrix.toArray()[3]),
                    ValueConverter.toString(matrix.toArray()[4]),
                    ValueConverter.toString(matrix.toArray()[5]));
            default:
                return StringUtil.EMPTY;
        }
    }

    public String toFallbackString()
    {
        // Returns null rather than an empty string for identity, unlike toCssString.
        if (isIdentity()) return null;
        switch (kind)
        {
            case 1:
                // A zero y offset drops the second argument and gives the one-argument translate
                // form.
                if (matrix.toArray()[5] != 0.0f)
                    return StringUtil.format("translate({0}, {1})",
                        ValueConverter.toString(matrix.toArray()[4]),
                        ValueConverter.toString(matrix.toArray()[5]));
                return StringUtil.format("translate({0})",
                    ValueConverter.toString(matrix.toArray()[4]));
            case 2:
                // Equal x and y factors collapse to the one-argument scale form.
                if (matrix.toArray()[3] != matrix.toArray()[0])
                    return StringUtil.format("scale({0}, {1})",
                        ValueConverter.toString(matrix.toArray()[0]),
                        ValueConverter.toString(matrix.toArray()[3]));
                return StringUtil.format("scale({0})",
                    ValueConverter.toString(matrix.toArray()[0]));
            case 3:
                // Trailing zero centre values are dropped: a nonzero centerY forces all three
                // arguments, otherwise a nonzero centerX gives two, and a centre at the origin
                // gives just the angle.
                if (centerY != 0.0f)
                    return StringUtil.format("rotate({0}, {1}, {2})",
                        ValueConverter.toString(angle),
                        ValueConverter.toString(centerX),
                        ValueConverter.toString(centerY));
                if (centerX != 0.0f)
                    return StringUtil.format("rotate({0}, {1})",
                        ValueConverter.toString(angle),
                        ValueConverter.toString(centerX));
                return StringUtil.format("rotate({0})",
                    ValueConverter.toString(angle));
            case 4:
                return StringUtil.format("matrix({0}, {1}, {2}, {3}, {4}, {5})",
                    ValueConverter.toString(matrix.toArray()[0]),
                    ValueConverter.toString(matrix.toArray()[1]),
                    ValueConverter.toString(matrix.toArray()[2]),
                    ValueConverter.toString(matrix.toArray()[3]),
                    ValueConverter.toString(matrix.toArray()[4]),
                    ValueConverter.toString(matrix.toArray()[5]));
            default:
                return null;
        }
    }

    public static String toCss(Transform t)
    {
        return t == null ? StringUtil.EMPTY : t.toCssString();
    }

    /**
     * The CSS token is passed to format as {0}; a null transform yields the empty string without
     * applying format.
     */
    public static String toCssWith(Transform t, String format)
    {
        return t == null ? StringUtil.EMPTY : StringUtil.format(format, t.toCssString());
    }

    /**
     * Null in gives null out, matching the null that toFallbackString returns for identity.
     */
    public static String toFallbackCss(Transform t)
    {
        return t == null ? null : t.toFallbackString();
    }

    /**
     * A nonzero kind whose matrix is the identity also counts as identity.
     */
    public boolean isIdentity() { return kind == 0 || matrix.isIdentity(); }
}
