/*
 * Exposes a paragraph's align attribute as a string property, returning an empty string when the
 * attribute is missing and storing any value as given, without checking it against allowed
 * alignments.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class ParagraphElement extends HtmlElement {
  public ParagraphElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public String getAlign() {
    return getAttributeOrDefault("align", StringUtils.EMPTY);
  }

  @Exposed
  public void setAlign(String value) {
    setAttribute("align", value);
  }
}
