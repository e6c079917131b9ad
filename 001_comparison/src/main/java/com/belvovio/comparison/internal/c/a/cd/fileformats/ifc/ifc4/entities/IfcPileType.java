/*
 * Describes a pile type as a building element type with a single stored value, the predefined pile
 * kind, held in a private field behind a final getter and setter indexed 0 and 1; the setter
 * stores the value as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcPileTypeEnum;

public class IfcPileType extends IfcBuildingElementType {
    private IfcPileTypeEnum predefinedType;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getPredefinedType")
    public final IfcPileTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setPredefinedType")
    public final void setPredefinedType(IfcPileTypeEnum value) {
        this.predefinedType = value;
    }
}
