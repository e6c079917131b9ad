package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AndType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AndType", propOrder = {
    "existsOrExcludesOrIsEqualTo"
})
public class AndType
    extends MultipleOperandBooleanExpressionType
{

    // Each element name maps to one class. When marshalling, the runtime class of each item picks
    // its element name, so only the listed classes may go in the list. And, Or and Not can nest to
    // any depth.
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
     * <p>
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
        // The list is created on first access, so callers never get null, even when no operand
        // elements were read.
        if (existsOrExcludesOrIsEqualTo == null) {
            existsOrExcludesOrIsEqualTo = new ArrayList<SearchExpressionType>();
        }
        return this.existsOrExcludesOrIsEqualTo;
    }

    // This appends to any existing operands and never replaces them, keeping duplicates. A null
    // array throws NullPointerException, and an empty one changes nothing.
    public void setItems(SearchExpressionType[] value) {

        for (SearchExpressionType searchExpressionType : value)
        {
            getExistsOrExcludesOrIsEqualTo().add(searchExpressionType);
        }
    }

}
