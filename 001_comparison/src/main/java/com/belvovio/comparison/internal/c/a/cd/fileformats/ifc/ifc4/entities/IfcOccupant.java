/*
 * Extends the actor entity with one enumerated predefined type. The setter stores the type as
 * given and the getter returns it unchanged, with no validation or default.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcOccupantTypeEnum;

/**
 * <p>
 * ENTITY: IfcOccupant.
 */
public class IfcOccupant extends IfcActor {
    /**
     * Stays null until setPredefinedType is called. The AttributeOrder indices 0 and 1 place the
     * getter before the setter.
     */
    private IfcOccupantTypeEnum predefinedType;

    //region Properties

    /**
     * ATTRIBUTE: PredefinedType.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getPredefinedType")
    public final IfcOccupantTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcOccupantTypeEnum value) {
        this.predefinedType = value;
    }

    //endregion
}
