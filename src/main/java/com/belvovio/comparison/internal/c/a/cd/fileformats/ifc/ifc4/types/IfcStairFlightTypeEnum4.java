package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStairFlightTypeEnum.
 * Enumeration defining the various alternative forms in which the flight of steps might be constructed.
 * <br>
 * STRAIGHT<br>
 * WINDER<br>
 * SPIRAL<br>
 * CURVED<br>
 * FREEFORM<br>
 * USERDEFINED<br>
 * NOTDEFINED<br>
 * 
 */
public enum IfcStairFlightTypeEnum4
{
    /**
     * Declaration order fixes ordinal(): STRAIGHT is 0 and NOTDEFINED is 6. Append new items
     * rather than insert them.
     */
    STRAIGHT,
    WINDER,
    SPIRAL,
    CURVED,
    FREEFORM,
    USERDEFINED,
    NOTDEFINED;
}
