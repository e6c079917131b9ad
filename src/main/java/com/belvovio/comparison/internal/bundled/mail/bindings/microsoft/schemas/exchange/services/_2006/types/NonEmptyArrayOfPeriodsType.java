/*
 * Maps NonEmptyArrayOfPeriodsType to a memberless class bound with field access, so its instances
 * carry no data of their own.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="NonEmptyArrayOfPeriodsType", propOrder={"period"})
public class NonEmptyArrayOfPeriodsType {
}
