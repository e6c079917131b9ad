/*
 * Turns a NamespaceLookup into the resolver that the XPath compiler uses. An unresolvable prefix,
 * or a missing lookup, is reported as a namespace error rather than returned as a null URI.
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.engine.markup.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.XPathNamespaceResolver;

public class NamespaceResolver
  implements XPathNamespaceResolver
{
  private final NamespaceLookup namespaceContext;
  
  public NamespaceResolver(NamespaceLookup namespaceContext)
  {
    this.namespaceContext = namespaceContext;
  }
  
  @Override
  public String resolveNamespace(String prefix)
  {
    if (namespaceContext == null) {
      throw ErrorFactory.namespaceError();
    }
    // A null from the lookup means the prefix is not bound in that scope.
    String uri = namespaceContext.lookupNamespaceURI(prefix);
    if (uri == null) {
      throw ErrorFactory.namespaceError();
    }
    return uri;
  }
}
