package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Declares no fields; it adds only its schema type name to RecurrenceRangeBaseType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoEndRecurrenceRangeType")
public class NoEndRecurrenceRangeType
    extends RecurrenceRangeBaseType
{

}
