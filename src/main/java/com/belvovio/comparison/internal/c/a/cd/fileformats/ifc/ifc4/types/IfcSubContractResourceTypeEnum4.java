package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcSubContractResourceTypeEnum.
 * The enumeration IfcSubContractResourceTypeEnum defines the type of the sub-contract resource.
 * The enumeration items are:
 * - PURCHASE for purchase or hire of the resources for the project.
 * - WORK when resources are to work as a group or team on the project.
 * - USERDEFINED
 * - NOTDEFINED
 * 
 */
public enum IfcSubContractResourceTypeEnum4
{
    /**
     * PURCHASE covers purchase or hire and WORK a working team. Other kinds go to USERDEFINED or
     * NOTDEFINED.
     */
    PURCHASE,
    WORK,
    USERDEFINED,
    NOTDEFINED;
}
