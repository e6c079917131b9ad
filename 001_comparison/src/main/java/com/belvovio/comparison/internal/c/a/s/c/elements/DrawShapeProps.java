/*
 * Models a drawing shape element. It reads a fixed set of attributes into string and numeric
 * fields, collects title and description text, event listeners, glue points and an ordered list of
 * paragraph and list children, and writes all of these back out. One name table, DRAW_SHAPE_ATTRS,
 * serves both attribute lookup (positions 0 to 22) and child element lookup (23 to 28), and
 * writeTo reuses it to decide how to emit each stored child. Numeric and three-state fields start
 * at marker values set in initDefaults, and writeTo leaves an attribute out while its field still
 * holds that marker.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.office.shared.runtime.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.StringUtils;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.office.shared.system.lang.xml.XmlReader;

import java.util.Iterator;

public class DrawShapeProps extends ElementBase {
    private String points;
    private String x;
    private String y;
    private String width;
    private String height;
    private String viewBox;
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String name;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Three-state flag: -1 means not given, 1 is written as "true", and any other value is written
     * as "false".
     */
    private byte tableBackground;
    /**
     * The code comes from AnchorType.parseAnchor. The default 0 means the anchor-type attribute is
     * not written.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Glue points are kept apart from childShapes, so on output every glue point comes before any
     * paragraph or list, however the two were interleaved in the input.
     */
    private ItemList<PositionedShape> gluePoints;
    /**
     * Each entry pairs the child's local name ("p" or "list") with the parsed object, so
     * paragraphs and lists keep their relative input order.
     */
    private ItemList<ShowSetting> childShapes;
    /**
     * Entries 0 to 22 are qualified attribute names and entries 23 to 28 are bare child element
     * names. The case labels in both constructor handlers and in writeTo depend on these exact
     * positions.
     */
    private static final NameIndex DRAW_SHAPE_ATTRS = new NameIndex("draw:points", "svg:x", "svg:y", "svg:width", "svg:height", "svg:viewBox", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");

    public DrawShapeProps(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (DrawShapeProps.DRAW_SHAPE_ATTRS.indexOf(attrName)) {
                    case 0:
                        DrawShapeProps.this.points = attrValue;
                        return true;
                    case 1:
                        DrawShapeProps.this.x = attrValue;
                        return true;
                    case 2:
                        DrawShapeProps.this.y = attrValue;
                        return true;
                    case 3:
                        DrawShapeProps.this.width = attrValue;
                        return true;
                    case 4:
                        DrawShapeProps.this.height = attrValue;
                        return true;
                    case 5:
                        DrawShapeProps.this.viewBox = attrValue;
                        return true;
                    case 6:
                        // The value is kept in a long and treated as an unsigned 32-bit number
                        // when written.
                        DrawShapeProps.this.zIndex = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    case 7:
                        DrawShapeProps.this.id = attrValue;
                        return true;
                    case 8:
                        DrawShapeProps.this.layer = attrValue;
                        return true;
                    case 9:
                        DrawShapeProps.this.styleName = attrValue;
                        return true;
                    case 10:
                        DrawShapeProps.this.classNames = attrValue;
                        return true;
                    case 11:
                        DrawShapeProps.this.presentationStyleName = attrValue;
                        return true;
                    case 12:
                        DrawShapeProps.this.presentationClassNames = attrValue;
                        return true;
                    case 13:
                        DrawShapeProps.this.transform = attrValue;
                        return true;
                    case 14:
                        DrawShapeProps.this.name = attrValue;
                        return true;
                    case 15:
                        DrawShapeProps.this.endCellAddress = attrValue;
                        return true;
                    case 16:
                        DrawShapeProps.this.endX = attrValue;
                        return true;
                    case 17:
                        DrawShapeProps.this.endY = attrValue;
                        return true;
                    case 18:
                        // The byte from parseBoolean replaces the -1 default, so the attribute is
                        // written again on output.
                        DrawShapeProps.this.tableBackground = ElementBase.parseBoolean(attrValue);
                        return true;
                    case 19:
                        DrawShapeProps.this.anchorType = AnchorType.parseAnchor(attrValue);
                        return true;
                    case 20:
                        DrawShapeProps.this.anchorPageNumber = ElementBase.parseUnsignedLong(attrValue);
                        return true;
                    case 21:
                        DrawShapeProps.this.textStyleName = attrValue;
                        return true;
                    case 22:
                        DrawShapeProps.this.captionId = attrValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Children are matched by local name only, so the source prefix on title, desc and
                // the others does not matter. writeTo re-emits them with fixed prefixes.
                switch (DrawShapeProps.DRAW_SHAPE_ATTRS.indexOf(reader.getLocalName())) {
                    case 23:
                        // The title starts with the text at the current position. For a non-empty
                        // element, the loop keeps reading and appending until the reader reports
                        // node type 15.
                        DrawShapeProps.this.title = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // collect the text up to the closing tag
                            while(reader.getNodeType() != 15) {
                                reader.read();
                                DrawShapeProps.this.title = StringUtils.concat(DrawShapeProps.this.title, reader.readString());
                            }
                        }

                        return true;
                    case 24:
                        DrawShapeProps.this.desc = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while(reader.getNodeType() != 15) {
                                reader.read();
                                DrawShapeProps.this.desc = StringUtils.concat(DrawShapeProps.this.desc, reader.readString());
                            }
                        }

                        return true;
                    case 25:
                        // Only one listener set is kept, so a second event-listeners element
                        // replaces the first.
                        DrawShapeProps.this.eventListeners = new EventListeners(reader);
                        return true;
                    case 26:
                        // Every glue-point element is kept, in input order.
                        PositionedShape glue = new PositionedShape(reader);
                        DrawShapeProps.this.gluePoints.addItem(glue);
                        return true;
                    case 27:
                        TextParagraphElement p = new TextParagraphElement(reader);
                        // Tagging the paragraph with "p" lets writeTo choose the matching cast
                        // later.
                        DrawShapeProps.this.childShapes.addItem(new ShowSetting("p", p));
                        return true;
                    case 28:
                        ListStyle list = new ListStyle(reader);
                        DrawShapeProps.this.childShapes.addItem(new ShowSetting("list", list));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * An empty shape gets the same markers and empty lists, so writeTo can run on it without null
     * checks on the collections.
     */
    public DrawShapeProps() {
        this.initDefaults();
    }

    private void initDefaults() {
        // The all-ones 32-bit value marks "not given" for z-index and anchor page number. writeTo
        // masks each field to 32 bits and skips the attribute when the result equals this value.
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new ItemList<>();
        this.childShapes = new ItemList<>();
    }

    @Override
    public void writeTo(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, (String)null);
        // points and viewBox are written on every call, without the null check the other string
        // attributes get.
        writer.writeAttributeString("draw:points", this.points);
        if (this.x != null) {
            writer.writeAttributeString("svg:x", this.x);
        }

        if (this.y != null) {
            writer.writeAttributeString("svg:y", this.y);
        }

        if (this.width != null) {
            writer.writeAttributeString("svg:width", this.width);
        }

        if (this.height != null) {
            writer.writeAttributeString("svg:height", this.height);
        }

        writer.writeAttributeString("svg:viewBox", this.viewBox);
        // Example: a parsed z-index of 5 passes this test and is written as "5". The default still
        // equals the marker and is left out.
        if ((this.zIndex & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("draw:z-index", XmlConvert.fromUInt32(this.zIndex));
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

        if (this.name != null) {
            writer.writeAttributeString("draw:name", this.name);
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
            writer.writeAttributeString("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }

        // Any anchor code other than the default 0 is turned back into text by
        // AnchorType.formatAnchor.
        if (this.anchorType != 0) {
            writer.writeAttributeString("text:anchor-type", AnchorType.formatAnchor(this.anchorType));
        }

        if ((this.anchorPageNumber & 4294967295L) != 4294967295L) {
            writer.writeAttributeString("text:anchor-page-number", XmlConvert.fromUInt32(this.anchorPageNumber));
        }

        if (this.textStyleName != null) {
            writer.writeAttributeString("draw:text-style-name", this.textStyleName);
        }

        if (this.captionId != null) {
            writer.writeAttributeString("draw:caption-id", this.captionId);
        }

        if (this.title != null) {
            // Title and description are written as svg:title and svg:desc child elements after all
            // attributes. They come after the attributes because attributes must be written before
            // any child content.
            this.writeText("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            this.writeText("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            // The listeners are written under office:event-listeners, whatever prefix they had
            // when read.
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        // The iterator is disposed in the finally block when it implements Disposable, so it is
        // released even if writing a glue point throws.
        Iterator iterator = this.gluePoints.itemIterator();

        try {
            while(iterator.hasNext()) {
                PositionedShape point = (PositionedShape)iterator.next();
                point.writeTo("draw", writer, "glue-point");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        iterator = this.childShapes.itemIterator();

        try {
            while(iterator.hasNext()) {
                ShowSetting child = (ShowSetting)iterator.next();
                // The stored id is looked up again in DRAW_SHAPE_ATTRS: "p" gives 27 and "list"
                // gives 28. The constructor stores only these two ids, so the default branch is
                // not reached by parsed content.
                switch (DRAW_SHAPE_ATTRS.indexOf(child.getId())) {
                    case 27:
                        ((TextParagraphElement)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 28:
                        ((ListStyle)child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    default:
                        break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    public final String getPoints() {
        return this.points;
    }

    public final String getX() {
        return this.x;
    }

    public final String getY() {
        return this.y;
    }

    public final String getWidth() {
        return this.width;
    }

    public final String getHeight() {
        return this.height;
    }

    public final String getViewBox() {
        return this.viewBox;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLayer() {
        return this.layer;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final String getPresentationStyleName() {
        return this.presentationStyleName;
    }

    public final String getTransform() {
        return this.transform;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDesc() {
        return this.desc;
    }
}
