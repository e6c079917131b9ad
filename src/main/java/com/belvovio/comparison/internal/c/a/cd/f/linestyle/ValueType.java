/*
 * Eleven value kinds; reordering them changes each constant's ordinal() result.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

public enum ValueType {
    TypeNull,
    TypeShort,
    TypeInt,
    TypeBool,
    TypeChar,
    TypeWChar,
    TypeDouble,
    TypeTime,
    TypeUInt,
    TypeColor,
    TypeStyle
}
