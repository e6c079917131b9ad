/*
 * Maps the TooBigGroupAttendeeConflictData schema type for JAXB; it declares no members, so it
 * carries only what AttendeeConflictData defines.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TooBigGroupAttendeeConflictData")
public class TooBigGroupAttendeeConflictData
    extends AttendeeConflictData
{
}
