/*
 * Concrete JAXB binding for ServiceConfiguration with no fields of its own, mapped by field
 * access. It acts as the common base for three registered configuration subtypes.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ServiceConfiguration complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceConfiguration")
@XmlSeeAlso({
    // Registering these subclasses lets JAXB pick the matching one from an xsi:type value. An
    // unlisted subtype would not be known to a context built from this class.
    MailTipsServiceConfiguration.class,
    UnifiedMessageServiceConfiguration.class,
    ProtectionRulesServiceConfiguration.class
})
public class ServiceConfiguration
{

}
