/*
 * Binds a list of repeated Conversation XML elements for JAXB, giving callers one lazily created,
 * live list of untyped entries.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfConversationsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfConversationsType", propOrder = {
    "conversation"
})
public class ArrayOfConversationsType {

    // JAXB reads and writes this field directly; it stays null until first read, and entries are
    // plain Objects that callers must cast.
    @XmlElement(name = "Conversation")
    protected List<Object> conversation;

    public List<Object> getConversation() {
        // The list is created on first call, so the getter never returns null; changes to the
        // returned list change this object.
        if (conversation == null) {
            conversation = new ArrayList<Object>();
        }
        return this.conversation;
    }

}
