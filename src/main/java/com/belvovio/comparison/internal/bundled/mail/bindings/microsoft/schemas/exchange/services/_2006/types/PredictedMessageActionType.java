/*
 * Enumerates predicted message actions as an XML enum whose single constant, NONE, is written and
 * read as the string None.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="PredictedMessageActionType")
@XmlEnum
public enum PredictedMessageActionType
{
  @XmlEnumValue("None")  NONE("None");
  
  
  private final String value;
  
  /**
   * Stores the schema string passed in by the constant's declaration.
   */
  private PredictedMessageActionType(String v)
  {
    this.value = v;
  }
}
