/*
 * Holds the attributes and child elements of one form field, fills them from an XmlReader and
 * writes them back through an XmlWriter. Both constructors call initDefaults first. The reading
 * constructor then lets parseAttributes and parseChildren overwrite fields through two handlers,
 * which both turn names into indices of the shared attributeNames table. writeTo emits the
 * attributes in a fixed order and leaves out most of those still equal to the defaults from
 * initDefaults. It then writes the property list, the event listeners and each list item as child
 * elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.document.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.document.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.document.engine.system.array.xml.ValueHelper;

import java.util.Iterator;

public class FormFieldElement extends ElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    private boolean dropdown;
    /**
     * maxLength and size use 4294967295 (all ones in the low 32 bits) as their unset value, and
     * writeTo omits them while they keep it.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long size;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;
    private String listSource;
    private int listSourceType;
    /**
     * autoComplete has three states: -1 means unset and is not written, 1 is written as true, and
     * any other value is written as false.
     */
    private byte autoComplete;
    private PropertyListElement formProperties;
    private EventListeners eventListeners;
    /**
     * The item list is created in initDefaults, so the child handler can add items and writeTo can
     * iterate without null checks.
     */
    private ItemList<LabelElement> items;

    public FormFieldElement(XmlReader exemplar) {
        // Defaults are set before parsing, so attributes missing from the input keep them and
        // attributes that are present override them.
        initDefaults();
        parseAttributes(exemplar, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                // The name's index in attributeNames picks the field, and indices 0 to 19 are
                // attributes. Returning false for any other name leaves that attribute unhandled
                // by this element.
                switch (attributeNames.parse(localName)) {
                    case 0: {
                        name = value;
                        return true;
                    }
                    case 1: {
                        controlImplementation = value;
                        return true;
                    }
                    case 2: {
                        id = value;
                        return true;
                    }
                    case 3: {
                        bind = value;
                        return true;
                    }
                    case 4: {
                        currentValue = value;
                        return true;
                    }
                    case 5: {
                        disabled = ValueHelper.parseBool(value);
                        return true;
                    }
                    case 6: {
                        dropdown = ValueHelper.parseBool(value);
                        return true;
                    }
                    case 7: {
                        maxLength = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 8: {
                        printable = ValueHelper.parseBool(value);
                        return true;
                    }
                    case 9: {
                        readonly = ValueHelper.parseBool(value);
                        return true;
                    }
                    case 10: {
                        size = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 11: {
                        tabIndex = ElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 12: {
                        tabStop = ValueHelper.parseBool(value);
                        return true;
                    }
                    case 13: {
                        title = value;
                        return true;
                    }
                    case 14: {
                        // The qualified this is needed because the handler parameter named value
                        // hides the field of the same name.
                        FormFieldElement.this.value = value;
                        return true;
                    }
                    case 15: {
                        convertEmptyToNull = ValueHelper.parseBool(value);
                        return true;
                    }
                    case 16: {
                        dataField = value;
                        return true;
                    }
                    case 17: {
                        listSource = value;
                        return true;
                    }
                    case 18: {
                        // The list source type is kept as an int code from DataSourceTypeEnum, and
                        // writeTo turns it back into a name with toName; 0 is the default and is
                        // never written.
                        listSourceType = DataSourceTypeEnum.parse(value);
                        return true;
                    }
                    case 19: {
                        // parseBoolean yields a byte here, which fits the three-state autoComplete
                        // field.
                        autoComplete = ElementBase.parseBoolean(value);
                        return true;
                    }
                }
                return false;
            }
        });
        parseChildren(exemplar, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Indices 20 to 22 of the same table select the properties block, the event
                // listeners or one more list item; any other element name returns false.
                switch (attributeNames.parse(exemplar.getName())) {
                    case 20: {
                        formProperties = new PropertyListElement(exemplar);
                        break;
                    }
                    case 21: {
                        eventListeners = new EventListeners(exemplar);
                        break;
                    }
                    case 22: {
                        LabelElement item = new LabelElement(exemplar);
                        // Items accumulate in input order, while a repeated properties or
                        // event-listeners element replaces the one parsed earlier.
                        items.addItem(item);
                        break;
                    }
                    default: {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    public FormFieldElement() {
        initDefaults();
    }

    private void initDefaults() {
        disabled = false;
        dropdown = false;
        maxLength = 4294967295L;
        printable = true;
        readonly = false;
        size = 4294967295L;
        tabIndex = 0L;
        tabStop = true;
        convertEmptyToNull = false;
        listSourceType = 0;
        // -1: auto-complete not set
        autoComplete = (byte) - 1;
        items = new ItemList<LabelElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String exemplar) {
        xmlWriter.writeStartElement(prefix, exemplar, null);
        if (name != null)
            xmlWriter.writeAttributeString("form:name", name);
        if (controlImplementation != null)
            xmlWriter.writeAttributeString("form:control-implementation", controlImplementation);
        // id, current-value and value are passed to the writer without a null check, unlike the
        // optional string attributes around them.
        xmlWriter.writeAttributeString("form:id", id);
        if (bind != null)
            xmlWriter.writeAttributeString("xforms:bind", bind);
        xmlWriter.writeAttributeString("form:current-value", currentValue);
        // Booleans are written only when they differ from their default, so this ternary can only
        // yield true. For printable and tabStop further down, the ternary can only yield false.
        if (disabled)
            xmlWriter.writeAttributeString("form:disabled", disabled ? "true" : "false");
        if (dropdown)
            xmlWriter.writeAttributeString("form:dropdown", dropdown ? "true" : "false");
        // Only the low 32 bits are compared. The default 4294967295 masks to 0xFFFFFFFF and is
        // skipped, while a max length of 100 is written as "100".
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            xmlWriter.writeAttributeString("form:max-length", ValueHelper.toUnsignedString(maxLength));
        if (!printable)
            xmlWriter.writeAttributeString("form:printable", printable ? "true" : "false");
        if (readonly)
            xmlWriter.writeAttributeString("form:readonly", readonly ? "true" : "false");
        if ((size & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            xmlWriter.writeAttributeString("form:size", ValueHelper.toUnsignedString(size));
        // The tab index is omitted when its low 32 bits are zero, so both 0 and 4294967296
        // (0x100000000) produce no attribute.
        if ((tabIndex & 0xFFFFFFFFL) != 0L)
            xmlWriter.writeAttributeString("form:tab-index", ValueHelper.toUnsignedString(tabIndex));
        if (!tabStop)
            xmlWriter.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        if (title != null)
            xmlWriter.writeAttributeString("form:title", title);
        xmlWriter.writeAttributeString("form:value", value);
        if (convertEmptyToNull)
            xmlWriter.writeAttributeString("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        if (dataField != null)
            xmlWriter.writeAttributeString("form:data-field", dataField);
        if (listSource != null)
            xmlWriter.writeAttributeString("form:list-source", listSource);
        // A nonzero code is turned back into its name, mirroring the parse in case 18.
        if (listSourceType != 0)
            xmlWriter.writeAttributeString("form:list-source-type", DataSourceTypeEnum.toName(listSourceType));
        // Only a byte of 1 writes true; any other set value, such as 0, writes false.
        if (autoComplete != (byte) - 1)
            xmlWriter.writeAttributeString("form:auto-complete", autoComplete == (byte) 1 ? "true" : "false");
        // Child elements follow all attributes, in the order properties block, event listeners,
        // then items as form:item in stored order.
        if (formProperties != null)
            formProperties.writeElement("form", xmlWriter, "properties");
        if (eventListeners != null)
            eventListeners.writeElement("office", xmlWriter, "event-listeners");
        {
            Iterator<LabelElement> list = items.iterator();
            try {
                while (list.hasNext()) {
                    LabelElement item = list.next();
                    item.writeElement("form", xmlWriter, "item");
                }
            } finally {
                // The iterator is disposed in finally, and only when it implements Disposable, so
                // an exception while writing an item still releases it.
                if (TypeChecks.isInstance(list, Disposable.class)) {
                    ((Disposable) list).dispose();
                }
            }
        }

        xmlWriter.writeEndElement();
    }

    /**
     * A name's position in this table is its case number in both handlers: entries 0 to 19 are
     * attributes and 20 to 22 are child element names. Inserting or reordering entries therefore
     * changes which field each name fills.
     */
    private static final NameIndex attributeNames = new NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind", "form:current-value", "form:disabled", "form:dropdown", "form:max-length", "form:printable", "form:readonly", "form:size", "form:tab-index", "form:tab-stop", "form:title", "form:value", "form:convert-empty-to-null", "form:data-field", "form:list-source", "form:list-source-type", "form:auto-complete", "properties", "event-listeners", "item");
}
