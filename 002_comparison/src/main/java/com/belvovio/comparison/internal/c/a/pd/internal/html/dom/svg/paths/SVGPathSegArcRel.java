package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.SelfReturnAttribute;

/**
 * Corresponds to a "a x,y r1,r2 angle largeArcFlag sweepFlag" (relative arc) path segment.
 */
@com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
@DOMNameAttribute(name = "SVGPathSegArcRel")
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
@DocReferenceAttribute(docId = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
public class SVGPathSegArcRel extends SVGPathSeg {
    /**
     * The rotation angle for the x-axis.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.angle")
    private float angle;

    /**
     * The flag specifying the large-arc-flag value.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.largeArcFlag")
    private boolean largeArcFlag;

    /**
     * The x-axis radius for the ellipse.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.r1")
    private float r1;

    /**
     * The y-axis radius for the ellipse.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.r2")
    private float r2;

    /**
     * The flag specifying the sweep-flag value.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.sweepFlag")
    private boolean sweepFlag;

    /**
     * The relative X coordinate for the new point of the current path.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.x")
    private float x;

    /**
     * The relative Y coordinate for the new point of the current path.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.y")
    private float y;

    /**
     * Gets the rotation angle for the x-axis.
     *
     * @return the float value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "angle")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.Angle", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final float getAngle() {
        return angle;
    }

    /**
     * Sets the rotation angle for the x-axis.
     *
     * @param value the float value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "angle")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.Angle", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setAngle(float value) {
        // The read-only check runs before the field is read or written, so attributeSetter never
        // sees a new angle for a read-only segment.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The current angle is boxed into a one-element array so attributeSetter can replace it by
        // reference. If it leaves the slot alone, the old angle is kept.
        Float[] tempRefVar = new Float[]{this.angle};
        // "Angle" is the capitalized property name, not the DOM name "angle". It must stay in step
        // with the key attributeSetter uses for this property.
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "Angle");
        // The field takes whatever attributeSetter left in slot 0, not value itself. A null left
        // there would throw NullPointerException on unboxing.
        this.angle = tempRefVar[0];
    }

    /**
     * Gets the flag specifying the large-arc-flag value.
     *
     * @return the boolean value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "largeArcFlag")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.LargeArcFlag", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final boolean getLargeArcFlag() {
        return largeArcFlag;
    }

    /**
     * Sets the flag specifying the large-arc-flag value.
     *
     * @param value the boolean value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "largeArcFlag")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.LargeArcFlag", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setLargeArcFlag(boolean value) {
        // This is the same guard as in setAngle: the flag is refused before anything changes.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The flag is boxed as Boolean so the shared attributeSetter can write its result back
        // through the array.
        Boolean[] tempRefVar = new Boolean[]{this.largeArcFlag};
        // "LargeArcFlag" is the capitalized property name, distinct from the DOM name
        // "largeArcFlag".
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "LargeArcFlag");
        // The stored flag comes from the array, so attributeSetter decides the final value.
        this.largeArcFlag = tempRefVar[0];
    }

    /**
     * Gets the x-axis radius for the ellipse.
     *
     * @return the float value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "r1")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.R1", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final float getR1() {
        return r1;
    }

    /**
     * Sets the x-axis radius for the ellipse.
     *
     * @param value the float value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "r1")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.R1", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setR1(float value) {
        // The read-only check comes first, so a read-only segment keeps its x-axis radius.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The current r1 is passed by reference in a one-element array, as in the other setters.
        Float[] tempRefVar = new Float[]{this.r1};
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "R1");
        // A null left in the slot by attributeSetter would fail here on unboxing.
        this.r1 = tempRefVar[0];
    }

    /**
     * Gets the y-axis radius for the ellipse.
     *
     * @return the float value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "r2")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.R2", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final float getR2() {
        return r2;
    }

    /**
     * Sets the y-axis radius for the ellipse.
     *
     * @param value the float value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "r2")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.R2", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setR2(float value) {
        // The read-only check comes first, so a read-only segment keeps its y-axis radius.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The current r2 is boxed so attributeSetter can replace or keep it.
        Float[] tempRefVar = new Float[]{this.r2};
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "R2");
        // The field takes the array slot, not value.
        this.r2 = tempRefVar[0];
    }

    /**
     * Gets the flag specifying the sweep-flag value.
     *
     * @return the boolean value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "sweepFlag")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.SweepFlag", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final boolean getSweepFlag() {
        return sweepFlag;
    }

    /**
     * Sets the flag specifying the sweep-flag value.
     *
     * @param value the boolean value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "sweepFlag")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.SweepFlag", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setSweepFlag(boolean value) {
        // The read-only check comes first, before the sweep flag can change.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The flag is boxed as Boolean for the by-reference call.
        Boolean[] tempRefVar = new Boolean[]{this.sweepFlag};
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "SweepFlag");
        // The final flag is whatever attributeSetter left in slot 0.
        this.sweepFlag = tempRefVar[0];
    }

    /**
     * Gets the relative X coordinate for the new point of the current path.
     *
     * @return the float value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "x")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.X", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final float getX() {
        return x;
    }

    /**
     * Sets the relative X coordinate for the new point of the current path.
     *
     * @param value the float value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "x")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.X", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setX(float value) {
        // The read-only check comes first. x is a relative offset, and it is stored as given, with
        // no current point added.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The current x is boxed so attributeSetter can replace or keep it.
        Float[] tempRefVar = new Float[]{this.x};
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "X");
        // The field takes the array slot; a null there would throw on unboxing.
        this.x = tempRefVar[0];
    }

    /**
     * Gets the relative Y coordinate for the new point of the current path.
     *
     * @return the float value.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "y")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.Y", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final float getY() {
        return y;
    }

    /**
     * Sets the relative Y coordinate for the new point of the current path.
     *
     * @param value the float value to set.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker
    @DOMNameAttribute(name = "y")
    @PropertyAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.Y", hasSource = true, seeAlso = "", example = "", remarks = "", note = "", source = "origin")
    public final void setY(float value) {
        // The read-only check comes first. y is a relative offset, like x.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyException();
        }
        // The current y is boxed so attributeSetter can replace or keep it.
        Float[] tempRefVar = new Float[]{this.y};
        DOMObject.attributeSetter.setAttribute(this, tempRefVar, value, "Y");
        // The field takes the array slot, not value.
        this.y = tempRefVar[0];
    }

    /**
     * Initializes a new instance of this class.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.#ctor(float,float,float,float,float,bool,bool)")
    public SVGPathSegArcRel(float coorX, float coorY, float r1, float r2, float angle, boolean largeArcFlag, boolean sweepFlag) {
        // The code 11 is paired with the letter "a" for the relative arc. SVGPathSegArcAbs passes
        // 10 and "A", so the two pairs must stay distinct.
        super(11, "a");
        // The fields are assigned directly, skipping the read-only check and attributeSetter that
        // the setters go through. The argument order is x, y, r1, r2, angle, largeArcFlag,
        // sweepFlag.
        this.x = coorX;
        this.y = coorY;
        this.r1 = r1;
        this.r2 = r2;
        this.angle = angle;
        this.largeArcFlag = largeArcFlag;
        this.sweepFlag = sweepFlag;
    }

    /**
     * Returns a duplicate of this segment.
     *
     * @return The duplicate segment.
     */
    @Override
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.Clone()")
    public Object deepClone() {
        // The copy is rebuilt from the seven fields through the constructor, so attributeSetter
        // does not run for it. Arguments must keep the constructor's order: x, y, then the radii,
        // angle and flags.
        return new SVGPathSegArcRel(this.x, this.y, this.r1, this.r2, this.angle, this.largeArcFlag, this.sweepFlag);
    }

    /**
     * This segment is already a relative arc, so it is returned itself, not a copy, with x and y
     * still relative offsets. Changes made through the result change this segment.
     */
    @SelfReturnAttribute
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegArcRel.ToArcRel()")
    @Override
    public SVGPathSegArcRel toArcRel() {
        return this;
    }
}
