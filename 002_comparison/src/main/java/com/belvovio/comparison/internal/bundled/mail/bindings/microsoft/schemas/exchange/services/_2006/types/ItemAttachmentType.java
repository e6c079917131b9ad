/*
 * Binds an attachment whose payload is a nested item: on top of what AttachmentType maps, it reads
 * the child element named Item into a field, and getItem returns that field.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemAttachmentType", propOrder = {
    "item",
    "message",
    "calendarItem",
    "contact",
    "meetingMessage",
    "meetingRequest",
    "meetingResponse",
    "meetingCancellation",
    "task",
    "postItem"
})
public class ItemAttachmentType
    extends AttachmentType
{

    // Filled through field access during unmarshalling, and left null when the element carries no
    // Item child.
    @XmlElement(name = "Item")
    protected ItemType item;

    public ItemType getItem() {
        return item;
    }

}
