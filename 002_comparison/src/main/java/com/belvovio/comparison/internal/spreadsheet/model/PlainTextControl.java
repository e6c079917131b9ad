/*
 * Reads and writes a form plain-text control element whose text content is a sequence of paragraph
 * children. readContent first reads the attributes into string, boolean and number fields through
 * parseAttributes. It then walks the child nodes, keeping the last properties and event-listeners
 * child and appending every p child to the paragraphs list in document order. write emits the
 * attributes, then those two children, then each paragraph as text:p. The paragraphs list exists
 * only after resetDefaults has created it, and both reading and writing depend on it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.collections.lists.ItemList;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.XmlWriter;

import java.util.Iterator;

public class PlainTextControl extends FormElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    private long maxLength;
    private boolean printable;
    private boolean readOnly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;
    private PropertiesElement properties;
    private EventListeners eventListeners;
    /**
     * This list is created, and replaced, only by resetDefaults. readContent appends to it and
     * write iterates over it, so neither works before resetDefaults has run.
     */
    private ItemList<Paragraph> paragraphs;
    private PropertiesElement.Marker propertiesAdapter;
    private PropertiesElement.Properties propertiesListener;
    private EventListeners.EventListenersFactory eventsAdapter;
    private EventListeners.EventListenerBase eventsListener;
    private Paragraph.ParagraphMarker paragraphAdapter;
    private Paragraph.ParagraphContent paragraphListener;
    /**
     * Positions here are the case numbers below: 0 to 2 are child element names, and 3 to 17 are
     * attribute names. Inserting an entry shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("properties", "event-listeners", "p",
            "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value",
            "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index",
            "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field");

    @Override
    protected void readContent(XmlReader xmlReader) {
        // The name is saved so the loop stops only at the end node carrying this element's own
        // name, not at the end of a nested element.
        String name = xmlReader.getName();
        boolean skipped = false;
        parseAttributes(xmlReader);
        // A self-closing element has neither children nor an end node, so the loop must not start.
        if (xmlReader.isEmptyElement()) { return; }

        // read child nodes until the end tag of this element
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name))) {
            // After skip() the reader is already on the next unread node. The flag makes the loop
            // test isEof instead of calling read, which would step past that node. Clearing it
            // here spares only that one read.
            skipped = false;
            if (xmlReader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        properties = new PropertiesElement(xmlReader);
                        break;
                    case 1:
                        eventListeners = new EventListeners(xmlReader);
                        break;
                    // Paragraphs accumulate: three p children give a list of three, written back
                    // in the same order.
                    case 2: {
                        Paragraph item = new Paragraph(xmlReader);
                        paragraphs.addItem(item);
                    }
                    break;
                    // Any other child is skipped whole, including one named like an attribute key.
                    default:
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader xmlReader) {
        while( xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not control attributes.
            if ("xmlns".equals(xmlReader.getPrefix())) continue;
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 3:
                    this.name = xmlReader.getValue();
                    break;

                case 4:
                    this.controlImplementation = xmlReader.getValue();
                    break;

                case 5:
                    this.id = xmlReader.getValue();
                    break;

                case 6:
                    this.bind = xmlReader.getValue();
                    break;

                case 7:
                    // current-value and value are kept as raw text, unlike the boolean and number
                    // attributes, which are converted.
                    this.currentValue = xmlReader.getValue();
                    break;

                case 8:
                    this.disabled = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 9:
                    // maxLength and tabIndex share this conversion, through parseNumber and then
                    // BitOps.toLong.
                    this.maxLength = BitOps.toLong(
                            ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 10:
                    this.printable = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 11:
                    this.readOnly = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 12:
                    this.tabIndex = BitOps.toLong(
                            ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 13:
                    this.tabStop = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 14:
                    this.title = xmlReader.getValue();
                    break;

                case 15:
                    this.value = xmlReader.getValue();
                    break;

                case 16:
                    this.convertEmptyToNull = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 17:
                    this.dataField = xmlReader.getValue();
                    break;
            }
        }
        // Moving back to the element lets readContent's isEmptyElement check and child reading
        // start from the element node rather than from its last attribute.
        xmlReader.moveToElement();
    }

    public PlainTextControl(XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public PlainTextControl() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.disabled = false;
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readOnly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.convertEmptyToNull = false;
        // Because each reset builds a fresh list, any paragraphs collected before the reset are
        // dropped.
        this.paragraphs = new ItemList<Paragraph>();
    }

    @Override
    protected void initChildren() {
        propertiesAdapter = new PropertiesElement.Marker(){

        };

        propertiesListener = new PropertiesElement.Properties(){

        };

        eventsAdapter = new EventListeners.EventListenersFactory(){

        };
        eventsListener = new EventListeners.EventListenerBase(){

        };
        paragraphAdapter = new Paragraph.ParagraphMarker(){

        };

        paragraphListener = new Paragraph.ParagraphContent(){

        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String nodeName) {
        xmlWriter.writeStartElement(prefix, nodeName, null);
        if (name != null)
            xmlWriter.writeAttribute("form:name", this.name);
        if (controlImplementation != null)
            xmlWriter.writeAttribute("form:control-implementation", controlImplementation);

            xmlWriter.writeAttribute("form:id", this.id);
        if (bind != null)
            xmlWriter.writeAttribute("xforms:bind", this.bind);

            xmlWriter.writeAttribute("form:current-value", this.currentValue);
        // Booleans are written only when they differ from their default, so the inner conditional
        // always yields the non-default text. For example, disabled true writes "true", and
        // printable false below writes "false".
        if (disabled)
                xmlWriter.writeAttribute("form:disabled", (this.disabled) ? "true" : "false");

        // max-length is written only when the converted value differs from the converted default.
        // A parsed 80 is written; the untouched default is not.
        if (BitOps.toLong(maxLength, 10) != BitOps.toLong(4294967295L, 10))
            xmlWriter.writeAttribute("form:max-length", ValueConverter.formatNumber(
                    this.maxLength));
        if (!printable)
                xmlWriter.writeAttribute("form:printable", (printable) ? "true" : "false");

        if (readOnly)
                xmlWriter.writeAttribute("form:readonly", (readOnly) ? "true" : "false");

        if (BitOps.toLong(tabIndex, 10) != BitOps.toLong(0L, 10))
            xmlWriter.writeAttribute("form:tab-index", ValueConverter.formatNumber(
                    this.tabIndex));
        if (!tabStop)
                xmlWriter.writeAttribute("form:tab-stop", (this.tabStop) ? "true" : "false");

        if (title != null)
            xmlWriter.writeAttribute("form:title", this.title);

            xmlWriter.writeAttribute("form:value", this.value);
        if (convertEmptyToNull)
                xmlWriter.writeAttribute("form:convert-empty-to-null", (convertEmptyToNull) ? "true" : "false");

        if (dataField != null)
            xmlWriter.writeAttribute("form:data-field", this.dataField);

        // Child order is fixed and comes after all the attributes: properties under form, then
        // event-listeners under office, then every paragraph as text:p.
        if (properties != null)
            properties.write("form", xmlWriter, "properties");
        if (eventListeners != null)
          eventListeners.write("office", xmlWriter, "event-listeners");
        // Iteration follows the list's insertion order, so paragraphs come out in the order they
        // were read or added.
        Iterator iterator = paragraphs.iterator();
        while (iterator.hasNext()) {
            ((Paragraph) iterator.next()).write("text", xmlWriter, "p");
        }

        xmlWriter.writeEndElement();
    }
}
