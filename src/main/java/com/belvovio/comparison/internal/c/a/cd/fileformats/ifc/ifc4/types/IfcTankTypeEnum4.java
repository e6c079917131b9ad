package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcTankTypeEnum.
 * Enumeration for generic storage containment of either process and/ or human consumable fluids:<br><br>
 * - BASIN<br>
 * - BREAKPRESSURE<br>
 * - EXPANSION<br>
 * - FEEDANDEXPANSION<br>
 * - PRESSUREVESSEL<br>
 * - STORAGE<br>
 * - VESSEL<br>
 * - USERDEFINED<br>
 * - NOTDEFINED<br><br>
 * 
 */
public enum IfcTankTypeEnum4
{
    /**
     * Declaration order fixes ordinal(): BASIN is 0, VESSEL 6 and NOTDEFINED 8. Renaming an item
     * changes name() and valueOf().
     */
    BASIN,
    BREAKPRESSURE,
    EXPANSION,
    FEEDANDEXPANSION,
    PRESSUREVESSEL,
    STORAGE,
    VESSEL,
    USERDEFINED,
    NOTDEFINED;
}
