/*
 * Exposes the cite and datetime attributes as string properties, returning an empty string for a
 * missing attribute; values are stored and returned as raw text, with no URL resolution or date
 * parsing.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class ModElement extends HtmlElement {
  public ModElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public String getCite() {
    return getAttributeOrDefault("cite", StringUtils.EMPTY);
  }

  @Exposed
  public void setCite(String value) {
    setAttribute("cite", value);
  }

  @Exposed
  public String getDateTime() {
    // The attribute name is all lower case, even though the property is spelled getDateTime.
    return getAttributeOrDefault("datetime", StringUtils.EMPTY);
  }

  @Exposed
  public void setDateTime(String value) {
    setAttribute("datetime", value);
  }
}
