/*
 * Lists vehicle kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcVehicleTypeEnum4X3{
CARGO,
ROLLINGSTOCK,
VEHICLE,
VEHICLEAIR,
VEHICLEMARINE,
VEHICLETRACKED,
VEHICLEWHEELED,
USERDEFINED,
NOTDEFINED
}
