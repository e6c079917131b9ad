/*
 * Registers the NonEmptyArrayOfExtendedFieldURIs XML type for JAXB with field access; its empty
 * body means no element content is kept.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfExtendedFieldURIs", propOrder = {
    "extendedProperty"
})
public class NonEmptyArrayOfExtendedFieldURIs  {

}
