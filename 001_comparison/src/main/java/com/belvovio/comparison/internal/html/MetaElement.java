/*
 * Exposes a meta element's content, http-equiv, name and scheme attributes as string properties;
 * each getter returns an empty string for a missing attribute and each setter writes the attribute
 * directly.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class MetaElement extends HtmlElement {
  public MetaElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public String getContent() {
    return getAttributeOrDefault("content", StringUtils.EMPTY);
  }

  @Exposed
  public void setContent(String value) {
    setAttribute("content", value);
  }

  @Exposed
  public String getHttpEquiv() {
    return getAttributeOrDefault(HttpEquiv, StringUtils.EMPTY);
  }

  @Exposed
  public void setHttpEquiv(String value) {
    // The value is stored as given, with no check against a list of allowed directives.
    setAttribute(HttpEquiv, value);
  }

  @Exposed
  public String getName() {
    return getAttributeOrDefault("name", StringUtils.EMPTY);
  }

  @Exposed
  public void setName(String value) {
    setAttribute("name", value);
  }

  @Exposed
  public String getScheme() {
    return getAttributeOrDefault("scheme", StringUtils.EMPTY);
  }

  @Exposed
  public void setScheme(String value) {
    setAttribute("scheme", value);
  }

  /**
   * The attribute name keeps its hyphen, and getHttpEquiv and setHttpEquiv read and write exactly
   * this name.
   */
  private static final String HttpEquiv = "http-equiv";
}
