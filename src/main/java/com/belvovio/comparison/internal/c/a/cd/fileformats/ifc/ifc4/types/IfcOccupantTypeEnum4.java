/*
 * Names occupant roles such as OWNER or TENANT, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcOccupantTypeEnum4 {
    ASSIGNEE,
    ASSIGNOR,
    LESSEE,
    LESSOR,
    LETTINGAGENT,
    OWNER,
    TENANT,
    USERDEFINED,
    NOTDEFINED
}
