/*
 * JAXB binding for SmartResponseBaseType, placed between ResponseObjectType and SmartResponseType
 * in the hierarchy. It declares no fields of its own.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SmartResponseBaseType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SmartResponseBaseType")
@XmlSeeAlso({
    // Lists the one subtype this context must also load.
    SmartResponseType.class
})
public class SmartResponseBaseType
    extends ResponseObjectType
{

}
