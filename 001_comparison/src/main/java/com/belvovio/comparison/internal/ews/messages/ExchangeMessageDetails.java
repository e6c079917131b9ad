/*
 * Describes a message on top of ResponseBase with a subject, a map of values keyed by
 * AccessorAnnotation and a collection of ResponseEnums recipients. The constructor routes every
 * starting value through the setters, so a new instance has a null subject but an empty HashMap
 * and an empty ArrayList, never null containers.
 */
package com.belvovio.comparison.internal.ews.messages;

import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.autodiscover.enums.AccessorAnnotation;
import com.belvovio.comparison.internal.ews.responses.constants.ResponseEnums;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ExchangeMessageDetails extends ResponseBase {

    /**
     * The subject of the message.
     */
    private String subject;

    /**
     * The dictionary of properties.
     */
    private Map<AccessorAnnotation, Object> properties;

    /**
     * The collection of recipients.
     */
    private Collection<ResponseEnums> recipients;

    public ExchangeMessageDetails() {

        this.setSubject(null);
        this.setProperties(new HashMap<AccessorAnnotation, Object>());
        this.setRecipients(new ArrayList<ResponseEnums>());
    }

    public void setSubject(String value) {
        subject = value;
    }

    /**
     * Stores the given map itself rather than a copy, so later changes the caller makes to it show
     * through here.
     */
    public void setProperties(Map<AccessorAnnotation, Object> value) {
        properties = value;
    }

    /**
     * Protected in a final class, so only code in this package can replace the recipients
     * collection.
     */
    protected void setRecipients(Collection<ResponseEnums> value) {
        recipients = value;
    }
}
