/*
 * Four text path directions, LEFT, RIGHT, UP and DOWN, with no undefined value.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTextPath {
    LEFT,
    RIGHT,
    UP,
    DOWN,
}
