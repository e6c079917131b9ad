/*
 * Binds a list of repeated DelegateUser XML elements for JAXB, offering them through one lazily
 * created, live list.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfDelegateUserType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDelegateUserType", propOrder = {
    "delegateUser"
})
public class ArrayOfDelegateUserType {

    // The required flag marks the DelegateUser element as required in the schema mapping; the Java
    // field can still be null or empty.
    @XmlElement(name = "DelegateUser", required = true)
    protected List<Object> delegateUser;

    /**
     * Gets the value of the delegateUser property.
     */
    public List<Object> getDelegateUser() {
        // An empty list is created on first call, so the getter never returns null; edits to the
        // returned list stay on this object.
        if (delegateUser == null) {
            delegateUser = new ArrayList<Object>();
        }
        return this.delegateUser;
    }

}
