/*
 * Holds a date-valued form control that is read from XML and written back to it. The reader-based
 * constructor hands parsing to readElement, which reaches readContent. That method first pulls
 * attributes through readAttributes, then walks child elements until the matching end tag, keeping
 * only properties and event-listeners children. One NameIndex serves both steps: positions 0 and 1
 * name child elements and positions 2 to 18 name attributes. write emits the same names back,
 * leaving out optional attributes that are null or still equal to the values set in resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.DateValue;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.globalization.CultureProvider;

/**
 * Form control element with date value attributes.
 *
 */
public class DateControl extends FormElementBase {
  /**
   * The four date fields keep their own DateValue instances for the object's lifetime; parsing and
   * resetting copy into them rather than replacing them.
   */
  private DateValue valueDate = new DateValue();
  private DateValue currentValueDate = new DateValue();
  private DateValue minValueDate = new DateValue();
  private DateValue maxValueDate = new DateValue();
  private String name;
  private String controlImplementation;
  private String id;
  private String bind;
  private boolean disabled;
  private long maxLength;
  private boolean printable;
  private boolean readonly;
  private long tabIndex;
  private boolean tabStop;
  private String title;
  private boolean convertEmptyToNull;
  private String dataField;
  private PropertiesElement properties;
  private EventListeners eventListeners;
  private PropertiesElement.PropertyMarker propertiesHandler;
  private PropertiesElement.PropertyContent propertiesListener;
  private EventListeners.EventListenersFactory eventHandler;
  private EventListeners.EventListenerBase eventListener;
  
  /**
   * The switch cases in readContent and readAttributes test these positions directly, so inserting
   * or reordering a name shifts every case after it. A child element named like an attribute
   * entry, or an attribute named properties or event-listeners, falls to the default branch.
   */
  private static final NameIndex attributeIndex = new NameIndex(
    "properties", 
    "event-listeners", 
    "form:value", 
    "form:current-value", 
    "form:min-value", 
    "form:max-value", 
    "form:name", 
    "form:control-implementation", 
    "form:id", 
    "xforms:bind", 
    "form:disabled", 
    "form:max-length", 
    "form:printable", 
    "form:readonly", 
    "form:tab-index", 
    "form:tab-stop", 
    "form:title", 
    "form:convert-empty-to-null", 
    "form:data-field");

  /**
   * Reads the attributes and child elements from the XML reader.
   * @param reader XmlReader for reading data.
   */
  @Override
  protected void readContent(XmlReader reader) {
    // The qualified start name is captured before attributes are read, because the loop below ends
    // only on an end tag with this same name.
    String startName = reader.getName();
    // Attributes are consumed first, and readAttributes returns the reader to the element so the
    // empty-element check below applies to it.
    this.readAttributes(reader);
    if (reader.isEmptyElement()) {
      return;
    }
    // After skip the reader already sits on the following node, so this flag makes the next pass
    // test that node instead of calling read and stepping past it.
    boolean isTextContent = false;
    // stops at the end tag (node type 15) matching the start element
    while (((isTextContent && !reader.isEof()) || reader.read())
        && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
      isTextContent = false;
      // node type 1 is a child element
      if (reader.getNodeType() == 1) {
        // Children are matched by local name, so a prefixed properties element still lands in case
        // 0; a repeated child replaces the one read earlier.
        switch (attributeIndex.indexOf(reader.getLocalName())) {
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
    // Each attribute is visited once; when a name appears twice the later value wins, because each
    // case simply assigns.
    while (reader.moveToNextAttribute()) {
      // Namespace declarations use the xmlns prefix and carry no control data, so they are skipped
      // before the lookup.
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }
      switch (attributeIndex.indexOf(this.getAttributeName(reader))) {
        case 2 :
          // The text is parsed with the invariant culture and copied into the existing instance,
          // leaving the field reference unchanged.
          DateValue.parse(reader.getValue(), 
            CultureProvider.getInvariant(), 16)
            .copyTo(this.valueDate);
          break;
        case 3 :
          DateValue.parse(reader.getValue(), 
            CultureProvider.getInvariant(), 16)
            .copyTo(this.currentValueDate);
          break;
        case 4 :
          DateValue.parse(reader.getValue(), 
            CultureProvider.getInvariant(), 16)
            .copyTo(this.minValueDate);
          break;
        case 5 :
          DateValue.parse(reader.getValue(), 
            CultureProvider.getInvariant(), 16)
            .copyTo(this.maxValueDate);
          break;
        case 6 :
          this.name = reader.getValue();
          break;
        case 7 :
          this.controlImplementation = reader.getValue();
          break;
        case 8 :
          this.id = reader.getValue();
          break;
        case 9 :
          this.bind = reader.getValue();
          break;
        case 10 :
          this.disabled = ValueConverter.toBoolean(reader.getValue());
          break;
        case 11 :
          // The number parsed from the text passes through BitOps.convert before it is stored as a
          // long; tab-index below goes through the same step.
          this.maxLength = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
          break;
        case 12 :
          this.printable = ValueConverter.toBoolean(reader.getValue());
          break;
        case 13 :
          this.readonly = ValueConverter.toBoolean(reader.getValue());
          break;
        case 14 :
          this.tabIndex = BitOps.convert(ValueConverter.parseNumber(reader.getValue()), 11);
          break;
        case 15 :
          this.tabStop = ValueConverter.toBoolean(reader.getValue());
          break;
        case 16 :
          this.title = reader.getValue();
          break;
        case 17 :
          this.convertEmptyToNull = ValueConverter.toBoolean(reader.getValue());
          break;
        case 18 :
          this.dataField = reader.getValue();
          break;
        default:
            break;
      }
    }
    // Returns the reader from the last attribute to the element node, which readContent needs for
    // its isEmptyElement check and for reading on into the children.
    reader.moveToElement();
  }

  /**
   * Initializes a new instance of the {@link DateControl} class.
   * @param reader XmlReader for reading data.
   */
  public DateControl(XmlReader reader) {
    // All fields are filled from the reader through the base class's readElement.
    this.readElement(reader);
  }

  /**
   * Initializes a new instance of the {@link DateControl} class.
   */
  public DateControl() {
    // Builds an instance without reading XML, going through the base class's init.
    this.init();
  }

  /**
   * Sets the default values for the object.
   */
  @Override
  protected void resetDefaults() {
    // write compares against these values: an attribute whose field still holds its value from
    // here is left out, except the four dates, which are always written.
    DateValue.DEFAULT_VALUE.copyTo(this.valueDate);
    DateValue.DEFAULT_VALUE.copyTo(this.currentValueDate);
    DateValue.DEFAULT_VALUE.copyTo(this.minValueDate);
    DateValue.DEFAULT_VALUE.copyTo(this.maxValueDate);
    this.disabled = false;
    // 4294967295 is 2^32 - 1; write omits form:max-length while the field holds it.
    this.maxLength = 4294967295l;
    this.printable = true;
    this.readonly = false;
    this.tabIndex = 0l;
    this.tabStop = true;
    this.convertEmptyToNull = false;
  }

  /**
   * Initializes the child handlers.
   */
  @Override
  protected void initChildren() {
    // Each call builds fresh empty anonymous implementations of the four nested handler types and
    // stores them in the handler fields.
    this.propertiesHandler = new PropertiesElement.PropertyMarker() {};
    this.propertiesListener = new PropertiesElement.PropertyContent() {};
    this.eventHandler = new EventListeners.EventListenersFactory() {};
    this.eventListener = new EventListeners.EventListenerBase() {};
  }

  /**
   * No linked child objects need creating here, so the override is empty.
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
    // The element uses the caller's prefix and name, while the nested children below use the fixed
    // prefixes form and office.
    writer.writeStartElement(prefix, name, null);
    // All four dates are formatted with the same pattern and written on every call, unlike the
    // optional attributes that follow.
    writer.writeAttributeString("form:value", 
      ValueConverter.formatDate(
        this.valueDate.getDateTime(), 
        "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    writer.writeAttributeString("form:current-value", 
      ValueConverter.formatDate(
        this.currentValueDate.getDateTime(), 
        "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    writer.writeAttributeString("form:min-value", 
      ValueConverter.formatDate(
        this.minValueDate.getDateTime(), 
        "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    writer.writeAttributeString("form:max-value", 
      ValueConverter.formatDate(
        this.maxValueDate.getDateTime(), 
        "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    if (this.name != null) {
      writer.writeAttributeString("form:name", this.name);
    }
    if (this.controlImplementation != null) {
      writer.writeAttributeString("form:control-implementation", this.controlImplementation);
    }
    // form:id is written on every call, whatever id holds.
    writer.writeAttributeString("form:id", this.id);
    if (this.bind != null) {
      writer.writeAttributeString("xforms:bind", this.bind);
    }
    // Boolean attributes are written only when they differ from the resetDefaults value, so this
    // ternary always yields true; printable and tab-stop below likewise always yield false.
    if (this.disabled) {
      writer.writeAttributeString("form:disabled", this.disabled ? "true" : "false");
    }
    // Both sides pass through the same BitOps.convert call, so a max length of 255 is written as
    // form:max-length, while the default 2^32 - 1 is omitted.
    if (BitOps.convert(this.maxLength, 10) != BitOps.convert(4294967295l, 10)) {
      writer.writeAttributeString("form:max-length", ValueConverter.formatNumber(this.maxLength));
    }
    if (!this.printable) {
      writer.writeAttributeString("form:printable", this.printable ? "true" : "false");
    }
    if (this.readonly) {
      writer.writeAttributeString("form:readonly", this.readonly ? "true" : "false");
    }
    // A tab index of 0 is the default and is not written.
    if (BitOps.convert(this.tabIndex, 10) != BitOps.convert(0l, 10)) {
      writer.writeAttributeString("form:tab-index", ValueConverter.formatNumber(this.tabIndex));
    }
    if (!this.tabStop) {
      writer.writeAttributeString("form:tab-stop", this.tabStop ? "true" : "false");
    }
    if (this.title != null) {
      writer.writeAttributeString("form:title", this.title);
    }
    if (this.convertEmptyToNull) {
      writer.writeAttributeString("form:convert-empty-to-null", 
        this.convertEmptyToNull ? "true" : "false");
    }
    if (this.dataField != null) {
      writer.writeAttributeString("form:data-field", this.dataField);
    }
    // Child elements follow all attributes, since a start tag's attributes have to be written
    // before any content.
    if (this.properties != null) {
      this.properties.write("form", writer, "properties");
    }
    if (this.eventListeners != null) {
      this.eventListeners.write("office", writer, "event-listeners");
    }
    // Closes the element opened at the start of this method.
    writer.writeEndElement();
  }

}
