/*
 * Fixes four constants whose declared order sets ordinal(): LEFT is 0 and DOWN is 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTextPath2X3
{ 
    LEFT,
    RIGHT,
    UP,
    DOWN;
}
