/*
 * Reads and writes a form slider control element. readContent pulls the attributes into fields
 * through parseAttributes, then walks the child nodes, keeping the last properties and
 * event-listeners child and skipping the rest. write emits the attributes that differ from their
 * resetDefaults values, then the value, max-value and min-value attributes, which are always
 * written, then the two children. The repeat delay is a mutable StyleValue allocated in each
 * constructor. It is filled by copyTo, either from the shared DEFAULT_DELAY or from a parsed
 * duration, so it must exist before any reading or resetting.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.BitOps;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.StyleValue;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.runtime.xml.XmlWriter;

public class SliderControl extends FormElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private boolean printable;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private String maxValue;
    private String minValue;
    private long stepSize;
    private long pageStepSize;
    /**
     * Allocated once per instance in a constructor, and afterwards only overwritten in place
     * through copyTo.
     */
    private StyleValue delayForRepeat;
    /**
     * Zero is the default and the only value that write leaves out. Any other value is converted
     * through OrientationConverter when read and when written.
     */
    private int orientation;
    private PropertiesElement properties;
    private EventListeners eventListeners;
    private PropertiesElement.Marker propertiesAdapter;
    private PropertiesElement.Properties propertiesListener;
    private EventListeners.EventListenersFactory eventsAdapter;
    private EventListeners.EventListenerBase eventsListener;
    /**
     * Assigned in the static block at the end of the class. That block runs at class
     * initialization, before any instance exists, so resetDefaults and write can rely on it.
     */
    public static final StyleValue DEFAULT_DELAY;
    /**
     * Positions here are the case numbers below: 0 and 1 are child element names, and 2 to 17 are
     * attribute names. Inserting an entry shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("properties", "event-listeners",
            "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled",
            "form:printable", "form:tab-index", "form:tab-stop", "form:title", "form:value",
            "form:max-value", "form:min-value", "form:step-size", "form:page-step-size",
            "form:delay-for-repeat", "form:orientation");

    @Override
    protected void readContent(XmlReader xmlReader) {
        // The name is saved so the loop below stops only at the end node carrying this element's
        // own name.
        String name = xmlReader.getName();
        boolean skipped = false;
        parseAttributes(xmlReader);
        // A self-closing element has no children and no end node to look for.
        if (xmlReader.isEmptyElement()) { return; }

        // read child nodes until the end tag of this element
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), name))) {
            // After skip() the reader already stands on the next unread node. The flag makes the
            // condition test isEof instead of calling read, which would step past that node.
            // Clearing it here spares only one read.
            skipped = false;

            if (xmlReader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                    case 0:
                        properties = new PropertiesElement(xmlReader);
                        break;
                    case 1:
                        eventListeners = new EventListeners(xmlReader);
                        break;
                    // Unknown children are skipped whole, and so are children named like an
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
        while( xmlReader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not slider attributes.
            if ("xmlns".equals(xmlReader.getPrefix())) continue;
            switch(ATTRIBUTE_NAMES.indexOf(getAttributeName(xmlReader))) {
                case 2:
                    this.name = xmlReader.getValue();
                    break;

                case 3:
                    this.controlImplementation = xmlReader.getValue();
                    break;

                case 4:
                    this.id = xmlReader.getValue();
                    break;

                case 5:
                    this.bind = xmlReader.getValue();
                    break;

                case 6:
                    this.disabled = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 7:
                    this.printable = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 8:
                    this.tabIndex = BitOps.toLong(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 9:
                    this.tabStop = ValueConverter.parseBoolean(xmlReader.getValue());
                    break;

                case 10:
                    this.title = xmlReader.getValue();
                    break;

                case 11:
                    this.value = xmlReader.getValue();
                    break;

                case 12:
                    // value, max-value and min-value are stored as raw strings and are not parsed
                    // as numbers.
                    this.maxValue = xmlReader.getValue();
                    break;

                case 13:
                    this.minValue = xmlReader.getValue();
                    break;

                case 14:
                    this.stepSize = BitOps.toLong(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 15:
                    this.pageStepSize = BitOps.toLong(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;

                case 16:
                    // The parsed duration is copied into the existing delayForRepeat object rather
                    // than replacing it, so the instance from the constructor is kept.
                    parseDuration(xmlReader.getValue()).copyTo(delayForRepeat);
                    break;

                case 17:
                    this.orientation = OrientationConverter.parse(xmlReader.getValue());
                    break;
            }
        }
        // Returning to the element node lets readContent check isEmptyElement and read the
        // children from the element rather than from its last attribute.
        xmlReader.moveToElement();
    }

    public SliderControl(XmlReader xmlReader) {
        // The holder must exist before readElement, because both parsing the delay attribute and
        // resetting copy into it.
        this.delayForRepeat = new StyleValue();
        this.readElement(xmlReader);
    }

    public SliderControl(){
        this.delayForRepeat = new StyleValue();
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.disabled = false;
        this.printable = true;
        this.tabIndex = 0L;
        this.tabStop = true;
        // stepSize and pageStepSize use the same constant that write compares against, so a slider
        // left at its defaults writes neither attribute.
        this.stepSize = 4294967295L;
        this.pageStepSize = 4294967295L;
        // The default is copied into this instance's own holder rather than shared by reference.
        DEFAULT_DELAY.copyTo(delayForRepeat);
        this.orientation = 0;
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

        if (name != null)
            xmlWriter.writeAttribute("form:name", this.name);
        if (controlImplementation != null)
          xmlWriter.writeAttribute("form:control-implementation", controlImplementation);

            xmlWriter.writeAttribute("form:id", this.id);
        if (bind != null)
                xmlWriter.writeAttribute("xforms:bind", this.bind);
        // Booleans are written only when they differ from their default, so the inner conditional
        // always yields the non-default text. For example, disabled true writes "true", and
        // printable false writes "false".
        if (disabled)
                xmlWriter.writeAttribute("form:disabled", (this.disabled) ? "true" : "false");

        if (!printable)
            xmlWriter.writeAttribute("form:printable", (printable) ? "true" : "false");
        if (BitOps.toLong(tabIndex, 10) != BitOps.toLong(0L, 10))
            xmlWriter.writeAttribute("form:tab-index", ValueConverter.formatNumber(
                this.tabIndex));
        if (!tabStop)
          xmlWriter.writeAttribute("form:tab-stop", (this.tabStop) ? "true" : "false");
        if (title != null)
            xmlWriter.writeAttribute("form:title", this.title);

            // These three attributes are written on every call, whatever their content.
            xmlWriter.writeAttribute("form:value", this.value);

            xmlWriter.writeAttribute("form:max-value", this.maxValue);

            xmlWriter.writeAttribute("form:min-value", this.minValue);

        // A parsed step size of 5 differs from the default and is written; the untouched default
        // is not.
        if (BitOps.toLong(stepSize, 10) != BitOps.toLong(4294967295L, 10))
          xmlWriter.writeAttribute("form:step-size", ValueConverter.formatNumber(
            this.stepSize));
        if (BitOps.toLong(pageStepSize, 10) != BitOps.toLong(4294967295L, 10))
            xmlWriter.writeAttribute("form:page-step-size", ValueConverter.formatNumber(
                this.pageStepSize));
        // The delay is written only when it differs from DEFAULT_DELAY. formatDuration receives a
        // copy of the field rather than the field itself.
        if (StyleValue.notEquals(delayForRepeat, DEFAULT_DELAY))
          xmlWriter.writeAttribute("form:delay-for-repeat", formatDuration(delayForRepeat.copy()));
        if (orientation  != 0)
          xmlWriter.writeAttribute("form:orientation", OrientationConverter.format(
            this.orientation));

        // The child elements follow the attributes: first properties under the form prefix, then
        // event-listeners under office.
        if (properties != null)
            this.properties.write("form", xmlWriter, "properties");
        if (eventListeners != null)
          eventListeners.write("office", xmlWriter, "event-listeners");

        xmlWriter.writeEndElement();
    }
    static {
        // DEFAULT_DELAY is a copy of StyleValue.EMPTY, so a delay equal to the empty value counts
        // as the default and write leaves it out.
        DEFAULT_DELAY = StyleValue.EMPTY.copy();
    }
}
