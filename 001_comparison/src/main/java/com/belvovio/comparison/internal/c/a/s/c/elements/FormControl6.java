/*
 * Holds a form control's identifying attributes as plain strings, plus two optional child objects:
 * a property list and event listeners. The reading constructor passes attributes to one handler
 * (table positions 0–4) and child elements to another (positions 5–6), which builds each child
 * through its own reader constructor. writeElement writes the strings back and delegates each
 * child that is present to that child's writeElement. Attribute values are kept exactly as read,
 * with no conversion or validation.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.xml.XmlReader;

/**
 * Form control with its properties and event listeners.
 */
public class FormControl6 extends OdfElementBase {
    // ----------------------------------------
    // Private constants
    // ----------------------------------------
    private static final NameIndex ATTRIBUTES;

    // ----------------------------------------
    // Static initializer
    // ----------------------------------------
    static {
        // Attribute and child element names
        ATTRIBUTES = new NameIndex(
                "form:name",
                "form:control-implementation",
                "form:id",
                "xforms:bind",
                "form:value",
                "properties",
                "event-listeners"
        );
    }

    // ----------------------------------------
    // Private variables
    // ----------------------------------------
    private String formName;
    private String controlImplementation;
    private String formId;
    private String binding;
    private String formValue;
    /**
     * Null when the input had no properties child, in which case writeElement leaves it out;
     * eventListeners follows the same rule.
     */
    private PropertyListElement properties;
    private EventListeners eventListeners;

    // ----------------------------------------
    // Constructors
    // ----------------------------------------
    public FormControl6(final XmlReader reader) {
        this.parseAttributes(
                reader,
                new OdfElementBase.AttributeValueHandler() {
                    @Override
                    public boolean handleAttribute(final String name, final String value) {
                        // Attribute names match with their prefix; the names at 5 and 6 are child
                        // names and fall to the default case here.
                        switch (FormControl6.ATTRIBUTES.indexOf(name)) {
                            case 0:
                                FormControl6.this.formName = value;
                                break;
                            case 1:
                                FormControl6.this.controlImplementation = value;
                                break;
                            case 2:
                                FormControl6.this.formId = value;
                                break;
                            case 3:
                                FormControl6.this.binding = value;
                                break;
                            case 4:
                                FormControl6.this.formValue = value;
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );

        this.parseChildren(
                reader,
                new OdfElementBase.ElementHandler() {
                    @Override
                    public boolean handleElement(final XmlReader child) {
                        // Matched by local name, so the child names at 5 and 6 carry no prefix. A
                        // repeated properties or event-listeners child replaces the earlier one,
                        // so only the last is kept.
                        switch (FormControl6.ATTRIBUTES.indexOf(reader.getLocalName())) {
                            case 5:
                                FormControl6.this.properties = new PropertyListElement(reader);
                                break;
                            case 6:
                                FormControl6.this.eventListeners = new EventListeners(reader);
                                break;
                            default:
                                return false;
                        }

                        return true;
                    }
                }
        );
    }

    public FormControl6() {
    }

    // ----------------------------------------
    // Public methods
    // ----------------------------------------
    @Override
    public void writeElement(final String name, final XmlWriter writer, final String defaultNs) {
        writer.writeStartElement(name, defaultNs, (String)null);
        if (this.formName != null) {
            writer.writeAttributeString("form:name", this.formName);
        }

        if (this.controlImplementation != null) {
            writer.writeAttributeString("form:control-implementation", this.controlImplementation);
        }

        // form:id is passed to the writer on every call with no null check, and so is form:value
        // below; a default-constructed control passes null for both.
        writer.writeAttributeString("form:id", this.formId);
        if (this.binding != null) {
            writer.writeAttributeString("xforms:bind", this.binding);
        }

        writer.writeAttributeString("form:value", this.formValue);
        if (this.properties != null) {
            // Children come after all attributes, in a fixed order: properties with prefix "form",
            // then listeners with prefix "office".
            this.properties.writeElement("form", writer, "properties");
        }

        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }
}
