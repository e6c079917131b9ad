/*
 * Maps the WeeklyRegeneratingPatternType schema type for JAXB; its empty body binds only what
 * RegeneratingPatternBaseType defines, using field access.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeeklyRegeneratingPatternType")
public class WeeklyRegeneratingPatternType
    extends RegeneratingPatternBaseType
{
}
