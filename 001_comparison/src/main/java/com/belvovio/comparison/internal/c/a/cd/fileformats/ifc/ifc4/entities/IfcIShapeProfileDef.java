/*
 * Models an I-section profile as seven measure fields, each with a plain getter and setter, and
 * also presents five of them as primitive doubles through the profile-dimensions interface
 * methods. Those interface methods go through the getters rather than the fields, so they unwrap
 * whatever a setter last stored. Width, depth, web thickness and flange thickness are read there
 * with no null guard, while an unset fillet radius falls back to zero. Flange edge radius and
 * flange slope are reachable only as wrapped measures.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.model.ProfileDimensions;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
* 
* <pre>
* EXPRESS definition:	
* ENTITY
*	IfcIShapeProfileDef
*	 SUBTYPE OF (IfcParameterizedProfileDef)
*	;
*	 	OverallWidth	: IfcPositiveLengthMeasure;
*	 	OverallDepth	: IfcPositiveLengthMeasure;
*	 	WebThickness	: IfcPositiveLengthMeasure;
*	 	FlangeThickness	: IfcPositiveLengthMeasure;
*	 	FilletRadius	: IfcNonNegativeLengthMeasure;
*	 	FlangeEdgeRadius	: IfcNonNegativeLengthMeasure;
*	 	FlangeSlope	: IfcPlaneAngleMeasure;
* END_ENTITY
* </pre>
*/
public class IfcIShapeProfileDef extends IfcParameterizedProfileDef implements ProfileDimensions {
    /**
     * The four interface readers below dereference these positive-length measures without a null
     * check, so each must be set before those readers are called.
     */
    private IfcPositiveLengthMeasure overallWidth;
    private IfcPositiveLengthMeasure overallDepth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    /**
     * Fillet radius is the only optional value the interface readers tolerate; flange edge radius
     * below has no interface reader at all.
     */
    private IfcNonNegativeLengthMeasure filletRadius;
    private IfcNonNegativeLengthMeasure flangeEdgeRadius;
    /**
     * Kept only as the wrapped plane angle measure; nothing in this class converts it to a double.
     */
    private IfcPlaneAngleMeasure flangeSlope;

    /**
     * Unwraps the width measure through two getValue calls down to a double. If no width was set,
     * getOverallWidth returns null and the first getValue call throws NullPointerException.
     */
    @Override
    @AttributeOrder(order = 0)
    @ExposedName(name = "getOverallWidthFromInterface_internalized")
    public final double overallWidthFromInterface() {
        return getOverallWidth().getValue().getValue();
    }

    @Override
    @AttributeOrder(order = 1)
    @ExposedName(name = "getOverallDepthFromInterface_internalized")
    public final double overallDepthFromInterface() {
        return getOverallDepth().getValue().getValue();
    }

    /**
     * Carries order 2, ahead of web thickness at order 3. This reverses the field and accessor
     * sequence, where web thickness comes before flange thickness.
     */
    @Override
    @AttributeOrder(order = 2)
    @ExposedName(name = "getFlangeThicknessFromInterface_internalized")
    public final double flangeThicknessFromInterface() {
        return getFlangeThickness().getValue().getValue();
    }

    @Override
    @AttributeOrder(order = 3)
    @ExposedName(name = "getWebThicknessFromInterface_internalized")
    public final double webThicknessFromInterface() {
        return getWebThickness().getValue().getValue();
    }

    /**
     * Treats an unset fillet radius as 0 instead of failing. A profile with no fillet reports 0.0,
     * and one holding a 5.0 radius measure reports 5.0.
     */
    @Override
    @AttributeOrder(order = 4)
    @ExposedName(name = "getFilletRadiusFromInterface_internalized")
    public final double filletRadiusFromInterface() {
        return getFilletRadius() == null ? 0 : getFilletRadius().getValue().getValue();
    }


    /**
     * The attribute accessors continue the order numbering at 6 after the interface readers' 0 to
     * 4, alternating getter and setter for each field up to 19.
     */
    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getOverallWidth")
    public final IfcPositiveLengthMeasure getOverallWidth() {
        return overallWidth;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setOverallWidth")
    public final void setOverallWidth(IfcPositiveLengthMeasure value) {
        // Stores the reference without checking that it is positive; setting null here later makes
        // overallWidthFromInterface throw.
        overallWidth = value;
    }

    @AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getOverallDepth")
    public final IfcPositiveLengthMeasure getOverallDepth() {
        return overallDepth;
    }

    @AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setOverallDepth")
    public final void setOverallDepth(IfcPositiveLengthMeasure value) {
        overallDepth = value;
    }

    @AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness() {
        return webThickness;
    }

    @AttributeOrder(order = 11)
    @Attribute
    @ExposedName(name = "setWebThickness")
    public final void setWebThickness(IfcPositiveLengthMeasure value) {
        webThickness = value;
    }

    @AttributeOrder(order = 12)
    @Attribute
    @ExposedName(name = "getFlangeThickness")
    public final IfcPositiveLengthMeasure getFlangeThickness() {
        return flangeThickness;
    }

    @AttributeOrder(order = 13)
    @Attribute
    @ExposedName(name = "setFlangeThickness")
    public final void setFlangeThickness(IfcPositiveLengthMeasure value) {
        flangeThickness = value;
    }

    @AttributeOrder(order = 14)
    @Attribute
    @ExposedName(name = "getFilletRadius")
    public final IfcNonNegativeLengthMeasure getFilletRadius() {
        return filletRadius;
    }

    @AttributeOrder(order = 15)
    @Attribute
    @ExposedName(name = "setFilletRadius")
    public final void setFilletRadius(IfcNonNegativeLengthMeasure value) {
        // Null is accepted here, and it turns filletRadiusFromInterface back to returning 0.
        filletRadius = value;
    }

    @AttributeOrder(order = 16)
    @Attribute
    @ExposedName(name = "getFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getFlangeEdgeRadius() {
        return flangeEdgeRadius;
    }

    @AttributeOrder(order = 17)
    @Attribute
    @ExposedName(name = "setFlangeEdgeRadius")
    public final void setFlangeEdgeRadius(IfcNonNegativeLengthMeasure value) {
        flangeEdgeRadius = value;
    }

    @AttributeOrder(order = 18)
    @Attribute
    @ExposedName(name = "getFlangeSlope")
    public final IfcPlaneAngleMeasure getFlangeSlope() {
        return flangeSlope;
    }

    @AttributeOrder(order = 19)
    @Attribute
    @ExposedName(name = "setFlangeSlope")
    public final void setFlangeSlope(IfcPlaneAngleMeasure value) {
        flangeSlope = value;
    }
}
