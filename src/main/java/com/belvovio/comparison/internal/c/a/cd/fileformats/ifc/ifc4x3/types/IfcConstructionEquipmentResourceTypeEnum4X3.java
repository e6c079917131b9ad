/*
 * Lists equipment resource kinds as constants, closing with USERDEFINED and then NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcConstructionEquipmentResourceTypeEnum4X3 {
    DEMOLISHING, EARTHMOVING, ERECTING, HEATING, LIGHTING, PAVING, PUMPING, TRANSPORTING, USERDEFINED, NOTDEFINED;
}
