/*
 * Holds the properties of a form control. The reader constructor fills twenty-one attribute fields
 * and the optional properties and event-listeners children, and writeElement writes them back.
 * resetDefaults runs first in both constructors. writeElement omits each optional attribute whose
 * value still equals its default, so a default left implicit in the input stays implicit on
 * output. form:id and form:value are the exceptions and are always written. Enumerated attributes
 * are stored as integer codes produced by ButtonActionEnum, AlignmentEnum2 and AlignmentEnumIndex
 * and are turned back into names on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.data.runtime.xml.XmlReader;

public class FormControlProperties6 extends OdfElementBase {
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private int buttonType;
    private boolean disabled;
    private String label;
    private String imageData;
    private boolean printable;
    private long tabIndex;
    private boolean tabStop;
    private String targetFrame;
    private String href;
    private String title;
    private String value;
    private int imagePosition;
    private int imageAlign;
    private boolean defaultButton;
    /**
     * toggle and focusOnClick are tri-state. -1 means the attribute was absent, and writeElement
     * writes "true" for 1 and "false" for any other value.
     */
    private byte toggle;
    private byte focusOnClick;
    private String xformsSubmission;

    private PropertyListElement properties;
    private EventListeners eventListeners;

    /**
     * Both constants are resolved from their enum maps when the class loads. They serve as
     * defaults in resetDefaults and as the comparison values that decide whether writeElement
     * emits button-type and image-align.
     */
    public static final int PUSH_BUTTON_TYPE =
            ButtonActionEnum.parse("push");
    public static final int CENTER_ALIGNMENT = AlignmentEnumIndex.indexOfName("center");

    /**
     * Indexes 0 to 20 are attribute names checked by the attribute handler, and 21 and 22 are
     * child element names checked by the element handler. Inserting a name shifts every case label
     * after it.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("form:name", "form:control-implementation",
            "form:id", "xforms:bind", "form:button-type", "form:disabled", "form:label", "form:image-data",
            "form:printable", "form:tab-index", "form:tab-stop", "office:target-frame", "xlink:href",
            "form:title", "form:value", "form:image-position", "form:image-align", "form:default-button",
            "form:toggle", "form:focus-on-click", "form:xforms-submission", "properties", "event-listeners");

    public FormControlProperties6(XmlReader reader) {
        resetDefaults();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            public boolean handleAttribute(String attributeName, String value) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                case 0:
                    name = value;
                    break;
                case 1:
                    controlImplementation = value;
                    break;
                case 2:
                    id = value;
                    break;
                case 3:
                    bind = value;
                    break;
                case 4:
                    buttonType = ButtonActionEnum.parse(value);
                    break;
                case 5:
                    disabled = ValueConverter.parseBoolean(value);
                    break;
                case 6:
                    label = value;
                    break;
                case 7:
                    imageData = value;
                    break;
                case 8:
                    printable = ValueConverter.parseBoolean(value);
                    break;
                case 9:
                    tabIndex = parseUnsignedLong(value);
                    break;
                case 10:
                    tabStop = ValueConverter.parseBoolean(value);
                    break;
                case 11:
                    targetFrame = value;
                    break;
                case 12:
                    href = value;
                    break;
                case 13:
                    title = value;
                    break;
                case 14:
                    // The qualified this is needed because the handler parameter named value
                    // shadows the field.
                    FormControlProperties6.this.value = value;
                    break;
                case 15:
                    imagePosition = AlignmentEnum2.parse(value);
                    break;
                case 16:
                    imageAlign = AlignmentEnumIndex.indexOfName(value);
                    break;
                case 17:
                    defaultButton = ValueConverter.parseBoolean(value);
                    break;
                case 18:
                    // Unlike the other booleans, these two use the inherited parseBoolean, and its
                    // byte result is stored as-is in the tri-state fields.
                    toggle = parseBoolean(value);
                    break;
                case 19:
                    focusOnClick = parseBoolean(value);
                    break;
                case 20:
                    xformsSubmission = value;
                    break;
                default:
                    return false;
                }
                return true;
            }
        });

        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 21:
                    properties = new PropertyListElement(reader);
                    break;
                case 22:
                    eventListeners = new EventListeners(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public FormControlProperties6() {
        resetDefaults();
    }

    /**
     * These defaults must match the comparisons in writeElement. Changing one side without the
     * other causes a default value to be written out or a non-default value to be dropped.
     */
    private void resetDefaults() {
        buttonType = PUSH_BUTTON_TYPE;
        disabled = false;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        targetFrame = "_blank";
        imagePosition = 0;
        imageAlign = CENTER_ALIGNMENT;
        defaultButton = false;
        toggle = -1;
        focusOnClick = -1;
    }

    /**
     * Writes content to given xml writer.
     */
    @Override
    public void writeElement(String namespace, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(namespace, localName, null);
        if (name != null) {
            xmlWriter.writeAttribute("form:name", name);
        }
        if (controlImplementation != null) {
            xmlWriter.writeAttribute("form:control-implementation", controlImplementation);
        }
        // form:id is written even when no id was parsed or set.
        xmlWriter.writeAttribute("form:id", id);
        if (bind != null) {
            xmlWriter.writeAttribute("xforms:bind", bind);
        }
        if (buttonType != PUSH_BUTTON_TYPE) {
            xmlWriter.writeAttribute("form:button-type", ButtonActionEnum.format(buttonType));
        }
        // Boolean attributes are written only when they differ from their defaults, so the inner
        // conditional always yields the non-default text.
        if (disabled) {
            xmlWriter.writeAttribute("form:disabled", disabled ? "true" : "false");
        }
        if (label != null) {
            xmlWriter.writeAttribute("form:label", label);
        }
        if (imageData != null) {
            xmlWriter.writeAttribute("form:image-data", imageData);
        }
        if (!printable) {
            xmlWriter.writeAttribute("form:printable", printable ? "true" : "false");
        }
        // Only the low 32 bits are tested, so the default 0 is left out. For example, a tab index
        // of 3 gives 3 & 0xFFFFFFFF = 3 and is written as "3".
        if (((tabIndex) & 0xFFFFFFFFl) != 0) {
            xmlWriter.writeAttribute("form:tab-index", ValueConverter.formatUnsignedLong(tabIndex));
        }
        if (!tabStop) {
            xmlWriter.writeAttribute("form:tab-stop", tabStop ? "true" : "false");
        }
        // The attribute is omitted only when the frame equals the default "_blank".
        if (!"_blank".equals(targetFrame)) {
            xmlWriter.writeAttribute("office:target-frame", targetFrame);
        }
        if (href != null) {
            xmlWriter.writeAttribute("xlink:href", href);
        }
        if (title != null) {
            xmlWriter.writeAttribute("form:title", title);
        }
        // form:value is written even when no value was parsed or set.
        xmlWriter.writeAttribute("form:value", value);
        if (imagePosition != 0) {
            xmlWriter.writeAttribute("form:image-position", AlignmentEnum2.format(imagePosition));
        }
        if (imageAlign != CENTER_ALIGNMENT) {
            xmlWriter.writeAttribute("form:image-align", AlignmentEnumIndex.nameOfIndex(imageAlign));
        }
        if (defaultButton) {
            xmlWriter.writeAttribute("form:default-button", defaultButton ? "true" : "false");
        }
        if (toggle != -1) {
            xmlWriter.writeAttribute("form:toggle", toggle == 1 ? "true" : "false");
        }
        if (focusOnClick != -1) {
            xmlWriter.writeAttribute("form:focus-on-click", focusOnClick == 1 ? "true" : "false");
        }
        if (xformsSubmission != null) {
            xmlWriter.writeAttribute("form:xforms-submission", xformsSubmission);
        }

        // The children are written after all attributes, each only when present, with fixed
        // prefixes: form for properties and office for event-listeners.
        if (properties != null) {
            properties.writeElement("form", xmlWriter, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }

        xmlWriter.writeEndElement();
    }
}
