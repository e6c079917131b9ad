/*
 * JAXB binding for ProxySecurityContextType, mapped by field access. Its only declared field
 * gathers the element's extra attributes.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for ProxySecurityContextType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProxySecurityContextType", propOrder = {
    "value"
})
public class ProxySecurityContextType
{

    // JAXB puts every attribute that maps to no other property here, keyed by qualified name, and
    // writes the entries back when marshalling. Starting with an empty map means it is never null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

}
