/*
 * Holds one byte that is read from and written to an element's val attribute. The parsing
 * constructor converts that attribute through ByteConverter and skips all child elements, and
 * writeElement writes the value back under the namespace and element name the caller passes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.ByteConverter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ByteValueElement extends OdfElementBase {
  private byte value;
  private static final NameIndex valueKey = new NameIndex("val");

  /**
   * Parses an element from XML data.
   * @param reader Input data.
   */
  public ByteValueElement(final XmlReader reader) {
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String attrName, String v) {
        // The NameIndex holds one name, so index 0 means the attribute is val; every other
        // attribute name returns false and nothing is stored.
        switch (valueKey.indexOf(attrName)) {
          case 0: {
            value = ByteConverter.parse(v);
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
   * Initializes a new instance of the <strong>ByteValueElement</strong> class.
   */
  public ByteValueElement() {
  }

  @Override
  public void writeElement(String ns, XmlWriter writer, String name) {
    writer.writeStartElement(ns, name, null);
    // This is written unconditionally, so an element built with the no-argument constructor still
    // emits val, formatted from the byte default of 0.
    writer.writeAttribute("val", ByteConverter.format(value));
    writer.writeEndElement();
  }

  public final byte getValue() {
    return value;
  }

  public final void setValue(byte value) {
    this.value = value;
  }
}
