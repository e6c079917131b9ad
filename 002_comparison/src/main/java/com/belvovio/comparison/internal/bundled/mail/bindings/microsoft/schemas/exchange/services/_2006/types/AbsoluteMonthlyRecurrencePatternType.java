/*
 * Maps the AbsoluteMonthlyRecurrencePatternType XML complex type to Java, adding one DayOfMonth
 * element to the fields inherited from IntervalRecurrencePatternBaseType; JAXB reads and writes
 * the field directly.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AbsoluteMonthlyRecurrencePatternType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbsoluteMonthlyRecurrencePatternType", propOrder = {
        "dayOfMonth"
        })
public class AbsoluteMonthlyRecurrencePatternType
        extends IntervalRecurrencePatternBaseType {

    // As a primitive int, this field stays 0 when the DayOfMonth element is absent.
    @XmlElement(name = "DayOfMonth")
    protected int dayOfMonth;

    /**
     * Gets the value of the dayOfMonth property.
     * 
     */
    public int getDayOfMonth() {
        return dayOfMonth;
    }

}
