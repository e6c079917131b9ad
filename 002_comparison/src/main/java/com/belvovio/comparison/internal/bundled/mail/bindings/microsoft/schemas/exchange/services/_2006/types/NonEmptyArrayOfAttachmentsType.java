package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfAttachmentsType", propOrder = {
    "itemAttachmentOrFileAttachment"
})
public class NonEmptyArrayOfAttachmentsType {

    @XmlElements({
        // The element name is chosen from each entry's runtime class, and reading maps
        // FileAttachment and ItemAttachment back to these classes; only these two are mapped.
        @XmlElement(name = "FileAttachment", type = FileAttachmentType.class),
        @XmlElement(name = "ItemAttachment", type = ItemAttachmentType.class)
    })
    protected List<AttachmentType> itemAttachmentOrFileAttachment;

    /**
     * Gets the value of the itemAttachmentOrFileAttachment property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jakarta XML Binding object.
     * This is why there is not a {@code set} method for the itemAttachmentOrFileAttachment property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItemAttachmentOrFileAttachment().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemAttachmentType }
     * {@link FileAttachmentType }
     * 
     * 
     */
    public List<AttachmentType> getItemAttachmentOrFileAttachment() {
        // Created on first use, so this never returns null, even when no attachments were read.
        if (itemAttachmentOrFileAttachment == null) {
            itemAttachmentOrFileAttachment = new ArrayList<AttachmentType>();
        }
        return this.itemAttachmentOrFileAttachment;
    }

    // Goes through the getter, so on a fresh instance it creates the list and returns 0.
    public int size() { return getItemAttachmentOrFileAttachment().size();}
}
