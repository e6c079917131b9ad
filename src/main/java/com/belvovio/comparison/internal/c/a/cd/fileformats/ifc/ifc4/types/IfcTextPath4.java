package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * Enumeration IfcTextPath
 *           
 * The enumeration IfcTextPath indicates the text direction depending on the styling settings. In most cases usually left to right (RIGHT) is the value required. Nevertheless for special styling purposes other directions are applicable:
 * 
 * LEFT for writing from right to left, UP for writing from bottom to top, and DOWN for writing from top to bottom.
 *           
 */
public enum IfcTextPath4
{
    /**
     * RIGHT, the usual left-to-right case, is ordinal 1, not 0. An unset enum field is null.
     */
    LEFT,
    RIGHT,
    UP,
    DOWN;
}
