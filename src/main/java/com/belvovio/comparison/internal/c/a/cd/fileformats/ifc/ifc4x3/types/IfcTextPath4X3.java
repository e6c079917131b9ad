/*
 * Four direction constants with no undefined entry; declaration order fixes ordinal() and
 * values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTextPath4X3 {
    DOWN, LEFT, RIGHT, UP
}
