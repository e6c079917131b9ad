/*
 * Binds the NumberOfOccurrences element of a recurrence range to an int. JAXB writes the int
 * through the field, and code reads it through the getter.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="NumberedRecurrenceRangeType", propOrder={"numberOfOccurrences"})
public class NumberedRecurrenceRangeType extends RecurrenceRangeBaseType {
    
	  // Because the field is a primitive, an absent element leaves the default 0 rather than null.
	  @XmlElement(name="NumberOfOccurrences")
	  protected int numberOfOccurrences;
	  
	public int getNumberOfOccurrences() {
		return numberOfOccurrences;
	}
}
