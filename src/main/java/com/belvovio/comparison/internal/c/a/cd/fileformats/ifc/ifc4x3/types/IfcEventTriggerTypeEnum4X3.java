/*
 * Six trigger kinds, ending with USERDEFINED then NOTDEFINED in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcEventTriggerTypeEnum4X3 {
    EVENTCOMPLEX,
    EVENTMESSAGE,
    EVENTRULE,
    EVENTTIME,
    USERDEFINED,
    NOTDEFINED

}
