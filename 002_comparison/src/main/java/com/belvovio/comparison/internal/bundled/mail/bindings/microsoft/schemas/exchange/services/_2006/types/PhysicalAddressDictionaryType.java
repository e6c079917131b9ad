/*
 * Collects the repeated Entry elements of a physical-address dictionary into a list of
 * PhysicalAddressDictionaryEntryType, which JAXB fills through the field.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PhysicalAddressDictionaryType", propOrder={"entry"})
public class PhysicalAddressDictionaryType
{
  @XmlElement(name="Entry", required = true)
  protected List<PhysicalAddressDictionaryEntryType> entry;
  
  // Lazily creates the list, so a dictionary read with no entries yields an empty list rather than
  // null. The same instance is returned on every later call.
  public List<PhysicalAddressDictionaryEntryType> getEntry()
  {
    if (this.entry == null) {
      this.entry = new ArrayList<PhysicalAddressDictionaryEntryType>();
    }
    return this.entry;
  }
}
