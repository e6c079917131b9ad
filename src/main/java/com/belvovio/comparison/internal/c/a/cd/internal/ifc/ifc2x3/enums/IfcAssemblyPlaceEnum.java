package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * Defines where the assembly takes place.
 * • SITE - The assembly takes place at the building site.
 * • FACTORY - The assembly takes place at the fabrication plant.
 * • NOTDEFINED - The assembly place is not defined.
 */
public enum IfcAssemblyPlaceEnum
{
    /**
     * NOTDEFINED exists but USERDEFINED does not.
     */
    SITE,
    FACTORY,
    NOTDEFINED
}
