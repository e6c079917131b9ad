/*
 * Models a shape described by two coordinate pairs, plus z-order, naming, style, table-anchoring
 * and text-anchoring attributes. It also holds optional title and description text, event
 * listeners, glue points, and a mixed list of paragraphs and lists. The reader constructor resets
 * defaults, fills attributes by their position in KEYS, then parses children, storing each text
 * body as a NamedObject tagged with its element name. writeElement emits the coordinates, then the
 * attributes that are set, then title, desc, listeners, glue points and text bodies in that fixed
 * order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.util.collections.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class DrawingShape extends ElementBase {
    /**
     * Coordinates are kept as the raw attribute strings and are never parsed into numbers.
     */
    private String x1;
    private String y1;
    private String x2;
    private String y2;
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
     * Tri-state flag: -1 means unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte tableBackground;
    /**
     * Anchor code produced by AnchorType2; 0 means unset and suppresses text:anchor-type.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    private ItemList<PositionedShape> gluePoints;
    /**
     * Paragraphs and lists share this one list, each wrapped in a NamedObject. The id ("p" or
     * "list") records which type the value holds and is reused as the output element name.
     */
    private ItemList<NamedObject> textBodies;
    /**
     * Positions 0 to 20 are attribute names and 21 to 26 are child element names; the switches in
     * parsing and in writeElement depend on this order.
     */
    private static final NameIndex KEYS;

    public DrawingShape(XmlReader reader) {
        // Defaults must be set first, so absent attributes keep their unset markers and both lists
        // exist before children are appended.
        this.resetDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (KEYS.indexOf(name)) {
                    case 0:
                        DrawingShape.this.x1 = value;
                        return true;
                    case 1:
                        DrawingShape.this.y1 = value;
                        return true;
                    case 2:
                        DrawingShape.this.x2 = value;
                        return true;
                    case 3:
                        DrawingShape.this.y2 = value;
                        return true;
                    case 4:
                        DrawingShape.this.zIndex = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        DrawingShape.this.id = value;
                        return true;
                    case 6:
                        DrawingShape.this.layer = value;
                        return true;
                    case 7:
                        DrawingShape.this.styleName = value;
                        return true;
                    case 8:
                        DrawingShape.this.classNames = value;
                        return true;
                    case 9:
                        DrawingShape.this.presentationStyleName = value;
                        return true;
                    case 10:
                        DrawingShape.this.presentationClassNames = value;
                        return true;
                    case 11:
                        DrawingShape.this.transform = value;
                        return true;
                    case 12:
                        DrawingShape.this.shapeName = value;
                        return true;
                    case 13:
                        DrawingShape.this.endCellAddress = value;
                        return true;
                    case 14:
                        DrawingShape.this.endX = value;
                        return true;
                    case 15:
                        DrawingShape.this.endY = value;
                        return true;
                    case 16:
                        DrawingShape.this.tableBackground = ElementBase.parseBoolean(value);
                        return true;
                    case 17:
                        // AnchorType2 turns the anchor-type text into the int code that
                        // formatAnchor turns back into text on write.
                        DrawingShape.this.anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    case 18:
                        DrawingShape.this.anchorPageNumber = ElementBase.parseUnsignedLong(value);
                        return true;
                    case 19:
                        DrawingShape.this.textStyleName = value;
                        return true;
                    case 20:
                        DrawingShape.this.captionId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Matches on the reader's current element name. Handled cases break to the shared
                // return true, while unknown children return false.
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 21: {
                        DrawingShape.this.title = reader.readString();
                        // At end of input, or for a self-closing title, the loop below is skipped,
                        // keeping only the text already read.
                        if (reader.isEof() || reader.isEmptyElement()) {
                            break;
                        }

                        // append further text until node type 15 is reached
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            DrawingShape.this.title = StringUtil.concat(DrawingShape.this.title, reader.readString());
                        }
                        break;
                    }
                    // desc is read the same way as title: the first text, then, unless the reader
                    // is at end of input or on an empty element, further pieces are concatenated.
                    case 22: {
                        DrawingShape.this.desc = reader.readString();
                        if (reader.isEof() || reader.isEmptyElement()) {
                            break;
                        }

                        while (reader.getNodeType() != 15) {
                            // read advances the reader before each readString, so the piece after
                            // the text already taken is appended.
                            reader.read();
                            DrawingShape.this.desc = StringUtil.concat(DrawingShape.this.desc, reader.readString());
                        }
                        break;
                    }
                    case 23:
                        // A second event-listeners child replaces the first rather than being
                        // merged with it.
                        DrawingShape.this.eventListeners = new EventListeners(reader);
                        break;
                    case 24:
                        PositionedShape shape = new PositionedShape(reader);
                        DrawingShape.this.gluePoints.addItem(shape);
                        break;
                    case 25:
                        TextParagraphElement textParagraph = new TextParagraphElement(reader);
                        // The NamedObject id must equal a KEYS name, because writeElement looks
                        // the id up again to choose the cast.
                        DrawingShape.this.textBodies.addItem(new NamedObject("p", textParagraph));
                        break;
                    case 26:
                        ListStyle listStyle = new ListStyle(reader);
                        DrawingShape.this.textBodies.addItem(new NamedObject("list", listStyle));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public DrawingShape() {
        this.resetDefaults();
    }

    // 4294967295L marks an unset unsigned value
    private void resetDefaults() {
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        // Both lists are created here, so both constructors must call resetDefaults before
        // anything is appended.
        this.gluePoints = new ItemList<>();
        this.textBodies = new ItemList<>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The four coordinates are written on every call without a null check, unlike the optional
        // attributes that follow.
        writer.writeAttributeString("svg:x1", this.x1);
        writer.writeAttributeString("svg:y1", this.y1);
        writer.writeAttributeString("svg:x2", this.x2);
        writer.writeAttributeString("svg:y2", this.y2);
        // Masking to the low 32 bits makes both 4294967295L and -1L count as unset; a zIndex of 3
        // is written as "3".
        if ((this.zIndex & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("draw:z-index", XmlConvert.formatLong(this.zIndex));
        }

        if (this.id != null) {
            writer.writeAttributeString("draw:id", this.id);
        }

        if (this.layer != null) {
            writer.writeAttributeString("draw:layer", this.layer);
        }

        if (this.styleName != null) {
            writer.writeAttributeString("draw:style-name", this.styleName);
        }

        if (this.classNames != null) {
            writer.writeAttributeString("draw:class-names", this.classNames);
        }

        if (this.presentationStyleName != null) {
            writer.writeAttributeString("presentation:style-name", this.presentationStyleName);
        }

        if (this.presentationClassNames != null) {
            writer.writeAttributeString("presentation:class-names", this.presentationClassNames);
        }

        if (this.transform != null) {
            writer.writeAttributeString("draw:transform", this.transform);
        }

        if (this.shapeName != null) {
            writer.writeAttributeString("draw:name", this.shapeName);
        }

        if (this.endCellAddress != null) {
            writer.writeAttributeString("table:end-cell-address", this.endCellAddress);
        }

        if (this.endX != null) {
            writer.writeAttributeString("table:end-x", this.endX);
        }

        if (this.endY != null) {
            writer.writeAttributeString("table:end-y", this.endY);
        }

        if (this.tableBackground != -1) {
            // Any stored value other than 1 writes "false", so only -1 leaves the attribute out.
            writer.writeAttributeString("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }

        if (this.anchorType != 0) {
            writer.writeAttributeString("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }

        if ((this.anchorPageNumber & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("text:anchor-page-number", XmlConvert.formatLong(this.anchorPageNumber));
        }

        if (this.textStyleName != null) {
            writer.writeAttributeString("draw:text-style-name", this.textStyleName);
        }

        if (this.captionId != null) {
            writer.writeAttributeString("draw:caption-id", this.captionId);
        }

        if (this.title != null) {
            // Title and description go through writeText as svg:title and svg:desc, each only when
            // non-null, so an empty string is still written.
            this.writeText("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            this.writeText("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            // Listeners are written under the office prefix as event-listeners, after title and
            // desc.
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        // Glue points are written after the listeners and before the text bodies. The finally
        // block disposes a Disposable iterator even if a write throws.
        Iterator iterator = this.gluePoints.getIterator();

        try {
            while (iterator.hasNext()) {
                PositionedShape gluePoint = (PositionedShape) iterator.next();
                gluePoint.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // The same iterator variable is reused for the text bodies.
        iterator = this.textBodies.getIterator();

        try {
            while (iterator.hasNext()) {
                NamedObject namedObject = (NamedObject) iterator.next();
                // The stored id is looked up in KEYS again: 25 casts the value to
                // TextParagraphElement and 26 to ListStyle. Any other id is skipped without
                // output. The id also becomes the element name under the text prefix.
                switch (KEYS.indexOf(namedObject.getId())) {
                    case 25:
                        ((TextParagraphElement) namedObject.getValue()).writeElement("text", writer, namedObject.getId());
                        break;
                    case 26:
                        ((ListStyle) namedObject.getValue()).writeElement("text", writer, namedObject.getId());
                        break;
                    default:
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    static {
        // Keep this order in step with the case labels in both constructor handlers and in
        // writeElement.
        KEYS = new NameIndex("svg:x1", "svg:y1", "svg:x2", "svg:y2", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
    }
}
