/*
 * Models a drawing element with caption point, corner radius, position, size, style, anchoring and
 * table attributes, plus nested title, description, event listeners, glue points and text
 * paragraphs or lists, and writes it back as XML. readContent gathers attributes through
 * readAttributes, then consumes child nodes until this element's end tag, dispatching both steps
 * on one NameIndex: entries 0 to 5 name child elements and entries 6 to 29 name attributes.
 * resetDefaults sets the unset markers that write checks, so only read or assigned values are
 * written. The case numbers in every switch are positions in ELEMENT_NAMES and must move together
 * with that list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.InvalidElementException;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.document.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.engine.document.shapes.system.util.NameIndex;

public class RoundRect extends FormElementBase {
    private String captionPointX;
    private String captionPointY;
    /**
     * Kept as raw text exactly as read, with no unit parsing, and written back unchanged.
     */
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Long-typed so the unsigned 32-bit sentinel from resetDefaults fits and can be told apart
     * from parsed values.
     */
    private long zIndex;
    private String drawId;
    private String drawLayer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String drawName;
    private String cellAddress;
    private String endX;
    private String endY;
    /**
     * -1 means unset and keeps table:table-background out of the output; 1 writes "true" and other
     * values write "false".
     */
    private byte tableBackground;
    /**
     * Zero is the unset value that write skips.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;

    private String title;
    private String desc;
    /**
     * Replaced by each event-listeners child read, so only the last one is kept.
     */
    private EventListeners eventListeners;
    private ItemList<GluePoint> gluePoints;
    /**
     * Holds paragraphs and lists in one list tagged by name, keeping their interleaved order for
     * write.
     */
    private ItemList<ChildElement> children;

    private EventListeners.EventListenersFactory eventListenerFactory;
    private EventListeners.EventListenerBase eventListenerHandler;
    private GluePoint.GluePointFactory gluePointFactory;
    private GluePoint.GluePointBuilder gluePointHandler;
    /**
     * Routes name-based child creation to createChild; the other factories are anonymous
     * subclasses that add nothing.
     */
    private ChildElement.ActionFactory childFactory;
    /**
     * Attribute indices here differ from those of a similar shape, for example svg:x is 9, so case
     * numbers cannot be copied between classes.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
            "title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list",
            "draw:caption-point-x",
            "draw:caption-point-y",
            "draw:corner-radius",
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "draw:transform",
            "draw:name",
            "table:end-cell-address",
            "table:end-x",
            "table:end-y",
            "table:table-background",
            "text:anchor-type",
            "text:anchor-page-number",
            "draw:text-style-name",
            "draw:caption-id"
    );

    @Override
    protected void readContent(XmlReader reader) {
        // Kept so that only the end tag with this element's own name ends the loop, not an end tag
        // of nested content.
        final String elementName = reader.getName();
        this.readAttributes(reader);
        // With no content and no end tag, reading on would eat into the next sibling.
        if (reader.isEmptyElement()) {
            return;
        }
        // After reader.skip() the reader already points at the following node; this flag stops the
        // next pass from calling read() and losing it, unless input has ended.
        boolean skipped = false;
        // Node type 1 is a start element, 15 an end element; reading stops at this element's end.
        while (true) {
            if ((!skipped || reader.isEof()) && !reader.read()) {
                break;
            }
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (RoundRect.ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0: {
                        // Title text starts with the first readString result and gets each later
                        // piece joined through StringUtil.append until an end node is reached.
                        title = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringUtil.append(title, reader.readString());
                        }
                        break;
                    }
                    case 1: {
                        desc = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            desc = StringUtil.append(desc, reader.readString());
                        }
                        break;
                    }
                    case 2: {
                        eventListeners = new EventListeners(reader);
                        break;
                    }
                    case 3: {
                        // Glue points are appended in document order with no limit or duplicate
                        // check.
                        GluePoint glue = new GluePoint(reader);
                        gluePoints.addItem(glue);
                        break;
                    }
                    case 4: {
                        Paragraph paragraph = new Paragraph(reader);
                        children.addItem(ChildElement.of("p", paragraph));
                        break;
                    }
                    case 5: {
                        ListElement list = new ListElement(reader);
                        children.addItem(ChildElement.of("list", list));
                        break;
                    }
                    // Unknown child elements are skipped with their whole subtree.
                    default: {
                        reader.skip();
                        skipped = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Names come from the inherited getAttributeName and are looked up in the same index as
        // child elements; names that hit no case are dropped.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not element data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (RoundRect.ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 6: {
                    captionPointX = reader.getValue();
                    break;
                }
                case 7: {
                    captionPointY = reader.getValue();
                    break;
                }
                case 8: {
                    cornerRadius = reader.getValue();
                    break;
                }
                case 9: {
                    svgX = reader.getValue();
                    break;
                }
                case 10: {
                    svgY = reader.getValue();
                    break;
                }
                case 11: {
                    svgWidth = reader.getValue();
                    break;
                }
                case 12: {
                    svgHeight = reader.getValue();
                    break;
                }
                case 13: {
                    // Stored through BitOps.toLong with the same argument used for
                    // anchorPageNumber; write compares through the matching conversion on both
                    // sides.
                    zIndex = BitOps.toLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                }
                case 14: {
                    drawId = reader.getValue();
                    break;
                }
                case 15: {
                    drawLayer = reader.getValue();
                    break;
                }
                case 16: {
                    styleName = reader.getValue();
                    break;
                }
                case 17: {
                    classNames = reader.getValue();
                    break;
                }
                case 18: {
                    presentationStyleName = reader.getValue();
                    break;
                }
                case 19: {
                    presentationClassNames = reader.getValue();
                    break;
                }
                case 20: {
                    transform = reader.getValue();
                    break;
                }
                case 21: {
                    drawName = reader.getValue();
                    break;
                }
                case 22: {
                    cellAddress = reader.getValue();
                    break;
                }
                case 23: {
                    endX = reader.getValue();
                    break;
                }
                case 24: {
                    endY = reader.getValue();
                    break;
                }
                case 25: {
                    // parseBoolean gives the three-state byte that write turns back into "true" or
                    // "false".
                    tableBackground = this.parseBoolean(reader.getValue());
                    break;
                }
                case 26: {
                    anchorType = AnchorTypes.parse(reader.getValue());
                    break;
                }
                case 27: {
                    anchorPageNumber = BitOps.toLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                }
                case 28: {
                    textStyleName = reader.getValue();
                    break;
                }
                case 29: {
                    captionId = reader.getValue();
                    break;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, which readContent's
        // isEmptyElement and read calls rely on.
        reader.moveToElement();
    }

    /**
     * Parses at once, so the reader must be positioned on this element's start tag.
     */
    public RoundRect(XmlReader reader) {
        this.readElement(reader);
    }

    /**
     * Builds an empty instance through the inherited init, to be filled without parsing.
     */
    public RoundRect() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295L marks an unset unsigned value
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // Lists are created fresh so adding and iterating never meet null.
        gluePoints = new ItemList<GluePoint>();
        children = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        eventListenerFactory = new EventListeners.EventListenersFactory() {
        };
        eventListenerHandler = new EventListeners.EventListenerBase() {
        };
        gluePointFactory = new GluePoint.GluePointFactory() {
        };
        gluePointHandler = new GluePoint.GluePointBuilder() {
        };
        childFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String name) {
                return createChild(name);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String xmlns, XmlWriter writer, String localName) {
        // The prefix and local name come from the caller; attributes use fixed prefixed names.
        writer.writeStartElement(xmlns, localName, null);
        if (captionPointX != null) {
            writer.writeAttributeString("draw:caption-point-x", captionPointX);
        }
        if (captionPointY != null) {
            writer.writeAttributeString("draw:caption-point-y", captionPointY);
        }
        if (cornerRadius != null) {
            writer.writeAttributeString("draw:corner-radius", cornerRadius);
        }
        if (svgX != null) {
            writer.writeAttributeString("svg:x", svgX);
        }
        if (svgY != null) {
            writer.writeAttributeString("svg:y", svgY);
        }
        if (svgWidth != null) {
            writer.writeAttributeString("svg:width", svgWidth);
        }
        if (svgHeight != null) {
            writer.writeAttributeString("svg:height", svgHeight);
        }
        // When zIndex still holds the sentinel, both conversions agree and draw:z-index is
        // omitted.
        if (BitOps.toLong(zIndex, 10) != BitOps.toLong(4294967295L, 10)) {
            writer.writeAttributeString("draw:z-index", ValueConverter.formatUnsignedInt(zIndex));
        }
        if (drawId != null) {
            writer.writeAttributeString("draw:id", drawId);
        }
        if (drawLayer != null) {
            writer.writeAttributeString("draw:layer", drawLayer);
        }
        if (styleName != null) {
            writer.writeAttributeString("draw:style-name", styleName);
        }
        if (classNames != null) {
            writer.writeAttributeString("draw:class-names", classNames);
        }
        if (presentationStyleName != null) {
            writer.writeAttributeString("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null) {
            writer.writeAttributeString("presentation:class-names", presentationClassNames);
        }
        if (transform != null) {
            writer.writeAttributeString("draw:transform", transform);
        }
        if (drawName != null) {
            writer.writeAttributeString("draw:name", drawName);
        }
        if (cellAddress != null) {
            writer.writeAttributeString("table:end-cell-address", cellAddress);
        }
        if (endX != null) {
            writer.writeAttributeString("table:end-x", endX);
        }
        if (endY != null) {
            writer.writeAttributeString("table:end-y", endY);
        }
        if (tableBackground != -1) {
            writer.writeAttributeString("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        if (anchorType != 0) {
            writer.writeAttributeString("text:anchor-type", AnchorTypes.format(anchorType));
        }
        if (BitOps.toLong(anchorPageNumber, 10) != BitOps.toLong(4294967295L, 10)) {
            writer.writeAttributeString("text:anchor-page-number", ValueConverter.formatUnsignedInt(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttributeString("draw:text-style-name", textStyleName);
        }
        if (captionId != null) {
            writer.writeAttributeString("draw:caption-id", captionId);
        }
        // Child content is written only after every attribute, in the order title, desc, event
        // listeners, glue points, then text children.
        if (title != null) {
            this.writeTextNode("svg", writer, "title", title, false);
        }
        if (desc != null) {
            this.writeTextNode("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null) {
            eventListeners.write("office", writer, "event-listeners");
        }
        for (GluePoint glue : gluePoints) {
            glue.write("draw", writer, "glue-point");
        }
        // The stored name selects both the cast and the element name written; only p and list
        // entries are ever added.
        for (ChildElement child : children) {
            switch (RoundRect.ELEMENT_NAMES.indexOf(child.getName())) {
                case 4: {
                    ((Paragraph) child.getValue()).write("text", writer, child.getName());
                    break;
                }
                case 5: {
                    ((ListElement) child.getValue()).write("text", writer, child.getName());
                    break;
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * Adds an empty paragraph or list to children and returns it for the caller to fill. Any other
     * name, even a valid one such as "desc", throws InvalidElementException with the message
     * "Wrong element: " followed by the name.
     */
    private ChildElement createChild(String name) {
        ChildElement result = null;
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 4: {
                result = ChildElement.of("p", new Paragraph());
                break;
            }
            case 5: {
                result = ChildElement.of("list", new ListElement());
                break;
            }
            default: {
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
            }
        }
        this.children.addItem(result);
        return result;
    }
}
