package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStackTerminalTypeEnum.
 * Enumeration defining different type of stack terminals:<br><br>
 * - BIRDCAGE<br>
 * - COWL<br>
 * - RAINWATERHOPPER<br>
 * - USERDEFINED<br>
 * - NOTDEFINED<br><br>
 * 
 */
public enum IfcStackTerminalTypeEnum4
{
    /**
     * Ordinals follow declaration order: BIRDCAGE is 0 and NOTDEFINED is 4.
     */
    BIRDCAGE,
    COWL,
    RAINWATERHOPPER,
    USERDEFINED,
    NOTDEFINED;
}
