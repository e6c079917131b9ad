/*
 * Holds the text content of a MIME content element as one string, read back through getValue.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MimeContentType", propOrder = {
    "value"
})
public class MimeContentType {

    // XmlValue maps the element's character content rather than a child element to this field;
    // getValue returns null until it is set.
    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

}
