/*
 * Holds a text-valued form control that is read from XML and written back to it. Reading runs
 * readAttributes first and then scans child elements until the matching end tag, keeping only
 * properties and event-listeners. One NameIndex supplies both the child names at positions 0 and 1
 * and the attribute names at positions 2 to 14. write emits the attributes back, leaving out
 * optional ones that are null or still at their resetDefaults values, and then the two children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

/**
 * Form control element with text value attributes.
 *
 */
public class TextControl extends FormElementBase {
  private String name;
  private String controlImplementation;
  private String id;
  private String bind;
  private boolean readonly;
  private long maxLength;
  private boolean printable;
  private boolean tabStop;
  private String title;
  private String value;
  private String currentValue;
  private boolean disabled;
  private long tabIndex;
  private PropertiesElement properties;
  private EventListeners eventListeners;
  private PropertiesElement.PropertyMarker propertiesHandler;
  private PropertiesElement.PropertyContent propertiesListener;
  private EventListeners.EventListenersFactory eventHandler;
  private EventListeners.EventListenerBase eventListener;
  
  /**
   * The switch cases in readContent and readAttributes test these positions directly, so
   * reordering or inserting names shifts the case numbers that must match.
   */
  private static final NameIndex attributeIndex = new NameIndex(
    "properties", 
    "event-listeners", 
    "form:name", 
    "form:control-implementation", 
    "form:id", 
    "xforms:bind", 
    "form:current-value", 
    "form:disabled", 
    "form:max-length", 
    "form:printable", 
    "form:readonly", 
    "form:tab-index", 
    "form:tab-stop", 
    "form:title", 
    "form:value");

  /**
   * Reads the attributes and child elements from the XML reader.
   * @param reader XmlReader for reading data.
   */
  @Override
  protected void readContent(XmlReader reader) {
    // The start name is taken before attributes are read, so the loop can stop at the end tag
    // bearing the same name.
    String startName = reader.getName();
    this.readAttributes(reader);
    if (reader.isEmptyElement()) {
      return;
    }
    // skip leaves the reader on the node after the skipped subtree, so this flag lets the next
    // pass examine that node without another read that would step over it.
    boolean isTextContent = false;
    // stops at the end tag (node type 15) matching the start element
    while (((isTextContent && !reader.isEof()) || reader.read())
        && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
      isTextContent = false;
      // node type 1 is a child element
      if (reader.getNodeType() == 1) {
        // This lookup uses the full name from getName, so a child is recognised only when that
        // name equals properties or event-listeners exactly; a repeated child replaces the earlier
        // one.
        switch (attributeIndex.indexOf(reader.getName())) {
          case 0 :
            this.properties = new PropertiesElement(reader);
            break;
          case 1 :
            this.eventListeners = new EventListeners(reader);
            break;
          default:
            reader.skip();
            isTextContent = true;
            break;
        }
      }
    }
  }

  /**
   * Reads all the attributes from the XML reader.
   * @param reader XmlReader for reading data.
   */
  private void readAttributes(XmlReader reader) {
    // Attributes are visited in document order, and a repeated name leaves the last value in
    // place.
    while (reader.moveToNextAttribute()) {
      // xmlns declarations are skipped before the lookup because they carry no control data.
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      switch (attributeIndex.indexOf(this.getAttributeName(reader))) {
        case 2 :
          this.name = reader.getValue();
          break;
        case 3 :
          this.controlImplementation = reader.getValue();
          break;
        case 4 :
          this.id = reader.getValue();
          break;
        case 5 :
          this.bind = reader.getValue();
          break;
        case 6 :
          // Text attributes are stored as given; current-value and value get no parsing.
          this.currentValue = reader.getValue();
          break;
        case 7 :
          this.disabled = ValueConverter.toBoolean(reader.getValue());
          break;
        case 8 :
          // The parseNumber output goes through BitOps.convert before being stored; tab-index
          // below follows the same path.
          this.maxLength = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
          break;
        case 9 :
          this.printable = ValueConverter.toBoolean(reader.getValue());
          break;
        case 10 :
          this.readonly = ValueConverter.toBoolean(reader.getValue());
          break;
        case 11 :
          this.tabIndex = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
          break;
        case 12 :
          this.tabStop = ValueConverter.toBoolean(reader.getValue());
          break;
        case 13 :
          this.title = reader.getValue();
          break;
        case 14 :
          this.value = reader.getValue();
          break;
        default:
            break;
      }
    }
    // Moves back from the last attribute to the element, so readContent can test isEmptyElement
    // and read on into the children.
    reader.moveToElement();
  }

  /**
   * Initializes a new instance of the {@link TextControl} class.
   * @param reader XmlReader for reading data.
   */
  public TextControl(XmlReader reader) {
    // Fields are filled from the reader through the base class's readElement.
    this.readElement(reader);
  }

  /**
   * Initializes a new instance of the {@link TextControl} class.
   */
  public TextControl() {
    // Creates an instance without XML input, going through the base class's init.
    this.init();
  }

  /**
   * Sets the default values for the object.
   */
  @Override
  protected void resetDefaults() {
    // write compares against these values: each of these attributes is written only while its
    // field differs from what is set here. String fields are not set here.
    this.readonly = false;
    this.maxLength = 4294967295l;
    this.printable = true;
    this.tabIndex = 0l;
    this.tabStop = true;
    this.disabled = false;
  }

  /**
   * Initializes the child handlers.
   */
  @Override
  protected void initChildren() {
    // Each call stores new empty anonymous implementations of the four nested handler types.
    this.propertiesHandler = new PropertiesElement.PropertyMarker() {};
    this.propertiesListener = new PropertiesElement.PropertyContent() {};
    this.eventHandler = new EventListeners.EventListenersFactory() {};
    this.eventListener = new EventListeners.EventListenerBase() {};
  }

  /**
   * There are no linked children to create, so the override is empty.
   */
  @Override
  protected void initLinks() {
  }

  /**
   * Writes fields to the XML writer.
   * @param prefix Prefix.
   * @param writer XmlWriter for writing data.
   * @param name Name.
   */
  @Override
  public void write(String prefix, XmlWriter writer, String name) {
    // Opens the element with the caller's prefix and name; the two children below use fixed
    // prefixes instead.
    writer.writeStartElement(prefix, name, null);
    if (this.name != null) {
      writer.writeAttributeString("form:name", this.name);
    }
    if (this.controlImplementation != null) {
      writer.writeAttributeString("form:control-implementation", this.controlImplementation);
    }
    // form:id, form:current-value and form:value are written on every call, whatever their fields
    // hold, while the other string attributes need a non-null value.
    writer.writeAttributeString("form:id", this.id);
    if (this.bind != null) {
      writer.writeAttributeString("xforms:bind", this.bind);
    }
    writer.writeAttributeString("form:current-value", this.currentValue);
    // Each boolean attribute appears only when it differs from its default, so these ternaries
    // always produce true for disabled and readonly and false for printable and tab-stop.
    if (this.disabled) {
      writer.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
    }
    // Both sides go through the same BitOps.convert call; a max length of 80 is written as
    // form:max-length, while 4294967295 (2^32 - 1) is omitted.
    if (BitOps.convert(this.maxLength, 10) != BitOps.convert(4294967295l, 10)) {
      writer.writeAttributeString("form:max-length", ValueConverter.formatNumber(this.maxLength));
    }
    if (!this.printable) {
      writer.writeAttributeString("form:printable", this.printable ? "true" : "false");
    }
    if (this.readonly) {
      writer.writeAttributeString("form:readonly", this.readonly ? "true" : "false");
    }
    // Only a non-zero tab index is written.
    if (BitOps.convert(this.tabIndex, 10) != BitOps.convert(0l, 10)) {
      writer.writeAttributeString("form:tab-index", ValueConverter.formatNumber(this.tabIndex));
    }
    if (!this.tabStop) {
      writer.writeAttributeString("form:tab-stop", this.tabStop ? "true" : "false");
    }
    if (this.title != null) {
      writer.writeAttributeString("form:title", this.title);
    }
    writer.writeAttributeString("form:value", this.value);
    // Children come after every attribute, because attributes belong to the start tag and must
    // precede content.
    if (this.properties != null) {
      this.properties.write("form", writer, "properties");
    }
    if (this.eventListeners != null) {
      this.eventListeners.write("office", writer, "event-listeners");
    }
    // Closes the element opened at the top of this method.
    writer.writeEndElement();
  }

}
