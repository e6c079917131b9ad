/*
 * Abstract JAXB binding for ResponseObjectCoreType that extends MessageType, so it inherits the
 * message fields. Only subclasses can be instantiated when binding.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResponseObjectCoreType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseObjectCoreType", propOrder = {
    "referenceItemId"
})
@XmlSeeAlso({
    // Naming ResponseObjectType here makes a context built from this class bind that subtype too.
    ResponseObjectType.class
})
public abstract class ResponseObjectCoreType
    extends MessageType
{


}
