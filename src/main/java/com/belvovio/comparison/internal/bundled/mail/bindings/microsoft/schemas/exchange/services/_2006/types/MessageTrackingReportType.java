/*
 * Maps the MessageTrackingReportType XML type with an empty property order and an empty body, so
 * JAXB binds no child content.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageTrackingReportType", propOrder = { })
public class MessageTrackingReportType

{
}
