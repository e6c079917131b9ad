package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.formats.spreadsheet.runtime.system.xml.XmlWriter;

/**
 * Holds a user defined meta entry: its name, value type and text value
 *
 */
public class UserDefinedMeta extends FormElementBase {
  /**
   * name and value have no reset value. value starts null and stays null when the element has no
   * text.
   */
  private String name;
  private int valueType;
  private String value;

  /**
   * Reads the attributes and the text content of the element from the specified reader, skipping child elements
   *
   * @param reader XmlReader positioned on the element
   */
  @Override
  protected void readContent(XmlReader reader) {
    // This local shadows the field name. It holds the element name used to find the end tag, while
    // the field holds meta:name.
    String name = reader.getName();
    readAttributes(reader);
    if (reader.isEmptyElement()) {
      return;
    }
    boolean skipRead = false;
    while ((skipRead && !reader.isEndElement()) || reader.hasText()) {
      // Stop at the end tag of this element
      if (reader.getNodeType() == 15 && StringUtil
          .isSameName(reader.getName(), name)) {
        break;
      }
      skipRead = false;
      switch (reader.getNodeType()) {
        // Every path in the inner switch ends in continue, so an element never falls through into
        // the cases below.
        case 1:
          switch (attributeNames.indexOf(reader.getName())) {
            default:
              reader.skipElement();
              skipRead = true;
              continue;
          }
        // Values of node types 3, 13 and 14 are joined onto value in order, so content split
        // across several nodes ends up as one string. Other node types are ignored.
        case 3:
        case 13:
        case 14:
          value = StringUtil.appendValue(value, reader.getValue());
          continue;
      }
    }
  }

  /**
   * Reads the meta attributes from the specified reader
   *
   * @param reader XmlReader positioned on the element
   */
  private void readAttributes(XmlReader reader) {
    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getAttributePrefix())) {
        continue;
      }
      switch (attributeNames.indexOf(getAttributeName(reader))) {
        case 0:
          name = reader.getValue();
          continue;
        case 1:
          valueType = OdfValueType.parseValueType(reader.getValue());
          continue;
      }
    }
    reader.finishAttributes();
  }

  /**
   * Initializes a new instance by reading it from the specified reader
   *
   * @param reader XmlReader positioned on the element
   */
  public UserDefinedMeta(XmlReader reader) {
    super();
    readElement(reader);
  }

  /**
   * Initializes a new instance of the {@link UserDefinedMeta} class with default values
   */
  public UserDefinedMeta() {
    super();
    init();
  }

  /**
   * Reset to default values
   */
  @Override
  protected void resetDefaults() {
    // valueType 0 is the default, and write() omits it.
    this.valueType = 0;
  }

  /**
   * Initialize child elements
   */
  @Override
  protected void initChildren() {
  }

  /**
   * Initialize property links
   */
  @Override
  protected void initLinks() {
  }

  /**
   * Writes the current object to the specified XmlWriter with the specified element name
   *
   * @param writerNs    namespace of the element
   * @param writer      XmlWriter to write the meta data
   * @param elementName the name of the element in the XmlWriter
   */
  @Override
  public void write(String writerNs, XmlWriter writer, String elementName) {
    writer.writeStartElement(writerNs, elementName, null);
    // name is written without a null check, unlike valueType and value.
    writer.writeAttribute("meta:name", name);
    if (valueType != (int) 0) {
      writer.writeAttribute("meta:value-type", OdfValueType.formatValueType(valueType));
    }
    if (value != null) {
      writer.writeText(value);
    }
    writer.writeEndElement();
  }

  private static final NameIndex attributeNames = new NameIndex("meta:name", "meta:value-type");
}
