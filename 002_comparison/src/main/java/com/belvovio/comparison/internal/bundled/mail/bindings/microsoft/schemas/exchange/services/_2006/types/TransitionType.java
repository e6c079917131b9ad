/*
 * Maps the TransitionType schema type for JAXB with field access and no members of its own. The
 * @XmlSeeAlso list adds the two named subclasses to any JAXB context built from this class, so
 * they can be bound when they appear.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransitionType", propOrder = {
    "to"
})
@XmlSeeAlso({
    // Each class listed here is bound along with TransitionType, so a new subclass needs an entry
    // to be bound too.
    AbsoluteDateTransitionType.class,
    RecurringTimeTransitionType.class
})
public class TransitionType
{
}
