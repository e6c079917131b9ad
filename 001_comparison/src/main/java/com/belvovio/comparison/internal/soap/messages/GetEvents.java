package com.belvovio.comparison.internal.soap.messages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of the GetEvents operation for an existing subscription.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetEventsType", propOrder = { 
    "subscriptionId", 
    "watermark" 
})
public class GetEvents extends BaseRequest {
    // Both values are sent as plain element text. required = true is not checked at marshal time,
    // so a null value just drops its element.
    @XmlElement(name = "SubscriptionId", required = true)
    protected String subscriptionId;
    @XmlElement(name = "Watermark", required = true)
    protected String watermark;
   
    /**
     * Sets the property SubscriptionId.
     *
     * @param value Property value.
     */
    public void setSubscriptionId(String value) {
        this.subscriptionId = value;
    }
    
    /**
     * Sets the value of the watermark property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setWatermark(String value) {
        this.watermark = value;
    }
}
