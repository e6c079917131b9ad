package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SingleRecipientType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleRecipientType", propOrder = {
    "mailbox"
})
public class SingleRecipientType
{

    @XmlElement(name = "Mailbox")
    protected EmailAddressType mailbox;

    /**
     * Gets the value of the mailbox property.
     * 
     * @return
     *     possible object is
     *     {@link EmailAddressType }
     *     
     */
    public EmailAddressType getItem() {
        // Despite the generic name, this returns the Mailbox element. It is null when the element
        // was absent.
        return mailbox;
    }

}
