/*
 * Holds the repeated SmtpAddress strings of one XML element as a list that starts null and is
 * created on first read.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the schema type ArrayOfSmtpAddressType; FIELD access makes JAXB map fields rather than
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSmtpAddressType", propOrder = {
    "smtpAddress"
})
public class ArrayOfSmtpAddressType {

    @XmlElement(name = "SmtpAddress", required = true)
    protected List<String> smtpAddress;

    // Returns the live list, not a copy, so callers add addresses to it directly.
    public List<String> getSmtpAddress() {
        if (smtpAddress == null) {
            // Creating the list lazily leaves the field null for an instance that was never read
            // or filled.
            smtpAddress = new ArrayList<String>();
        }
        return this.smtpAddress;
    }

    
}
