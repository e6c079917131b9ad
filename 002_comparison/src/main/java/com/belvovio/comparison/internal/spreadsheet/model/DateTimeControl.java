/*
 * Reads and writes a form date-time control element. The reader constructor allocates the four
 * DateValue holders and then calls readElement. readContent first pulls the attributes into fields
 * through parseAttributes, then walks the child nodes, keeping a properties child and an
 * event-listeners child. write emits the element back out. Attribute names and child names share
 * the single ATTRIBUTE_NAMES index, so each switch case number is a position in that list. The
 * date fields are mutable objects filled by copyTo rather than reassigned, so they must exist
 * before any reading or resetting happens.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.DateValue;

public class DateTimeControl extends FormElementBase {
    /**
     * Each of the four DateValue fields is allocated once in a constructor. After that,
     * resetDefaults and parseAttributes only overwrite it in place with copyTo.
     */
    private DateValue value;
    private DateValue currentValue;
    private DateValue minValue;
    private DateValue maxValue;
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private long maxLength;
    private boolean printable;
    private boolean readOnly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private boolean convertEmptyToNull;
    private String dataField;
    private PropertiesElement properties;
    private EventListeners eventListeners;
    /**
     * These adapter and listener fields are assigned by initChildren, each to an empty anonymous
     * subclass.
     */
    private PropertiesElement.Marker propertiesAdapter;
    private PropertiesElement.Properties propertiesListener;
    private EventListeners.EventListenersFactory eventsAdapter;
    private EventListeners.EventListenerBase eventsListener;
    /**
     * Positions in this list are the case numbers in readContent and parseAttributes. Positions 0
     * and 1 are child element names, and 2 to 18 are attribute names with their prefixes.
     * Inserting or reordering an entry shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("properties", "event-listeners", "form:value",
            "form:current-value", "form:min-value", "form:max-value", "form:name", "form:control-implementation",
            "form:id", "xforms:bind", "form:disabled", "form:max-length", "form:printable", "form:readonly",
            "form:tab-index", "form:tab-stop", "form:title", "form:convert-empty-to-null", "form:data-field");

    @Override
    protected void readContent(XmlReader xmlReader) {
        // The element's own name is saved before the attributes are read, because the loop below
        // stops only at an end node carrying this same name.
        String name = xmlReader.getName();
        boolean skipped = false;
        // Attributes are consumed first. parseAttributes ends with moveToElement, so
        // isEmptyElement below is asked of the element itself and not of its last attribute.
        parseAttributes(xmlReader);
        // A self-closing element has no children and no end node, so reading further would run
        // into whatever follows it.
        if (xmlReader.isEmptyElement()) { return; }

        // read child nodes until the end tag of this element
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name))) {
            // After skip() the reader already sits on the next unread node. The skipped flag makes
            // the loop condition test isEof instead of calling read, which would step past that
            // node. The flag is cleared here so only one read is spared.
            skipped = false;

            // Only nodes of type 1 are dispatched by name; nodes of any other type are passed over
            // by the next read.
            if (xmlReader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        // A repeated properties child replaces the one read earlier, so only the
                        // last is kept.
                        properties = new PropertiesElement(xmlReader);
                        break;
                    case 1:
                        eventListeners = new EventListeners(xmlReader);
                        break;
                    // Any other child is skipped as a whole, including one whose name matches an
                    // attribute key.
                    default:
                        xmlReader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader xmlReader) {
        // Attributes whose name is missing from the index, or that land on position 0 or 1, fall
        // through the switch and are ignored.
        while( xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not control attributes.
            if ("xmlns".equals(xmlReader.getPrefix())) continue;
            switch(ATTRIBUTE_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 2:
                    // The parsed date is copied into the existing value object instead of
                    // replacing the reference, so value keeps the instance allocated by the
                    // constructor.
                    DateValue.parse(xmlReader.getValue(),
                            CultureProvider.getDefault(),16).copyTo(value);
                    break;

                case 3:
                    DateValue.parse(xmlReader.getValue(),
                            CultureProvider.getDefault(),16).copyTo(currentValue);
                    break;

                case 4:
                    DateValue.parse(xmlReader.getValue(),
                            CultureProvider.getDefault(),16).copyTo(minValue);
                    break;

                case 5:
                    DateValue.parse(xmlReader.getValue(),
                            CultureProvider.getDefault(),16).copyTo(maxValue);
                    break;

                case 6:
                    this.name = xmlReader.getValue();
                    break;

                case 7:
                    this.controlImplementation = xmlReader.getValue();
                    break;

                case 8:
                    this.id = xmlReader.getValue();
                    break;

                case 9:
                    this.bind = xmlReader.getValue();
                    break;

                case 10:
                    this.disabled = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 11:
                    // The text goes through parseNumber and then BitOps.toLong; tabIndex below
                    // uses the same conversion.
                    this.maxLength = BitOps.toLong(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 12:
                    this.printable = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 13:
                    this.readOnly = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 14:
                    this.tabIndex = BitOps.toLong(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 15:
                    this.tabStop = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 16:
                    this.title = xmlReader.getValue();
                    break;

                case 17:
                    this.convertEmptyToNull = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 18:
                    this.dataField = xmlReader.getValue();
                    break;
            }
        }
        // Returning to the element is needed because readContent next checks isEmptyElement and
        // reads the children relative to the element node.
        xmlReader.moveToElement();
    }

    public DateTimeControl(XmlReader xmlReader) {
        // The holders are created before readElement because parseAttributes and resetDefaults
        // write into them through copyTo and need a non-null target.
        this.value = new DateValue();
        this.currentValue = new DateValue();
        this.minValue = new DateValue();
        this.maxValue = new DateValue();
        this.readElement(xmlReader);
    }

    public DateTimeControl() {
        this.value = new DateValue();
        this.currentValue = new DateValue();
        this.minValue = new DateValue();
        this.maxValue = new DateValue();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Defaults are copied into the existing holders, so resetting does not swap out the
        // objects created by the constructor.
        DateValue.EMPTY.copyTo(value);
        DateValue.EMPTY.copyTo(currentValue);
        DateValue.EMPTY.copyTo(minValue);
        DateValue.EMPTY.copyTo(maxValue);
        this.disabled = false;
        // The maxLength and tabIndex defaults are the same constants that write compares against,
        // so a control left at its defaults writes neither attribute.
        this.maxLength = 4294967295L;
        this.printable = true;
        this.readOnly = false;
        this.tabIndex = 0L;
        this.tabStop = true;
        this.convertEmptyToNull = false;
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
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String nodeName) {
        xmlWriter.writeStartElement(prefix, nodeName, null);
            // The four date attributes are written on every call, even when a field still holds
            // the EMPTY default. Each one is formatted from getDateTime with the same pattern.
            xmlWriter.writeAttribute("form:value", ValueConverter.formatDate(
                    value.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

            xmlWriter.writeAttribute("form:current-value", ValueConverter.formatDate(
                    currentValue.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

            xmlWriter.writeAttribute("form:min-value", ValueConverter.formatDate(
                    minValue.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

            xmlWriter.writeAttribute("form:max-value", ValueConverter.formatDate(
                    maxValue.getDateTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (name != null)
            xmlWriter.writeAttribute("form:name", this.name);
        if (controlImplementation != null)
            xmlWriter.writeAttribute("form:control-implementation", controlImplementation);

            xmlWriter.writeAttribute("form:id", this.id);
        if (bind != null)
            xmlWriter.writeAttribute("xforms:bind", this.bind);

        // Boolean attributes are written only when they differ from their resetDefaults value, so
        // the inner conditional always yields the non-default text. For example, disabled set to
        // true writes "true", and printable set to false further down writes "false".
        if (disabled)
                xmlWriter.writeAttribute("form:disabled", (this.disabled) ? "true" : "false");

        // Both sides pass through the same BitOps.toLong call, so max-length appears only when the
        // stored value differs from the default. A parsed 255 is written; the untouched default is
        // not.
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
        if (convertEmptyToNull)
                xmlWriter.writeAttribute("form:convert-empty-to-null", (convertEmptyToNull) ? "true" : "false");

        if (dataField != null)
            xmlWriter.writeAttribute("form:data-field", this.dataField);

        // The children follow all the attributes: first properties under the form prefix, then
        // event-listeners under the office prefix. Each is written only when one was read.
        if (properties != null)
            properties.write("form", xmlWriter, "properties");
        if (eventListeners != null)
            eventListeners.write("office", xmlWriter, "event-listeners");

        xmlWriter.writeEndElement();
    }
}
