/*
 * Binds ArrayOfTransitionsType and keeps each of its child elements as an untyped object in a
 * single list.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTransitionsType", propOrder = {
    "transition"
})
public class ArrayOfTransitionsType {

    // Lax XmlAnyElement turns children whose root element JAXB knows into bound objects and keeps
    // the rest as DOM elements, so the list can mix both kinds.
    @XmlAnyElement(lax = true)
    protected List<Object> transition;
}
