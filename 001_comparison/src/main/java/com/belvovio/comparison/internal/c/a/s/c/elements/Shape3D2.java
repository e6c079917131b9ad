/*
 * Keeps the attributes of a 3D scene element as raw strings, except the z-index, which is parsed
 * as an unsigned number. Only the attributes that are set are written back. Nested content is
 * skipped when reading, so writeElement emits an element with attributes and no children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.NumberConverter;
import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.XmlReader;

public class Shape3D2 extends OdfElementBase {
  private String minEdge;
  private String maxEdge;
  private long zIndex;
  private String id;
  private String layer;
  private String styleName;
  private String classNames;
  private String presentationStyleName;
  private String presentationClassNames;
  private String transform;
  
  /**
   * A name's position here is the case number in the attribute switch. Names include their prefix,
   * so an attribute must arrive qualified to match.
   */
  private static final NameIndex SHAPE3D_NAMES = new NameIndex(
    "dr3d:min-edge",
    "dr3d:max-edge",
    "draw:z-index",
    "draw:id",
    "draw:layer",
    "draw:style-name",
    "draw:class-names",
    "presentation:style-name",
    "presentation:class-names",
    "dr3d:transform");
  
  /**
   * Reads the element from the specified reader.
   */
  public Shape3D2(XmlReader reader) {
    initDefaults();
    parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
        
        /**
         * Handles XML Attribute
         */
        @Override
        public boolean handleAttribute(String name, String value) {
          // Attributes not in SHAPE3D_NAMES return false and are not kept.
          switch (SHAPE3D_NAMES.indexOf(name)) {
          case 0:
            minEdge = value;
            return true;
          
          case 1:
            maxEdge = value;
            return true;
          
          case 2:
            // Parsed by the base class's parseUnsignedLong, while every other attribute is stored
            // as raw text.
            zIndex = parseUnsignedLong(value);
            return true;
          
          case 3:
            id = value;
            return true;
          
          case 4:
            layer = value;
            return true;
          
          case 5:
            styleName = value;
            return true;
          
          case 6:
            classNames = value;
            return true;
          
          case 7:
            presentationStyleName = value;
            return true;
          
          case 8:
            presentationClassNames = value;
            return true;
          
          case 9:
            transform = value;
            return true;
          
          default:
            return false;
          }
        }
    });
    // Children are discarded, so nothing nested survives a read followed by a write.
    skipChildren(reader);
  }
  
  /**
   * Initializes a new instance of the
   * {@link Shape3D2} class.
   */
  public Shape3D2() {
    initDefaults();
  }
  
  // 0xFFFFFFFF marks an unset z-index
  private void initDefaults() {
    // writeElement compares only the low 32 bits with this value, so a z-index read as 4294967295
    // counts as unset and is not written back.
    zIndex = 0xFFFFFFFFL;
  }
  
  /**
   * Writes XML element to stream using specified prefix
   */
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    // Attributes are written in this fixed order, whatever their order in the source. A null field
    // means that attribute is left out.
    writer.writeStartElement(prefix, localName, null);
    if (minEdge != null) {
      writer.writeAttributeString("dr3d:min-edge", minEdge);
    }
    
    if (maxEdge != null) {
      writer.writeAttributeString("dr3d:max-edge", maxEdge);
    }
    
    if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
      writer.writeAttributeString("draw:z-index", NumberConverter.formatUnsigned(zIndex));
    }
    
    if (id != null) {
      writer.writeAttributeString("draw:id", id);
    }
    
    if (layer != null) {
      writer.writeAttributeString("draw:layer", layer);
    }
    
    if (styleName != null) {
      writer.writeAttributeString("draw:style-name", styleName);
    }
    
    if (classNames != null) {
      writer.writeAttributeString("draw:class-names", classNames);
    }
    
    if (presentationStyleName != null) {
      writer.writeAttributeString("presentation:style-name", presentationStyleName);
    }
    
    if (presentationClassNames != null) {
      writer.writeAttributeString("presentation:class-names", presentationClassNames);
    }
    
    if (transform != null) {
      writer.writeAttributeString("dr3d:transform", transform);
    }
    writer.writeEndElement();
  }
}
