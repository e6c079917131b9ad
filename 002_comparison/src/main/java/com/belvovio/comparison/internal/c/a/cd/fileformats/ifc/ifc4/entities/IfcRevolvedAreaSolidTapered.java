/*
 * Extends the revolved solid with a second profile, endSweptArea, held as a single field behind a
 * final get/set pair; axis and angle come from IfcRevolvedAreaSolid.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;

/**
* Supertypes:
*  IfcRevolvedAreaSolid
*  IfcSweptAreaSolid
*/
public class IfcRevolvedAreaSolidTapered extends IfcRevolvedAreaSolid
{
    /**
     * Null until setEndSweptArea runs; no check here compares it with any other profile.
     */
    private IfcProfileDef endSweptArea;

    @Order(index = 0)
    @Property
    @Accessor(name = "getEndSweptArea")
    public final IfcProfileDef getEndSweptArea()
    {
        return endSweptArea;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setEndSweptArea")
    public final void setEndSweptArea(IfcProfileDef value)
    {
        endSweptArea = value;
    }
}
