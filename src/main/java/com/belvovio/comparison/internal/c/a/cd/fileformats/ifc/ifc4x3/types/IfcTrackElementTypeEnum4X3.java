/*
 * Lists track element kinds alphabetically; USERDEFINED and NOTDEFINED close the list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTrackElementTypeEnum4X3{
BLOCKINGDEVICE,
DERAILER,
FROG,
HALF_SET_OF_BLADES,
SLEEPER,
SPEEDREGULATOR,
TRACKENDOFALIGNMENT,
VEHICLESTOP,
USERDEFINED,
NOTDEFINED
}
