/*
 * Collects TimeZoneDefinition elements as untyped objects in one lazily created list, so callers
 * cast each entry themselves.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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

    @XmlElement(name = "TimeZoneDefinition")
    protected List<Object> timeZoneDefinition;

    // Creates and stores an empty list on the first call and returns that same list afterwards, so
    // items are added through the result.
    public List<Object> getTimeZoneDefinition() {
        if (timeZoneDefinition == null) {
            timeZoneDefinition = new ArrayList<Object>();
        }
        return this.timeZoneDefinition;
    }
}
