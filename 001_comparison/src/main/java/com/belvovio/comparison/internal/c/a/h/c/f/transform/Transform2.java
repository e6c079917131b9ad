package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.common.utils.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.common.utils.FloatFormatter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.common.utils.StringUtils;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.common.utils.generic.collections.ItemSet;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.colors.ContextFactory;
import com.belvovio.comparison.internal.c.a.h.f.xml.MathHelper;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.exceptions.ErrorFactory;

/// 
/// Represents the basic SVG transformation SVGTransform.
/// 
@Internal
@Exposed
public class Transform2 extends ElementBase {

    /**
     * Final, so every setter replaces only its innerMatrix; a Matrix2 obtained from getMatrix
     * earlier keeps tracking this transform.
     */
    private final Matrix2 matrix;
    // 1 matrix, 2 translate, 3 scale, 4 rotate, 5 skewX, 6 skewY
    private int type;
    /**
     * Holds the arguments of the last setter call in call order; it is null until a setter runs,
     * and type stays 0 until then too.
     */
    private ItemSet<Float> values;

    public Transform2() {
        super();
        matrix = new Matrix2();
    }

    /// 
    /// Gets the type of the SVG transformation.
    /// 
    @Exposed
    public int getType() {
        return type;
    }

    /// 
    /// Gets underlying SVGMatrix.
    /// 
    @Exposed
    public Matrix2 getMatrix() {
        return matrix;
    }

    /// 
    /// Sets the transformation to the matrix specified.
    /// 
    /// The transformation matrix.
    @Exposed
    public void setMatrix(Matrix2 value) {
        // The read-only check runs before anything changes, so a snapshot throws and keeps its
        // type, values and matrix intact.
        if (isReadOnly()) {
            throw ErrorFactory.createReadOnlyException();
        }

        type = 1;
        setValues(ArrayHelper.toList(ArrayHelper.boxFloats(new float[] { value.getA(), value.getB(),
                value.getC(), value.getD(), value.getE(), value.getF() })));
        // Takes value's inner matrix through copy() rather than storing value itself; values above
        // keeps the same six numbers a to f.
        matrix.innerMatrix = value.innerMatrix.copy();
        raiseEvent("Matrix");
    }

    /// 
    /// Gets the angle in degrees of the skew or rotation transformation.
    /// 
    @Exposed
    public float getAngle() {
        // Only rotate, skewX and skewY store an angle, always at index 0; matrix, translate, scale
        // and unset transforms report 0.
        if (type != 4 && type != 5
                && type != 6) {
            return 0f;
        }
        // Safe to index, since every setter that gives type 4, 5 or 6 also fills values.
        return values.get_Item(0);
    }

    /// 
    /// Sets the transform type to translate with the given amount.
    /// 
    /// The translate amount in the x direction.
    /// The translate amount in the y direction.
    @Exposed
    public void translate(float x, float y) {
        if (isReadOnly()) {
            throw ErrorFactory.createReadOnlyException();
        }

        type = 2;
        setValues(ArrayHelper.toList(ArrayHelper.boxFloats(new float[] { x, y })));
        // Identity plus offset in e and f; translate(5, 3) gives the matrix (1, 0, 0, 1, 5, 3).
        getMatrix().innerMatrix = new ContextFactory(1, 0f, 0f, 1f, x, y);
        raiseEvent("Matrix");
    }

    /// 
    /// Sets the transform type to scale.
    /// 
    /// The scale amount in the x direction.
    /// The scale amount in the y direction.
    @Exposed
    public void scale(float x, float y) {
        if (isReadOnly()) {
            throw ErrorFactory.createReadOnlyException();
        }

        type = 3;
        setValues(ArrayHelper.toList(ArrayHelper.boxFloats(new float[] { x, y })));
        // Scale factors sit on the diagonal; scale(2, 3) gives (2, 0, 0, 3, 0, 0).
        getMatrix().innerMatrix = new ContextFactory(x, 0f, 0f, y, 0f, 0f);
        raiseEvent("Matrix");
    }

    /// 
    /// Sets the transform type to rotate.
    /// 
    /// The angle of rotation in degrees.
    /// The x coordinate of the point about which to rotate.
    /// The y coordinate of the point about which to rotate.
    @Exposed
    public void rotate(float angle, float x, float y) {
        if (isReadOnly()) {
            throw ErrorFactory.createReadOnlyException();
        }

        type = 4;
        setValues(ArrayHelper.toList(ArrayHelper.boxFloats(new float[] { angle, x, y })));
        // Starts at translate(x, y), rotates, then translates back by (-x, -y), so the turn is
        // about (x, y); with x = y = 0 this is a plain rotation.
        ContextFactory transform = new ContextFactory(1, 0f, 0f, 1f, x, y);
        transform.rotate(angle);
        transform.translate(-x, -y);
        getMatrix().innerMatrix = transform;
        raiseEvent("Matrix");
    }

    /// 
    /// Sets the transform type to skewX.
    /// 
    /// The skew angle in degrees.
    @Exposed
    public void skewX(float angle) {
        if (isReadOnly()) {
            throw ErrorFactory.createReadOnlyException();
        }

        type = 5;
        setValues(ArrayHelper.toList(ArrayHelper.boxFloats(new float[] { angle })));
        // The tangent of the angle goes into c; skewX(45) gives c of about 1, so a point (0, 10)
        // moves to about (10, 10).
        getMatrix().innerMatrix = new ContextFactory(1, 0f, (float) FloatFormatter.tan(MathHelper.toRadians(angle)), 1f, 0f, 0f);
        raiseEvent("Matrix");

    }

    /// 
    /// Sets the transform type to skewY.
    /// 
    /// The skew angle in degrees.
    @Exposed
    public void skewY(float angle) {
        if (isReadOnly()) {
            throw ErrorFactory.createReadOnlyException();
        }

        type = 6;
        setValues(ArrayHelper.toList(ArrayHelper.boxFloats(new float[] { angle })));
        // The tangent goes into b instead of c; skewY(45) moves (10, 0) to about (10, 10).
        getMatrix().innerMatrix = new ContextFactory(1, (float) FloatFormatter.tan(MathHelper.toRadians(angle)), 0f, 1f, 0f, 0f);
        raiseEvent("Matrix");
    }

    /**
     * Replays the setter for the stored type with the stored values, so the clone builds its own
     * matrix and is writable whatever flags this one has.
     */
    @Override
    public Object deepClone() {
        Transform2 clone = new Transform2();
        switch (getType()) {
            case 1:
                clone.setMatrix((Matrix2) getMatrix().deepClone());
                break;
            case 4:
                clone.rotate(getValues().get_Item(0), getValues().get_Item(1), getValues().get_Item(2));
                break;
            case 3:
                clone.scale(getValues().get_Item(0), getValues().get_Item(1));
                break;
            case 5:
                clone.skewX(getValues().get_Item(0));
                break;
            case 6:
                clone.skewY(getValues().get_Item(0));
                break;
            case 2:
                clone.translate(getValues().get_Item(0), getValues().get_Item(1));
                break;
            default:
                // An untyped transform yields StringUtils.EMPTY_VALUE here, not a Transform2.
                return StringUtils.EMPTY_VALUE;
        }
        return clone;
    }


    /**
     * Returns the stored list itself, or null before any setter has run.
     */
    public ItemSet<Float> getValues() {
        return values;
    }

    /**
     * Private so values only change together with type and matrix in the setters.
     */
    private void setValues(ItemSet<Float> values) {
        this.values = values;
    }
}
