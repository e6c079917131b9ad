package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

/**
 * Specifies the types for to a list of addresses. Included are to an office of an organization, to the site of an organization, to the home address of a person, to a distribution point, or a user defined one.
 * • OFFICE - Indicates that the address provided is the office address for instance of a person or an organization.
 * • SITE - Indicates that the address applies to the site of an organization.
 * • HOME - Indicates that the address applies to the home address of a person.
 * • DISTRIBUTIONPOINT - Indicates that this is an address for a distribution point.
 * • USERDEFINED - Indicates that the address type is user defined.
 */
public enum IfcAddressTypeEnum
{
    /**
     * Unlike most type enums here, there is no NOTDEFINED; USERDEFINED is the only fallback value.
     */
    OFFICE,
    SITE,
    HOME,
    DISTRIBUTIONPOINT,
    USERDEFINED
}
