package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInternalOrExternalEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPhysicalOrVirtualEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSpaceBoundarySelect;

/**
 * IfcRelSpaceBoundary defines the association between a boundary of a space and the corresponding element.
 */
public class IfcRelSpaceBoundary extends IfcRelConnects {

    /**
     * This is a select type rather than an entity, so the space side may be any member of
     * IfcSpaceBoundarySelect. The 1stLevel and 2ndLevel subclasses restart AttributeOrder at 0, so
     * order values count per declaring class.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSpaceBoundarySelect relatingSpace;
    /**
     * This is the element forming the boundary. It is declared as IfcElement, so any element
     * subtype is accepted, not only building elements.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement relatedBuildingElement;
    /**
     * This stays null until setConnectionGeometry is called.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcConnectionGeometry connectionGeometry;
    /**
     * The two enum flags are independent of each other. Any combination, such as virtual and
     * external, can be stored without a cross-check.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPhysicalOrVirtualEnum
            physicalOrVirtualBoundary;
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInternalOrExternalEnum
            internalOrExternalBoundary;

    /**
     * Space, to which the elemental boundary is associated.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingSpace")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSpaceBoundarySelect getRelatingSpace()
    {
        return relatingSpace;
    }

    /**
     * Space, to which the elemental boundary is associated.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingSpace")
    public final void setRelatingSpace(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSpaceBoundarySelect value)
    {
        // This is a plain assignment; null and any select member are kept as given.
        relatingSpace = value;
    }

    /**
     * Building element or structural member which forms the space boundary.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatedBuildingElement")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement getRelatedBuildingElement()
    {
        return relatedBuildingElement;
    }

    /**
     * Building element or structural member which forms the space boundary.
     */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatedBuildingElement")
    public final void setRelatedBuildingElement(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcElement value)
    {
        relatedBuildingElement = value;
    }

    /**
     * Topology and geometry of the space/element connection.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getConnectionGeometry")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcConnectionGeometry getConnectionGeometry()
    {
        return connectionGeometry;
    }

    /**
     * Topology and geometry of the space/element connection.
     */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setConnectionGeometry")
    public final void setConnectionGeometry(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcConnectionGeometry value)
    {
        connectionGeometry = value;
    }

    /**
     * Indication whether the boundary is physical or virtual.
     */
    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getPhysicalOrVirtualBoundary")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPhysicalOrVirtualEnum
    getPhysicalOrVirtualBoundary()
    {
        return physicalOrVirtualBoundary;
    }

    /**
     * Indication whether the boundary is physical or virtual.
     */
    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setPhysicalOrVirtualBoundary")
    public final void setPhysicalOrVirtualBoundary(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPhysicalOrVirtualEnum
            value)
    {
        // This is stored as given. Null leaves the boundary without a physical or virtual
        // indication.
        physicalOrVirtualBoundary = value;
    }

    /**
     * Indication, whether the boundary is internal (i.e. filled by another building element or a part of the shell) or
     * external (i.e. formed by the inner face of the outer building shell).
     */
    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getInternalOrExternalBoundary")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInternalOrExternalEnum
    getInternalOrExternalBoundary()
    {
        return internalOrExternalBoundary;
    }

    /**
     * Indication, whether the boundary is internal (i.e. filled by another building element or a part of the shell) or
     * external (i.e. formed by the inner face of the outer building shell).
     */
    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setInternalOrExternalBoundary")
    public final void setInternalOrExternalBoundary(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInternalOrExternalEnum
            value)
    {
        // This is stored as given. Null leaves the boundary without an internal or external
        // indication.
        internalOrExternalBoundary = value;
    }
}
