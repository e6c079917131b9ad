/*
 * Adds a revolution axis and an angle to the swept-area solid it extends, stored as plain fields
 * behind final get/set pairs; IfcRevolvedAreaSolidTapered builds on it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;

/**
* Supertypes:
*  IfcSweptAreaSolid
*  Subtypes:
*  IfcRevolvedAreaSolidTapered
*/
public class IfcRevolvedAreaSolid extends IfcSweptAreaSolid
{
    /**
     * Both are null until set; the setters accept any reference, including null, without checking
     * the angle's value.
     */
    private IfcAxis1Placement axis;
    private IfcPlaneAngleMeasure angle;

    @Order(index = 0)
    @Property
    @Accessor(name = "getAxis")
    public final IfcAxis1Placement getAxis()
    {
        return axis;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setAxis")
    public final void setAxis(IfcAxis1Placement value)
    {
        axis = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getAngle")
    public final IfcPlaneAngleMeasure getAngle()
    {
        // The angle is returned as the IfcPlaneAngleMeasure wrapper, with no unit conversion in
        // this class.
        return angle;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setAngle")
    public final void setAngle(IfcPlaneAngleMeasure value)
    {
        angle = value;
    }
}
