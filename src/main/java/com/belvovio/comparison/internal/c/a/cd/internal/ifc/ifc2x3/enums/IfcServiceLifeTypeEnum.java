/*
 * Five service life kinds: actual, expected, and optimistic, pessimistic or plain reference; no
 * undefined value.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcServiceLifeTypeEnum {
    ACTUALSERVICELIFE,
    EXPECTEDSERVICELIFE,
    OPTIMISTICREFERENCESERVICELIFE,
    PESSIMISTICREFERENCESERVICELIFE,
    REFERENCESERVICELIFE,
}
