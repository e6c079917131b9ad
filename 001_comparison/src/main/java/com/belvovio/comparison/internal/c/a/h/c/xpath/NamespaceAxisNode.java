/*
 * Presents a read-only node whose answers all come from its owner element. The owner's prefix
 * serves as both prefix and local name, and the owner's namespace URI serves as both URI and node
 * value. Setting the prefix or value throws a no-modification error, and the name is the fixed
 * string "#namespace".
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.runtime.errors.ErrorFactory;

public class NamespaceAxisNode
  extends Node2
  implements NamespaceNode
{
  private XmlElement2 owner;
  
  @Override
  public XmlElement2 getOwner()
  {
    return owner;
  }
  
  @Override
  public String getNodeName()
  {
    return "#namespace";
  }
  
  @Override
  public String getPrefix()
  {
    return getOwner().getPrefix();
  }
  
  @Override
  public void setPrefix(String value)
  {
    throw ErrorFactory.noModificationAllowed();
  }
  
  @Override
  public String getLocalName()
  {
    // The local name is read from the owner's prefix, the same source getPrefix uses.
    return getOwner().getPrefix();
  }
  
  @Override
  public int getNodeType()
  {
    return 13;
  }
  
  @Override
  public String getNamespaceURI()
  {
    return getOwner().getNamespaceURI();
  }
  
  @Override
  public String getNodeValue()
  {
    return getOwner().getNamespaceURI();
  }
  
  @Override
  public void setNodeValue(String value)
  {
    throw ErrorFactory.noModificationAllowed();
  }
}
