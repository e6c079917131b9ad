package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSimplePropertyTemplateTypeEnum
 *
 * The enumeration type IfcSimplePropertyTemplateTypeEnum provides the predefined types for simple property templates:
 * P_ values for properties and Q_ values for quantities.
 */
public enum IfcSimplePropertyTemplateTypeEnum4X3 {
    /**
     * P_ constants name property kinds and Q_ constants name quantity kinds, each group
     * alphabetical. No USERDEFINED or NOTDEFINED follows.
     */
    P_BOUNDEDVALUE,
    P_ENUMERATEDVALUE,
    P_LISTVALUE,
    P_REFERENCEVALUE,
    P_SINGLEVALUE,
    P_TABLEVALUE,
    Q_AREA,
    Q_COUNT,
    Q_LENGTH,
    Q_NUMBER,
    Q_TIME,
    Q_VOLUME,
    Q_WEIGHT,
}
