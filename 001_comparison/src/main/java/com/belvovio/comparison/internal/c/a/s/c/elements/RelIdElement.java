package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.XmlReader;

/**
 * Holds an element that refers to a relationship by its r:id attribute.
 */
public class RelIdElement extends OdfElementBase {
  /**
   * A null id means no r:id attribute was present.
   */
  private String id;
  
  private static final NameIndex ID_NAME = new NameIndex("r:id");
  
  /**
   * Reads the element from the specified reader.
   */
  public RelIdElement(XmlReader reader) {
    parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
        @Override
        public boolean handleAttribute(String name, String value) {
          switch (ID_NAME.indexOf(name)) {
          case 0:
            id = value;
            return true;
          
          default:
            return false;
          }
        }
    });
    // Children are consumed and discarded; only r:id is kept.
    skipChildren(reader);
  }
  
  /**
   * Class constructor
   */
  public RelIdElement() {
  }
  
  /**
   * Writes XML element to stream using specified prefix
   */
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    
    // The r prefix is declared only when it is not already in scope for this namespace, which
    // avoids a duplicate xmlns declaration on nested elements.
    if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
      writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }
    // The attribute is written on every call, whether or not an id was read or set.
    writer.writeAttributeString("r:id", id);
    writer.writeEndElement();
  }
  
  /**
   * Gets the relation id.
   */
  public final String getId() {
    return id;
  }
  
  /**
   * Sets the relation id.
   */
  public final void setId(String value) {
    id = value;
  }
}
