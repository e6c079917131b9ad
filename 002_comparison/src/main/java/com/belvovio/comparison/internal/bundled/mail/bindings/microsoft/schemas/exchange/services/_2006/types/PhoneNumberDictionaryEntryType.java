/*
 * Maps one phone-number entry element. Its text content becomes the string value and its Key
 * attribute becomes a PhoneNumberKeyType; both are read through getters, while JAXB writes the
 * fields directly.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="PhoneNumberDictionaryEntryType", propOrder={"value"})
public class PhoneNumberDictionaryEntryType
{
  // Holds the element's character content, not a child element.
  @XmlValue
  protected String value;
  @XmlAttribute(name="Key", required=true)
  protected PhoneNumberKeyType key;
  
  public String getValue()
  {
    return this.value;
  }
  
  public PhoneNumberKeyType getKey()
  {
    return this.key;
  }
}
