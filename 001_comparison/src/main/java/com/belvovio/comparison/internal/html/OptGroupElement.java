/*
 * Exposes the disabled and label properties of an option group; disabled follows the presence of
 * its attribute, and label reads as an empty string when the attribute is missing.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class OptGroupElement extends HtmlElement {
  public OptGroupElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public boolean getDisabled() {
    // Any disabled attribute, even an empty one, makes this true; setDisabled(false) removes the
    // attribute entirely.
    return hasAttribute(Disabled);
  }

  @Exposed
  public void setDisabled(boolean value) {
    toggleAttribute(Disabled, value);
  }

  @Exposed
  public String getLabel() {
    return getAttributeOrDefault("label", StringUtils.EMPTY);
  }

  @Exposed
  public void setLabel(String value) {
    setAttribute("label", value);
  }

  private static final String Disabled = "disabled";
}
