package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ColourSpecificationBase;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Base for colour entities that carries only an optional name. IfcColourRgb extends it and adds
 * the components.
 */
public class IfcColourSpecification extends IfcPresentationItem implements ColourSpecificationBase {
    /**
     * An optional name for the colour specification.
     */
    private IfcLabel name;
    
    /**
     * An optional name for the colour specification.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getName")
    public final IfcLabel getName() {
        return this.name;
    }

    /**
     * An optional name for the colour specification.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setName")
    public final void setName(IfcLabel name) {
        // Null is accepted, because the name is optional.
        this.name = name;
    }

}
