/*
 * Holds a control shape element, keeping its attributes as strings or as numbers with an unset
 * marker, and its title, description and glue points as children. The reading constructor first
 * sets the unset markers. It then hands each attribute to a switch over a 25-name table and each
 * child element to a switch over the last three names of the same table. writeElement emits
 * draw:control with no check and every other attribute only when it differs from its unset value,
 * then the title, the description and each glue point.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.common.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.common.core.system.array.xml.NumberConverter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

/**
 * Represents a &lt;control&gt; element.
 */
public class DrawControlElement extends OdfElementBase {
    private String control;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * 0xFFFFFFFF marks an absent z-index; only the low 32 bits are compared when writing, so a
     * parsed value of 4294967295 is also treated as absent.
     */
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String shapeName;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Holds three states in a byte: -1 (0xFF) means unset, 1 is written as true, and any other
     * value is written as false.
     */
    private byte tableBackground;
    /**
     * 0 means no anchor type, and writeElement then leaves the attribute out; any other value
     * comes from AnchorType2.parseAnchor.
     */
    private int anchorType;
    /**
     * Uses the same 0xFFFFFFFF unset marker as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    /**
     * Created by initDefaults in both constructors, so it is never null; reading appends glue
     * points in the order they occur.
     */
    private ItemList<PositionedShape> gluePoints;

    /**
     * Entries 0 to 21 are qualified attribute names matched by the attribute handler, and entries
     * 22 to 24 are child local names matched by the element handler; positions are the case
     * labels, so inserting a name shifts both switches.
     */
    private static final NameIndex attrNames = new NameIndex("draw:control", "svg:x", "svg:y", "svg:width", "svg:height",
            "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name",
            "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x",
            "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number",
            "draw:text-style-name", "draw:caption-id", "title", "desc", "glue-point");

    /**
     * Initializes a new instance of the {@link DrawControlElement} class from an XML stream.
     *
     * @param reader An XML stream reader.
     */
    public DrawControlElement(XmlReader reader) {
        // The unset markers are set before parsing, so an attribute missing from the input keeps
        // its unset value and is not written back.
        initDefaults();

        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Any qualified name outside entries 0 to 21 returns false, including an attribute
                // whose name equals one of the child entries 22 to 24.
                switch (attrNames.indexOf(name)) {
                case 0:
                    control = value;
                    return true;
                case 1:
                    x = value;
                    return true;
                case 2:
                    y = value;
                    return true;
                case 3:
                    width = value;
                    return true;
                case 4:
                    height = value;
                    return true;
                case 5:
                    zIndex = parseUnsignedLong(value);
                    return true;
                case 6:
                    id = value;
                    return true;
                case 7:
                    layer = value;
                    return true;
                case 8:
                    styleName = value;
                    return true;
                case 9:
                    classNames = value;
                    return true;
                case 10:
                    presentationStyleName = value;
                    return true;
                case 11:
                    presentationClassNames = value;
                    return true;
                case 12:
                    transform = value;
                    return true;
                case 13:
                    shapeName = value;
                    return true;
                case 14:
                    endCellAddress = value;
                    return true;
                case 15:
                    endX = value;
                    return true;
                case 16:
                    endY = value;
                    return true;
                case 17:
                    // Stored as a byte; writeElement writes 1 as true and any value other than -1
                    // as false.
                    tableBackground = parseBoolean(value);
                    return true;
                case 18:
                    anchorType = AnchorType2.parseAnchor(value);
                    return true;
                case 19:
                    anchorPageNumber = parseUnsignedLong(value);
                    return true;
                case 20:
                    textStyleName = value;
                    return true;
                case 21:
                    captionId = value;
                    return true;
                default:
                    return false;
                }
            }
        });

        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Matches the current local name against entries 22 to 24 of attrNames; any other
                // child makes the handler return false.
                switch (attrNames.indexOf(reader.getLocalName())) {
                case 22:
                    // Collects the text of a title element. It starts with the first readText, and
                    // for a non-empty element it reads on and appends each further readText until
                    // it reaches a type-15 node. Text split across several nodes is joined, for
                    // example "a" then "b" gives "ab".
                    title = reader.readText();
                    if (!reader.isEmpty()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringUtil.concat(title, reader.readText());
                        }
                    }
                    break;
                case 23:
                    description = reader.readText();
                    if (!reader.isEmpty()) {
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            description = StringUtil.concat(description, reader.readText());
                        }
                    }
                    break;
                case 24:
                    // Each glue-point child becomes a new PositionedShape appended to gluePoints,
                    // so repeats are all kept.
                    PositionedShape gluePoint = new PositionedShape(reader);
                    gluePoints.addItem(gluePoint);
                    break;
                default:
                    return false;
                }

                // Reached only from the three child cases, because default returns false before
                // it.
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link DrawControlElement} class.
     */
    public DrawControlElement() {
        // Starts with every attribute unset and no children; only the unset markers and the empty
        // glue-point list are set.
        initDefaults();
    }

    private void initDefaults() {
        // 0xFFFFFFFFL is the unset marker for the two unsigned 32-bit attributes; writeElement
        // checks it by masking to the low 32 bits.
        zIndex = 0xFFFFFFFFL;
        // (byte)0xFF is -1, the value writeElement treats as having no table:table-background.
        tableBackground = (byte)0xFF;
        anchorType = 0;
        anchorPageNumber = 0xFFFFFFFFL;

        gluePoints = new ItemList<PositionedShape>();
    }

    /**
     * Writes the element to an XML stream.
     *
     * @param prefix A namespace prefix.
     * @param writer An  XML stream writer.
     * @param elementName An element name.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // draw:control is the one attribute written with no null check; every later attribute is
        // written only when it is set.
        writer.writeAttribute("draw:control", control);

        if (x != null) {
            writer.writeAttribute("svg:x", x);
        }

        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }

        if (width != null) {
            writer.writeAttribute("svg:width", width);
        }

        if (height != null) {
            writer.writeAttribute("svg:height", height);
        }

        // For example, reading "7" gives a zIndex of 7; 7 & 0xFFFFFFFF is 7, which is not
        // 0xFFFFFFFF, so draw:z-index="7" is written. With no attribute in the input, the value
        // stays 0xFFFFFFFF and is skipped.
        if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("draw:z-index", NumberConverter.formatUnsignedLong(zIndex));
        }

        if (id != null) {
            writer.writeAttribute("draw:id", id);
        }

        if (layer != null) {
            writer.writeAttribute("draw:layer", layer);
        }

        if (styleName != null) {
            writer.writeAttribute("draw:style-name", styleName);
        }

        if (classNames != null) {
            writer.writeAttribute("draw:class-names", classNames);
        }

        if (presentationStyleName != null) {
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null) {
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        }

        if (transform != null) {
            writer.writeAttribute("draw:transform", transform);
        }

        if (shapeName != null) {
            writer.writeAttribute("draw:name", shapeName);
        }

        if (endCellAddress != null) {
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        }

        if (endX != null) {
            writer.writeAttribute("table:end-x", endX);
        }

        if (endY != null) {
            writer.writeAttribute("table:end-y", endY);
        }

        if (tableBackground != -1) {
            // For example, 1 writes "true" and 0 writes "false"; -1 was already skipped by the
            // check above.
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        }

        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
        }

        if ((anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:anchor-page-number", NumberConverter.formatUnsignedLong(anchorPageNumber));
        }

        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }

        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }

        // The title and description are written through writeText as svg-prefixed child elements,
        // ahead of the glue points.
        if (title != null) {
            writeText("svg", writer, "title", title, false);
        }

        if (description != null) {
            writeText("svg", writer, "desc", description, false);
        }

        // Glue points are written under the draw prefix; the iterator is disposed in finally when
        // it implements Disposable, even if writing a point throws.
        Iterator iterator = gluePoints.iterator();
        try {
            while (iterator.hasNext()) {
                ((PositionedShape) iterator.next()).writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
