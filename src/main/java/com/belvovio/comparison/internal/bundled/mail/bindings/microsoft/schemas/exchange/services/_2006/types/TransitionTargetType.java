/*
 * Maps the TransitionTargetType schema type for JAXB with field access; the class declares no
 * fields or methods.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransitionTargetType", propOrder = {
    "value"
})
public class TransitionTargetType
{
}
