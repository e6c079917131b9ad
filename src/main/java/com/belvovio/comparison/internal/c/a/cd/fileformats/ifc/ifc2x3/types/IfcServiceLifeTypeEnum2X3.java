/*
 * Five service life kinds as plain constants; this enum has neither a USERDEFINED nor a NOTDEFINED
 * entry.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcServiceLifeTypeEnum
 */
public enum IfcServiceLifeTypeEnum2X3 {

    ACTUALSERVICELIFE,
    EXPECTEDSERVICELIFE,
    OPTIMISTICREFERENCESERVICELIFE,
    PESSIMISTICREFERENCESERVICELIFE,
    REFERENCESERVICELIFE
}
