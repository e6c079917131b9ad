/*
 * Carries the chart:style-name attribute of an element. The parsing constructor stores the raw
 * attribute string and skips children, and writeElement writes the attribute back only when one
 * was read, under the namespace and name the caller passes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ChartStyleElement extends OdfElementBase {
  private String styleName;
  private static final NameIndex styleNameKey = new NameIndex("chart:style-name");

  /**
   * Parses an element from XML data.
   * @param reader Input data.
   */
  public ChartStyleElement(final XmlReader reader) {
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String attrName, String v) {
        // Only chart:style-name maps to index 0; any other attribute reaches the default branch
        // and is not kept.
        switch (styleNameKey.indexOf(attrName)) {
          case 0: {
            styleName = v;
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
    skipChildren(reader);
  }

  /**
   * Initializes a new instance of the <strong>ChartStyleElement</strong> class.
   */
  public ChartStyleElement() {
  }

  @Override
  public void writeElement(String ns, XmlWriter writer, String name) {
    writer.writeStartElement(ns, name, null);
    // A missing attribute leaves styleName null, and the written element then has no attributes at
    // all.
    if (styleName != null) {
      writer.writeAttribute("chart:style-name", styleName);
    }
    writer.writeEndElement();
  }

  public final String getStyleName() {
    return styleName;
  }
}
