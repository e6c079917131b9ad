/*
 * Lists property set template kinds, six PSET_ and three QTO_ values, and ends with NOTDEFINED but
 * has no USERDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPropertySetTemplateTypeEnum4X3
 Predefined types of a property set template.
 */
public enum IfcPropertySetTemplateTypeEnum4X3 {
    PSET_MATERIALDRIVEN,
    PSET_OCCURRENCEDRIVEN,
    PSET_PERFORMANCEDRIVEN,
    PSET_PROFILEDRIVEN,
    PSET_TYPEDRIVENONLY,
    PSET_TYPEDRIVENOVERRIDE,
    QTO_OCCURRENCEDRIVEN,
    QTO_TYPEDRIVENONLY,
    QTO_TYPEDRIVENOVERRIDE,
    NOTDEFINED
}
