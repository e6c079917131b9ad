/*
 * Holds the seven dimensions of a U-shaped profile as typed IFC measure objects and exposes each
 * one twice: as a typed getter/setter pair and as a plain double through the ProfileDimensions
 * methods. The double getters read through the typed getters, so whatever was last passed to
 * setDepth and the like is what the matching FromInterface method unwraps. Depth, flange width,
 * web thickness and flange thickness are unwrapped with no null check, while fillet radius, edge
 * radius and flange slope fall back to 0 when unset. The AttributeOrder values run 0 to 6 for the
 * double getters and 8 to 21 for the typed pairs, each getter directly before its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.ProfileDimensions;
import com.belvovio.comparison.internal.vendor.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * <p>IFC4 UShapeProfileDef entity.</p>
 */
public class IfcUShapeProfileDef extends IfcParameterizedProfileDef implements ProfileDimensions {

    /**
     * Required dimension: getDepthFromInterface dereferences it unconditionally, so it must be set
     * before that method is called.
     */
    private IfcPositiveLengthMeasure depth;

    /**
     * Unwraps the measure in two steps to a double, reading through getDepth rather than the
     * field; a null depth makes this throw NullPointerException instead of returning 0.
     */
    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getDepthFromInterface_internalized")
    public final double getDepthFromInterface() {
        return getDepth().getValue().getValue();
    }

    /**
     * Read without a null check by getFlangeWidthFromInterface, the same way as depth.
     */
    private IfcPositiveLengthMeasure flangeWidth;

    /**
     * Same two-step unwrap as the depth getter, with no fallback when flangeWidth is unset.
     */
    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getFlangeWidthFromInterface_internalized")
    public final double getFlangeWidthFromInterface() {
        return getFlangeWidth().getValue().getValue();
    }

    /**
     * Unwrapped without a null guard by getWebThicknessFromInterface, so it has to be set first.
     */
    private IfcPositiveLengthMeasure webThickness;

    @Override
    @AttributeOrder(value = 2)
    @ExposedName(value = "getWebThicknessFromInterface_internalized")
    public final double getWebThicknessFromInterface() {
        return getWebThickness().getValue().getValue();
    }

    /**
     * Also required by its double getter: a null flange thickness ends in NullPointerException
     * there.
     */
    private IfcPositiveLengthMeasure flangeThickness;

    @Override
    @AttributeOrder(value = 3)
    @ExposedName(value = "getFlangeThicknessFromInterface_internalized")
    public final double getFlangeThicknessFromInterface() {
        return getFlangeThickness().getValue().getValue();
    }

    /**
     * Optional dimension: when null, the double getter reports 0 instead of failing.
     */
    private IfcNonNegativeLengthMeasure filletRadius;

    /**
     * Calls getFilletRadius twice, once for the null test and once to unwrap. For example, with no
     * fillet radius set the result is 0; with one set it is the inner double value.
     */
    @Override
    @AttributeOrder(value = 4)
    @ExposedName(value = "getFilletRadiusFromInterface_internalized")
    public final double getFilletRadiusFromInterface() {
        return getFilletRadius() == null ? 0 : getFilletRadius().getValue().getValue();
    }

    /**
     * Unlike the length getters, the angle is unwrapped with a single getValue call, whose result
     * is returned as the double. A null slope gives 0.
     */
    @Override
    @AttributeOrder(value = 5)
    @ExposedName(value = "getFlangeSlopeFromInterface_internalized")
    public final double getFlangeSlopeFromInterface() {
        return getFlangeSlope() == null ? 0 : getFlangeSlope().getValue();
    }

    /**
     * Optional like filletRadius; the double getter maps null to 0.
     */
    private IfcNonNegativeLengthMeasure edgeRadius;

    /**
     * Mirrors getFilletRadiusFromInterface: a null test first, then the two-step unwrap.
     */
    @Override
    @AttributeOrder(value = 6)
    @ExposedName(value = "getEdgeRadiusFromInterface_internalized")
    public final double getEdgeRadiusFromInterface() {
        return getEdgeRadius() == null ? 0 : getEdgeRadius().getValue().getValue();
    }

    /**
     * Declared after the method that reads it. Its double getter sits at order 5, before edge
     * radius at 6, but its typed pair takes orders 20 and 21, after edge radius.
     */
    private IfcPlaneAngleMeasure flangeSlope;

    /**
     * <p>Gets the depth.</p>
     *
     * @return the depth
     */
    @AttributeOrder(value = 7 + 1)
    @Attribute
    @ExposedName(value = "getDepth")
    public final IfcPositiveLengthMeasure getDepth() {

        // Returns the stored reference itself, the same object that getDepthFromInterface unwraps.
        return this.depth;
    }

    /**
     * <p>Sets the depth.</p>
     *
     * @param depth the depth
     */
    @AttributeOrder(value = 7 + 2)
    @Attribute
    @ExposedName(value = "setDepth")
    public final void setDepth(final IfcPositiveLengthMeasure depth) {

        // Stores the argument as given, null included, with no range check; a null here makes
        // getDepthFromInterface throw.
        this.depth = depth;
    }

    /**
     * <p>Gets the flange width.</p>
     *
     * @return the flangeWidth
     */
    @AttributeOrder(value = 9 + 1)
    @Attribute
    @ExposedName(value = "getFlangeWidth")
    public final IfcPositiveLengthMeasure getFlangeWidth() {

        // Hands back the same object that getFlangeWidthFromInterface reads.
        return this.flangeWidth;
    }

    /**
     * <p>Sets the flange width.</p>
     *
     * @param flangeWidth the flange width
     */
    @AttributeOrder(value = 9 + 2)
    @Attribute
    @ExposedName(value = "setFlangeWidth")
    public final void setFlangeWidth(final IfcPositiveLengthMeasure flangeWidth) {

        // Replaces the reference outright; passing null leaves the double getter unable to unwrap
        // it.
        this.flangeWidth = flangeWidth;
    }

    /**
     * <p>Gets the web thickness.</p>
     *
     * @return the webThickness
     */
    @AttributeOrder(value = 11 + 1)
    @Attribute
    @ExposedName(value = "getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness() {

        // Returns the field unchanged, with no default for an unset value.
        return this.webThickness;
    }

    /**
     * <p>Sets the web thickness.</p>
     *
     * @param webThickness the web thickness
     */
    @AttributeOrder(value = 11 + 2)
    @Attribute
    @ExposedName(value = "setWebThickness")
    public final void setWebThickness(final IfcPositiveLengthMeasure webThickness) {

        // No validation: the argument is kept exactly as passed.
        this.webThickness = webThickness;
    }

    /**
     * <p>Gets the flange thickness.</p>
     *
     * @return the flangeThickness
     */
    @AttributeOrder(value = 13 + 1)
    @Attribute
    @ExposedName(value = "getFlangeThickness")
    public final IfcPositiveLengthMeasure getFlangeThickness() {

        // Returns the field unchanged; null when no thickness has been set.
        return this.flangeThickness;
    }

    /**
     * <p>Sets the flange thickness.</p>
     *
     * @param flangeThickness the flange thickness
     */
    @AttributeOrder(value = 13 + 2)
    @Attribute
    @ExposedName(value = "setFlangeThickness")
    public final void setFlangeThickness(final IfcPositiveLengthMeasure flangeThickness) {

        // Stores the argument as given; null is accepted here but breaks
        // getFlangeThicknessFromInterface.
        this.flangeThickness = flangeThickness;
    }

    /**
     * <p>Gets the fillet radius.</p>
     *
     * @return the filletRadius
     */
    @AttributeOrder(value = 15 + 1)
    @Attribute
    @ExposedName(value = "getFilletRadius")
    public final IfcNonNegativeLengthMeasure getFilletRadius() {

        // May return null; only the double getter substitutes 0.
        return this.filletRadius;
    }

    /**
     * <p>Sets the fillet radius.</p>
     *
     * @param filletRadius the fillet radius
     */
    @AttributeOrder(value = 15 + 2)
    @Attribute
    @ExposedName(value = "setFilletRadius")
    public final void setFilletRadius(final IfcNonNegativeLengthMeasure filletRadius) {

        // Null is allowed here: getFilletRadiusFromInterface then reports 0.
        this.filletRadius = filletRadius;
    }

    /**
     * <p>Gets the edge radius.</p>
     *
     * @return the edgeRadius
     */
    @AttributeOrder(value = 17 + 1)
    @Attribute
    @ExposedName(value = "getEdgeRadius")
    public final IfcNonNegativeLengthMeasure getEdgeRadius() {

        // May return null, which the double getter turns into 0.
        return this.edgeRadius;
    }

    /**
     * <p>Sets the edge radius.</p>
     *
     * @param edgeRadius the edge radius
     */
    @AttributeOrder(value = 17 + 2)
    @Attribute
    @ExposedName(value = "setEdgeRadius")
    public final void setEdgeRadius(final IfcNonNegativeLengthMeasure edgeRadius) {

        // Passing null clears the radius, so getEdgeRadiusFromInterface returns 0.
        this.edgeRadius = edgeRadius;
    }

    /**
     * <p>Gets the flange slope.</p>
     *
     * @return the flangeSlope
     */
    @AttributeOrder(value = 19 + 1)
    @Attribute
    @ExposedName(value = "getFlangeSlope")
    public final IfcPlaneAngleMeasure getFlangeSlope() {

        // Returns the angle object itself, or null when unset.
        return this.flangeSlope;
    }

    /**
     * <p>Sets the flange slope.</p>
     *
     * @param flangeSlope the flange slope
     */
    @AttributeOrder(value = 19 + 2)
    @Attribute
    @ExposedName(value = "setFlangeSlope")
    public final void setFlangeSlope(final IfcPlaneAngleMeasure flangeSlope) {

        // Null clears the slope, after which getFlangeSlopeFromInterface returns 0.
        this.flangeSlope = flangeSlope;
    }
}
