/*
 * Reads and writes a background element made of a bwMode attribute and at most one fill child:
 * either bgPr, parsed as ShapeProperties, or bgRef, parsed as StyleColor. The reader constructor
 * fills both through readContent. A hand-built instance gets its fill through the factory from
 * getFillFactory, which calls createFill. write emits bwMode only when it differs from the
 * default, then emits the fill.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.presentation.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.presentation.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.presentation.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.office.presentation.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.presentation.base.common.xml.XmlWriter;

public class Background extends FormElementBase {
    public abstract static class BackgroundHandler extends ElementBase {
    }

    public abstract static class BackgroundFactory extends ElementBase {
        public abstract Background createBackground();
    }

    /**
     * Held as a byte, so byteValue keeps only the low eight bits of the int code from
     * PatternColor; write turns it back into a name with PatternColor.toName.
     */
    private byte blackWhiteMode;
    /**
     * The single fill slot; its element name, bgPr or bgRef, tells write which content type to
     * cast to.
     */
    private ChildElement fill;

    private ChildElement.ActionFactory fillFactory;

    /**
     * Computed once from the PatternColor code for "white"; write leaves out bwMode whenever the
     * mode equals this value.
     */
    public final static byte DEFAULT_BW_MODE = Integer.valueOf(PatternColor.fromName("white")).byteValue();
    /**
     * Element and attribute names share one list: positions 0 and 1 are the child elements and
     * position 2 is the bwMode attribute. Every switch in this class keys on these positions, so
     * reordering the list changes which branch runs.
     */
    private final static NameIndex BACKGROUND_ATTRIBUTES = new NameIndex(
            "bgPr", "bgRef", "bwMode");

    @Override
    protected void readContent(XmlReader reader) {
        String localName = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // Set after skipElement so that the next loop test also consults hasNext, and cleared at
        // the start of each pass; the loop stops at the end tag named localName, which was
        // captured before the attributes were read.
        boolean skipRead = false;
        // node type 15 is an end element, 1 is an element
        while ((skipRead && !reader.hasNext() || reader.hasMoreContent())
                && (reader.getNodeType() != 15 || !StringUtil.equals(reader.getName(), localName))) {
            skipRead = false;

            if (reader.getNodeType() == 1) {
                // Only element nodes are dispatched. A later bgPr or bgRef replaces an earlier one
                // here, unlike createFill, which rejects a second fill.
                switch (BACKGROUND_ATTRIBUTES.indexOf(reader.getName())) {
                    case 0:
                        fill = ChildElement.create("bgPr", new ShapeProperties(reader));
                        break;

                    case 1:
                        fill = ChildElement.create("bgRef", new StyleColor(reader));
                        break;

                    default:
                        reader.skipElement();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * Only bwMode, at position 2, is taken; other attributes are ignored, and xmlns namespace
     * declarations are passed over before the lookup.
     */
    private void readAttributes(XmlReader reader) {
        for (; reader.hasNextAttribute(); ) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            {
                switch (BACKGROUND_ATTRIBUTES.indexOf(getAttributeName(reader))) {
                    case 2:
                        blackWhiteMode = Integer.valueOf(PatternColor.fromName(reader.getAttributeValue())).byteValue();
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of this class for deserialization.
     */
    public Background(XmlReader reader) {
        super();
        readElement(reader);
    }

    /**
     * Initializes a new instance of this class for further configuration.
     */
    public Background() {
        init();
    }

    /**
     * Restores default values of this element.
     */
    @Override
    protected void resetDefaults() {
        blackWhiteMode = DEFAULT_BW_MODE;
    }

    /**
     * Initializes inner child-node descendants.
     */
    @Override
    protected void initChildren() {
        fillFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement createMedia(String localName) {
                return createFill(localName);
            }
        };
    }

    /**
     * Initializes cross-linked dependencies.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Serializes this element to XML format.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // The fill child is always written with the "p" prefix under its stored name, for example
        // p:bgRef for a StyleColor fill.
        writer.writeStartElement(prefix, name, null);
        if (blackWhiteMode != DEFAULT_BW_MODE) {
            writer.writeAttribute("bwMode", PatternColor.toName(blackWhiteMode));
        }

        if (fill != null) {
            // A fill named neither bgPr nor bgRef is not written; the content must match the named
            // type or the cast throws ClassCastException.
            switch (BACKGROUND_ATTRIBUTES.indexOf(fill.getElementName())) {
                case 0:
                    ((ShapeProperties) fill.getContent()).write("p", writer, fill.getElementName());
                    break;

                case 1:
                    ((StyleColor) fill.getContent()).write("p", writer, fill.getElementName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * Gets the fill element factory.
     */
    public ChildElement.ActionFactory getFillFactory() {
        return fillFactory;
    }

    /**
     * Throws if a fill is already present, whether parsed or created, and throws for any name
     * other than bgPr or bgRef.
     */
    private ChildElement createFill(String localName) {
        if (fill != null) {
            throw new InvalidElementException("Background already is initialized.");
        }

        switch (BACKGROUND_ATTRIBUTES.indexOf(localName)) {
            case 0:
                fill = ChildElement.create("bgPr", new ShapeProperties());
                break;

            case 1:
                fill = ChildElement.create("bgRef", new StyleColor());
                break;

            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", localName));
        }
        return fill;
    }

    /**
     * Gets or sets the bwMode attribute.
     */
    public byte getBlackWhiteMode() {
        return blackWhiteMode;
    }

    public void setBlackWhiteMode(byte value) {
        blackWhiteMode = value;
    }

    /**
     * Gets the fill child element.
     */
    public ChildElement getFill() {
        return fill;
    }
}
