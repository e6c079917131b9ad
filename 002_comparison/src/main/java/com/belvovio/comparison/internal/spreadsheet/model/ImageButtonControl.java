package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.text.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;

/**
 * A image button control.
 */
public class ImageButtonControl extends FormElementBase {
    // <summary>
    // The defintion of default button-type for a button control.
    // </summary>
    // <remarks>The default value is "push".</remarks>
    public static final int defaultButtonType = ButtonType.parse("push");
    // <summary>
    // The defintion of default alignment for an image button control.
    // </summary>
    // <remarks>The default value is "center".</remarks>
    public static final int defaultAlignment = ImageAlignment.parse("center");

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
    // The form:button-type attribute.
    // </summary>
    // <remarks>The default value is "push".</remarks>
    private int buttonType;
    // <summary>
    // The form:disabled attribute.
    // </summary>
    // <remarks>The default value is false.</remarks>
    private boolean disabled;
    // <summary>
    // The form:label attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String label;
    // <summary>
    // The form:image-data attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String imageData;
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
    // The office:target-frame attribute.
    // </summary>
    // <remarks>The default value is "_blank".</remarks>
    private String targetFrame;
    // <summary>
    // The xlink:href attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String href;
    // <summary>
    // The form:title attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String title;
    // <summary>
    // The form:value attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String value;
    // <summary>
    // The form:image-position attribute.
    // </summary>
    // <remarks>The default value is 0.</remarks>
    private int imagePosition;
    // <summary>
    // The form:image-align attribute.
    // </summary>
    // <remarks>The default value is "center".</remarks>
    private int imageAlign;
    // <summary>
    // The form:default-button attribute.
    // </summary>
    // <remarks>The default value is false.</remarks>
    private boolean defaultButton;
    // <summary>
    // The form:toggle attribute.
    // </summary>
    // <remarks>The default value is -1, which means not set.</remarks>
    private byte toggle;
    // <summary>
    // The form:focus-on-click attribute.
    // </summary>
    // <remarks>The default value is -1, which means not set.</remarks>
    private byte focusOnClick;
    // <summary>
    // The form:xforms-submission attribute.
    // </summary>
    // <remarks>The default value is null.</remarks>
    private String xformsSubmission;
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
     * Positions matter: the case numbers in readContent and readAttributes are these indexes.
     * Entries 0 and 1 are child element names and the rest are attribute names. Inserting or
     * reordering an entry shifts every case number.
     */
    private static final NameIndex attributeIndex = new NameIndex("properties", "event-listeners", "form:name", 
            "form:control-implementation", "form:id", "xforms:bind", "form:button-type", "form:disabled", 
            "form:label", "form:image-data", "form:printable", "form:tab-index", "form:tab-stop", 
            "office:target-frame", "xlink:href", "form:title", "form:value", "form:image-position", 
            "form:image-align", "form:default-button", "form:toggle", "form:focus-on-click",
            "form:xforms-submission");

    /**
     * Reads the attributes, then consumes child nodes up to this element's own end tag. Known
     * children are kept and everything else is skipped.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // 
        // Reads the local elements.
        // <param name="reader">The input stream.</param>
        String name = reader.getName();
        // The element name was captured first because the loop below finds the closing tag by that
        // name. readAttributes returns the reader to the element, so isEmptyElement checks this
        // element and not an attribute.
        readAttributes(reader);
        // A self-closing element has no end tag, so the loop would run on into the following
        // siblings.
        if (reader.isEmptyElement())
            return;

        // Reads until the end tag of this element.
        boolean skipped = false;
        // Node type 15 is the end tag, compared with the saved name, and 1 is a start element.
        // After skip() the reader already sits on the next node. That node must not be passed over
        // by another read(), so only EOF is checked.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), name))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                // A repeated properties or event-listeners child replaces the earlier one.
                switch (attributeIndex.indexOf(reader.getName())) {
                    case 0:
                        properties = new PropertiesElement(reader);
                        break;
                    case 1:
                        eventListeners = new EventListeners(reader);
                        break;
                    // Unknown children are skipped with their whole subtree, so a nested tag of
                    // the same name cannot end the loop early.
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
        // Each attribute overwrites its field, so when a name repeats, the last value wins.
        // Unknown names and the two element names match no case and are ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not control attributes.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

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
                    buttonType = ButtonType.parse(reader.getValue());
                    break;
                case 7:
                    disabled =
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 8:
                    label = reader.getValue();
                    break;
                case 9:
                    imageData = reader.getValue();
                    break;
                case 10:
                    printable =
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 11:
                    tabIndex = BitOps.convert(
                            ValueConverter.parseNumber(reader.getValue()),
                            11);
                    break;
                case 12:
                    tabStop = 
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 13:
                    targetFrame = reader.getValue();
                    break;
                case 14:
                    href = reader.getValue();
                    break;
                case 15:
                    title = reader.getValue();
                    break;
                case 16:
                    value = reader.getValue();
                    break;
                case 17:
                    imagePosition = ImagePosition.parse(reader.getValue());
                    break;
                case 18:
                    imageAlign = ImageAlignment.parse(reader.getValue());
                    break;
                case 19:
                    defaultButton =
                            ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 20:
                    // toggle and focusOnClick are tri-state bytes that stay -1 when the attribute
                    // is absent.
                    toggle = parseBoolean(reader.getValue());
                    break;
                case 21:
                    focusOnClick = parseBoolean(reader.getValue());
                    break;
                case 22:
                    xformsSubmission = reader.getValue();
                    break;
            }
        }

        // Returns the reader to the element node so readContent can test for an empty element and
        // read its children.
        reader.moveToElement();
    }

    public ImageButtonControl(XmlReader reader) {
        readElement(reader);
    }

    // <summary>
    // Initializes a new instance of the <see cref="ImageButtonControl"/> class.
    // </summary>
    public ImageButtonControl() {
        init();
    }

    // <summary>
    // Resets the default values.
    // </summary>
    @Override
    protected void resetDefaults() {
        // Each value here must match the test in write. An attribute is left out when its field
        // equals the default, so a default changed only here would be lost or wrongly emitted on
        // output.
        buttonType = defaultButtonType;
        disabled = false;
        printable = true;
        tabIndex = 0L;
        tabStop = true;
        targetFrame = "_blank";
        // 0 is also the value write treats as no image position.
        imagePosition = 0;
        imageAlign = defaultAlignment;
        defaultButton = false;
        // -1 marks the attribute as absent, so write omits it.
        toggle = -1;
        focusOnClick = -1;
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
        // All attributes must come before the child elements, because once a child start tag is
        // written no more attributes can be added to this element.
        writer.writeStartElement(prefix, localName, null);
        // Optional attributes are written only when they differ from the values set in
        // resetDefaults.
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
        if (buttonType != defaultButtonType) {
            writer.writeAttributeString("form:button-type", ButtonType.format(buttonType));
        }
        if (disabled) {
            writer.writeAttributeString("form:disabled", disabled ? "true" : "false");
        }
        if (label != null) {
            writer.writeAttributeString("form:label", label);
        }
        if (imageData != null) {
            writer.writeAttributeString("form:image-data", imageData);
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
        // The literal is compared first, so a null targetFrame does not throw here.
        if (!"_blank".equals(targetFrame)) {
            writer.writeAttributeString("office:target-frame", targetFrame);
        }
        if (href != null) {
            writer.writeAttributeString("xlink:href", href);
        }
        if (title != null) {
            writer.writeAttributeString("form:title", title);
        }
        writer.writeAttributeString("form:value", value);
        if (imagePosition != 0) {
            writer.writeAttributeString("form:image-position", 
                    ImagePosition.toName(imagePosition));
        }
        if (imageAlign != defaultAlignment) {
            writer.writeAttributeString("form:image-align", ImageAlignment.toName(imageAlign));
        }
        if (defaultButton) {
            writer.writeAttributeString("form:default-button",
                    defaultButton ? "true" : "false");
        }
        // Written only when set: 1 gives "true" and any other set value gives "false".
        if (toggle != -1) {
            writer.writeAttributeString("form:toggle", toggle == 1 ? "true" : "false");
        }
        if (focusOnClick != -1) {
            writer.writeAttributeString("form:focus-on-click",
                    focusOnClick == 1 ? "true" : "false");
        }
        if (xformsSubmission != null) {
            writer.writeAttributeString("form:xforms-submission", xformsSubmission);
        }
        // Child elements are always written with the form and office prefixes, whatever prefix
        // they were read with.
        if (properties != null) {
            properties.write("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.write("office", writer, "event-listeners");
        }
        writer.writeEndElement();
    }
}
