/*
 * Reads a form control element's attributes, and its properties and event-listeners children, from
 * an XmlReader into fields, and writes them back out through an XmlWriter. Both constructors first
 * set defaults, so attributes absent from the input keep them. The reader constructor then
 * overrides fields one attribute at a time and builds the child objects. writeXml skips most
 * attributes that are null or equal to their default, writes the children after all attributes,
 * and closes the element last.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shapes.system.array.base.Convert;
import com.belvovio.comparison.internal.core.lib.shapes.system.array.base.XmlReader;

public class FormControl7 extends OdfElementBase {
    //region fields

    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;

    private boolean disabled;
    /**
     * Holds an unsigned 32-bit count in a long; the default 0xFFFFFFFFL means the attribute is not
     * written.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    /**
     * Holds an unsigned value in a long; the default 0 is not written.
     */
    private long tabIndex;
    private boolean tabStop;

    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;


    private PropertyListElement properties;
    private EventListeners eventListeners;
    //endregion

    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex("form:name",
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
                    "form:value",
                    "form:convert-empty-to-null",
                    "form:data-field",
                    "properties",
                    "event-listeners");

    //region ctors
    public FormControl7(XmlReader reader) {
        // Defaults must be set before parsing, because attributes missing from the input leave
        // their fields untouched.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // A name not in the table matches no case and falls through to return false.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    //form:name
                    case 0:
                        FormControl7.this.name = value;
                        return true;
                    //form:control-implementation
                    case 1:
                        FormControl7.this.controlImplementation = value;
                        return true;
                    // form:id
                    case 2:
                        FormControl7.this.id = value;
                        return true;
                    //xforms:bind
                    case 3:
                        FormControl7.this.bind = value;
                        return true;
                    //form:current-value
                    case 4:
                        FormControl7.this.currentValue = value;
                        return true;
                    //form:disabled
                    case 5:
                        FormControl7.this.disabled = Convert.toBoolean(value);
                        return true;
                    //form:max-length
                    case 6:
                        // The parsed value is stored as is; writeXml later compares only its low
                        // 32 bits against the default.
                        FormControl7.this.maxLength = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    //form:printable
                    case 7:
                        FormControl7.this.printable = Convert.toBoolean(value);
                        return true;
                    //form:readonly
                    case 8:
                        FormControl7.this.readonly = Convert.toBoolean(value);
                        return true;
                    //form:tab-index
                    case 9:
                        FormControl7.this.tabIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    //form:tab-stop
                    case 10:
                        FormControl7.this.tabStop = Convert.toBoolean(value);
                        return true;
                    //form:title
                    case 11:
                        FormControl7.this.title = value;
                        return true;
                    //form:value
                    case 12:
                        FormControl7.this.value = value;
                        return true;
                    //form:convert-empty-to-null
                    case 13:
                        FormControl7.this.convertEmptyToNull = Convert.toBoolean(value);
                        return true;
                    //form:data-field
                    case 14:
                        FormControl7.this.dataField = value;
                        return true;
                }
                return false;
            }
        });
        // Children are parsed after all attributes. A repeated properties or event-listeners child
        // replaces the object built for the earlier one.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Only positions 15 and 16 are handled here; every other index reaches default and
                // returns false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    //properties
                    case 15:
                        FormControl7.this.properties = new PropertyListElement(reader);
                        break;
                    //event-listeners
                    case 16:
                        FormControl7.this.eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds a control holding only the defaults, with every string and child field left null.
     */
    public FormControl7() {
        initDefaults();
    }
    //endregion

    //region methods
    private void initDefaults() {
        disabled = false;
        // All 32 bits are set, so a freshly built control writes no form:max-length.
        maxLength = 0xFFFFFFFFL;
        printable = true;
        readonly = false;
        tabIndex = 0;
        tabStop = true;

        convertEmptyToNull = false;
    }

    /**
     * Writes one element named by prefix and name. The name parameter shadows the field, so the
     * field is reached as this.name.
     */
    @Override
    public void writeXml(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.name != null) {
            writer.writeAttributeString("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", this.controlImplementation);
        }
        // form:id is written on every call with no null check, as are form:current-value and
        // form:value below.
        writer.writeAttributeString("form:id", this.id);
        if (this.bind != null) {
            writer.writeAttributeString("xforms:bind", this.bind);
        }
        writer.writeAttributeString("form:current-value", this.currentValue);

        // Each boolean is written only when it differs from its initDefaults value, so this
        // ternary always yields "true", as do those for readonly and convert-empty-to-null.
        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        // Only the low 32 bits are compared, so 100 writes "100" while the default 0xFFFFFFFFL
        // writes nothing.
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("form:max-length", Convert.toString(maxLength));
        }
        // printable defaults to true, so this branch only ever writes "false"; form:tab-stop below
        // works the same way.
        if (!printable) {
            writer.writeAttributeString("form:printable", printable ? "true" : "false");
        }
        if (readonly) {
            writer.writeAttributeString("form:readonly", readonly ? "true" : "false");
        }
        // The tab index is written only when its low 32 bits are nonzero: the default 0 is
        // omitted, and 3 writes "3".
        if ((tabIndex & 0xFFFFFFFFL) != 0) {
            writer.writeAttributeString("form:tab-index", Convert.toString(tabIndex));
        }
        if (!tabStop) {
            writer.writeAttributeString("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }
        writer.writeAttributeString("form:value", value);
        if (convertEmptyToNull) {
            writer.writeAttributeString("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }

        if (dataField != null) {
            writer.writeAttributeString("form:data-field", dataField);
        }
        // Children are written after every attribute and before the end tag; properties use the
        // form prefix and event listeners the office prefix.
        if (properties != null) {
            properties.writeXml("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeXml("office", writer, "event-listeners");
        }

        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }
    //endregion
}
