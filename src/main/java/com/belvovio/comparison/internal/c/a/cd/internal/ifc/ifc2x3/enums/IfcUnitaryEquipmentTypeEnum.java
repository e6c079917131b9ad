/*
 * Four unitary equipment kinds plus USERDEFINED and NOTDEFINED, ordinals by declaration.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcUnitaryEquipmentTypeEnum {
    AIRHANDLER,
    AIRCONDITIONINGUNIT,
    SPLITSYSTEM,
    ROOFTOPUNIT,
    USERDEFINED,
    NOTDEFINED
}
