/*
 * Nine specific assembly kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each
 * ordinal() and values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElementAssemblyTypeEnum2X3 {
    ACCESSORY_ASSEMBLY,
    ARCH,
    BEAM_GRID,
    BRACED_FRAME,
    GIRDER,
    REINFORCEMENT_UNIT,
    RIGID_FRAME,
    SLAB_FIELD,
    TRUSS,
    USERDEFINED,
    NOTDEFINED
}
