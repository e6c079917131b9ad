/*
 * Wraps a drawing-layer IDrMatrix as an SVG DOM value with six float properties a to f. Each
 * getter reads straight from the backing matrix, and each setter runs a read-only check, writes
 * through, then raises a change notification. The transform operations never modify the receiver:
 * each clones the backing matrix with cloneMatrix, applies one operation to the clone and wraps
 * the result in a new SVGMatrix. The backing matrix is the object's whole state. The wrapping
 * constructor stores the given instance without copying it, and the nested helper lets other code
 * read or replace it. The no-argument and six-float constructors get their matrix from the
 * graphics factory held by BrowserContext.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PortedMember;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;

/**
 * Two SVGMatrix objects built over the same IDrMatrix see each other's setter changes, because the
 * setters mutate that shared instance in place rather than replacing it.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
@DOMNameAttribute(name = "SVGMatrix")
@PortedMember()
@DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix")
@DOMObjectAttribute
public class SVGMatrix extends SVGValueType {
    /**
     * Holds the live transform that every property reads and writes. It is assigned by the
     * wrapping constructor and by SVGMatrixHelper.setDrMatrix.
     */
    @FieldAttribute()
    @DocReferenceAttribute(reference = "F:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.matrix")
    private com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix matrix;

    /**
     * Reads from the backing matrix on every call, so it reflects changes made through
     * SVGMatrixHelper or through any other holder of the same IDrMatrix.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "a")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.A")
    public final float getA() {
        return matrix.getA();
    }

    /**
     * Follows the same pattern as setB to setF: the read-only check, then the write to the backing
     * matrix, then the notification.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "a")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.A")
    public final void setA(float value) {
        // The read-only check comes before the write, so the error path is taken before the
        // backing matrix is touched.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        matrix.setA(value);
        // The notification fires after the write, so listeners that read getA see the new value.
        // The reported property name is upper-case "A", not the DOM name "a".
        DOMObject.PropertyChanges.notifyChanged(this, "A");
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "b")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.B")
    public final float getB() {
        return matrix.getB();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "b")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.B")
    public final void setB(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        matrix.setB(value);
        DOMObject.PropertyChanges.notifyChanged(this, "B");
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "c")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.C")
    public final float getC() {
        return matrix.getC();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "c")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.C")
    public final void setC(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        matrix.setC(value);
        DOMObject.PropertyChanges.notifyChanged(this, "C");
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "d")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.D")
    public final float getD() {
        return matrix.getD();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "d")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.D")
    public final void setD(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        matrix.setD(value);
        DOMObject.PropertyChanges.notifyChanged(this, "D");
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "e")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.E")
    public final float getE() {
        return matrix.getE();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "e")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.E")
    public final void setE(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        matrix.setE(value);
        DOMObject.PropertyChanges.notifyChanged(this, "E");
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "f")
    @PortedMember()
    @PropertyAttribute()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.F")
    public final float getF() {
        return matrix.getF();
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "f")
    @PropertyAttribute()
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "origin", note = "", shortId = "", markedElementId = "", id = "", reference = "P:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.F")
    public final void setF(float value) {
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        matrix.setF(value);
        DOMObject.PropertyChanges.notifyChanged(this, "F");
    }

    /**
     * Starts from whatever default matrix the graphics factory creates. The factory is looked up
     * again on each construction.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.#ctor()")
    public SVGMatrix() {
        this(BrowserContext.getGraphicsFactory().createMatrix());
    }

    /**
     * Keeps the given reference rather than a copy, so the caller and this object share one matrix
     * and setter changes are visible to both. A null argument is accepted here and only fails
     * later, with a NullPointerException, when a property or operation reads the matrix.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.#ctor(IDrMatrix)")
    public SVGMatrix(com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * Hands the six values to the factory in the order given. How they map onto a to f is decided
     * by createMatrix.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.#ctor(float,float,float,float,float,float)")
    public SVGMatrix(float m11, float m12, float m21, float m22, float m31, float m32) {
        this(BrowserContext.getGraphicsFactory().createMatrix(m11, m12, m21, m22, m31, m32));
    }

    /**
     * Passes cloneMatrix() rather than the field itself, because the wrapping constructor keeps
     * whatever reference it receives. Handing over the field would leave the clone and the
     * original sharing one matrix.
     */
    @ConstructorAttribute()
    @NodeProperty()
    @Override
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Clone()")
    public Object deepClone() {
        return new SVGMatrix(matrix.cloneMatrix());
    }

    @DOMNameAttribute(name = "flipX")
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.FlipX()")
    public final SVGMatrix flipX() {
        throw new NotSupportedException();
    }

    @DOMNameAttribute(name = "flipY")
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.FlipY()")
    public final SVGMatrix flipY() {
        throw new NotSupportedException();
    }

    @DOMNameAttribute(name = "inverse")
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Inverse()")
    public final SVGMatrix inverse() {
        throw new NotSupportedException();
    }

    /**
     * Returns a new matrix, and the call does not change this object or secondMatrix. The product
     * order is whatever IDrMatrix.multiply applies when called on the copy of this matrix with
     * secondMatrix's backing matrix as its argument. A null secondMatrix fails at the field
     * access.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "multiply")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithTruncatedParams|" +
            "  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Multiply(#1)",
            markedElementId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Multiply", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Multiply(SVGMatrix)", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Multiply(SVGMatrix)")
    public final SVGMatrix multiply(SVGMatrix secondMatrix) {
        // Cloning first is what keeps the receiver unchanged. Multiplying the field directly would
        // alter this object and every other holder of its backing matrix.
        com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix copy = matrix.cloneMatrix();
        // Reads the other object's private backing matrix directly, so its current values are used
        // as they stand.
        copy.multiply(secondMatrix.matrix);
        return new SVGMatrix(copy);
    }

    /**
     * Uses the same clone-then-apply pattern. The angle goes to IDrMatrix.rotate unchanged, so
     * that method decides the unit and the direction.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "rotate")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Rotate(#1)",
            markedElementId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Rotate", id = "", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Rotate(float)")
    public final SVGMatrix rotate(float angle) {
        com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix copy = matrix.cloneMatrix();
        copy.rotate(angle);
        return new SVGMatrix(copy);
    }

    @DOMNameAttribute(name = "rotateFromVector")
    @ConstructorAttribute()
    @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.RotateFromVector(float,float)")
    public final SVGMatrix rotateFromVector(float x, float y) {
        throw new NotSupportedException();
    }

    /**
     * A uniform scale is a non-uniform one with equal factors. For example, scale(2) runs
     * scaleNonUniform(2, 2), which scales both axes by 2.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "scale")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Scale(#1)", markedElementId =
            "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Scale", id = "", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Scale(float)")
    public final SVGMatrix scale(float scaleFactor) {
        return scaleNonUniform(scaleFactor, scaleFactor);
    }

    /**
     * Clones the matrix, scales the copy by the x and y factors and wraps it, leaving this matrix
     * unchanged.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "scaleNonUniform")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.ScaleNonUniform(#2)",
            markedElementId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.ScaleNonUniform", id = "", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.ScaleNonUniform(float,float)")
    public final SVGMatrix scaleNonUniform(float scaleFactorX, float scaleFactorY) {
        com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix copy = matrix.cloneMatrix();
        copy.scale(scaleFactorX, scaleFactorY);
        return new SVGMatrix(copy);
    }

    /**
     * Skews along x only: the angle is the first argument to IDrMatrix.skew and 0.0 the second.
     * For example, skewX(30) calls skew(30, 0.0) on the copy.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "skewX")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SkewX(#1)", markedElementId =
            "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SkewX", id = "", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SkewX(float)")
    public final SVGMatrix skewX(float angle) {
        com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix copy = matrix.cloneMatrix();
        copy.skew(angle, 0.0);
        return new SVGMatrix(copy);
    }

    /**
     * Mirror of skewX with the arguments swapped: skewY(30) calls skew(0.0, 30) on the copy.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "skewY")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SkewY(#1)", markedElementId =
            "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SkewY", id = "", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SkewY(float)")
    public final SVGMatrix skewY(float angle) {
        com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix copy = matrix.cloneMatrix();
        copy.skew(0.0, angle);
        return new SVGMatrix(copy);
    }

    /**
     * The text comes from ObjectStringHelper.format, given the fully qualified class name and this
     * object. That helper decides which values appear.
     */
    @NodeProperty()
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @Override
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithTruncatedParams|" +
            " matchedAsWithoutParams", note = "", shortId = "", markedElementId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.ToString", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.ToString", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.ToString()")
    public String toString() {
        return ObjectStringHelper.format(SVGMatrix.class.getName(), this);
    }

    /**
     * Clones the matrix, translates the copy by x and y through IDrMatrix.translate and wraps it.
     * This object keeps its current translation.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker()
    @DOMNameAttribute(name = "translate")
    @PortedMember()
    @DocReferenceAttribute(mapped = true, matchingStrategy = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Translate(#2)", markedElementId =
            "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Translate", id = "", reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.Translate(float,float)")
    public final SVGMatrix translate(float x, float y) {
        com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix copy = matrix.cloneMatrix();
        copy.translate(x, y);
        return new SVGMatrix(copy);
    }

    /**
     * Gives other code static access to the private backing matrix. Both methods work on the live
     * field, not on copies.
     */
    @PortedMember()
    @HelperMarker()
    @DocReferenceAttribute(reference = "T:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SVGMatrixHelper")
    public static class SVGMatrixHelper {
        /**
         * Returns the live reference, so changes made through it skip the read-only check and the
         * change notification that the property setters perform.
         */
        @HelperMarker()
        @PortedMember()
        @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SVGMatrixHelper.GetDrMatrix(SVGMatrix)")
        public static com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix getDrMatrix(SVGMatrix matrix) {
            return matrix.matrix;
        }

        /**
         * Replaces the backing matrix without a read-only check or a notification. Afterwards the
         * getters read from drMatrix, and this object no longer touches the old matrix.
         */
        @HelperMarker()
        @PortedMember()
        @DocReferenceAttribute(reference = "M:Aspose.Html.Dom.Svg.DataTypes.SVGMatrix.SVGMatrixHelper.SetDrMatrix(SVGMatrix,IDrMatrix)")
        public static void setDrMatrix(SVGMatrix matrix, com.belvovio.comparison.internal.c.a.pd.internal.drawing.IDrMatrix drMatrix) {
            matrix.matrix = drMatrix;
        }

    }

}
