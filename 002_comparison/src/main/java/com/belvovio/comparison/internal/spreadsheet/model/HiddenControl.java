package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;

/**
 * A hidden form control.
 */
public class HiddenControl extends FormElementBase {
    // <summary>
    // The form:name attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String name;
    // <summary>
    // The form:control-implementation attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String controlImplementation;
    // <summary>
    // The form:id attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String id;
    // <summary>
    // The xforms:bind attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String bind;
    // <summary>
    // The form:value attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String value;
    // <summary>
    // The form:properties element.
    // </summary>
    private PropertiesElement properties;
    // <summary>
    // The office:event-listeners element.
    // </summary>
    private EventListeners eventListeners;
    private PropertiesElement.PropertyMarker propertiesFactory;
    private PropertiesElement.PropertyContent propertiesHandler;
    private EventListeners.EventListenersFactory eventListenersFactory;
    private EventListeners.EventListenerBase eventListenersHandler;

    /**
     * The case numbers rely on these positions. Entries 0 and 1 are child element names and
     * entries 2 to 6 are attribute names, so reordering shifts every case.
     */
    private static final NameIndex attributeIndex = new NameIndex("properties", "event-listeners", "form:name", 
            "form:control-implementation", "form:id", "xforms:bind", "form:value");

    /**
     * Reads the attributes, then child nodes up to the end tag named like this element. A repeated
     * properties or event-listeners child replaces the earlier one.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // 
        // Reads the local elements.
        // <param name="reader">The input stream.</param>
        String name = reader.getName();
        readAttributes(reader);
        // A self-closing element has no end tag, so looping would read into its siblings.
        if (reader.isEmptyElement())
            return;

        // Reads until the end tag of this element.
        boolean skipped = false;
        // Node type 15 marks an end tag and 1 a start element. After skip() the reader is already
        // on the next node, so read() is not called again, and only EOF is checked.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), name))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (attributeIndex.indexOf(reader.getName())) {
                    case 0:
                        properties = new PropertiesElement(reader);
                        break;
                    case 1:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        // Invalid read node.
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    // <summary>
    // Reads the attributes of the current element.
    // </summary>
    // <param name="reader">The input stream.</param>
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not control attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // If an attribute repeats, the last value wins. Unknown names and the two element
            // names match no case and are ignored.
            switch (attributeIndex.indexOf(getAttributeName(reader))) {
                case 2:
                    name = reader.getValue();
                    break;
                case 3:
                    controlImplementation = reader.getValue();
                    break;
                case 4:
                    id = reader.getValue();
                    break;
                case 5:
                    bind = reader.getValue();
                    break;
                case 6:
                    value = reader.getValue();
                    break;
            }
        }

        // Returns the reader to the element node so readContent can test for an empty element.
        reader.moveToElement();
    }

    public HiddenControl(XmlReader reader) {
        readElement(reader);
    }

    // <summary>
    // Initializes a new instance of the <see cref="HiddenControl"/> class.
    // </summary>
    public HiddenControl() {
        init();
    }

    // <summary>
    // Resets the default values.
    // </summary>
    @Override
    protected void resetDefaults() {
    }

    // <summary>
    // Initializes the local elements.
    // </summary>
    @Override
    protected void initChildren() {
        propertiesFactory = new PropertiesElement.PropertyMarker() {};
        propertiesHandler = new PropertiesElement.PropertyContent() {};
        eventListenersFactory = new EventListeners.EventListenersFactory() {};
        eventListenersHandler = new EventListeners.EventListenerBase() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        // Every field here defaults to null, so optional attributes are tested against null rather
        // than against a default value.
        writer.writeStartElement(prefix, localName, null);
        if (name != null) {
            writer.writeAttributeString("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation",
                   controlImplementation);
        }
        writer.writeAttributeString("form:id", id);
        if (bind != null) {
            writer.writeAttributeString("xforms:bind", bind);
        }
        writer.writeAttributeString("form:value", value);
        // Children always get the form and office prefixes, whatever prefix they were read with.
        if (properties != null) {
            properties.write("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.write("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
