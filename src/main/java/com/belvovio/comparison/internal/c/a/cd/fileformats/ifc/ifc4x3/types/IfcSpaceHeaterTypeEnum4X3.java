/*
 * Four constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcSpaceHeaterTypeEnum4X3 {
    CONVECTOR, RADIATOR, USERDEFINED, NOTDEFINED
}
