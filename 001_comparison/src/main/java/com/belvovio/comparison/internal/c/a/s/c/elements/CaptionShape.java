/*
 * Reads a caption drawing element from an XmlReader into fields and writes it back out through an
 * XmlWriter. The constructor runs initFields first, then an attribute handler and a child-element
 * handler. Both handlers look names up in the shared ATTRIBUTES index and fill the fields.
 * writeElement emits only attributes that hold a value, so what it writes depends on what was read
 * or set. Absence is marked by null for strings, by all-ones sentinels for the two unsigned
 * numbers, by -1 for tableBackground and by 0 for anchorType. Glue points and paragraph/list
 * children are kept in lists and written back in the order they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Caption shape.
 */
public class CaptionShape extends OdfElementBase {

    /**
     * String-valued attributes are stored raw and unvalidated; null means the attribute was
     * absent, and writeElement then omits it.
     */
    private String captionPointX;
    private String cornerRadius;
    private String x;
    private String y;
    private String styleName;
    private String classNames;
    private String captionPointY;
    private String id;
    private String layer;
    private String width;
    private String height;
    /**
     * Unsigned 32-bit value held in a long; 4294967295 (all 32 low bits set) marks it as unset.
     */
    private long zIndex;
    private String transform;
    /**
     * Filled from, and written back to, the draw:name attribute (index 15).
     */
    private String layerId;
    private String presentationStyleName;
    private String presentationClassNames;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * -1 means unset; writeElement writes 1 as "true" and any other value as "false".
     */
    private byte tableBackground;
    /**
     * Code from AnchorType2; 0 is treated as absent and is not written.
     */
    private int anchorType;
    /**
     * Uses the same 4294967295 unset sentinel and mask test as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Glue-point children in the order they were read; duplicates are kept.
     */
    private ItemList<PositionedShape> gluePoints;
    /**
     * Paragraph and list children share one list so their relative document order survives a round
     * trip; each is wrapped in a NamedObject whose id is its element name.
     */
    private ItemList<NamedObject> textItems;

    private static final NameIndex ATTRIBUTES;

    static {
        // One index serves both lookups: positions 0-23 are qualified attribute names and 24-29
        // are child local names. These positions are hard-coded in both handler switches and in
        // writeElement's text-item switch, so inserting or reordering an entry breaks all three.
        ATTRIBUTES = new NameIndex("draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x",
                "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name",
                "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform",
                "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background",
                "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title",
                "desc", "event-listeners", "glue-point", "p", "list");
    }

    /**
     * Initializes a new instance of the <see cref="CaptionShape"/> class.
     *
     * @param reader The reader.
     */
    public CaptionShape(XmlReader reader) {
        // Must run before parsing so the two lists exist when children are added, and so
        // attributes missing from the input keep their unset markers.
        this.initFields();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Attributes match with their prefix, e.g. "svg:x" gives 3. Names not in the list,
                // or mapping past 23, hit no case and return false.
                switch (CaptionShape.ATTRIBUTES.indexOf(name)) {
                    case 0:
                        CaptionShape.this.captionPointX = value;
                        return true;
                    case 1:
                        CaptionShape.this.captionPointY = value;
                        return true;
                    case 2:
                        CaptionShape.this.cornerRadius = value;
                        return true;
                    case 3:
                        CaptionShape.this.x = value;
                        return true;
                    case 4:
                        CaptionShape.this.y = value;
                        return true;
                    case 5:
                        CaptionShape.this.width = value;
                        return true;
                    case 6:
                        CaptionShape.this.height = value;
                        return true;
                    case 7:
                        // A parsed value of 4294967295 equals the unset sentinel, so writeElement
                        // will not write it back.
                        CaptionShape.this.zIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 8:
                        CaptionShape.this.id = value;
                        return true;
                    case 9:
                        CaptionShape.this.layer = value;
                        return true;
                    case 10:
                        CaptionShape.this.styleName = value;
                        return true;
                    case 11:
                        CaptionShape.this.classNames = value;
                        return true;
                    case 12:
                        CaptionShape.this.presentationStyleName = value;
                        return true;
                    case 13:
                        CaptionShape.this.presentationClassNames = value;
                        return true;
                    case 14:
                        CaptionShape.this.transform = value;
                        return true;
                    case 15:
                        CaptionShape.this.layerId = value;
                        return true;
                    case 16:
                        CaptionShape.this.endCellAddress = value;
                        return true;
                    case 17:
                        CaptionShape.this.endX = value;
                        return true;
                    case 18:
                        CaptionShape.this.endY = value;
                        return true;
                    case 19:
                        // Stored as a byte; writeElement only tells -1, 1 and any other value
                        // apart.
                        CaptionShape.this.tableBackground = OdfElementBase.parseBoolean(value);
                        return true;
                    case 20:
                        // An input value that parses to 0 looks the same as an absent attribute
                        // when written.
                        CaptionShape.this.anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    case 21:
                        CaptionShape.this.anchorPageNumber = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 22:
                        CaptionShape.this.textStyleName = value;
                        return true;
                    case 23:
                        CaptionShape.this.captionId = value;
                        return true;
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader elementReader) {
                // Children match on local name only, so the prefix is ignored, e.g. svg:title
                // gives "title" and then 24.
                switch (CaptionShape.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 24:
                        // Takes the first text, then, unless the element is empty, advances node
                        // by node until the node type is 15, appending each readText result into
                        // one string.
                        CaptionShape.this.title = reader.readText();
                        if (reader.isEmptyElement()) {
                            return true;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            CaptionShape.this.title = StringUtil.concat(CaptionShape.this.title, reader.readText());
                        }
                        return true;
                    case 25:
                        CaptionShape.this.desc = reader.readText();
                        if (reader.isEmptyElement()) {
                            return true;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            CaptionShape.this.desc = StringUtil.concat(CaptionShape.this.desc, reader.readText());
                        }
                        return true;
                    case 26:
                        // A repeated event-listeners child replaces the earlier one; only the last
                        // is kept.
                        CaptionShape.this.eventListeners = new EventListeners(reader);
                        return true;
                    case 27:
                        // Every glue-point child is appended, so multiple points accumulate in
                        // document order.
                        final PositionedShape k = new PositionedShape(reader);
                        CaptionShape.this.gluePoints.addItem(k);
                        return true;
                    case 28:
                        final TextParagraphElement ik = new TextParagraphElement(reader);
                        // The id "p" must equal entry 28 of ATTRIBUTES, because writeElement uses
                        // it to find the case that casts the value back.
                        CaptionShape.this.textItems.addItem(new NamedObject("p", ik));
                        return true;
                    case 29:
                        final ListStyle ib = new ListStyle(reader);
                        // Likewise "list" must equal entry 29 so the writer casts the value to
                        // ListStyle.
                        CaptionShape.this.textItems.addItem(new NamedObject("list", ib));
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Initializes a new instance of the <see cref="CaptionShape"/> class.
     */
    public CaptionShape() {
        // Only defaults are set: every string is null and both lists are empty, so writeElement
        // yields a bare element until fields are filled.
        this.initFields();
    }

    private void initFields() {
        // 4294967295 has all low 32 bits set, which writeElement's mask test reads as "not set".
        this.zIndex = 4294967295L;
        // -1 means no table-background value; 0 and 1 are real states.
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new ItemList<PositionedShape>();
        this.textItems = new ItemList<NamedObject>();
    }

    /**
     * Writes the element.
     *
     * @param prefix      The prefix.
     * @param writer      The writer.
     * @param elementName Name of the element.
     */
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String elementName) {
        // All attributes are emitted first, in a fixed order. Children follow in the order title,
        // desc, event-listeners, glue points, then paragraph/list items.
        writer.writeStartElement(prefix, elementName, null);
        if (this.captionPointX != null) {
            writer.writeAttribute("draw:caption-point-x", this.captionPointX);
        }
        if (this.captionPointY != null) {
            writer.writeAttribute("draw:caption-point-y", this.captionPointY);
        }
        if (this.cornerRadius != null) {
            writer.writeAttribute("draw:corner-radius", this.cornerRadius);
        }
        if (this.x != null) {
            writer.writeAttribute("svg:x", this.x);
        }
        if (this.y != null) {
            writer.writeAttribute("svg:y", this.y);
        }
        if (this.width != null) {
            writer.writeAttribute("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttribute("svg:height", this.height);
        }
        // Only the low 32 bits are compared: zIndex 5 writes "5", while 4294967295 writes nothing.
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("draw:z-index", NumberConverter.formatUnsigned(this.zIndex));
        }
        if (this.id != null) {
            writer.writeAttribute("draw:id", this.id);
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
        if (this.layerId != null) {
            // Written under the same draw:name it is read from, so the value round-trips.
            writer.writeAttribute("draw:name", this.layerId);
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
        // -1 skips the attribute; 1 writes "true"; 0 or any other value writes "false".
        if (this.tableBackground != -1) {
            writer.writeAttribute("table:table-background", (this.tableBackground == 1) ? "true" : "false");
        }
        if (this.anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:anchor-page-number", NumberConverter.formatUnsigned(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            writer.writeAttribute("draw:caption-id", this.captionId);
        }
        // From here on only child elements are written, so every attribute must already have been
        // emitted above. Title and desc go out as svg-prefixed text elements.
        if (this.title != null) {
            this.writeText("svg", writer, "title", this.title, false);
        }
        if (this.desc != null) {
            this.writeText("svg", writer, "desc", this.desc, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Glue points are written as draw:glue-point in list order. The finally block disposes the
        // iterator when it is Disposable, even if a write throws.
        final Iterator<PositionedShape> iterator = this.gluePoints.iterator();
        try {
            while (iterator.hasNext()) {
                final PositionedShape k = iterator.next();
                k.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        final Iterator<NamedObject> iterator2 = this.textItems.iterator();
        try {
            while (iterator2.hasNext()) {
                final NamedObject u = iterator2.next();
                // The id maps back to 28 or 29, which picks the cast; an item with any other id
                // matches neither case and is skipped. Both kinds are written with the text prefix
                // and the id as element name, e.g. text:p.
                switch (CaptionShape.ATTRIBUTES.indexOf(u.getId())) {
                    case 28:
                        final TextParagraphElement ik = (TextParagraphElement) u.getValue();
                        ik.writeElement("text", writer, u.getId());
                        continue;
                    case 29:
                        final ListStyle ib = (ListStyle) u.getValue();
                        ib.writeElement("text", writer, u.getId());
                        continue;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        // Closes the element opened at the start of the method, after all its children.
        writer.writeEndElement();
    }
}
