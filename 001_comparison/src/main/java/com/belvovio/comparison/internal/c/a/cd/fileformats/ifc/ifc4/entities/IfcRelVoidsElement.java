package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;

/**
 * IfcRelVoidsElement relates an element to the opening element that is subtracted from it.
 */
public class IfcRelVoidsElement extends IfcRelDecomposes {

    /**
     * This is the host element the opening is cut from. Any IfcElement subtype is accepted.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement relatingBuildingElement;
    /**
     * The opening side is typed as IfcFeatureElementSubtraction, so only subtraction features can
     * be set here.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcFeatureElementSubtraction
            relatedOpeningElement;

    /**
     * Wall or other element with openings.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingBuildingElement")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement
    getRelatingBuildingElement()
    {
        return relatingBuildingElement;
    }

    /**
     * Wall or other element with openings.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingBuildingElement")
    public final void setRelatingBuildingElement(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement
            value)
    {
        // Each instance holds one host and one opening, so a host with several openings needs one
        // IfcRelVoidsElement per opening.
        relatingBuildingElement = value;
    }

    /**
     * Feature element which is subtracted from the host element.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedOpeningElement")
    public final
    com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcFeatureElementSubtraction getRelatedOpeningElement()
    {
        return relatedOpeningElement;
    }

    /**
     * Feature element which is subtracted from the host element.
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedOpeningElement")
    public final void setRelatedOpeningElement
            (com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcFeatureElementSubtraction value)
    {
        relatedOpeningElement = value;
    }
}
