/*
 * Represents one SVG transform as a type code, the arguments it was built from, and the resulting
 * affine matrix, which the setters keep in step. Each setter (matrix, translate, scale, rotate,
 * skewX and skewY) first rejects read-only instances. It then sets the type code, stores its
 * arguments, rebuilds the matrix and fires a Matrix property change. getAngle and deepClone read
 * the stored type and arguments back, so a clone is made by replaying the same setter with the
 * same arguments.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.Array;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.msMath;
import com.belvovio.comparison.internal.vendor.markup.html.internal.geometry.AffineMatrix;
import com.belvovio.comparison.internal.vendor.markup.html.internal.math.MathUtils;
import com.belvovio.comparison.internal.vendor.markup.html.internal.errors.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGTransform extends SVGValueType {
    /**
     * Final, so getMatrix always returns this same object; the setters only replace its inner
     * Matrix, and any caller holding it sees each new value.
     */
    private final SVGMatrix transformMatrix = new SVGMatrix();

    /**
     * Zero until a setter runs; the setters then use 1 for a matrix and 2 to 6 for translate,
     * scale, rotate, skewX and skewY.
     */
    private int type;
    /**
     * Null until a setter runs, then replaced by a new list on each call.
     */
    private IGenericList<Float> arguments;

    public SVGTransform() {
    }

    @DOMNameAttribute
    public int getType() {
        return type;
    }

    @DOMNameAttribute
    public SVGMatrix getMatrix() {
        return transformMatrix;
    }

    @DOMNameAttribute
    public void setMatrix(SVGMatrix matrix) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        // The six arguments are read from the passed matrix in a-to-f order, and its inner matrix
        // is taken through copy() rather than stored by reference.
        this.type = 1;
        setArguments(Array.<Float>toGenericList(Array.boxing(new float[] {
                matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF()
        })));
        this.transformMatrix.Matrix = matrix.Matrix.copy();
        fireNotifyPropertyChanged("Matrix");
    }

    @DOMNameAttribute
    public float getAngle()

    {
        // Only rotate and the two skews have an angle, kept as their first argument; a translate,
        // a scale, a matrix or an unset transform reports 0.
        if (type == 4 /* SVG_TRANSFORM_ROTATE */ || type == 5 /* SVG_TRANSFORM_SKEWX */ || type == 6 /* SVG_TRANSFORM_SKEWY */)
            return arguments.get_Item(0);
        return 0;
    }

    @DOMNameAttribute
    public void setTranslate(float tx, float ty) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        type = 2 /* SVG_TRANSFORM_TRANSLATE */;
        setArguments(Array.<Float>toGenericList(Array.boxing(new float[] {tx, ty})));
        getMatrix().Matrix = new AffineMatrix(1, 0, 0, 1, tx, ty);
        fireNotifyPropertyChanged("Matrix");
    }

    @DOMNameAttribute
    public void setScale(float sx, float sy) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        type = 3 /* SVG_TRANSFORM_SCALE */;
        setArguments(Array.<Float>toGenericList(Array.boxing(new float[] {sx, sy})));
        getMatrix().Matrix = new AffineMatrix(sx, 0, 0, sy, 0, 0);
        fireNotifyPropertyChanged("Matrix");
    }

    @DOMNameAttribute
    public void setRotate(float angle, float cx, float cy) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        type = 4 /* SVG_TRANSFORM_ROTATE */;
        setArguments(Array.<Float>toGenericList(Array.boxing(new float[] {angle, cx, cy})));
        // Starts from a translation to (cx, cy), then rotates and translates by (-cx, -cy), in
        // that order; with cx = cy = 0 the steps reduce to a plain rotation.
        AffineMatrix rotation = new AffineMatrix(1, 0, 0, 1, cx, cy);
        rotation.rotate(angle);
        rotation.translate(-cx, -cy);
        getMatrix().Matrix = rotation;
        fireNotifyPropertyChanged("Matrix");
    }

    @DOMNameAttribute
    public void setSkewX(float angle) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        type = 5 /* SVG_TRANSFORM_SKEWX */;
        setArguments(Array.<Float>toGenericList(Array.boxing(new float[] {angle})));
        // The angle is in degrees and is converted to radians before tan; for 45 the third
        // component is tan(pi/4), about 1.
        getMatrix().Matrix = new AffineMatrix(
            1,
            0,
            (float)msMath.tan(MathUtils.degreesToRadians(angle)),
            1,
            0,
            0);
        fireNotifyPropertyChanged("Matrix");
    }

    @DOMNameAttribute
    public void setSkewY(float angle) {
        if (isReadOnly())
            throw ExceptionFactory.createReadOnlyException();
        type = 6 /* SVG_TRANSFORM_SKEWY */;
        setArguments(Array.<Float>toGenericList(Array.boxing(new float[] {angle})));
        getMatrix().Matrix = new AffineMatrix(
            1,
            (float)msMath.tan(MathUtils.degreesToRadians(angle)),
            0,
            1,
            0,
            0);
        fireNotifyPropertyChanged("Matrix");
    }

    @Override
    public Object deepClone() {
        SVGTransform transform = new SVGTransform();
        // The new instance is not read-only, whatever this one is, so its setters accept the
        // replayed values; a type of 0 falls to default and returns a fresh transform that is
        // still type 0.
        switch (getType()) {
            case 1: // SVG_TRANSFORM_MATRIX
                // The matrix is cloned before it is handed to setMatrix, so this transform's own
                // matrix object is not the one passed.
                transform.setMatrix((SVGMatrix)getMatrix().deepClone());
                break;

            case 2: // SVG_TRANSFORM_TRANSLATE
                transform.setTranslate(getArguments().get_Item(0), getArguments().get_Item(1));
                break;

            case 3: // SVG_TRANSFORM_SCALE
                transform.setScale(getArguments().get_Item(0), getArguments().get_Item(1));
                break;

            case 4: // SVG_TRANSFORM_ROTATE
                transform.setRotate(getArguments().get_Item(0), getArguments().get_Item(1), getArguments().get_Item(2));
                break;

            case 5: // SVG_TRANSFORM_SKEWX
                transform.setSkewX(getArguments().get_Item(0));
                break;

            case 6: // SVG_TRANSFORM_SKEWY
                transform.setSkewY(getArguments().get_Item(0));
                break;
            default:
                break;
        }
        return transform;
    }

    public IGenericList<Float> getArguments() {
        return arguments;
    }
    private void setArguments(IGenericList<Float> value) {
        arguments = value;
    }
}
