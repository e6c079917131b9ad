/*
 * Models a line shape with four endpoint coordinates, drawing, presentation, table and text
 * anchoring attributes, and optional title, description, event listeners, glue points and
 * paragraph or list content. The reader constructor fills the fields through parseAttributes and
 * parseChildren, both keyed by one NameIndex whose positions 0 to 20 are attribute names and 21 to
 * 26 child element names, and writeElement emits the same set. Both constructors call initDefaults
 * first, so the numeric sentinels and the two lists exist before parsing or any setter runs.
 * Paragraphs and lists share one ordered list, so their mixed order survives a read and write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.shared.system.lang.core.Conversions;

import java.util.Iterator;

public class LineShape2 extends ElementBase {
    private String x1;
    private String y1;
    private String x2;
    private String y2;
    /**
     * An unsigned 32-bit value kept in a long; the all-ones sentinel set by initDefaults means
     * absent.
     */
    private long zIndex;
    private String shapeId;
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
     * Three states: -1 means absent, 1 is written as true, and any other value is written as
     * false.
     */
    private byte tableBackground;
    /**
     * 0 means no anchor type, and writeElement then leaves the attribute out.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    private EventListeners eventListeners;
    /**
     * Glue points are kept apart from the other children and are always written before them.
     */
    private ItemList<PositionedShape> gluePoints;
    /**
     * Paragraph and list children in document order, each tagged with its element name so
     * writeElement can pick the right cast.
     */
    private ItemList<NamedObject> children;
    private static final NameIndex ATTRIBUTES;

    public LineShape2(final com.belvovio.comparison.internal.core.common.shared.system.lang.core.XmlReader reader) {
        // Defaults must come first so that attributes missing from the input keep their sentinels
        // and the child handler finds both lists already created.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(final String attribute, final String value) {
                // Positions follow the order of the ATTRIBUTES table; any name outside 0 to 20
                // returns false and goes back to parseAttributes.
                switch (LineShape2.ATTRIBUTES.indexOf(attribute)) {
                    case 0: {
                        LineShape2.this.x1 = value;
                        return true;
                    }
                    case 1: {
                        LineShape2.this.y1 = value;
                        return true;
                    }
                    case 2: {
                        LineShape2.this.x2 = value;
                        return true;
                    }
                    case 3: {
                        LineShape2.this.y2 = value;
                        return true;
                    }
                    case 4: {
                        // Parsed as unsigned; an input value of 4294967295 cannot be told apart
                        // from absent and is not written back.
                        LineShape2.this.zIndex = parseUnsignedLong(value);
                        return true;
                    }
                    case 5: {
                        LineShape2.this.shapeId = value;
                        return true;
                    }
                    case 6: {
                        LineShape2.this.layer = value;
                        return true;
                    }
                    case 7: {
                        LineShape2.this.styleName = value;
                        return true;
                    }
                    case 8: {
                        LineShape2.this.classNames = value;
                        return true;
                    }
                    case 9: {
                        LineShape2.this.presentationStyleName = value;
                        return true;
                    }
                    case 10: {
                        LineShape2.this.presentationClassNames = value;
                        return true;
                    }
                    case 11: {
                        LineShape2.this.transform = value;
                        return true;
                    }
                    case 12: {
                        LineShape2.this.name = value;
                        return true;
                    }
                    case 13: {
                        LineShape2.this.endCellAddress = value;
                        return true;
                    }
                    case 14: {
                        LineShape2.this.endX = value;
                        return true;
                    }
                    case 15: {
                        LineShape2.this.endY = value;
                        return true;
                    }
                    case 16: {
                        // Stored as the byte parseBoolean returns; writeElement treats only 1 as
                        // true.
                        LineShape2.this.tableBackground = parseBoolean(value);
                        return true;
                    }
                    case 17: {
                        LineShape2.this.anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    }
                    case 18: {
                        // Same sentinel rule as the z-index.
                        LineShape2.this.anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    }
                    case 19: {
                        LineShape2.this.textStyleName = value;
                        return true;
                    }
                    case 20: {
                        LineShape2.this.captionId = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handleElement(final com.belvovio.comparison.internal.core.common.shared.system.lang.core.XmlReader element) {
                // Child names use the same table, so only positions 21 to 26 match here; an
                // attribute name falls to the default and is refused.
                switch (LineShape2.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 21: {
                        // Starts with what readString returns; for a non-empty element further
                        // pieces are read and appended until the reader reports node type 15, so
                        // text spread over several nodes ends up joined in one string.
                        LineShape2.this.title = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                LineShape2.this.title = StringUtil.append(LineShape2.this.title, reader.readString());
                            }
                            break;
                        }
                        break;
                    }
                    case 22: {
                        // Gathered the same way as the title.
                        LineShape2.this.description = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                LineShape2.this.description = StringUtil.append(LineShape2.this.description, reader.readString());
                            }
                            break;
                        }
                        break;
                    }
                    case 23: {
                        // A second event-listeners element replaces the first.
                        LineShape2.this.eventListeners = new EventListeners(reader);
                        break;
                    }
                    case 24: {
                        // Each glue-point element adds one entry, so repeats accumulate rather
                        // than replace.
                        final PositionedShape shape = new PositionedShape(reader);
                        LineShape2.this.gluePoints.addItem(shape);
                        break;
                    }
                    case 25: {
                        final TextParagraphElement paragraph = new TextParagraphElement(reader);
                        // The stored name p is the key writeElement looks up again to cast the
                        // value back to TextParagraphElement.
                        LineShape2.this.children.addItem(new NamedObject("p", paragraph));
                        break;
                    }
                    case 26: {
                        final ListStyle list = new ListStyle(reader);
                        LineShape2.this.children.addItem(new NamedObject("list", list));
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public LineShape2() {
        this.initDefaults();
    }

    private void initDefaults() {
        // 4294967295 marks an unset unsigned value
        this.zIndex = 4294967295L;
        // -1 is the absent state, so table:table-background is omitted unless parsed or set.
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new ItemList<>();
        this.children = new ItemList<>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // The four coordinates are written on every call, with no null check in front of them.
        writer.writeAttribute("svg:x1", this.x1);
        writer.writeAttribute("svg:y1", this.y1);
        writer.writeAttribute("svg:x2", this.x2);
        writer.writeAttribute("svg:y2", this.y2);
        // Only the low 32 bits count, so the sentinel 4294967295 suppresses the attribute while a
        // value of 0 is still written.
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("draw:z-index", Conversions.toStringUInt32(this.zIndex));
        }
        if (this.shapeId != null) {
            writer.writeAttribute("draw:id", this.shapeId);
        }
        if (this.layer != null) {
            writer.writeAttribute("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            writer.writeAttribute("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttribute("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            writer.writeAttribute("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            writer.writeAttribute("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            writer.writeAttribute("draw:transform", this.transform);
        }
        if (this.name != null) {
            writer.writeAttribute("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            writer.writeAttribute("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            writer.writeAttribute("table:end-x", this.endX);
        }
        if (this.endY != null) {
            writer.writeAttribute("table:end-y", this.endY);
        }
        if (this.tableBackground != -1) {
            // A stored 1 writes true; any other set value writes false.
            writer.writeAttribute("table:table-background", (this.tableBackground == 1) ? "true" : "false");
        }
        if (this.anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }
        // Same low-32-bit sentinel test as the z-index.
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:anchor-page-number", Conversions.toStringUInt32(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            writer.writeAttribute("draw:caption-id", this.captionId);
        }
        if (this.title != null) {
            // Title and description go out as svg child elements after every attribute and before
            // the event listeners.
            this.writeText("svg", writer, "title", this.title, false);
        }
        if (this.description != null) {
            this.writeText("svg", writer, "desc", this.description, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // The finally block disposes the enumerator when it implements Disposable, even if writing
        // a glue point throws.
        final Iterator iterator = this.gluePoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final PositionedShape shape = (PositionedShape) iterator.next();
                shape.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        final Iterator child = this.children.getEnumerator();
        try {
            while (child.hasNext()) {
                final NamedObject nam = (NamedObject) child.next();
                // The stored id picks the cast, 25 for p and 26 for list; an entry with any other
                // id would write nothing.
                switch (LineShape2.ATTRIBUTES.indexOf(nam.getId())) {
                    case 25: {
                        ((TextParagraphElement) nam.getValue()).writeElement("text", writer, nam.getId());
                        continue;
                    }
                    case 26: {
                        ((ListStyle) nam.getValue()).writeElement("text", writer, nam.getId());
                        continue;
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(child, Disposable.class)) {
                ((Disposable) child).dispose();
            }
        }
        // Closes the element only after the glue points and children, so all nested content sits
        // inside it.
        writer.writeEndElement();
    }

    /**
     * Appends a new empty paragraph or list to children and returns its wrapper for the caller to
     * fill. Only p or list is accepted; any other name, including an attribute name from the same
     * table, throws DuplicateElementException with the name in the message.
     */
    public final NamedObject createChild(final String name) {
        NamedObject child;
        switch (LineShape2.ATTRIBUTES.indexOf(name)) {
            case 25: {
                // Stored under its element name so the lookup in writeElement lands on position
                // 25.
                child = new NamedObject("p", new TextParagraphElement());
                break;
            }
            case 26: {
                child = new NamedObject("list", new ListStyle());
                break;
            }
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        this.children.addItem(child);
        return child;
    }

    public final String getX1() {
        return this.x1;
    }

    public final void setX1(final String value) {
        this.x1 = value;
    }

    public final String getY1() {
        return this.y1;
    }

    public final void setY1(final String value) {
        this.y1 = value;
    }

    public final String getX2() {
        return this.x2;
    }

    public final void setX2(final String value) {
        this.x2 = value;
    }

    public final String getY2() {
        return this.y2;
    }

    public final void setY2(final String value) {
        this.y2 = value;
    }

    public final String getShapeId() {
        return this.shapeId;
    }

    public final String getLayer() {
        return this.layer;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(final String value) {
        this.styleName = value;
    }

    public final String getPresentationStyleName() {
        return this.presentationStyleName;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(final String value) {
        this.name = value;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(final String value) {
        this.description = value;
    }

    static {
        // Order matters: every case number in the handlers, in writeElement and in createChild is
        // a position in this list, so inserting a name shifts them all.
        ATTRIBUTES = new NameIndex("svg:x1", "svg:y1", "svg:x2", "svg:y2", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
    }
}
