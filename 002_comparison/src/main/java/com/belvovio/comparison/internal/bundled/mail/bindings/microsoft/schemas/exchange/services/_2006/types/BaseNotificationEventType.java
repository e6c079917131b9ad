/*
 * Holds the Watermark element shared by notification events, which JAXB writes straight into the
 * field when unmarshalling, and registers BaseObjectChangedEventType as a subclass through
 * XmlSeeAlso.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseNotificationEventType", propOrder = {
    "watermark"
})
@XmlSeeAlso({
    BaseObjectChangedEventType.class
})
public class BaseNotificationEventType {

    @XmlElement(name = "Watermark")
    protected String watermark;

    
    // Returns whatever JAXB read from the Watermark element, or null when that element was absent.
    public String getWatermark() {
        return watermark;
    }

    
}
