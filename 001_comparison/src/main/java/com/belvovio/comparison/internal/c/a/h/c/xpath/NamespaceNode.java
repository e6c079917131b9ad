/*
 * Marks nodes that belong to an owning element, and gives access to that element through getOwner.
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Restricted;

@Internal
@Exposed
public abstract interface NamespaceNode
{
  @Exposed
  @Restricted
  XmlElement2 getOwner();
}
