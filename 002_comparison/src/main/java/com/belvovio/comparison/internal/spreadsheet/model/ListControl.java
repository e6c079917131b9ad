package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;

import java.util.Iterator;

/**
 * A form control that holds column elements.
 */
public class ListControl extends FormElementBase {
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
    // The form:disabled attribute.
    // </summary>
    // <remarks>The default value is false.</remarks>
    private boolean disabled;
    // <summary>
    // The form:printable attribute.
    // </summary>
    // <remarks>The default value is true.</remarks>
    private boolean printable;
    // <summary>
    // The form:tab-index attribute.
    // </summary>
    // <remarks>The default value is 0.</remarks>
    private long tabIndex;
    // <summary>
    // The form:tab-stop attribute.
    // </summary>
    // <remarks>The default value is true.</remarks>
    private boolean tabStop;
    // <summary>
    // The form:title attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String title;
    // <summary>
    // The form:properties element.
    // </summary>
    private PropertiesElement properties;
    // <summary>
    // The office:event-listeners element.
    // </summary>
    private EventListeners eventListeners;
    private ItemList<ControlGroup> columns; // form:column
    private PropertiesElement.PropertyMarker propertiesFactory;
    private PropertiesElement.PropertyContent propertiesHandler;
    private EventListeners.EventListenersFactory eventListenersFactory;
    private EventListeners.EventListenerBase eventListenersHandler;
    private ControlGroup.ControlFactory columnFactory;
    private ControlGroup.ControlBase columnHandler;
    /**
     * The case numbers depend on these positions. Entries 0 to 2 are child element names,
     * including column, and entries from 3 on are attribute names. Reordering or inserting an
     * entry shifts every case.
     */
    private static final NameIndex attributeIndex = new NameIndex("properties", "event-listeners", "column", 
            "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled",
        "form:printable", "form:tab-index", "form:tab-stop", "form:title");

    /**
     * Reads the attributes, then walks child nodes until the end tag named like this element.
     * Unknown children are skipped whole.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // 
        // Reads the local elements.
        // <param name="reader">The input stream.</param>
        String name = reader.getName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag to stop at.
        if (reader.isEmptyElement())
            return;

        // Reads until the end tag of this element.
        boolean skipped = false;
        // Node type 15 is an end tag and 1 a start element. After skip() the reader is already on
        // the next node, so only EOF is checked instead of calling read() again.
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
                    // Columns are appended in document order and written back in that order.
                    // Unlike properties and event-listeners, repeats accumulate instead of
                    // replacing.
                    case 2:
                        ControlGroup column = new ControlGroup(reader);
                        columns.addItem(column);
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

            // A repeated attribute keeps its last value. Element names and unknown attribute names
            // match no case and are dropped.
            switch (attributeIndex.indexOf(getAttributeName(reader))) {
                case 3:
                    name = reader.getValue();
                    break;
                case 4:
                    controlImplementation = reader.getValue();
                    break;
                case 5:
                    id = reader.getValue();
                    break;
                case 6:
                    bind = reader.getValue();
                    break;

                case 7:
                    disabled =
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 8:
                    printable =
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 9:
                    tabIndex = BitOps.convert(
                            ValueConverter.parseNumber(reader.getValue()),
                            11);
                    break;
                case 10:
                    tabStop =
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 11:
                    title = reader.getValue();
                    break;
            }
        }

        // Returns the reader to the element so isEmptyElement and read() act on it.
        reader.moveToElement();
    }

    public ListControl(XmlReader reader) {
        readElement(reader);
    }

    // <summary>
    // Initializes a new instance of the <see cref="ListControl"/> class.
    // </summary>
    public ListControl() {
        init();
    }

    // <summary>
    // Resets the default values.
    // </summary>
    @Override
    protected void resetDefaults() {
        // These must equal the values write treats as defaults. Write omits any attribute that
        // still holds its default, so changing one side alone alters the output.
        disabled = false;
        printable = true;
        tabIndex = 0L;
        tabStop = true;
        // The column list is only created here, and both readContent and write use it without a
        // null check, so this must run before either.
        columns = new ItemList<ControlGroup>();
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
        columnFactory = new ControlGroup.ControlFactory() {};
        columnHandler = new ControlGroup.ControlBase() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        // Attributes must all precede the child elements, because a written child start tag closes
        // this element's attribute list.
        writer.writeStartElement(prefix, localName, null);
        // Optional attributes are emitted only when they differ from their defaults.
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
        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        if (!printable) {
            writer.writeAttributeString("form:printable", printable ? "true" : "false");
        }
        if (BitOps.convert(Long.valueOf(tabIndex), 10) !=
                BitOps.convert(Long.valueOf(0L), 10)) {
            writer.writeAttributeString("form:tab-index",
                   ValueConverter.formatNumber(tabIndex));
        }
        if (!tabStop) {
            writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }
        if (properties != null) {
            properties.write("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.write("office", writer, "event-listeners");
        }

        // Columns come after properties and event listeners, each written as form:column in stored
        // order.
        Iterator iterator = columns.iterator();
        while (iterator.hasNext()) {
            ((ControlGroup) iterator.next()).write("form", writer, "column");
        }

        writer.writeEndElement();
    }
}
