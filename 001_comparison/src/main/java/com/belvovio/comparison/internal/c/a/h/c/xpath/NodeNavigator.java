/*
 * Walks a DOM subtree for the XPath engine, keeping a fixed root and a movable current node. Each
 * move method either shifts current and returns true, or leaves it unchanged and returns false.
 * Attributes are reached by index through their owner element's attribute map, so
 * moveToNextAttribute relies on an index set earlier by moveToFirstAttribute. A position is the
 * triple of current, root and attribute index, which moveTo copies and isSamePosition compares.
 * AttributeIterator steps a navigator over a filtered attribute list by writing directly into that
 * navigator's current node.
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.dom.traversal.filters.NodeFilter;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.BorderStyle;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.BorderStyleImpl;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.NavigatorBase;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.NodeIteratorBase;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.helpers.TypeUtils;

public class NodeNavigator
  extends NavigatorBase
  implements Cloneable
{
  /**
   * Upper bound of navigation: moveToParent will not climb past it, and getNodeType reports it as
   * 0 whatever its DOM type.
   */
  private Node2 root;
  private Node2 current;
  /**
   * Position of current within its owner element's attribute map; it only has meaning while
   * current is an attribute.
   */
  private int attributeIndex;
  private BorderStyleImpl attributes;
  
  public NodeNavigator(Node2 root)
  {
    this.root = root;
    current = root;
  }
  
  @Override
  public boolean moveToPreviousSibling()
  {
    if (current.getPreviousSibling() == null) {
      return false;
    }
    current = current.getPreviousSibling();
    return true;
  }
  
  @Override
  public boolean moveToNextSibling()
  {
    if (current.getNextSibling() == null) {
      return false;
    }
    current = current.getNextSibling();
    return true;
  }
  
  @Override
  public NavigatorBase cloneNavigator()
  {
    return (NodeNavigator)memberwiseClone();
  }
  
  @Override
  public boolean moveToParent()
  {
    // At the root the move fails even if the root has a DOM parent, which keeps navigation inside
    // the subtree; the check uses equals rather than identity.
    if (current.equals(root)) {
      return false;
    }
    // An attribute's parent is its owner element
    Node2 parent = current.getNodeType() == 2 ? 
      ((AttrImpl)current).getOwnerElement() : 
      current.getParentNode();
    if (parent != null)
    {
      current = parent;
      return true;
    }
    return false;
  }
  
  /**
   * Wraps clone() so callers need not handle CloneNotSupportedException, which is rethrown
   * unchecked as IllegalStateException.
   */
  protected Object memberwiseClone()
  {
    try
    {
      return clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e);
    }
  }
  
  @Override
  public String getLocalName()
  {
    return current.getLocalName();
  }
  
  @Override
  public String getPrefix()
  {
    return current.getPrefix();
  }
  
  @Override
  public boolean moveToFirstChild()
  {
    if (current.getFirstChild() == null) {
      return false;
    }
    current = current.getFirstChild();
    return true;
  }
  
  @Override
  public boolean isEmptyNode()
  {
    return false;
  }
  
  @Override
  public String getBaseURI()
  {
    return current.getBaseURI();
  }
  
  @Override
  public BorderStyle getAttributes()
  {
    // Created on the first request and reused afterwards, so repeated calls return the same
    // instance.
    if (attributes == null) {
      return attributes = new BorderStyleImpl();
    }
    return attributes;
  }
  
  @Override
  public boolean isSameNodeType(int nodeType)
  {
    return false;
  }
  
  @Override
  public boolean isSelfOrDescendant(int nodeType)
  {
    return false;
  }
  
  @Override
  public boolean moveToNextAttribute()
  {
    // Expects current to be an attribute and reads the next one from the owner's map at
    // attributeIndex + 1. With three attributes and attributeIndex 2, the length 3 equals 2 + 1
    // and the move fails; with attributeIndex 0 it moves to the attribute at 1.
    AttributeMap attrs = ((AttrImpl)current).getOwnerElement().getAttributes();
    if (attrs.getLength() == attributeIndex + 1) {
      return false;
    }
    current = attrs.attributeAt(++attributeIndex);
    return true;
  }
  
  // Maps DOM node types to navigator node types; the root maps to 0
  @Override
  public int getNodeType()
  {
    if (current.equals(root)) {
      return 0;
    }
    switch (current.getNodeType())
    {
    case 1: 
      return 1;
    // A document node reports the same navigator type as an element.
    case 9: 
      return 1;
    case 2: 
      return 2;
    case 3: 
      return 4;
    case 8: 
      return 8;
    }
    return 9;
  }
  
  public Node2 getCurrentNode()
  {
    return current;
  }
  
  @Override
  public boolean moveTo(NavigatorBase other)
  {
    // Only another NodeNavigator can supply a position; for any other navigator nothing changes
    // and false is returned.
    NodeNavigator otherNavigator = TypeUtils.tryCast(other, NodeNavigator.class);
    if (otherNavigator != null)
    {
      current = otherNavigator.current;
      root = otherNavigator.root;
      attributeIndex = otherNavigator.attributeIndex;
      return true;
    }
    return false;
  }
  
  @Override
  public boolean moveToId(String id)
  {
    XmlElement2 element = current.ownerDocument.getElementById3(id);
    if (element == null) {
      return false;
    }
    current = element;
    return true;
  }
  
  @Override
  public boolean moveToFirstAttribute()
  {
    // The index is reset before the type check, so it is 0 even when the move fails.
    attributeIndex = 0;
    AttributeMap attrs;
    if (current.getNodeType() == 1)
    {
      attrs = ((XmlElement2)current).getAttributes();
    }
    else
    {
      // From an attribute, the move restarts at the first attribute of the same owner element;
      // other node types have no attributes to visit.
      if (current.getNodeType() != 2) {
        return false;
      }
      attrs = ((AttrImpl)current).getOwnerElement().getAttributes();
    }
    if (attrs.getLength() == 0) {
      return false;
    }
    current = attrs.attributeAt(attributeIndex);
    return true;
  }
  
  @Override
  public boolean isSamePosition(NavigatorBase other)
  {
    NodeNavigator otherNavigator = TypeUtils.tryCast(other, NodeNavigator.class);
    if (otherNavigator != null) {
      // Compares references, unlike the equals check in moveToParent, and includes root, so two
      // navigators on the same node with different roots are not at the same position.
      return (otherNavigator.current == current) && (otherNavigator.root == root) && (otherNavigator.attributeIndex == attributeIndex);
    }
    return false;
  }
  
  @Override
  public String getName()
  {
    return current.getNodeName();
  }
  
  @Override
  public String getValue()
  {
    // Elements yield their whole text content, attributes and type 3 nodes yield their node value,
    // comments yield their data, and any other type falls back to toString.
    switch (current.getNodeType())
    {
    case 1: 
      return current.getTextContent();
    case 2: 
      return current.getNodeValue();
    case 8: 
      return ((CommentNode)current).getData();
    case 3: 
      return current.getNodeValue();
    }
    return current.toString();
  }
  
  @Override
  public String getNamespaceURI()
  {
    // A null URI, or one that is the default namespace at current, comes back as the empty string.
    return !current.isDefaultNamespace(current.getNamespaceURI()) &&  current.getNamespaceURI() != null ? 
      current.getNamespaceURI() : 
      StringUtils.EMPTY;
  }
  
  @Override
  public Object deepClone()
  {
    return cloneNavigator();
  }
  
  public static class AttributeIterator
    extends NodeIteratorBase
    implements Cloneable
  {
    private NodeNavigator navigator;
    private ElementListBase attributeList;
    private NodeFilter filter;
    private int position;
    private int index;
    
    @Override
    public NodeIteratorBase cloneIterator()
    {
      return (NodeIteratorBase)memberwiseClone();
    }
    
    @Override
    public boolean moveNext()
    {
      // The index advances before the match is tested, so a rejected attribute is never checked
      // again. With three attributes and a filter that accepts only the second, the first call
      // rejects index 0, accepts index 1, and leaves index at 2 and position at 1; the next call
      // rejects index 2 and returns false.
      while (index < attributeList.getLength())
      {
        short result = filter.matches(attributeList.elementAt(index));
        index += 1;
        if (result == 1)
        {
          // Writes straight into the shared navigator, so the object returned by getNavigator now
          // sits on the matched attribute.
          navigator.current = attributeList.elementAt(index - 1);
          position += 1;
          return true;
        }
      }
      return false;
    }
    
    @Override
    public NavigatorBase getNavigator()
    {
      return navigator;
    }
    
    @Override
    public int getPosition()
    {
      return position;
    }
    
    protected Object memberwiseClone()
    {
      try
      {
        return clone();
      }
      catch (CloneNotSupportedException e)
      {
        throw new IllegalStateException(e);
      }
    }
    
    @Override
    public Object deepClone()
    {
      return cloneIterator();
    }
  }
}
