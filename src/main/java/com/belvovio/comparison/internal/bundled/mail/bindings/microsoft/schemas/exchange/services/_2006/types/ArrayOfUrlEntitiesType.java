package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the schema type ArrayOfUrlEntitiesType; FIELD access makes JAXB work on fields rather than
 * getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfUrlEntitiesType", propOrder = {
    "urlEntity"
})
public class ArrayOfUrlEntitiesType {

    
}
