package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcRange;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;

/*
 An IfcLShapeProfileDef defines a cross section in shape of the letter L which is 
 defined by depth and width of both parts. All corners of that cross section may be curved 
 by values given by FilletRadius for the bigger outer and EdgeRadius for the smaller 
 inner arc. 
 The profile shape is given in the X-Y plane of the position coordinate system defined for the 
 profile. Its origin is in the centre of the bounding box around the profile. The y-axis is along 
 the minor or major axis of the angle, but the orientation is not fixed, so the profile may need 
 to be rotated on use. 
 Definition from IFC4 specification: 
 R1: Depth must be greater than FilletRadius. 
 R2: Width must be greater than FilletRadius. 
 R3: Depth must be greater than EdgeRadius. 
 R4: Width must be greater than EdgeRadius. 
 Formal Propositions: 
 The profile parameters depth and width are to be given along and perpendicular to the position y-direction of the profile on use respectively. 
 The local origin is in the centre of the bounding box, i.e. located halfway between the depth and halfway between the width. 
 EXPRESS specification:  
 
 ENTITY IfcLShapeProfileDef 
 SUBTYPE OF IfcParameterizedProfileDef; 
 Depth : IfcPositiveLengthMeasure; 
 Width : OPTIONAL IfcPositiveLengthMeasure; 
 Thickness : IfcPositiveLengthMeasure; 
 FilletRadius : OPTIONAL IfcNonNegativeLengthMeasure; 
 EdgeRadius : OPTIONAL IfcNonNegativeLengthMeasure; 
 LegSlope : OPTIONAL IfcPlaneAngleMeasure; 
 WHERE 
 WR1 : Depth > NVL(FilletRadius,0.); 
 WR2 : (NOT EXISTS(Width)) OR (Width > NVL(FilletRadius,0.)); 
 WR3 : Depth > NVL(EdgeRadius,0.); 
 WR4 : (NOT EXISTS(Width)) OR (Width > NVL(EdgeRadius,0.)); 
 WR5 : (NOT(EXISTS(Width))) OR (Width + MIN(0., Thickness - NVL(FilletRadius, 0.) + Thickness*TAN(0.5*NVL(LegSlope, 0.))) > 0.); 
 WR6 : (NOT(EXISTS(Width))) OR (Depth + MIN(0., Thickness - NVL(FilletRadius, 0.) + Thickness*TAN(0.5*NVL(LegSlope, 0.))) > 0.); 
 END_ENTITY; 
 */
public class IfcLShapeProfileDef4 extends IfcParameterizedProfileDef4 implements IfcRange

{
    /*
     Depth of the profile; must be positive. 
     Definition from IFC4 specification: 
     Formal Propositions: 
     The profile parameter depth is to be given along the position y-direction of the profile on use respectively. 
     */
    private IfcPositiveLengthMeasure4 depth;
    /*
     Width of the profile; optional, positive when given. 
     Definition from IFC4 specification: 
     Formal Propositions: 
     The profile parameter width is to be given along and perpendicular to the position y-direction of the profile on use respectively. 
     */
    private IfcPositiveLengthMeasure4 width;
    /*
     Thickness is the thickness of the leg, only one thickness for both the depth and the width 
     dimension is given. 
     */
    private IfcPositiveLengthMeasure4 thickness;
    /*
     Radius optionally used to create a round corner between depth leg and width leg of the L-shape 
     profile. 
     */
    private IfcNonNegativeLengthMeasure4 filletRadius;
    /*
     Radius optionally used to create a radiused corner at inner and outer corner of the more 
     slender leg. 
     */
    private IfcNonNegativeLengthMeasure4 edgeRadius;
    /*
     Angle of the slope of the depth leg 
     */
    private IfcPlaneAngleMeasure4 legSlope;

    /*
     Returns the depth. 
     */
    @Override
    @ModelMethod(order = 0)
    public final double getRangeComponent1()
    {
        // Component 1 is the depth. Depth is mandatory, so an unset depth makes this throw
        // NullPointerException. The component numbering runs depth, edge radius, fillet radius,
        // thickness, width, which is not the schema attribute order.
        return getDepth().getValue().getValue();
    }

    /*
     Returns the edge radius, or 0 when it is not set. 
     */
    @Override
    @ModelMethod(order = 1)
    public final double getRangeComponent2() {
        // An unset edge radius counts as 0, matching NVL(EdgeRadius,0.) in the WHERE rules. For
        // example, with no edge radius, WR3 reduces to Depth > 0.
        return getEdgeRadius() == null ? 0 : getEdgeRadius().getValue().getValue();
    }

    /*
     Returns the fillet radius, or 0 when it is not set. 
     */
    @Override
    @ModelMethod(order = 2)
    public final double getRangeComponent3() {
        // An unset fillet radius also counts as 0, which is the same fallback WR1, WR2, WR5 and
        // WR6 use.
        return getFilletRadius() == null ? 0 : getFilletRadius().getValue().getValue();
    }

    /*
     Returns the thickness. 
     */
    @Override
    @ModelMethod(order = 3)
    public final double getRangeComponent4()
    {
        // Thickness is mandatory, and this has no null fallback.
        return getThickness().getValue().getValue();
    }

    /*
     Returns the width. 
     */
    @Override
    @ModelMethod(order = 4)
    public final double getRangeComponent5()
    {
        // Width is optional in the schema; an unset width gives equal legs, so the depth is used.
        return getWidth() == null ? getDepth().getValue().getValue() : getWidth().getValue().getValue();
    }

    /**
     * @return the depth
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final IfcPositiveLengthMeasure4 getDepth() {
        return depth;
    }

    /**
     * @param value
     *            the depth to set
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final void setDepth(IfcPositiveLengthMeasure4  value) {
        this.depth = value;
    }

    /**
     * @return the width
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final IfcPositiveLengthMeasure4 getWidth() {
        return width;
    }

    /**
     * @param value
     *            the width to set
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final void setWidth(IfcPositiveLengthMeasure4  value) {
        // Setting width does not check WR2 or WR4, which require width to exceed both radii.
        this.width = value;
    }

    /**
     * @return the thickness
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final IfcPositiveLengthMeasure4 getThickness() {
        return thickness;
    }

    /**
     * @param value
     *            the thickness to set
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final void setThickness(IfcPositiveLengthMeasure4  value) {
        this.thickness = value;
    }

    /**
     * @return the filletRadius
     */
    @MethodMark
    @ModelMethod(order = 11)
    public final IfcNonNegativeLengthMeasure4 getFilletRadius() {
        return filletRadius;
    }

    /**
     * @param value
     *            the filletRadius to set
     */
    @MethodMark
    @ModelMethod(order = 12)
    public final void setFilletRadius(IfcNonNegativeLengthMeasure4  value) {
        // Setting the fillet radius does not check that it stays below depth and width. With width
        // 100, thickness 10, fillet 12 and no slope, WR5 gives 100 + min(0, 10 - 12) = 98, which
        // is still valid.
        this.filletRadius = value;
    }

    /**
     * @return the edgeRadius
     */
    @MethodMark
    @ModelMethod(order = 13)
    public final IfcNonNegativeLengthMeasure4 getEdgeRadius() {
        return edgeRadius;
    }

    /**
     * @param value
     *            the edgeRadius to set
     */
    @MethodMark
    @ModelMethod(order = 14)
    public final void setEdgeRadius(IfcNonNegativeLengthMeasure4  value) {
        this.edgeRadius = value;
    }

    /**
     * @return the legSlope
     */
    @MethodMark
    @ModelMethod(order = 15)
    public final IfcPlaneAngleMeasure4 getLegSlope() {
        return legSlope;
    }

    /**
     * @param value
     *            the legSlope to set
     */
    @MethodMark
    @ModelMethod(order = 16)
    public final void setLegSlope(IfcPlaneAngleMeasure4  value) {
        // Leg slope feeds no range component; only WR5 and WR6 use it, as Thickness * TAN(0.5 *
        // LegSlope).
        this.legSlope = value;
    }
}
