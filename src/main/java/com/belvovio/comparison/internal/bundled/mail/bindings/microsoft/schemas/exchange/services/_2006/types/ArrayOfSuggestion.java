/*
 * JAXB binds this class to ArrayOfSuggestion with field access, and the class declares no fields
 * or methods.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSuggestion", propOrder = {
    "suggestion"
})
public class ArrayOfSuggestion {

    
}
