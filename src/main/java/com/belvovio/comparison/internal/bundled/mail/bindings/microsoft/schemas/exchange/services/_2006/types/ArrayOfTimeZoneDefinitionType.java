package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the schema type ArrayOfTimeZoneDefinitionType; under FIELD access JAXB maps declared
 * fields instead of getters and setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTimeZoneDefinitionType", propOrder = {
    "timeZoneDefinition"
})
public class ArrayOfTimeZoneDefinitionType {

    
}
