/*
 * Lists four PSET_ constants, then three QTO_ constants that mirror the first three, and
 * NOTDEFINED, with no USERDEFINED option.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPropertySetTemplateTypeEnum4 {
    PSET_TYPEDRIVENONLY,
    PSET_TYPEDRIVENOVERRIDE,
    PSET_OCCURRENCEDRIVEN,
    PSET_PERFORMANCEDRIVEN,
    QTO_TYPEDRIVENONLY,
    QTO_TYPEDRIVENOVERRIDE,
    QTO_OCCURRENCEDRIVEN,
    NOTDEFINED
}
