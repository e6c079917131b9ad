/*
 * Represents a negation node in a search-restriction tree. It is itself a SearchExpressionType,
 * and it keeps its child SearchExpressionTypes in one list, so Not, And and Or nodes can nest.
 * JAXB fills the field directly, while code adds children through the lazy getter or setItem.
 */
package com.belvovio.comparison.internal.bundled.mail.bindings.microsoft.schemas.exchange.services._2006.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="NotType", propOrder={"existsOrExcludesOrIsEqualTo"})
public class NotType
  extends SearchExpressionType
{
  // Each of the twelve element names maps to one class. When reading XML, the element name picks
  // the class; when writing, the runtime class picks the element name.
  @XmlElements({@XmlElement(name="Excludes", type=ExcludesType.class), @XmlElement(name="And", type=AndType.class), @XmlElement(name="Or", type=OrType.class), @XmlElement(name="Not", type=NotType.class), @XmlElement(name="IsLessThanOrEqualTo", type=IsLessThanOrEqualToType.class), @XmlElement(name="IsGreaterThan", type=IsGreaterThanType.class), @XmlElement(name="Exists", type=ExistsType.class), @XmlElement(name="IsGreaterThanOrEqualTo", type=IsGreaterThanOrEqualToType.class), @XmlElement(name="IsEqualTo", type=IsEqualToType.class), @XmlElement(name="IsLessThan", type=IsLessThanType.class), @XmlElement(name="IsNotEqualTo", type=IsNotEqualToType.class), @XmlElement(name="Contains", type=ContainsExpressionType.class)})
  protected List<SearchExpressionType> existsOrExcludesOrIsEqualTo;
  
  // Creates the list on the first call and then returns the same live instance, so changes made
  // through it are what gets marshalled.
  public List<SearchExpressionType> getExistsOrExcludesOrIsEqualTo()
  {
    if (this.existsOrExcludesOrIsEqualTo == null) {
      this.existsOrExcludesOrIsEqualTo = new ArrayList<SearchExpressionType>();
    }
    return this.existsOrExcludesOrIsEqualTo;
  }
  
    // Appends and never clears, so calling it twice leaves two children in the list.
    public void setItem(SearchExpressionType value)
    {
        getExistsOrExcludesOrIsEqualTo().add(value);
    }
}
