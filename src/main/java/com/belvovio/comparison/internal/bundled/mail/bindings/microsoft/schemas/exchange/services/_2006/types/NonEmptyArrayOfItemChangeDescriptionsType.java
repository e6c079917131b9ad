/*
 * Maps the NonEmptyArrayOfItemChangeDescriptionsType XML type using field-based binding; no fields
 * or methods are declared, so instances carry no change descriptions.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfItemChangeDescriptionsType", propOrder = {
    "appendToItemFieldOrSetItemFieldOrDeleteItemField"
})
public class NonEmptyArrayOfItemChangeDescriptionsType  {

}
