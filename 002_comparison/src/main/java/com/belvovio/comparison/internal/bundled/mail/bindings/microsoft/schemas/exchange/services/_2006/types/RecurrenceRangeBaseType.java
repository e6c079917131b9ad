/*
 * Abstract JAXB binding for the RecurrenceRangeBaseType schema type, mapped by field access.
 * Because it is abstract, unmarshalling creates one of the concrete range subclasses that
 * @XmlSeeAlso registers below.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RecurrenceRangeBaseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecurrenceRangeBaseType", propOrder = {
    "startDate"
})
@XmlSeeAlso({
    // These classes are listed so that a JAXB context built from this base also knows the three
    // subtypes and can map an xsi:type value to them.
    NoEndRecurrenceRangeType.class,
    NumberedRecurrenceRangeType.class,
    EndDateRecurrenceRangeType.class
})
public abstract class RecurrenceRangeBaseType

{

}
