/*
 * Holds UrlEntity elements as plain objects in a list that is created only when first requested.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the schema type ArrayOfUrlEntitiesType; FIELD access makes JAXB work on fields rather than
 * getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfUrlEntitiesType", propOrder = {
    "urlEntity"
})
public class ArrayOfUrlEntitiesType {

    @XmlElement(name = "UrlEntity")
    protected List<Object> urlEntity;

    // Returns the stored list, not a copy; this method never replaces it once set, so references
    // taken earlier stay valid.
    public List<Object> getUrlEntity() {
        if (urlEntity == null) {
            urlEntity = new ArrayList<Object>();
        }
        return this.urlEntity;
    }

    
}
