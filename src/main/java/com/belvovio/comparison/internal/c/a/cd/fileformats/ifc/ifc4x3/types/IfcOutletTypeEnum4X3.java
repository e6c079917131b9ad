/*
 * Lists 7 outlet kinds, ending with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcOutletTypeEnum4X3 {
    AUDIOVISUALOUTLET,
    COMMUNICATIONSOUTLET,
    DATAOUTLET,
    POWEROUTLET,
    TELEPHONEOUTLET,
    USERDEFINED,
    NOTDEFINED
}
