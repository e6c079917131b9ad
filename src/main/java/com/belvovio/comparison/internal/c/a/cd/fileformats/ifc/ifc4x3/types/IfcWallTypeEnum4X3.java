/*
 * Lists wall kinds: eleven named ones in alphabetical order, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcWallTypeEnum4X3{
ELEMENTEDWALL,
MOVABLE,
PARAPET,
PARTITIONING,
PLUMBINGWALL,
POLYGONAL,
RETAININGWALL,
SHEAR,
SOLIDWALL,
STANDARD,
WAVEWALL,
USERDEFINED,
NOTDEFINED
}
