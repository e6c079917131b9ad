/*
 * Enumerates construction material resource kinds, with USERDEFINED and NOTDEFINED after the
 * specific materials.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcConstructionMaterialResourceTypeEnum4X3 {
    AGGREGATES, CONCRETE, DRYWALL, FUEL, GYPSUM, MASONRY, METAL, PLASTIC, WOOD, USERDEFINED, NOTDEFINED;
}
