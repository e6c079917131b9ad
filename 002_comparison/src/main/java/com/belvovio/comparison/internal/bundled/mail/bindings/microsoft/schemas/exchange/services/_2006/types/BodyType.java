/*
 * Binds a body element: its text content becomes value and its required BodyType attribute becomes
 * bodyType, and both are read only through getters.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BodyType", propOrder = {
    "value"
})
public class BodyType {

    // XmlValue maps the element's own character content into this string, not a child element, so
    // the class has no element children.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "BodyType", required = true)
    protected BodyTypeType bodyType;

    
    public String getValue() {
        return value;
    }

    
    // Returns the attribute as the BodyTypeType enum that JAXB converted it to, or null if the
    // attribute was not present.
    public BodyTypeType getBodyType() {
        return bodyType;
    }

}
