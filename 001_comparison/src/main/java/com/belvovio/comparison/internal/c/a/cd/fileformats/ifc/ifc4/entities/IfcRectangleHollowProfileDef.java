package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * Realization of <b>IfcRectangleHollowProfileDef</b> specification.
 * The IfcRectangleHollowProfileDef is a definition of the boundary of a hollow tube with rectangular shape, to be used for sweeping or revolving. 
 * It may be placed without additional transformation and be reused in several locations. The hollow tube is defined by an inner and an outer boundary 
 * curve of a rectangular shape. Those two rectangular shapes are defined by the XDim and YDim attributes inherited from IfcRectangleProfileDef and 
 * the individual definition of rounded corners by individual attributes. The wall thickness defines the distance from the inner boundary curve to the
 * outer boundary curve measured perpendicular to the curves. Since the wall thickness is constant, the inner curve shape of the tube is also 
 * completely defined also by the outer curve shape and the wall thickness.
 * <p>
 * NOTE  It shall be ensured that curves for the circle arc shall not self-intersect.
 */
public class IfcRectangleHollowProfileDef extends IfcRectangleProfileDef {
    /**
     * Because the wall thickness is uniform, the inner rectangle follows from the inherited XDim
     * and YDim. For example, XDim 100 with thickness 5 gives an inner width of 100 − 2 × 5 = 90.
     */
    private IfcPositiveLengthMeasure wallThickness;
    private IfcNonNegativeLengthMeasure innerFilletRadius;
    private IfcNonNegativeLengthMeasure outerFilletRadius;

    /**
     * The uniform wall thickness around the boundary of this profile.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getWallThickness")
    public final IfcPositiveLengthMeasure getWallThickness() {
        // Null until set; the inner size is not derived here.
        return wallThickness;
    }

    /**
     * The uniform wall thickness around the boundary of this profile.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setWallThickness")
    public final void setWallThickness(IfcPositiveLengthMeasure value) {
        // This setter does not compare the thickness with XDim or YDim. Any bound on the value
        // comes only from IfcPositiveLengthMeasure.
        wallThickness = value;
    }

    /**
     * The fillet radius of the inner curve at the four arches of the tube, if omitted the arches are square.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getInnerFilletRadius")
    public final IfcNonNegativeLengthMeasure getInnerFilletRadius() {
        // Null means the inner corners are square, as the comment above states.
        return innerFilletRadius;
    }

    /**
     * The fillet radius of the inner curve at the four arches of the tube, if omitted the arches are square.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setInnerFilletRadius")
    public final void setInnerFilletRadius(IfcNonNegativeLengthMeasure value) {
        // Set independently of the outer radius. Concentric corners would need inner radius equal
        // to outer radius minus thickness, for example 10 − 5 = 5, and this class computes none of
        // that.
        innerFilletRadius = value;
    }

    /**
     * The fillet radius of the outer curve at the four arches of the tube, if omitted the arches are square.
     */
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getOuterFilletRadius")
    public final IfcNonNegativeLengthMeasure getOuterFilletRadius() {
        // Null means the outer corners are square.
        return outerFilletRadius;
    }

    /**
     * The fillet radius of the outer curve at the four arches of the tube, if omitted the arches are square.
     */
    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setOuterFilletRadius")
    public final void setOuterFilletRadius(IfcNonNegativeLengthMeasure value) {
        // Stored as given, with no link to the inner radius or the wall thickness.
        outerFilletRadius = value;
    }
}
