/*
 * JAXB binds this class as BaseEmailAddressType; it declares no fields of its own.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseEmailAddressType")
@XmlSeeAlso({
    // Listing EmailAddressType here adds that subclass to the same JAXB context, so it can be
    // bound where this base type is expected.
    EmailAddressType.class
})
public class BaseEmailAddressType {


}
