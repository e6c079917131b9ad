/*
 * Marks a changed-object notification event as a modification; it declares nothing of its own, so
 * everything mapped comes from BaseObjectChangedEventType.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ModifiedEventType", propOrder = {
    "unreadCount"
})
public class ModifiedEventType
    extends BaseObjectChangedEventType
{

}
