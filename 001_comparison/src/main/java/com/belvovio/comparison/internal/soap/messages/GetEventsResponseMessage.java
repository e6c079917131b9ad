/*
 * Binds the GetEvents response message, adding one optional Notification element after the
 * inherited status fields; JAXB populates it during unmarshalling and callers read it through the
 * getter.
 */
package com.belvovio.comparison.internal.soap.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import com.belvovio.comparison.internal.soap.types.Notification;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetEventsResponseMessageType", propOrder = { 
    "notification" 
})
public class GetEventsResponseMessage extends ResponseMessage2 {

    @XmlElement(name = "Notification")
    protected Notification notification;

    /**
     * Returns Notification event.
     *
     * possible object is {@link Notification }
     *
     */
    public Notification getNotification() {
        // Null when no Notification element was present in the message.
        return notification;
    }

}
