/*
 * Names the monthly variant of a regenerating recurrence pattern; the body is empty, so all mapped
 * data comes from RegeneratingPatternBaseType.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonthlyRegeneratingPatternType")
public class MonthlyRegeneratingPatternType
    extends RegeneratingPatternBaseType
{

}
