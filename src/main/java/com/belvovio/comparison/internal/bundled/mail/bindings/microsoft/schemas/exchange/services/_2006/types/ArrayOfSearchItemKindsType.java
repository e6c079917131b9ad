/*
 * Binds ArrayOfSearchItemKindsType as a plain list of strings, with one string for each
 * SearchItemKind element.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSearchItemKindsType", propOrder = {
    "searchItemKind"
})
public class ArrayOfSearchItemKindsType {

    // JAXB appends each repeated SearchItemKind element to this list in document order, and the
    // field stays null when there are none.
    @XmlElement(name = "SearchItemKind")
    protected List<String> searchItemKind;

    
}
