/*
 * Holds the parameters of an asymmetric I-shape profile as twelve independent fields, each reached
 * only through a final getter and setter pair. Every accessor carries @Property, an @Accessor name
 * equal to its own method name, and an @Order index. Getters take even indices and each setter
 * takes the odd index right after its getter, running from 0 to 23 in field declaration order. No
 * method touches more than one field, so the fields can be set in any order, and a field that was
 * never set stays null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcAsymmetricIShapeProfileDef extends IfcParameterizedProfileDef
{
    /**
     * The six widths, depth and thicknesses are typed IfcPositiveLengthMeasure, and no code in
     * this class checks the wrapped value.
     */
    private IfcPositiveLengthMeasure privateBottomFlangeWidth;
    private IfcPositiveLengthMeasure privateOverallDepth;
    private IfcPositiveLengthMeasure privateWebThickness;
    private IfcPositiveLengthMeasure privateBottomFlangeThickness;
    /**
     * The two fillet radii and the two edge radii use IfcNonNegativeLengthMeasure instead of the
     * positive type used for widths and thicknesses.
     */
    private IfcNonNegativeLengthMeasure privateBottomFlangeFilletRadius;
    private IfcPositiveLengthMeasure privateTopFlangeWidth;
    private IfcPositiveLengthMeasure privateTopFlangeThickness;
    private IfcNonNegativeLengthMeasure privateTopFlangeFilletRadius;
    private IfcNonNegativeLengthMeasure privateBottomFlangeEdgeRadius;
    /**
     * Both slopes are IfcPlaneAngleMeasure values, the only angle-typed fields here, and they are
     * stored exactly as given.
     */
    private IfcPlaneAngleMeasure privateBottomFlangeSlope;
    private IfcNonNegativeLengthMeasure privateTopFlangeEdgeRadius;
    private IfcPlaneAngleMeasure privateTopFlangeSlope;
    
    @Order(value=0)
	@Property
	@Accessor(value="getBottomFlangeWidth")
    public final IfcPositiveLengthMeasure getBottomFlangeWidth()
    {
        return this.privateBottomFlangeWidth;
    }

    /**
     * Index 1 places this setter straight after its getter at 0, and this get-then-set pairing
     * repeats for every field, so a new field would take the next two free indices, 24 and 25.
     */
    @Order(value=1)
	@Property
	@Accessor(value="setBottomFlangeWidth")
    public final void setBottomFlangeWidth(IfcPositiveLengthMeasure value)
    {
        // Stores the argument as is, with no null or range check, so passing null clears the
        // width.
        this.privateBottomFlangeWidth = value;
    }
    
    @Order(value=2)
	@Property
	@Accessor(value="getOverallDepth")
    public final IfcPositiveLengthMeasure getOverallDepth()
    {
        return this.privateOverallDepth;
    }

    @Order(value=3)
	@Property
	@Accessor(value="setOverallDepth")
    public final void setOverallDepth(IfcPositiveLengthMeasure value)
    {
        this.privateOverallDepth = value;
    }
    
    @Order(value=4)
	@Property
	@Accessor(value="getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness()
    {
        return this.privateWebThickness;
    }

    @Order(value=5)
	@Property
	@Accessor(value="setWebThickness")
    public final void setWebThickness(IfcPositiveLengthMeasure value)
    {
        this.privateWebThickness = value;
    }
    
    @Order(value=6)
	@Property
	@Accessor(value="getBottomFlangeThickness")
    public final IfcPositiveLengthMeasure getBottomFlangeThickness()
    {
        return this.privateBottomFlangeThickness;
    }

    @Order(value=7)
	@Property
	@Accessor(value="setBottomFlangeThickness")
    public final void setBottomFlangeThickness(IfcPositiveLengthMeasure value)
    {
        this.privateBottomFlangeThickness = value;
    }
    
    @Order(value=8)
	@Property
	@Accessor(value="getBottomFlangeFilletRadius")
    public final IfcNonNegativeLengthMeasure getBottomFlangeFilletRadius()
    {
        return this.privateBottomFlangeFilletRadius;
    }

    @Order(value=9)
	@Property
	@Accessor(value="setBottomFlangeFilletRadius")
    public final void setBottomFlangeFilletRadius(IfcNonNegativeLengthMeasure value)
    {
        // Overwrites any earlier radius, so the last call wins, and null returns the field to its
        // unset state.
        this.privateBottomFlangeFilletRadius = value;
    }
    
    @Order(value=10)
	@Property
	@Accessor(value="getTopFlangeWidth")
    public final IfcPositiveLengthMeasure getTopFlangeWidth()
    {
        return this.privateTopFlangeWidth;
    }

    @Order(value=11)
	@Property
	@Accessor(value="setTopFlangeWidth")
    public final void setTopFlangeWidth(IfcPositiveLengthMeasure value)
    {
        this.privateTopFlangeWidth = value;
    }
    
    @Order(value=12)
	@Property
	@Accessor(value="getTopFlangeThickness")
    public final IfcPositiveLengthMeasure getTopFlangeThickness()
    {
        return this.privateTopFlangeThickness;
    }

    @Order(value=13)
	@Property
	@Accessor(value="setTopFlangeThickness")
    public final void setTopFlangeThickness(IfcPositiveLengthMeasure value)
    {
        this.privateTopFlangeThickness = value;
    }
    
    @Order(value=14)
	@Property
	@Accessor(value="getTopFlangeFilletRadius")
    public final IfcNonNegativeLengthMeasure getTopFlangeFilletRadius()
    {
        return this.privateTopFlangeFilletRadius;
    }

    @Order(value=15)
	@Property
	@Accessor(value="setTopFlangeFilletRadius")
    public final void setTopFlangeFilletRadius(IfcNonNegativeLengthMeasure value)
    {
        this.privateTopFlangeFilletRadius = value;
    }
    
    /**
     * The last four fields alternate bottom and top: the bottom edge radius takes 16, the bottom
     * slope 18, the top edge radius 20 and the top slope 22.
     */
    @Order(value=16)
	@Property
	@Accessor(value="getBottomFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getBottomFlangeEdgeRadius()
    {
        return this.privateBottomFlangeEdgeRadius;
    }

    @Order(value=17)
	@Property
	@Accessor(value="setBottomFlangeEdgeRadius")
    public final void setBottomFlangeEdgeRadius(IfcNonNegativeLengthMeasure value)
    {
        this.privateBottomFlangeEdgeRadius = value;
    }
    
    @Order(value=18)
	@Property
	@Accessor(value="getBottomFlangeSlope")
    public final IfcPlaneAngleMeasure getBottomFlangeSlope()
    {
        return this.privateBottomFlangeSlope;
    }

    @Order(value=19)
	@Property
	@Accessor(value="setBottomFlangeSlope")
    public final void setBottomFlangeSlope(IfcPlaneAngleMeasure value)
    {
        // Takes the angle as given, and nothing ties the bottom slope to the top slope, so each
        // must be set separately.
        this.privateBottomFlangeSlope = value;
    }
    
    @Order(value=20)
	@Property
	@Accessor(value="getTopFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getTopFlangeEdgeRadius()
    {
        return this.privateTopFlangeEdgeRadius;
    }

    @Order(value=21)
	@Property
	@Accessor(value="setTopFlangeEdgeRadius")
    public final void setTopFlangeEdgeRadius(IfcNonNegativeLengthMeasure value)
    {
        this.privateTopFlangeEdgeRadius = value;
    }
    
    @Order(value=22)
	@Property
	@Accessor(value="getTopFlangeSlope")
    public final IfcPlaneAngleMeasure getTopFlangeSlope()
    {
        return this.privateTopFlangeSlope;
    }

    @Order(value=23)
	@Property
	@Accessor(value="setTopFlangeSlope")
    public final void setTopFlangeSlope(IfcPlaneAngleMeasure value)
    {
        this.privateTopFlangeSlope = value;
    }
}
