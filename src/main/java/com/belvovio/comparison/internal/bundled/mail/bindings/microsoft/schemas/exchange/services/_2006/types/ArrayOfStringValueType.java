/*
 * Keeps the repeated Value strings of one XML element in a list that JAXB fills during
 * unmarshalling and that callers reach through one lazy getter.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the schema type ArrayOfStringValueType; with FIELD access JAXB maps declared fields, not
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStringValueType", propOrder = {
    "value"
})
public class ArrayOfStringValueType {

    @XmlElement(name = "Value")
    protected List<String> value;

    // Gives back the field itself, creating an empty ArrayList on the first call, so changes to
    // the result change this object.
    public List<String> getValue() {
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }
}
