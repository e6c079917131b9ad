/*
 * Reads a connector shape element from an XmlReader into typed fields and writes it back out
 * through an XmlWriter. The constructor first runs parseAttributes, whose handler maps the
 * prefixed attribute names at NameIndex positions 0 to 26 onto fields. It then runs parseChildren,
 * whose handler maps child local names at positions 27 to 32 onto the title and description text,
 * event listeners, glue points and paragraph or list content. Both constructors must call
 * initFields first, because writeElement tests the markers it sets to decide which attributes to
 * emit. writeElement emits the attributes in a fixed order, then the title, description, event
 * listeners and glue points, and finally the paragraphs and lists in the order they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.lib.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.core.lib.system.array.text.NumberConverter;
import com.belvovio.comparison.internal.engine.core.lib.system.array.text.XmlReader;

import java.util.Iterator;

public class ConnectorElement extends OdfElementBase {
    /**
     * Parsed by DrawType.parse and always written through DrawType.format; when no draw:type was
     * read, the 0 from initFields is formatted.
     */
    private int type;
    private String x1;
    private String y1;
    private String startShape;
    /**
     * Held in a long so that any 32-bit unsigned value fits; the same holds for endGluePoint,
     * zIndex and anchorPageNumber.
     */
    private long startGluePoint;
    private String x2;
    private String y2;
    private String endShape;
    private long endGluePoint;
    private String lineSkew;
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
     * Three-state flag: -1 means unset, 1 is written as "true" and any other value is written as
     * "false".
     */
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    /**
     * Stays null unless an event-listeners child is read; a second such child replaces the first.
     */
    private EventListeners eventListeners;
    /**
     * One entry per glue-point child, kept in document order and written back as draw:glue-point
     * elements.
     */
    private ItemList<PositionedShape> positionedShapes;
    /**
     * Paragraph and list children share one list, each tagged "p" or "list", so their relative
     * document order survives a round trip.
     */
    private ItemList<NamedObject> namedObjects;
    /**
     * One index serves both handlers. Attributes are looked up by prefixed name, while children
     * are looked up by local name, so position 27 matches a child whose local name is title.
     * Moving any entry changes the case numbers used in the constructor and in writeElement.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("draw:type", "svg:x1", "svg:y1", "draw:start-shape",
            "draw:start-glue-point", "svg:x2", "svg:y2", "draw:end-shape", "draw:end-glue-point", "draw:line-skew",
            "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name",
            "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x",
            "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number",
            "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");

    public ConnectorElement(XmlReader reader) {
        initFields();
        // Each case stores the raw string or a converted value and returns true; any other name,
        // including the child names at 27 and above, falls through to false.
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String uri, String value) {
                switch (ATTRIBUTES.indexOf(uri)) {
                    case 0:
                        ConnectorElement.this.type = DrawType.parse(value);
                        return true;
                    case 1:
                        ConnectorElement.this.x1 = value;
                        return true;
                    case 2:
                        ConnectorElement.this.y1 = value;
                        return true;
                    case 3:
                        ConnectorElement.this.startShape = value;
                        return true;
                    case 4:
                        ConnectorElement.this.startGluePoint = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        ConnectorElement.this.x2 = value;
                        return true;
                    case 6:
                        ConnectorElement.this.y2 = value;
                        return true;
                    case 7:
                        ConnectorElement.this.endShape = value;
                        return true;
                    case 8:
                        ConnectorElement.this.endGluePoint = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 9:
                        ConnectorElement.this.lineSkew = value;
                        return true;
                    case 10:
                        ConnectorElement.this.zIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 11:
                        ConnectorElement.this.id = value;
                        return true;
                    case 12:
                        ConnectorElement.this.layer = value;
                        return true;
                    case 13:
                        ConnectorElement.this.styleName = value;
                        return true;
                    case 14:
                        ConnectorElement.this.classNames = value;
                        return true;
                    case 15:
                        ConnectorElement.this.presentationStyleName = value;
                        return true;
                    case 16:
                        ConnectorElement.this.presentationClassNames = value;
                        return true;
                    case 17:
                        ConnectorElement.this.transform = value;
                        return true;
                    case 18:
                        ConnectorElement.this.shapeName = value;
                        return true;
                    case 19:
                        ConnectorElement.this.endCellAddress = value;
                        return true;
                    case 20:
                        ConnectorElement.this.endX = value;
                        return true;
                    case 21:
                        ConnectorElement.this.endY = value;
                        return true;
                    case 22:
                        // writeElement compares this byte against 1, so only a parsed value of 1
                        // is written back as "true".
                        ConnectorElement.this.tableBackground = OdfElementBase.parseBoolean(value);
                        return true;
                    case 23:
                        ConnectorElement.this.anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    case 24:
                        ConnectorElement.this.anchorPageNumber = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 25:
                        ConnectorElement.this.textStyleName = value;
                        return true;
                    case 26:
                        ConnectorElement.this.captionId = value;
                        return true;
                }
                return false;
            }
        });
        // Children are matched on reader.getLocalName(), so a child's prefix does not affect which
        // case runs; names not listed go to default and return false.
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 27:
                        // readText gives the first piece of text. For a non-empty element, the
                        // loop keeps advancing and appending each further readText result until
                        // the reader sits on an end element. Example: if two reads give "Main" and
                        // " link", the title becomes "Main link".
                        ConnectorElement.this.title = reader.readText();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // 15 is the end-element node type
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            ConnectorElement.this.title = StringUtil.concat(ConnectorElement.this.title, reader.readText());
                        }
                        break;
                    case 28:
                        // Same accumulation as for the title, applied to the description.
                        ConnectorElement.this.desc = reader.readText();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            ConnectorElement.this.desc = StringUtil.concat(ConnectorElement.this.desc, reader.readText());
                        }
                        break;
                    case 29:
                        // EventListeners, PositionedShape, TextParagraphElement and ListStyle are
                        // each built from the reader positioned on their own element.
                        ConnectorElement.this.eventListeners = new EventListeners(reader);
                        break;
                    case 30:
                        // Each glue point is appended, so repeated glue-point children are all
                        // kept.
                        PositionedShape positionedShape = new PositionedShape(reader);
                        ConnectorElement.this.positionedShapes.addItem(positionedShape);
                        break;
                    case 31:
                        TextParagraphElement textParagraph = new TextParagraphElement(reader);
                        // The tag "p" must equal the name at index 31, because writeElement looks
                        // the tag up in the same index to choose the cast.
                        ConnectorElement.this.namedObjects.addItem(new NamedObject("p", textParagraph));
                        break;
                    case 32:
                        ListStyle listStyle = new ListStyle(reader);
                        // Likewise, the tag "list" must equal the name at index 32.
                        ConnectorElement.this.namedObjects.addItem(new NamedObject("list", listStyle));
                        break;
                    default: return false;
                }
                // Only the default branch returns false; every matched child is reported as
                // handled after its break.
                return true;
            }
        });
    }

    /**
     * Builds an empty connector to be filled through the setters; only the defaults from
     * initFields are set.
     */
    public ConnectorElement() {
        initFields();
    }

    /**
     * Sets the unset marker for every numeric attribute and creates the two empty child lists, so
     * later code never meets a null list.
     */
    private void initFields() {
        type = 0;
        // 0xffffffffL marks an unset unsigned value
        startGluePoint = 0xffffffffL;
        endGluePoint = 0xffffffffL;
        zIndex = 0xffffffffL;
        // -1 means no table:table-background was read.
        tableBackground = -1;
        // 0 means no anchor type, so writeElement skips text:anchor-type.
        anchorType = 0;
        anchorPageNumber = 0xffffffffL;
        positionedShapes = new ItemList<PositionedShape>();
        namedObjects = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String formatName) {
        writer.writeStartElement(prefix, formatName, null);
        // Unlike every other attribute, draw:type is written unconditionally.
        writer.writeAttribute("draw:type", DrawType.format(type));
        if (x1 != null) {
            writer.writeAttribute("svg:x1", x1);
        }
        if (y1 != null) {
            writer.writeAttribute("svg:y1", y1);
        }
        if (startShape != null) {
            writer.writeAttribute("draw:start-shape", startShape);
        }
        // Only the low 32 bits are compared, so the marker 0xffffffffL suppresses the attribute
        // while a value such as 3 is written as "3".
        if ((startGluePoint & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("draw:start-glue-point", NumberConverter.formatUnsignedLong(startGluePoint));
        }
        if (x2 != null) {
            writer.writeAttribute("svg:x2", x2);
        }
        if (y2 != null) {
            writer.writeAttribute("svg:y2", y2);
        }
        if (endShape != null) {
            writer.writeAttribute("draw:end-shape", endShape);
        }
        if ((endGluePoint & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("draw:end-glue-point", NumberConverter.formatUnsignedLong(endGluePoint));
        }
        if (lineSkew != null) {
            writer.writeAttribute("draw:line-skew", lineSkew);
        }
        if ((zIndex & 0xffffffffL) != 0xffffffffL) {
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
        // Example: a stored 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (tableBackground != -1) {
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        // anchorType 0 is the unset value and is never written.
        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttribute("text:anchor-page-number", NumberConverter.formatUnsignedLong(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        // Title and description are written as svg-prefixed title and desc text elements, after
        // all attributes.
        if (title != null) {
            writeText("svg", writer, "title", title, false);
        }
        if (desc != null) {
            writeText("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null) {
            // Event listeners are written with the office prefix.
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Glue points are written in the order they were added.
        Iterator<PositionedShape> iterator = positionedShapes.iterator();
        try {
            while (iterator.hasNext()) {
                PositionedShape value = iterator.next();
                value.writeElement("draw", writer, "glue-point");
            }
        } finally {
            // The iterator is disposed in finally only when it implements Disposable, so it is
            // also released if writing a glue point throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator<NamedObject> namedObjectIterator = namedObjects.iterator();
        try {
            while (namedObjectIterator.hasNext()) {
                NamedObject value = namedObjectIterator.next();
                // The tag chooses the cast: "p" goes back to TextParagraphElement and "list" back
                // to ListStyle, both under the text prefix; a tag matching neither case writes
                // nothing.
                switch (ATTRIBUTES.indexOf(value.getId())) {
                    case 31:
                        ((TextParagraphElement) value.getValue()).writeElement("text", writer, value.getId());
                        break;
                    case 32:
                        ((ListStyle) value.getValue()).writeElement("text", writer, value.getId());
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(namedObjectIterator, Disposable.class)) {
                ((Disposable) namedObjectIterator).dispose();
            }
        }
        // Closes the element opened at the start of this method.
        writer.writeEndElement();
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final String getX1() {
        return x1;
    }

    public final void setX1(String value) {
        x1 = value;
    }

    public final String getY1() {
        return y1;
    }

    public final void setY1(String value) {
        y1 = value;
    }

    public final String getStartShape() {
        return startShape;
    }

    /**
     * Returns 0xffffffffL when no start glue point was read or set.
     */
    public final long getStartGluePoint() {
        return startGluePoint;
    }

    public final String getX2() {
        return x2;
    }

    public final void setX2(String value) {
        x2 = value;
    }

    public final String getY2() {
        return y2;
    }

    public final void setY2(String value) {
        y2 = value;
    }

    public final String getEndShape() {
        return endShape;
    }

    /**
     * Returns 0xffffffffL when no end glue point was read or set.
     */
    public final long getEndGluePoint() {
        return endGluePoint;
    }

    public final String getId() {
        return id;
    }

    public final String getLayer() {
        return layer;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Backed by shapeName, which holds the draw:name attribute.
     */
    public final String getName() {
        return shapeName;
    }

    public final void setName(String value) {
        shapeName = value;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String value) {
        desc = value;
    }

}
