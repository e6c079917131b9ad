/*
 * Binds a list of repeated Mailbox XML elements for JAXB, exposed through one lazily created, live
 * list.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfDLExpansionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDLExpansionType", propOrder = {
    "mailbox"
})
public class ArrayOfDLExpansionType {

    // Accessed directly by JAXB through the field; it holds untyped Objects and stays null until
    // first read or unmarshalling.
    @XmlElement(name = "Mailbox")
    protected List<Object> mailbox;

    public List<Object> getMailbox() {
        // The list is built on demand, so callers always get a list, and edits to it are kept
        // here.
        if (mailbox == null) {
            mailbox = new ArrayList<Object>();
        }
        return this.mailbox;
    }

}
