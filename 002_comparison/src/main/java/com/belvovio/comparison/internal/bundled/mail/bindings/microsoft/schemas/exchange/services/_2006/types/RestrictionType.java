package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RestrictionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RestrictionType", propOrder = {
    "existsOrExcludesOrIsEqualTo"
})
public class RestrictionType
{

    // Each element name maps to one SearchExpressionType subclass. JAXB picks the name from the
    // item's runtime class when writing, and the list keeps document order.
    @XmlElements({
        @XmlElement(name = "Excludes", type = ExcludesType.class),
        @XmlElement(name = "And", type = AndType.class),
        @XmlElement(name = "Or", type = OrType.class),
        @XmlElement(name = "Not", type = NotType.class),
        @XmlElement(name = "IsLessThanOrEqualTo", type = IsLessThanOrEqualToType.class),
        @XmlElement(name = "IsGreaterThan", type = IsGreaterThanType.class),
        @XmlElement(name = "Exists", type = ExistsType.class),
        @XmlElement(name = "IsGreaterThanOrEqualTo", type = IsGreaterThanOrEqualToType.class),
        @XmlElement(name = "IsEqualTo", type = IsEqualToType.class),
        @XmlElement(name = "IsLessThan", type = IsLessThanType.class),
        @XmlElement(name = "IsNotEqualTo", type = IsNotEqualToType.class),
        @XmlElement(name = "Contains", type = ContainsExpressionType.class)
    })
    protected List<SearchExpressionType> existsOrExcludesOrIsEqualTo;

    /**
     * Gets the value of the existsOrExcludesOrIsEqualTo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExistsOrExcludesOrIsEqualTo().add(newItem);
     * </pre>
     * 
     * 
     * 
     * Objects of the following type(s) are allowed in the list
     * {@link ExcludesType }
     * {@link AndType }
     * {@link OrType }
     * {@link NotType }
     * {@link IsLessThanOrEqualToType }
     * {@link IsGreaterThanType }
     * {@link ExistsType }
     * {@link IsGreaterThanOrEqualToType }
     * {@link IsEqualToType }
     * {@link IsLessThanType }
     * {@link IsNotEqualToType }
     * {@link ContainsExpressionType }
     * 
     * 
     */
    public List<SearchExpressionType> getExistsOrExcludesOrIsEqualTo() {
        // Created lazily so callers never get null. When no expression element was read, the field
        // stays null until this first call.
        if (existsOrExcludesOrIsEqualTo == null) {
            existsOrExcludesOrIsEqualTo = new ArrayList<SearchExpressionType>();
        }
        // This is the live list, not a copy, so changes made through it are marshalled.
        return this.existsOrExcludesOrIsEqualTo;
    }

    // Appends to the list; earlier items are kept. A null value is dropped, so this path never
    // adds null entries.
    public void setItem(SearchExpressionType value) {
        if (value!=null){
            getExistsOrExcludesOrIsEqualTo().add (value);
        }
    }

}
