package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NonEmptyArrayOfFieldOrdersType", propOrder = {
    "fieldOrder"
})
public class NonEmptyArrayOfFieldOrdersType  {

    // required = true marks FieldOrder as mandatory in the mapping; the field is still null until
    // first read.
    @XmlElement(name = "FieldOrder", required = true)
    protected List<FieldOrderType> fieldOrder;

    /**
     * Gets the value of the fieldOrder property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jakarta XML Binding object.
     * This is why there is not a {@code set} method for the fieldOrder property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFieldOrder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FieldOrderType }
     * 
     * 
     */
    public List<FieldOrderType> getFieldOrder() {
        // An absent element leaves the field null; creating it here means callers never get null.
        if (fieldOrder == null) {
            fieldOrder = new ArrayList<FieldOrderType>();
        }
        return this.fieldOrder;
    }

}
