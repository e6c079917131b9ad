/*
 * Adds one attribute, the roof's predefined type, to the building element it extends, held in a
 * field behind a final get/set pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcRoofTypeEnum;

/**
* Supertypes:
*  IfcBuildingElement
*/
public class IfcRoof extends IfcBuildingElement
{
    /**
     * Null until setPredefinedType is called, so an unset type is null rather than any enum
     * constant.
     */
    private IfcRoofTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcRoofTypeEnum getPredefinedType()
    {
        return predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcRoofTypeEnum value)
    {
        predefinedType = value;
    }
}
