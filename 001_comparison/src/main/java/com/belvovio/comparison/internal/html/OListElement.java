/*
 * Exposes ordered-list attributes as properties and turns the type attribute into a numbering
 * style name. getNumberingStyle looks the raw type value up in a fixed keyword table and maps each
 * position to a style name, falling back to decimal.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.common.system.collections.KeywordList;
import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class OListElement extends HtmlElement {
  /**
   * Order matters here: getNumberingStyle maps positions 0 to 4 to decimal, lower-alpha,
   * upper-alpha, lower-roman and upper-roman.
   */
  private static final KeywordList typeValues = new KeywordList("1", "a", "A", "i", "I");

  public OListElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  public boolean isCompact() {
    return hasAttribute(Compact);
  }

  @Exposed
  public void setCompact(boolean value) {
    toggleAttribute(Compact, value);
  }

  @Exposed
  public int getStart() {
    // A missing start attribute yields 1.
    return getIntAttribute("start", 1);
  }

  @Exposed
  public void setStart(int value) {
    setIntAttribute("start", value);
  }

  @Exposed
  public String getType() {
    return getAttributeOrDefault("type", StringUtils.EMPTY);
  }

  @Exposed
  public void setType(String value) {
    setAttribute("type", value);
  }

  public String getNumberingStyle() {
    // For example, type="i" is found at position 3 and yields "lower-roman"; a value not in the
    // table, such as "disc", falls to the default branch and yields "decimal", the same as "1".
    switch (typeValues.indexOf(getAttribute("type"))) {
      case 0:
        return One;

      case 1:
        return LowerAlpha;

      case 2:
        return UpperAlpha;

      case 3:
        return LowerRoman;

      case 4:
        return UpperRoman;

      default:
        return One;
    }
  }

  private static final String Compact = "compact";
  private static final String LowerAlpha = "lower-alpha";
  private static final String UpperAlpha = "upper-alpha";
  private static final String LowerRoman = "lower-roman";
  private static final String UpperRoman = "upper-roman";
  private static final String One = "decimal";
}
