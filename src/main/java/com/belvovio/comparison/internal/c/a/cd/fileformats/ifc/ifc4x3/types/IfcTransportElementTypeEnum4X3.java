/*
 * Lists transport element kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTransportElementTypeEnum4X3{
CRANEWAY,
ELEVATOR,
ESCALATOR,
HAULINGGEAR,
LIFTINGGEAR,
MOVINGWALKWAY,
USERDEFINED,
NOTDEFINED
}
