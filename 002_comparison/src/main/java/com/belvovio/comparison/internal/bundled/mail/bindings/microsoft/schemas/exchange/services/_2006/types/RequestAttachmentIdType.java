package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RequestAttachmentIdType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestAttachmentIdType")
@XmlSeeAlso({
    // Registers AttachmentIdType, so a context that starts from this type can also bind that
    // subclass.
    AttachmentIdType.class
})
public class RequestAttachmentIdType
    extends BaseItemIdType
{

    // required = true is a schema rule. Unmarshalling does not enforce it, so id can stay null.
    @XmlAttribute(name = "Id", required = true)
    protected String id;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        // Returns null when the Id attribute was absent.
        return id;
    }

}
