/*
 * Lists BEND, CROSS, REDUCER and TEE fittings, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCableCarrierFittingTypeEnum
{
    BEND,
    CROSS,
    REDUCER,
    TEE,
    USERDEFINED,
    NOTDEFINED
}
