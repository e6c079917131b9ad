/*
 * Reads a type attribute, turned into an index through NodeAttributeNames, and a val attribute as
 * text, ignores any child content, and writes both attributes back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.modules.office.platform.system.xml.XmlReader;

public class TypeValueElement extends ElementBase {
  private int type;
  private String val;

  public TypeValueElement(XmlReader reader) {
    initFields();
    // attr
    parseAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handleAttribute(String name, String value) {
        switch (childNames.indexOf(name)) {
          case 0 : type = NodeAttributeNames.indexOfAttr(value); return true;
          case 1 : val = value; return true;
          default: return false;
        }
      }
    });
    // child
    skipChildren(reader);
  }

  public TypeValueElement() {
    initFields();
  }

  private void initFields() {
    // Type keeps 0 when the attribute is absent.
    type = 0;
  }

  private static final NameIndex childNames = new NameIndex(
    "type",
    "val");

  @Override
  public void writeElement(String nspace, XmlWriter writer, String name) {
    writer.writeStartElement(nspace, name, null);
    // Both attributes are written on every call with no default check, even when type is still 0
    // or val was never set.
    writer.writeAttributeString("type", NodeAttributeNames.nameOfAttr(type));
    writer.writeAttributeString("val", val);
    writer.writeEndElement();
  }

  public final int getType() {
    return type;
  }

  public final String getVal() {
    return val;
  }
}
