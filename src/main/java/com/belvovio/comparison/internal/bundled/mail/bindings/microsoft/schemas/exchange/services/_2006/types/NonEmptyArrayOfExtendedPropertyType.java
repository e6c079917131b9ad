/*
 * Names the NonEmptyArrayOfExtendedPropertyType XML type for JAXB; the body is empty, so there are
 * no fields for unmarshalling to set.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfExtendedPropertyType", propOrder = {
    "extendedProperty"
})
public class NonEmptyArrayOfExtendedPropertyType {

}
