package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * The nested qualifier AHEAD indicated that the complex, composite or enumerated data item contains qualifier extensions, whereas the nested qualifier BEHIND indicates that all qualifiers are applied to the data item in its IfcPropertyEnumeration definition.
 * • AHEAD - This value is used if any qualifier extension is a qualifier definition which is considered to precede its parent.
 * • BEHIND - This value is used if no qualifier extension is a qualifier definition, i.e. all qualifier extensions are value qualifiers or constraint qualifiers.
 */
public enum IfcAheadOrBehind
{
    /**
     * Only two values exist, with no user-defined or undefined fallback; AHEAD has ordinal 0.
     */
    AHEAD,
    BEHIND
}
