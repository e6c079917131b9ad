/*
 * Exposes an element's name attribute as a string property, returning an empty string when the
 * attribute is absent, and offers a list of AREA elements rooted at this element.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;

@Internal
@Exposed
public class AreaElement extends HtmlElement {
  public AreaElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public NamedNodeListBase getAreaNode() {
    // Builds a new list on every call, with this element as the root and a tag-name filter for
    // AREA, so two calls never return the same object.
    return new ElementList(this, new TagNameFilter("AREA"));
  }

  @Exposed
  public String getName() {
    return getAttributeOrDefault("name", StringUtils.EMPTY);
  }

  @Exposed
  public void setName(String value) {
    setAttribute("name", value);
  }
}
