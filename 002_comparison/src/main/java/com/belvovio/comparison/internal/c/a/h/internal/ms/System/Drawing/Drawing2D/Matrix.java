package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Point;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Rectangle;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Drawing2D.MatrixUtil;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Encapsulates a 3-by-3 affine matrix that represents a geometric
 * transformation.
 */
public final class Matrix implements IDisposable {
    /**
     * A single shared instance. Every mutating method on Matrix changes it in place, and all
     * holders of this field see the change.
     */
    public static final Matrix IdentityTransform = new Matrix();

    /**
     * The Java class that does the actual work.
     */
    final AffineTransform transform;

    /**
     * Wraps the given transform without copying it, so later changes made through either object
     * show in both.
     */
    Matrix(AffineTransform transform) {
        this.transform = transform;
    }

    /**
     * Initializes a new instance of the Matrix class as the identity
     * matrix.
     */
    public Matrix() {
        this(new AffineTransform());
    }

    /**
     * Initializes a new instance of the Matrix class to the geometric
     * transform defined by the specified rectangle and array of points.
     * 
     * @param rect
     *            The Rectangle structure that represents the rectangle to be
     *            transformed.
     * @param plgpts
     *            An array of three Point structures that represents the
     *            points of a parallelogram to which the upper-left, upper-right,
     *            and lower-left corners of the rectangle is to be transformed.
     * @throws ArgumentNullException
     *             The parameter plgpts is null.
     * @throws ArgumentException
     *             The length of the plgpts array is not 3.
     */
    public Matrix(Rectangle rect, Point[] plgpts) {
        if (plgpts == null) {
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        }

        if (plgpts.length != 3) {
            throw new ArgumentException("Value of 'plgpts' is invalid");
        }

        // Edge vectors of the target parallelogram: (dx1, dy1) runs from the upper-left to the
        // upper-right point, and (dx2, dy2) from the upper-left to the lower-left point.
        double dx1 = plgpts[1].getX() - plgpts[0].getX();
        double dy1 = plgpts[1].getY() - plgpts[0].getY();
        double dx2 = plgpts[2].getX() - plgpts[0].getX();
        double dy2 = plgpts[2].getY() - plgpts[0].getY();

        // Dividing by the rectangle size maps one unit of width onto the first edge and one unit
        // of height onto the second. A zero width or height gives infinite or NaN elements rather
        // than an exception.
        transform = new AffineTransform(
                dx1 / rect.getWidth(), dy1 / rect.getWidth(), dx2 / rect.getHeight(), dy2 / rect.getHeight(),
                plgpts[0].getX(), plgpts[0].getY());
        // The translation is applied to points before the linear part, so the rectangle's
        // upper-left corner lands exactly on plgpts[0]. Example: rect (10, 20, 100, 50) with
        // points (0,0), (200,0), (0,100) scales by 2 on both axes; (10, 20) maps to (0, 0) and
        // (110, 20) maps to (200, 0).
        transform.translate(-rect.getX(), -rect.getY());
    }

    /**
     * Initializes a new instance of the Matrix class to the geometric
     * transform defined by the specified rectangle and array of points.
     * 
     * @param rect
     *            The RectangleF structure that represents the rectangle to be
     *            transformed.
     * @param plgpts
     *            An array of three PointF structures that represents the
     *            points of a parallelogram to which the upper-left, upper-right,
     *            and lower-left corners of the rectangle is to be transformed.
     * @throws ArgumentNullException
     *             The parameter plgpts is null.
     * @throws ArgumentException
     *             The length of the plgpts array is not 3.
     */
    public Matrix(RectangleF rect, PointF[] plgpts) {
        if (plgpts == null) {
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        }

        if (plgpts.length != 3) {
            throw new ArgumentException("Value of 'plgpts' is invalid");
        }

        double dx1 = plgpts[1].getX() - plgpts[0].getX();
        double dy1 = plgpts[1].getY() - plgpts[0].getY();
        double dx2 = plgpts[2].getX() - plgpts[0].getX();
        double dy2 = plgpts[2].getY() - plgpts[0].getY();

        // Same derivation as the Rectangle overload, carried out on float coordinates.
        transform = new AffineTransform(
                dx1 / rect.getWidth(), dy1 / rect.getWidth(), dx2 / rect.getHeight(), dy2 / rect.getHeight(),
                plgpts[0].getX(), plgpts[0].getY());
        transform.translate(-rect.getX(), -rect.getY());
    }


    /**
     * Initializes a new instance of the Matrix class with the elements
     * specified.
     * 
     * @param m11
     *            The value in the first row and first column of the new
     *            Matrix.
     * @param m12
     *            The value in the first row and second column of the new
     *            Matrix.
     * @param m21
     *            The value in the second row and first column of the new
     *            Matrix.
     * @param m22
     *            The value in the second row and second column of the new
     *            Matrix.
     * @param dx
     *            The value in the third row and first column of the new
     *            Matrix.
     * @param dy
     *            The value in the third row and second column of the new
     *            Matrix.
     */
    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        // AffineTransform takes (m00, m10, m01, m11, m02, m12), so m12 becomes the Java shearY
        // element. This maps the row-vector layout onto Java's column-vector layout.
        this(new AffineTransform(m11, m12, m21, m22, dx, dy));
    }

    /**
     * Gets the elements of this Matrix.
     */
    public float[] getElements() {
        // The order is m11, m12, m21, m22, dx, dy, which reverses the constructor mapping. Passing
        // e[0] to e[5] to the six-float constructor rebuilds this matrix. Values are narrowed from
        // double to float.
        return new float[] {(float) getNativeObject().getScaleX(),
                (float) getNativeObject().getShearY(),
                (float) getNativeObject().getShearX(),
                (float) getNativeObject().getScaleY(),
                (float) getNativeObject().getTranslateX(),
                (float) getNativeObject().getTranslateY()};
    }

    /**
     * Indicates whether this Matrix is the identity matrix.
     */
    public boolean isIdentity() {
        return MatrixUtil.isMatrixEmpty(this);
    }

    /**
     * Indicates whether this Matrix is invertible.
     */
    public boolean isInvertible() {
        // This is an exact test, so any nonzero determinant, however small, reports true.
        return getNativeObject().getDeterminant() != 0.0;
    }

    /**
     * Gets the x translation value (the dx value, or the element in the
     * third row and first column) of this Matrix.
     */
    public float getOffsetX() {
        return (float) getNativeObject().getTranslateX();
    }

    /**
     * Gets the y translation value (the dy value, or the element in the
     * third row and second column) of this Matrix.
     */
    public float getOffsetY() {
        return (float) getNativeObject().getTranslateY();
    }

    /**
     * Creates an exact copy of this Matrix.
     */
    public Matrix deepClone() {
        // Clones the underlying transform so the copy and this matrix change independently.
        return new Matrix((AffineTransform) getNativeObject().clone());
    }

    /**
     * Does nothing.
     */
    @Override
    public void dispose() {
    }

    /**
     * Copies the elements of this Matrix to the destination Matrix.
     * 
     * @param matrix
     *            The destination Matrix of this operation.
     */
    public void copyTo(Matrix matrix) {
        // Overwrites all six elements of the destination and leaves this matrix unchanged.
        matrix.getNativeObject().setTransform(getNativeObject());
    }

    /**
     * This method overrides Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        Matrix matrix = Operators.as(obj, Matrix.class);
        if (matrix == null) {
            return false;
        }
        // The six elements are compared after rounding to float, so matrices that differ only
        // beyond float precision are equal. NaN elements never compare equal.
        float[] elements = matrix.getElements();
        float[] elements1 = this.getElements();
        boolean result = true;
        for (int i = 0; i < elements.length; i++) {
            // &= does not short-circuit, so all six elements are always compared.
            result &= elements[i] == elements1[i];
        }
        
        return result;
    }

    /**
     * This method overrides Object.hashCode.
     */
    @Override
    public int hashCode() {
        return getNativeObject().hashCode();
    }

    /**
     * Inverts this Matrix, if it is invertible.
     */
    public void invert() {
        try {
            // createInverse throws before setTransform runs, so a singular matrix is left
            // unchanged and the failure surfaces as an ArgumentException.
            transform.setTransform(transform.createInverse());
        } catch (NoninvertibleTransformException e) {
            throw new ArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Multiplies this Matrix by the matrix specified, in prepend order.
     * 
     * @param matrix
     *            The Matrix by which to multiply.
     */
    public void multiply(Matrix matrix) {
        // Order 0 is MatrixOrder Prepend.
        multiply(matrix, 0);
    }

    /**
     * Multiplies this Matrix by the matrix specified, using the specified
     * order.
     * 
     * @param matrix
     *            The Matrix by which to multiply.
     * @param order
     *            A MatrixOrder enumeration that specifies the order in
     *            which to multiply the two matrixes.
     */
    public void multiply(Matrix matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }

        applyTransform(matrix.getNativeObject(), order);
    }

    /**
     * Resets this Matrix to have the elements of the identity matrix.
     */
    public void reset() {
        getNativeObject().setToIdentity();
    }

    /**
     * Applies a clockwise rotation of the specified angle about the
     * origin. The rotation is prepended to this Matrix.
     * 
     * @param angle
     *            The angle of the rotation, in degrees.
     */
    public void rotate(float angle) {
        // Math.toRadians converts from degrees. AffineTransform.rotate concatenates, which gives
        // the prepend order.
        getNativeObject().rotate(Math.toRadians(angle));
    }

    /**
     * Applies a clockwise rotation about the origin to this
     * Matrix in the specified order.
     * 
     * @param angle
     *            The angle of the rotation, in degrees.
     * @param order
     *            A MatrixOrder enumeration that specifies whether to
     *            append or prepend the rotation matrix.
     */
    public void rotate(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Scales the coordinates represented by this Matrix by the specified
     * values. The scale operation is prepended to this Matrix.
     * 
     * @param scaleX
     *            The scale value in the x axis direction.
     * @param scaleY
     *            The scale value in the y axis direction.
     */
    public void scale(float scaleX, float scaleY) {
        // Order 0 selects Prepend, the same order the one-argument rotate, shear and translate
        // use.
        scale(scaleX, scaleY, 0);
    }

    /**
     * Scales the coordinates represented by this Matrix by the specified
     * values in the specified order.
     * 
     * @param scaleX
     *            The scale value in the x axis direction.
     * @param scaleY
     *            The scale value in the y axis direction.
     * @param order
     *            A MatrixOrder enumeration that specifies whether to
     *            append or prepend the scale matrix.
     */
    public void scale(float scaleX, float scaleY, int order) {
        applyTransform(AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }

    /**
     * Applies the specified shear vector to this Matrix by prepending the
     * shear matrix.
     * 
     * @param shearX
     *            The horizontal shear factor.
     * @param shearY
     *            The vertical shear factor.
     */
    public void shear(float shearX, float shearY) {
        // AffineTransform.shear concatenates, so before this matrix acts, points are mapped as x'
        // = x + shearX*y and y' = shearY*x + y.
        getNativeObject().shear(shearX, shearY);
    }

    /**
     * Applies this geometric transformation to an array of points. Each
     * point is treated as a row matrix. The transformation is performed
     * by multiplying the row matrix by this Matrix.
     * 
     * @param pts
     *            An array of Point structures that represent the points to
     *            transform.
     * @throws ArgumentNullException
     *             The parameter pts is null.
     * @throws ArgumentException
     *             The pts array is empty.
     */
    public void transformPoints(Point[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }

        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }

        // One scratch point serves every iteration. AffineTransform.transform allows the source
        // and destination to be the same object.
        Point2D.Float point = new Point2D.Float();
        for (int i = 0; i < pts.length; i++) {
            // Point2D.Float stores floats, so each result is rounded to float before the integer
            // rounding.
            point.setLocation(pts[i].getX(), pts[i].getY());
            getNativeObject().transform(point, point);
            // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2. The long result is cast to
            // int, so values outside the int range wrap. Each element is changed in place.
            pts[i].setX((int) Math.round(point.getX()));
            pts[i].setY((int) Math.round(point.getY()));
        }
    }

    /**
     * Applies this geometric transformation to an array of points. Each
     * point is treated as a row matrix. The transformation is performed
     * by multiplying the row matrix by this Matrix.
     * 
     * @param pts
     *            An array of PointF structures that represent the points to
     *            transform.
     * @throws ArgumentNullException
     *             The parameter pts is null.
     * @throws ArgumentException
     *             The pts array is empty.
     */
    public void transformPoints(PointF[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }

        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }

        Point2D.Float point = new Point2D.Float();
        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            getNativeObject().transform(point, point);
            // Elements are updated in place, and no new array is returned.
            pts[i].setX((float) point.getX());
            pts[i].setY((float) point.getY());
        }
    }

    /**
     * Applies the specified translation vector to this Matrix by
     * prepending the translation matrix.
     * 
     * @param offsetX
     *            The x value by which to translate this Matrix.
     * @param offsetY
     *            The y value by which to translate this Matrix.
     */
    public void translate(float offsetX, float offsetY) {
        // AffineTransform.translate concatenates, which gives the prepend order.
        getNativeObject().translate(offsetX, offsetY);
    }

    /**
     * Applies the specified translation vector to this Matrix in the
     * specified order.
     * 
     * @param offsetX
     *            The x value by which to translate this Matrix.
     * @param offsetY
     *            The y value by which to translate this Matrix.
     * @param order
     *            A MatrixOrder enumeration that specifies whether to
     *            append the translation matrix after or prepend the translation
     *            matrix before the existing matrix.
     */
    public void translate(float offsetX, float offsetY, int order) {
        applyTransform(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    public AffineTransform getNativeObject() {
        return transform;
    }

    /**
     * The parameter hides the field of the same name, so getNativeObject() is what names this
     * matrix as the target.
     */
    private void applyTransform(AffineTransform transform, int order) {
        multiply(getNativeObject(), transform, order);
    }

    /**
     * Changes "to" in place. Prepend (0) concatenates, so "add" acts on points first; Append (1)
     * pre-concatenates, so "add" acts last. Example with to = scale 2 and add = translate (10, 0):
     * point (1, 0) becomes (22, 0) under Prepend and (12, 0) under Append. Any other order throws
     * ArgumentException.
     */
    public static void multiply(AffineTransform to, AffineTransform add, int order) {
        switch (order) {
            case 0: // Prepend
                to.concatenate(add);
                break;
            case 1: // Append
                to.preConcatenate(add);
                break;
            default:
                throw new ArgumentException("Value of 'order' is invalid");
        }
    }

    /**
     * Null maps to null; any other transform is wrapped, not copied.
     */
    public static Matrix fromJava(AffineTransform transform) {
        if (transform == null) {
            return null;
        }

        return new Matrix(transform);
    }
}
