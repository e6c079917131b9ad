package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Enum IfcSystemFurnitureElementTypeEnum
 *           
 * IfcSystemFurnitureElementTypeEnum is an enumeration specifying the type of the different system furniture element that is applicable in a system furniture standard.
 * The enumeration items:
 * (1) PANEL: furniture component that is seen as a panel.
 * (2) WORKSURFACE: surface that can be used as a work area.
 * 
 * (3) USERDEFINED: option for a user defined type. 
 * (4) NOTDEFINED: option when no type is defined.
 *           
 */
public enum IfcSystemFurnitureElementTypeEnum4
{
    /**
     * The (1) to (4) labels in the javadoc are one above ordinal(): PANEL is 0 and NOTDEFINED is
     * 3.
     */
    PANEL,
    WORKSURFACE,
    USERDEFINED,
    NOTDEFINED;
}
