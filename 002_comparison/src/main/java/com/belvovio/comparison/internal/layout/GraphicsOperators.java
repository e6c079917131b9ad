package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.common.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.common.ArrayHelper;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.common.InvalidArgumentException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.common.MathHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.common.MathUtil;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.common.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.globalization.CultureInfo;

/** 
 Class for PDF Graphics operator.
*/
public final class GraphicsOperators
{
    /**
     * Locale is fixed to en-US so numbers are written with '.' as the decimal separator, as PDF
     * content streams require, whatever the default locale is.
     */
    private static CultureInfo numberFormatter = new Culture("en-US", false).getNumberFormat();

    /// <summary>
    /// Writes the operations to the the current contect. 
    /// <param name="stream">The content writer.</param>
    /// <param name="coords">A float 6-array of coordinates.</param>
	/// <returns>void</returns>
    /// </summary>
    static void appendCurve(PathWriter stream, float[] coords)
    {
        if (stream.findOperator(32) == -1)
            throw new IllegalStateException("CurveTo operation error.");

        if (ArrayHelper.box(coords).getLength() != 6)
            throw new AnnotationException("Invalid position array in CurveTo method.");

        // When the second control point equals the end point, the shorter PDF "y" form is written
        // (x1 y1 x3 y3), which draws the same curve.
        if (coords[2] == coords[4] && coords[3] == coords[5])
            stream.write(StringUtils.concat(new String[]{MathHelper.format(coords[0], numberFormatter), " ", MathHelper.format(coords[1], numberFormatter), " ", MathHelper.format(coords[4], numberFormatter), " ", MathHelper.format(coords[5], numberFormatter), " y\n"}));
        else
            stream.write(StringUtils.concat(new String[]{MathHelper.format(coords[0], numberFormatter), " ", MathHelper.format(coords[1], numberFormatter), " ", MathHelper.format(coords[2], numberFormatter), " ", MathHelper.format(coords[3], numberFormatter), " ", MathHelper.format(coords[4], numberFormatter), " ", MathHelper.format(coords[5], numberFormatter), " c\n"}));

        // The current point moves to the curve's end so later segments and appendArc's
        // current-point test see it. The state is copied and stored back rather than changed in
        // place.
        GraphicsState state = stream.getCursor().states[stream.getCursor().stateIndex].copy();
        state.x = coords[4];
        state.y = coords[5];
        stream.getCursor().setState(stream.getCursor().stateIndex, state.copy());
    }

    /** 
     Append a circle to the path.

     @param stream The path writer.
     @param coords The circle (x, y, r).
    */
    static void appendCircle(PathWriter stream, float[] coords)
    {
        float x = coords[0];
        float y = coords[1];
        float r = coords[2];

        if (stream.findOperator(60) == -1)
            throw new IllegalStateException("Circle operation error.");

        if (r < 0)
            throw new AnnotationException("Negative circle radius", MathHelper.format(r, numberFormatter));

        // Quarter-circle Bézier handle ratio, 4/3·(√2−1). With r = 10 each handle sits about 5.52
        // from its axis point. The four quarters run counterclockwise from (x + r, y), and a zero
        // radius gives a degenerate closed path at (x, y).
        float magic = 0.5522848F;
        stream.moveTo(x + r, y);
        float[] coords1 = new float[6];
        coords1[0] = x + r;
        coords1[1] = y + r * magic;
        coords1[2] = x + r * magic;
        coords1[3] = y + r;
        coords1[4] = x;
        coords1[5] = y + r;
        appendCurve(stream, coords1);
        float[] coords2 = new float[6];
        coords2[0] = x - r * magic;
        coords2[1] = y + r;
        coords2[2] = x - r;
        coords2[3] = y + r * magic;
        coords2[4] = x - r;
        coords2[5] = y;
        appendCurve(stream, coords2);
        float[] coords3 = new float[6];
        coords3[0] = x - r;
        coords3[1] = y - r * magic;
        coords3[2] = x - r * magic;
        coords3[3] = y - r;
        coords3[4] = x;
        coords3[5] = y - r;
        appendCurve(stream, coords3);
        float[] array = new float[6];
        array[0] = x + r * magic;
        array[1] = y - r;
        array[2] = x + r;
        array[3] = y - r * magic;
        array[4] = x + r;
        array[5] = y;
        appendCurve(stream, array);
        stream.closePath();
    }

    /// <summary> 
    /// Appends an arc to the path.
    /// <param name="stream">The structure that appending the arc's curves.</param>
	/// <param name="coords">The arc info (x, y, r, start, end) where r is the radius, and the start stop angles are in degrees.</param>
    /// </summary>
    static void appendArc(PathWriter stream, float[] coords)
    {
        if (ArrayHelper.box(coords).getLength() != 5)
            throw new AnnotationException(" Invalid arc info array!");

        float x = coords[0];
        float y = coords[1];
        float r = coords[2];
        float start = coords[3];
        float end = coords[4];
        // The start point is computed before the checks so it can be compared with the current
        // point.
        float sx = (float)(x + r * cosDegrees(start));
        float sy = (float)(y + r * sinDegrees(start));

        if (stream.findOperator(60) == -1)
            throw new IllegalStateException("Arc operation error.");

        if (r < 0)
            throw new AnnotationException("Negative circle radius in Arc method ", MathHelper.format(r, numberFormatter));

        // Unless the path is in state 2 the arc opens a new subpath at its start point. Otherwise
        // a line joins the current point to the start, but only when they differ.
        if (stream.getCursor().pathState != 2)
            stream.moveTo(sx, sy);
        else if (stream.getCursor().states[stream.getCursor().stateIndex].x != sx || stream.getCursor().states[stream.getCursor().stateIndex].y != sy)
            stream.lineTo(sx, sy);

        // Equal angles leave only the move or line. This also keeps appendArcSegment from dividing
        // by sin(0).
        if (start == end)
            return;

        float[] coords1 = new float[5];
        coords1[0] = x;
        coords1[1] = y;
        coords1[2] = r;

        // split the arc into segments of at most 90 degrees
        while (end - start > 90)
        {
            // Example: start 0 and end 200 give segments 0–90, 90–180, then 180–200. When end is
            // below start the loop is skipped and one segment runs backwards, whatever its span.
            coords1[3] = start;
            coords1[4] = start + 90;
            appendArcSegment(stream, coords1);
            start += 90;
        }

        if (start != end)
        {
            coords1[3] = start;
            coords1[4] = end;
            appendArcSegment(stream, coords1);
        }
    }

    /// <summary> 
    /// Appends a rectangle to the path.
    /// <param name="stream">The structure that appending the Rectangle.</param>
	/// <param name="coords">The Rectangle info (x,y,w,h) where x and y are the coordinates of the top-left corner, and w
    /// and h are the width and height.</param>
    /// </summary>
    static void appendRectangle(PathWriter stream, float[] coords)
    {
        if (ArrayHelper.box(coords).getLength() != 4)
            throw new AnnotationException("Invalid Rectangle info array!");

        float x = coords[0];
        float y = coords[1];
        float w = coords[2];
        float h = coords[3];

        if (stream.findOperator(60) == -1)
            throw new IllegalStateException("Rectangle operation error.");

        // PDF "re" leaves the current point at (x, y), so the tracked point and control point are
        // set to match before the operator is written.
        GraphicsState state = stream.getCursor().states[stream.getCursor().stateIndex].copy();
        state.x = x;
        state.ctrlX = x;
        state.y = y;
        state.ctrlY = y;
        stream.getCursor().setState(stream.getCursor().stateIndex, state.copy());
        stream.beginSubpath();
        stream.write(StringUtils.concat(new String[]{MathHelper.format(x, numberFormatter), " ", MathHelper.format(y, numberFormatter), " ", MathHelper.format(w, numberFormatter), " ", MathHelper.format(h, numberFormatter), " re\n"}));
    }

    /// <summary> 
    /// Appends a rounded rectangle to the path.
    /// <param name="stream">The structure that appending the rectangle.</param>
	/// <param name="radius">The corner radius.</param>
    /// </summary>
    static void appendRoundedRectangle(PathWriter stream, float x, float y, float w, float h, float radius)
    {
        // Negative sizes are normalized. Example: x = 10, w = −4 becomes x = 6, w = 4. The same is
        // done for h, and the radius becomes its absolute value.
        if (w < 0)
        {
            x = x + w;
            w = -w;
        }

        if (h < 0)
        {
            y = y + h;
            h = -h;
        }

        if (radius < 0)
        {
            radius = -radius;
        }

        // 1 − 0.5523. Each handle therefore sits 0.5523·radius from its tangent point, measured
        // inward from the corner. With radius 10 that is about 5.52.
        float bezierConst = 0.4477F;
        // The outline starts at (x + radius, y) and goes round the four corners. The last curve
        // ends back at this start point.
        stream.moveTo(x + radius, y);
        stream.lineTo(x + w - radius, y);
        stream.curveTo(new float[]{x + w - radius * bezierConst, y, x + w, y + radius * bezierConst, x + w, y + radius});
        stream.lineTo(x + w, y + h - radius);
        stream.curveTo(new float[]{x + w, y + h - radius * bezierConst, x + w - radius * bezierConst, y + h, x + w - radius, y + h});
        stream.lineTo(x + radius, y + h);
        stream.curveTo(new float[]{x + radius * bezierConst, y + h, x, y + h - radius * bezierConst, x, y + h - radius});
        stream.lineTo(x, y + radius);
        stream.curveTo(new float[]{x, y + radius * bezierConst, x + radius * bezierConst, y, x + radius, y});
    }

    /**
     Sets the line dash pattern.
     @param stream The content writer.
     @param dash The line dash array.
    */
    static void setDashPattern(PathWriter stream, DashArray dash)
    {
        DashArray array = dash;
        int count = dash.count;

        if (stream.findOperator(60) == -1)
            throw new IllegalStateException("SetpolyDash operation error.");

        if (array == null)
            throw new AnnotationException("null dash array in SetpolyDash.", array.toString());

        // Zero or one entry writes "[] 0 d", the solid-line pattern, and leaves dashSet unchanged.
        if (count == 0 || count == 1)
            stream.write("[] 0 d\n");
        else
        {
            if (count > 20)
                throw new AnnotationException("Dash array too long,the max length is 9.");

            // Every value is checked before any output, so a rejected array writes nothing.
            for (int i = 0; i < count; i++)
            {
                if (array.getValue(i) < 0)
                    throw new IllegalStateException("Negative dash value in dash array in SetpolyDash.");
            }

            stream.write("[");

            for (int i = 0; i < count; i++)
                stream.write(StringUtils.concat(new String[]{MathHelper.format(array.getValue(i), numberFormatter), " "}));

            stream.write(StringUtils.concat(new String[]{"] ", CssParser.format(array.offset, numberFormatter), " d\n"}));
            // dashSet is recorded only when a non-empty pattern was written.
            GraphicsState state = stream.getCursor().states[stream.getCursor().stateIndex].copy();
            state.dashSet = true;
            stream.getCursor().setState(stream.getCursor().stateIndex, state.copy());
        }
    }

    /** 
     Draws an arc.

     @param stream The content writer.
     @param coords The arc info (x, y, r, start, end) where r is the radius and the
     start stop angles are in degrees.
    */
    private static void appendArcSegment(PathWriter stream, float[] coords)
    {
        float x = coords[0];
        float y = coords[1];
        float r = coords[2];
        float start = coords[3];
        float end = coords[4];
        // Handle length k = 4/3·tan(span/4), written as (1 − cos(span/2)) / sin(span/2). For a 90°
        // span k ≈ 0.5523, the same ratio appendCircle uses.
        float bezierHandle = (float)(4.0 / 3.0 * (1 - cosDegrees((end - start) / 2)) / sinDegrees((end - start) / 2));
        float sinStart = (float)sinDegrees(start);
        float sinEnd = (float)sinDegrees(end);
        float cosStart = (float)cosDegrees(start);
        float cosEnd = (float)cosDegrees(end);
        float[] coords1 = new float[6];
        // The control points lie on the tangents at the two ends, each k·r away from its end
        // point.
        coords1[0] = x + r * (cosStart - bezierHandle * sinStart);
        coords1[1] = y + r * (sinStart + bezierHandle * cosStart);
        coords1[2] = x + r * (cosEnd + bezierHandle * sinEnd);
        coords1[3] = y + r * (sinEnd - bezierHandle * cosEnd);
        coords1[4] = x + r * cosEnd;
        coords1[5] = y + r * sinEnd;
        appendCurve(stream, coords1);
    }

    // multiplies m1 by m2 and stores the product in m2
    private static void multiplyMatrices(Matrix m1, Matrix m2)
    {
        // m2 = m1 × m2, using PDF's row-vector layout [a b 0; c d 0; e f 1]. A temporary holds the
        // product because m2's fields are still being read, and it also handles m1 and m2 being
        // the same object.
        Matrix resultMatrix = new Matrix();
        resultMatrix.a = m1.a * m2.a + m1.b * m2.c;
        resultMatrix.b = m1.a * m2.b + m1.b * m2.d;
        resultMatrix.c = m1.c * m2.a + m1.d * m2.c;
        resultMatrix.d = m1.c * m2.b + m1.d * m2.d;
        resultMatrix.e = m1.e * m2.a + m1.f * m2.c + m2.e;
        resultMatrix.f = m1.e * m2.b + m1.f * m2.d + m2.f;
        m2.a = resultMatrix.a;
        m2.b = resultMatrix.b;
        m2.c = resultMatrix.c;
        m2.d = resultMatrix.d;
        m2.e = resultMatrix.e;
        m2.f = resultMatrix.f;
    }

    /** 
     Apply the transform matrix to the content matrix.

     @param stream The writing structure of the content.
     @param matrix The tranform matrix to apply to the content.
    */
    static void applyMatrix(PathWriter stream, Matrix matrix)
    {
        // An identity matrix writes no "cm" and opens no transform.
        if (PathWriter.isIdentity(matrix))
            return;

        // begin the transform state
        stream.beginTransform();
        // The caller's matrix is rounded in place to 3 decimals before it is written. The tracked
        // CTM is updated with these rounded values, so it matches the output.
        matrix.a = (float)MathUtil.round((double)matrix.a, 3);
        matrix.b = (float)MathUtil.round((double)matrix.b, 3);
        matrix.c = (float)MathUtil.round((double)matrix.c, 3);
        matrix.d = (float)MathUtil.round((double)matrix.d, 3);
        matrix.e = (float)MathUtil.round((double)matrix.e, 3);
        matrix.f = (float)MathUtil.round((double)matrix.f, 3);
        stream.write(StringUtils.concat(new String[]{MathHelper.format(matrix.a, numberFormatter), " ", MathHelper.format(matrix.b, numberFormatter), " ", MathHelper.format(matrix.c, numberFormatter), " ", MathHelper.format(matrix.d, numberFormatter), " ", MathHelper.format(matrix.e, numberFormatter), " ", MathHelper.format(matrix.f, numberFormatter), " cm\n"}));
        // PDF "cm" makes the new CTM equal to matrix × CTM, and this mirrors that in the current
        // state.
        multiplyMatrices(matrix, stream.getCursor().states[stream.getCursor().stateIndex].ctm);
    }

    /** 
     Applies a skew to the content.

     @param stream The writing structure of content.
     @param sx The angle to skew along the x coordinate.
     @param sy The angle to skew along the y coordinate.
    */
    static void skew(PathWriter stream, float sx, float sy)
    {
        if (stream.findOperator(28) == -1)
            throw new IllegalStateException("Skew operation error.");

        // A zero skew returns before any transform is written.
        if (sx == 0 && sy == 0)
            return;

        applyMatrix(stream, createSkewMatrix(sx, sy));
    }

    private static Matrix createSkewMatrix(float sx, float sy)
    {
        // check skewing degrees validity
        if (sx > 360 || sx < -360 || sy > 360 || sy < -360 || sx == -90 || sx == -270 || sy == -90 || sy == -270 || sx == 90 || sx == 270 || sy == 90 || sy == 270)
            throw new AnnotationException(StringUtils.concat(new String[]{"Invalid skewing values ", MathHelper.format(sx, numberFormatter), ",", MathHelper.format(sy, numberFormatter)}));

        Matrix matrix = new Matrix();
        matrix.a = 1;
        // b comes from sx and c from sy.
        matrix.b = (float)MathUtil.tan((float)(sx * Math.PI / 180.0));
        matrix.c = (float)MathUtil.tan((float)(sy * Math.PI / 180.0));
        matrix.d = 1;
        matrix.e = 0;
        matrix.f = 0;
        return matrix;
    }

    /** 
     Applies a rotation to the content.

     @param stream The writing structure of content.
     @param angle The rotating angle in degrees.
    */
    static void rotate(PathWriter stream, float angle)
    {
        if (stream.findOperator(28) == -1)
            throw new IllegalStateException(" Rotate operation error.");

        if (angle == 0)
            return;

        applyMatrix(stream, createRotationMatrix(angle));
    }

    private static Matrix createRotationMatrix(float angle)
    {
        float cosA = (float)cosDegrees(angle);
        float sinA = (float)sinDegrees(angle);
        Matrix matrix = new Matrix();
        // Standard PDF rotation [cos sin −sin cos 0 0]. In y-up space it turns content
        // counterclockwise.
        matrix.a = cosA;
        matrix.b = sinA;
        matrix.c = -sinA;
        matrix.d = cosA;
        matrix.e = 0;
        matrix.f = 0;
        return matrix;
    }

    // create a transform matrix according to the snippet values
    static Matrix createTransformMatrix(float tx, float ty, float rotateAngle, float skewX, float skewY, float scaleX, float scaleY)
    {
        // Initialize to identity
        Matrix matrix = new Matrix();
        matrix.a = 1;
        matrix.b = 0;
        matrix.c = 0;
        matrix.d = 1;
        matrix.e = tx;
        matrix.f = ty;
        // Each multiply puts the new matrix in front, giving scale × skew × rotate × translate.
        // Points are therefore scaled first and translated last.
        Matrix resultMatrix = matrix;

        // rotate
        if (rotateAngle != 0)
        {
            Matrix rotateM = createRotationMatrix(rotateAngle);
            multiplyMatrices(rotateM, resultMatrix);
        }

        // skew
        if (skewX != 0 || skewY != 0)
        {
            Matrix skewM = createSkewMatrix(skewX, skewY);
            multiplyMatrices(skewM, resultMatrix);
        }

        // scale ratio
        if ((scaleX != 1) || (scaleY != 1))
        {
            // check the ratio range is valid
            if (scaleX == 0 || scaleY == 0)
            {
                // Thrown for any zero scale, since a zero value always differs from 1.
                throw new InvalidArgumentException("The scale ration can't be zero.");
            }

            Matrix scaleM = new Matrix();
            scaleM.a = scaleX;
            scaleM.b = 0;
            scaleM.c = 0;
            scaleM.d = scaleY;
            scaleM.e = 0;
            scaleM.f = 0;
            multiplyMatrices(scaleM, resultMatrix);
        }

        return resultMatrix;
    }

    /**
     * Angles are in degrees and computed in double. Exact zero is returned where floating point
     * would give a tiny residue, for example cos 90° ≈ 6.1e−17.
     */
    private static double cosDegrees(float degrees)
    {
        // for special angles,give the accurate result
        if (degrees != 0 && (degrees + 90) % 180 == 0)
            return 0;

        return MathUtil.cos(degrees * Math.PI / 180.0);
    }

    private static double sinDegrees(float degrees)
    {
        // Multiples of 180, including 0, return exactly 0. Float % is exact for such values.
        if ((degrees % 180) == 0)
            return 0;

        return MathUtil.sin(degrees * Math.PI / 180.0);
    }
}
