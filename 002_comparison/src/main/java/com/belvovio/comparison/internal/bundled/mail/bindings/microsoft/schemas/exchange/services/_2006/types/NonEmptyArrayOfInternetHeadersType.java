package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfInternetHeadersType", propOrder = {
    "internetMessageHeader"
})
public class NonEmptyArrayOfInternetHeadersType  {

    // required = true marks InternetMessageHeader as mandatory in the mapping; the list field may
    // still be null.
    @XmlElement(name = "InternetMessageHeader", required = true)
    protected List<InternetHeaderType> internetMessageHeader;

    /**
     * Gets the value of the internetMessageHeader property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jakarta XML Binding object.
     * This is why there is not a {@code set} method for the internetMessageHeader property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInternetMessageHeader().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InternetHeaderType }
     * 
     * 
     */
    public List<InternetHeaderType> getInternetMessageHeader() {
        // Created on demand, so the getter never returns null and additions land in this object's
        // list.
        if (internetMessageHeader == null) {
            internetMessageHeader = new ArrayList<InternetHeaderType>();
        }
        return this.internetMessageHeader;
    }

    // Reads through the getter, so calling it on an empty instance allocates the list and returns
    // 0.
    public int size() { return getInternetMessageHeader().size();}
}
