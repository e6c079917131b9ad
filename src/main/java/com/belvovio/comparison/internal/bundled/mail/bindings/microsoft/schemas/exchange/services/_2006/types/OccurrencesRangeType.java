/*
 * Binds OccurrencesRangeType to a class with field-based JAXB access and no declared fields or
 * methods.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="OccurrencesRangeType")
public class OccurrencesRangeType
{
}
