/*
 * Binds ConstantValueType, whose required Value attribute is held as a string that this class only
 * lets callers write, through setValue.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantValueType")
public class ConstantValueType {

    @XmlAttribute(name = "Value", required = true)
    protected String value;

    
    /**
     * Stores the given string as the Value attribute; a null value makes JAXB leave the attribute
     * out when marshalling.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
