/*
 * Binds the MailboxCultureType XML type; its only declared member collects the attributes that no
 * field maps.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MailboxCultureType", propOrder = {
    "value"
})
public class MailboxCultureType {

    // XmlAnyAttribute stores each unmatched attribute here, keyed by qualified name; the map is
    // created here, so it starts empty rather than null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

}
