package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.awt.adapters.graphics.geom.GeometryUtils;
import com.belvovio.comparison.internal.render.engine.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.render.engine.shapes.platform.system.ArgumentValueException;
import com.belvovio.comparison.internal.render.engine.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.render.engine.shapes.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public final class Matrix implements Disposable {
    /**
     * Shared, mutable instance. Callers that change a transform must use copy() first, as
     * GraphicsState does.
     */
    public static final Matrix IDENTITY = new Matrix();

    // Transform
    final AffineTransform transform;

    /**
     * Wraps without copying, so changes here and to the caller's AffineTransform are shared.
     */
    Matrix(AffineTransform transform) {
        this.transform = transform;
    }

    public Matrix() {
        this(new AffineTransform());
    }

    /**
     * Constructs a Matrix.
     *
     * @param srcRect Rectangle.
     * @param plgpts  Parallelogram to map to.
     */

    public Matrix(Rect srcRect, FloatPoint[] plgpts) {
        if (plgpts == null) {
            throw new NullArgumentException("Value of 'plgpts' cannot be null");
        }

        if (plgpts.length != 3) {
            throw new ArgumentValueException("Value of 'plgpts' is invalid");
        }

        // Maps the srcRect top-left to plgpts[0], top-right to plgpts[1] and bottom-left to
        // plgpts[2]. The angle pair is the image of the height edge.
        final double width = plgpts[1].getX() - plgpts[0].getX();
        final double height = plgpts[1].getY() - plgpts[0].getY();
        final double angle = plgpts[2].getX() - plgpts[0].getX();
        final double angle2 = plgpts[2].getY() - plgpts[0].getY();


        // A zero srcRect width or height makes these double divisions infinite or NaN. Example:
        // srcRect (0,0,10,5) with points (0,0), (20,0), (0,10) gives scales of 2 and 2.
        transform = new AffineTransform(
                width / srcRect.getWidth(),
                height / srcRect.getWidth(),
                angle / srcRect.getHeight(),
                angle2 / srcRect.getHeight(),
                plgpts[0].getX(),
                plgpts[0].getY());

        // Applied in concatenate order, so srcRect's corner is moved to the origin before the
        // mapping above.
        transform.translate(-srcRect.getX(), -srcRect.getY());
    }

    /**
     * Constructs a Matrix.
     *
     * @param m00 The X scaling component.
     * @param m10 The Y shearing component.
     * @param m01 The X shearing component.
     * @param m11 The Y scaling component.
     * @param m02 The X translation component.
     * @param m12 The Y translation component.
     */

    public Matrix(float m00, float m10, float m01, float m11, float m02, float m12) {
        this(new AffineTransform(
                m00, m10, m01, m11, m02, m12));
    }

    /**
     * Returns the elements of this Matrix.
     *
     * @return The six elements of this Matrix.
     */

    public float[] toArray() {
        // The order matches the six-float constructor, so feeding this array back in rebuilds the
        // matrix up to float precision.
        return new float[]{(float) (getTransform().getScaleX()), (float) (getTransform().getShearY()),
                (float) (getTransform().getShearX()), (float) getTransform().getScaleY(), (float) getTransform().getTranslateX(),
                (float) (getTransform().getTranslateY())};
    }

    /**
     * Gets a value indicating whether this Matrix is the identity Matrix.
     *
     * @return Value that indicates whether this Matrix is the identity Matrix.
     */

    public boolean isIdentity() {
        return GeometryUtils.isIdentity(this);
    }

    /**
     * Gets a value indicating whether this Matrix is invertible.
     *
     * @return Value that indicates whether this Matrix is invertible.
     */

    public boolean isInvertible() {
        // Accepts any determinant above the smallest positive double, so nearly singular matrices
        // still count as invertible.
        return Math.abs(getTransform().getDeterminant()) > Double.MIN_VALUE;
    }

    /**
     * Gets the x translation for this Matrix.
     *
     * @return The x translation for this Matrix.
     */

    public float getOffsetX() {
        return (float) getTransform().getTranslateX();
    }

    /**
     * Gets the y translation for this Matrix.
     *
     * @return The y translation for this Matrix.
     */
    public float getOffsetY() {
        return (float) (getTransform().getTranslateY());
    }

    public Matrix copy() {
        return new Matrix((AffineTransform) getTransform().clone());
    }

    /**
     * Disposes the object. Does nothing for Matrix.
     */

    @Override
    public void dispose() {

    }

    /**
     * Copies this instance to the given Matrix.
     *
     * @param dst Target Matrix.
     */

    public void copyTo(Matrix dst) {
        dst.getTransform().setTransform(getTransform());
    }

    /**
     * Checks whether this Matrix equals to specified object or not.
     *
     * @param obj Object to check equality with.
     * @return Value that indicates this Matrix equals to specified object or not.
     */

    @Override
    public boolean equals(Object obj) {
        Matrix another = BitOps.castOrNull(obj, Matrix.class);

        if (another == null) {
            return false;
        }

        // Elements are compared after narrowing to float, so transforms that differ only below
        // float precision are equal.
        final float[] thisArr = another.toArray();
        final float[] anotherArr = this.toArray();
        boolean result = true;
        for (int i = 0; i < thisArr.length; i++) {
            result &= thisArr[i] == anotherArr[i];
        }

        return result;
    }

    /**
     * Returns the hash code for this Matrix.
     *
     * @return The hash code for this Matrix.
     */

    @Override
    public int hashCode() {
        return getTransform().hashCode();
    }

    /**
     * Inverts this Matrix, if it is invertible.
     */

    public void invert() {
        try {
            // createInverse throws before setTransform on a singular matrix, so this matrix stays
            // unchanged when the exception is raised.
            transform.setTransform(transform.createInverse());
        } catch (NoninvertibleTransformException ex) {
            throw new ArgumentValueException(ex.getMessage(), ex);
        }
    }

    /**
     * Multiplies this Matrix by the specified Matrix.
     *
     * @param matrix The Matrix to multiply by.
     */

    public void append(Matrix matrix) {
        multiply(matrix, 0);
    }

    /**
     * Multiplies this Matrix by the specified Matrix.
     *
     * @param matrix The Matrix to multiply by.
     * @param order  0 to concatenate, 1 to pre-concatenate.
     */

    public void multiply(Matrix matrix, int order) {
        if (matrix == null) {
            throw new NullArgumentException("Value of 'matrix' cannot be null");
        }

        // Only invertible arguments are accepted, even though concatenation itself would not
        // require it.
        if (!matrix.isInvertible()) {
            throw new ArgumentValueException("Value of 'matrix' is invalid");
        }

        applyTransform(matrix.getTransform(), order);
    }

    /**
     * Resets this Matrix to have the elements of the identity Matrix.
     */

    public void setIdentity() {
        getTransform().setToIdentity();
    }

    /**
     * Applies the specified rotation about the origin to this Matrix.
     *
     * @param angle The rotation angle, in degrees.
     */

    public void rotate3(float angle) {
        // rotate3, rotateAround, shear2 and translate3 act like order 0: the new operation applies
        // to points before the existing transform.
        getTransform().rotate(Math.toRadians(angle));
    }

    /**
     * Applies the specified rotation about the origin to this Matrix.
     *
     * @param angle The rotation angle, in degrees.
     * @param order  Specifies whether to append or prepend the rotation matrix.
     */

    public void rotate2(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }


    /**
     * Applies the specified rotation around the specified Point to this Matrix.
     *
     * @param angle  The rotation angle, in degrees.
     * @param center The center of rotation.
     */

    public void rotateAround(float angle, FloatPoint center) {
        getTransform().rotate(Math.toRadians(angle), center.getX(), center.getY());
    }

    /**
     * Applies the specified scale vector to this Matrix.
     *
     * @param sx The value by which to scale this Matrix in the x-axis direction.
     * @param sy The value by which to scale this Matrix in the y-axis direction.
     */

    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    /**
     * Applies the specified scale vector to this Matrix.
     *
     * @param scaleX The value by which to scale this Matrix in the x-axis direction.
     * @param scaleY The value by which to scale this Matrix in the y-axis direction.
     * @param order  Specifies whether to append or prepend the scale matrix.
     */

    public void scale(float scaleX, float scaleY, int order) {
        applyTransform(AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }


    /**
     * Applies the specified shear to this Matrix.
     *
     * @param shearX The horizontal shear factor.
     * @param shearY The vertical shear factor.
     */

    public void shear2(float shearX, float shearY) {
        getTransform().shear(shearX, shearY);
    }

    /**
     * Multiplies each point of the given array by this Matrix.
     *
     * @param pts An array of arbitrary points to transform.
     */

    public void transformPoints(FloatPoint[] pts) {
        // Points are overwritten in place; null or empty arrays throw.
        if (pts == null) {
            throw new NullArgumentException("Value of 'pts' cannot be null");
        }

        if (pts.length < 1) {
            throw new ArgumentValueException("Argument 'pts' is invalid");
        }

        Point2D.Float point = new Point2D.Float();

        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            getTransform().transform(point, point);
            pts[i].setX((float) point.getX());
            pts[i].setY((float) point.getY());
        }
    }

    /**
     * Multiplies each vector of the given array by this Matrix.
     * Offset translation element of this Matrix is ignored (is set to 0).
     *
     * @param pts An array of arbitrary vectors to transform.
     */

    public void deltaTransformPoints(FloatPoint[] pts) {
        if (pts == null) {
            throw new NullArgumentException("Value of 'pts' cannot be null");
        }

        if (pts.length < 1) {
            throw new ArgumentValueException("Argument 'pts' is invalid");
        }

        Point2D.Float point = new Point2D.Float();

        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            // deltaTransform leaves out the translation, so the inputs are treated as direction
            // vectors.
            getTransform().deltaTransform(point, point);
            pts[i].setX((float) point.getX());
            pts[i].setY((float) point.getY());
        }
    }

    /**
     * Applies the specified translation vector to this Matrix.
     *
     * @param offsetX The x value by which to translate this Matrix.
     * @param offsetY The y value by which to translate this Matrix.
     */

    public void translate3(float offsetX, float offsetY) {
        getTransform().translate(offsetX, offsetY);
    }

    /**
     * Applies the specified translation vector to this Matrix.
     *
     * @param offsetX The x value by which to translate this Matrix.
     * @param offsetY The y value by which to translate this Matrix.
     * @param order   Specifies whether to append or prepend the translation matrix.
     */

    public void translate2(float offsetX, float offsetY, int order) {
        applyTransform(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    public AffineTransform getTransform() {
        return transform;
    }

    private void applyTransform(AffineTransform anotherTransform, int order) {
        combine(getTransform(), anotherTransform, order);
    }

    public static void combine(AffineTransform thisTransform, AffineTransform anotherTransform, int order) {
        switch (order) {
            case 0:
                // Order 0: this = this x other, so other acts on points first. Order 1: other acts
                // last. Any other value throws.
                thisTransform.concatenate(anotherTransform);
                break;
            case 1:
                thisTransform.preConcatenate(anotherTransform);
                break;
            default:
                throw new ArgumentValueException("Value of 'order' is invalid");
        }
    }

    public static AffineTransform unwrap(Matrix inst) {
        // Null passes through in both directions; wrap shares the given transform rather than
        // copying it.
        return inst == null ? null : inst.getTransform();
    }

    public static Matrix wrap(AffineTransform inst) {
        return inst == null ? null : new Matrix(inst);
    }
}
