package com.belvovio.comparison.internal.soap.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The QueryString element contains query criteria for a Find operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryStringType", propOrder = { 
    "value" 
})
public class QueryString {

    // Becomes the text content of the QueryString element.
    @XmlValue
    protected String value;
    // A Boolean rather than a boolean, so null leaves the attribute out instead of writing false.
    @XmlAttribute(name = "ResetCache")
    protected Boolean resetCache;

    /**
     * Sets the value of the value property.
     *
     * allowed object is {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }
    public void setResetCache(Boolean value){
        this.resetCache = value;
    }
 }
