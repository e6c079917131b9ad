/*
 * Models a form control's property element: fifteen attributes, an optional properties child, an
 * optional event-listeners child and any number of text paragraphs. The reading constructor first
 * sets defaults in initFields and then overwrites them from attributes and children, so an absent
 * attribute keeps its default. writeTo always passes id, current-value and value to
 * writeAttribute. The other attributes are written only when they are non-null or differ from
 * their defaults. The children follow in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class FormControlProperties extends OdfElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    private boolean disabled;
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;

    private PropertyListElement properties;
    private EventListeners eventListeners;
    private ItemList<TextParagraphElement> paragraphs;

    /**
     * Attribute names sit at indices 0 to 14 and child names at 15 to 17, and the switch cases
     * below depend on these positions. Inserting a name into the array shifts every later case.
     */
    private static final NameIndex keys = new NameIndex(new String[]{"form:name", "form:control-implementation", "form:id", "xforms:bind",
            "form:current-value",
            "form:disabled", "form:max-length", "form:printable", "form:readonly", "form:tab-index", "form:tab-stop", "form:title",
            "form:value", "form:convert-empty-to-null", "form:data-field",
            "properties", "event-listeners", "p"});

    public FormControlProperties(XmlReader reader) {
        initFields();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (keys.indexOf(name)) {
                    case 0:
                        // The field is qualified with FormControlProperties.this because the
                        // handler parameters name and value would otherwise shadow it.
                        FormControlProperties.this.name = value;
                        return true;

                    case 1:
                        FormControlProperties.this.controlImplementation = value;
                        return true;

                    case 2:
                        FormControlProperties.this.id = value;
                        return true;

                    case 3:
                        FormControlProperties.this.bind = value;
                        return true;

                    case 4:
                        FormControlProperties.this.currentValue = value;
                        return true;

                    case 5:
                        // Boolean attributes are parsed with EncodingHelper.parseBoolean; when the
                        // attribute is absent, the value set in initFields stays.
                        disabled = EncodingHelper.parseBoolean(value);
                        return true;

                    case 6:
                        // max-length and tab-index are parsed as unsigned numbers into longs, so
                        // values up to 0xFFFFFFFF fit.
                        maxLength = OdfElementBase.parseUnsignedLong(value);
                        return true;

                    case 7:
                        printable = EncodingHelper.parseBoolean(value);
                        return true;

                    case 8:
                        readonly = EncodingHelper.parseBoolean(value);
                        return true;

                    case 9:
                        tabIndex = parseUnsignedLong(value);
                        return true;

                    case 10:
                        tabStop = EncodingHelper.parseBoolean(value);
                        return true;

                    case 11:
                        FormControlProperties.this.title = value;
                        return true;

                    case 12:
                        // This also needs qualifying, because the parameter named value shadows
                        // the field.
                        FormControlProperties.this.value = value;
                        return true;

                    case 13:
                        convertEmptyToNull = EncodingHelper.parseBoolean(value);
                        return true;

                    case 14:
                        dataField = value;
                        return true;

                    default:
                        return false;
                }
            }
        });


        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Child dispatch uses the same key table, so only properties, event-listeners and
                // p match here. A repeated properties or event-listeners child replaces the
                // earlier one.
                switch (keys.indexOf(reader.getLocalName())) {
                    case 15:
                        properties = new PropertyListElement(reader);
                        return true;

                    case 16:
                        eventListeners = new EventListeners(reader);
                        return true;

                    // Every p child is appended, so paragraphs keep their input order.
                    case 17: {
                        TextParagraphElement paragraph = new TextParagraphElement(reader);
                        paragraphs.addItem(paragraph);
                    }
                    return true;

                    default:
                        return false;
                }
            }
        });
    }

    public FormControlProperties() {
        initFields();
    }

    /**
     * The defaults match the write rules: printable and tabStop start true and are written only
     * when false, while disabled, readonly and convertEmptyToNull start false and are written only
     * when true.
     */
    private void initFields() {
        disabled = false;
        // 0xFFFFFFFF marks an attribute that is not set
        maxLength = 0xFFFFFFFFL;
        printable = true;
        readonly = false;
        // A tab index of 0 is the default and is left out on write; maxLength instead uses the
        // 0xFFFFFFFF marker.
        tabIndex = 0;
        tabStop = true;
        convertEmptyToNull = false;

        // Only the paragraph list is created here. properties and eventListeners stay null until
        // they are read, and writeTo skips them while null.
        paragraphs = new ItemList<TextParagraphElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String elemName) {
        writer.startElement(prefix, elemName, null);
        if (name != null)
            writer.writeAttribute("form:name", name);
        if (controlImplementation != null)
            writer.writeAttribute("form:control-implementation", controlImplementation);
        writer.writeAttribute("form:id", id);
        if (bind != null)
            writer.writeAttribute("xforms:bind", bind);
        writer.writeAttribute("form:current-value", currentValue);

        // Each boolean is written only in its non-default state, so the conditional expression
        // always yields that state; disabled set to true writes form:disabled="true".
        if (disabled)
            writer.writeAttribute("form:disabled", (disabled) ? "true" : "false");
        // The low 32 bits are compared with the marker: maxLength 80 writes form:max-length="80",
        // while the 0xFFFFFFFF default writes nothing.
        if ((maxLength & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttribute("form:max-length", EncodingHelper.formatUnsigned(maxLength));
        if (!printable)
            writer.writeAttribute("form:printable", (printable) ? "true" : "false");
        if (readonly)
            writer.writeAttribute("form:readonly", (readonly) ? "true" : "false");
        // tab-index is skipped when its low 32 bits are zero, which covers the default of 0.
        if ((tabIndex & 0xFFFFFFFFL) != 0)
            writer.writeAttribute("form:tab-index", EncodingHelper.formatUnsigned(tabIndex));
        if (!tabStop)
            writer.writeAttribute("form:tab-stop", (tabStop) ? "true" : "false");
        if (title != null)
            writer.writeAttribute("form:title", title);
        writer.writeAttribute("form:value", value);
        if (convertEmptyToNull)
            writer.writeAttribute("form:convert-empty-to-null", (convertEmptyToNull) ? "true" : "false");
        if (dataField != null)
            writer.writeAttribute("form:data-field", dataField);

        // Children are written in the order properties, event-listeners, paragraphs, no matter
        // what order they were read in.
        if (properties != null)
            properties.writeTo("form", writer, "properties");
        if (eventListeners != null)
            eventListeners.writeTo("office", writer, "event-listeners");

        // The iterator is disposed in finally only when it implements Disposable, even if writing
        // a paragraph fails.
        Iterator iterator = paragraphs.createIterator();
        try {
            while (iterator.hasNext())
                ((TextParagraphElement) iterator.next()).writeTo("text", writer, "p");
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.endElement();
    }
}
