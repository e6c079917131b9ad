/*
 * Enumerates four trigger kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcEventTriggerTypeEnum4
{
    EVENTRULE,
    EVENTMESSAGE,
    EVENTTIME,
    EVENTCOMPLEX,
    USERDEFINED,
    NOTDEFINED;
}
