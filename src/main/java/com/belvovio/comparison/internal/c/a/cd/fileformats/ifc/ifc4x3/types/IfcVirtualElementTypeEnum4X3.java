/*
 * Lists virtual element kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcVirtualElementTypeEnum4X3{
BOUNDARY,
CLEARANCE,
PROVISIONFORVOID,
USERDEFINED,
NOTDEFINED
}
