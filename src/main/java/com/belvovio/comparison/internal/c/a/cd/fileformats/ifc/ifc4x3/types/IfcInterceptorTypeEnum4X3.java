/*
 * Lists interceptor kinds, and declaration order fixes each constant's ordinal and its place in
 * values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcInterceptorTypeEnum4X3
{
    CYCLONIC,
    GREASE,
    OIL,
    PETROL,
    USERDEFINED,
    NOTDEFINED
}
