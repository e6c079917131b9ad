/*
 * JAXB binding for SmartResponseType, which extends SmartResponseBaseType. The reply, reply-all,
 * forward and cancel-calendar response types extend it in turn.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SmartResponseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SmartResponseType", propOrder = {
    "newBodyContent"
})
@XmlSeeAlso({
    // JAXB loads these four subclasses with this type, so an element of any of them maps to its
    // own class.
    ReplyAllToItemType.class,
    ReplyToItemType.class,
    ForwardItemType.class,
    CancelCalendarItemType.class
})
public class SmartResponseType
    extends SmartResponseBaseType
{


}
