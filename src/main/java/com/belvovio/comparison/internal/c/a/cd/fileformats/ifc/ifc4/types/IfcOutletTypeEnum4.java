/*
 * Lists outlet kinds, from audiovisual through telephone, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcOutletTypeEnum4 {
    AUDIOVISUALOUTLET,
    COMMUNICATIONSOUTLET,
    POWEROUTLET,
    DATAOUTLET,
    TELEPHONEOUTLET,
    USERDEFINED,
    NOTDEFINED
}
