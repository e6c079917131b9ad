/*
 * Holds one drawing shape element read from XML: its geometry, arc angles, styling, table
 * anchoring and text anchoring attributes, kept mostly as raw strings. It also holds an optional
 * title, description and event listeners, a list of glue points, and an ordered list of paragraph
 * and list children. The reader constructor fills the fields through parseAttributes and
 * parseChildren callbacks keyed by positions in ATTRIBUTES. writeElement emits them back and skips
 * any field still at the unset marker set by initDefaults. Both constructors call initDefaults
 * first, so the markers and both lists exist before parsing or adding children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.NumberChecks;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.a.ValueConverter;
import com.belvovio.comparison.internal.system.array.a.XmlReader;

import java.util.Iterator;

public class LayoutNode
        extends OdfElementBase {
    private String centerX;
    private String centerY;
    /**
     * Code from ShapeModeCodes. KIND_FULL doubles as the unset value, so a parsed "full" is not
     * written back out.
     */
    private int kind;
    /**
     * Both angles use NaN as the unset marker, and writeElement tests them with NumberChecks.isNaN
     * because NaN never compares equal to itself.
     */
    private double startAngle;
    private double endAngle;
    private String radiusX;
    private String radiusY;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Stored as a long and parsed as unsigned; 4294967295, the value with all 32 low bits set,
     * marks it as unset.
     */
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
     * Three-state flag: -1 is unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte tableBackground;
    /**
     * Code from AnchorType2; 0 means unset and is never written.
     */
    private int anchorType;
    /**
     * Uses the same 4294967295 unset marker as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    private ItemList<PositionedShape> gluePoints;
    /**
     * Paragraph ("p") and list children share one list of NamedObject wrappers so their relative
     * document order survives a round trip; each wrapper's id selects the cast used when writing.
     */
    private ItemList<NamedObject> children;
    /**
     * Code of the "full" draw:kind value, used as the default kind.
     */
    public static final int KIND_FULL = ShapeModeCodes.indexOf("full");
    /**
     * Positions matter: indexes 0 to 27 are attribute names, and 28 to 33 are child element local
     * names. Every case label in this class uses these positions, so inserting or reordering a
     * name shifts every later case.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("svg:cx", "svg:cy", "draw:kind", "draw:start-angle", "draw:end-angle", "svg:rx", "svg:ry", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");

    public LayoutNode(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Each recognised attribute is stored and returns true; names outside positions 0
                // to 27 return false, so they count as unhandled.
                switch (ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        centerX = value;
                        return true;
                    }
                    case 1: {
                        centerY = value;
                        return true;
                    }
                    case 2: {
                        kind = ShapeModeCodes.indexOf(value);
                        return true;
                    }
                    case 3: {
                        startAngle = parseDouble(value);
                        return true;
                    }
                    case 4: {
                        endAngle = parseDouble(value);
                        return true;
                    }
                    case 5: {
                        radiusX = value;
                        return true;
                    }
                    case 6: {
                        radiusY = value;
                        return true;
                    }
                    case 7: {
                        x = value;
                        return true;
                    }
                    case 8: {
                        y = value;
                        return true;
                    }
                    case 9: {
                        width = value;
                        return true;
                    }
                    case 10: {
                        height = value;
                        return true;
                    }
                    case 11: {
                        // For example "3" is stored as 3 and written back as "3", while an absent
                        // attribute keeps the default 4294967295 and is left out.
                        zIndex = parseUnsignedLong(value);
                        return true;
                    }
                    case 12: {
                        id = value;
                        return true;
                    }
                    case 13: {
                        layer = value;
                        return true;
                    }
                    case 14: {
                        styleName = value;
                        return true;
                    }
                    case 15: {
                        classNames = value;
                        return true;
                    }
                    case 16: {
                        presentationStyleName = value;
                        return true;
                    }
                    case 17: {
                        presentationClassNames = value;
                        return true;
                    }
                    case 18: {
                        transform = value;
                        return true;
                    }
                    case 19: {
                        LayoutNode.this.name = value;
                        return true;
                    }
                    case 20: {
                        endCellAddress = value;
                        return true;
                    }
                    case 21: {
                        endX = value;
                        return true;
                    }
                    case 22: {
                        endY = value;
                        return true;
                    }
                    case 23: {
                        // The parsed result goes into the three-state byte that writeElement maps
                        // back to "true" or "false".
                        tableBackground = parseBoolean(value);
                        return true;
                    }
                    case 24: {
                        anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    }
                    case 25: {
                        anchorPageNumber = parseUnsignedLong(value);
                        return true;
                    }
                    case 26: {
                        textStyleName = value;
                        return true;
                    }
                    case 27: {
                        captionId = value;
                        return true;
                    }
                }
                return false;
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Children are matched by local name only, so the prefix on input plays no part;
                // positions 28 to 33 select the branch.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 28: {
                        // Title text starts with the reader's current text. Unless the element is
                        // empty, the loop advances and appends each node's text until the reader
                        // reports event type 15, joining split text into one string.
                        title = reader.getText();
                        if (reader.isEmpty()) {
                            break;
                        }
                        while (reader.getEventType() != 15) {
                            reader.moveNext();
                            title = StringUtil.concat(title, reader.getText());
                        }
                        break;
                    }
                    case 29: {
                        // Description text is gathered the same way as the title.
                        desc = reader.getText();
                        if (reader.isEmpty()) {
                            break;
                        }
                        while (reader.getEventType() != 15) {
                            reader.moveNext();
                            desc = StringUtil.concat(desc, reader.getText());
                        }
                        break;
                    }
                    case 30: {
                        // A second event-listeners child replaces the first.
                        eventListeners = new EventListeners(reader);
                        break;
                    }
                    case 31: {
                        PositionedShape item = new PositionedShape(reader);
                        // Glue points accumulate in document order and are written back in that
                        // order.
                        gluePoints.addItem(item);
                        break;
                    }
                    case 32: {
                        TextParagraphElement item = new TextParagraphElement(reader);
                        children.addItem(new NamedObject("p", item));
                        break;
                    }
                    case 33: {
                        ListStyle item = new ListStyle(reader);
                        children.addItem(new NamedObject("list", item));
                        break;
                    }
                    default: {
                        // Unknown children return false, so they count as unhandled.
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty shape with every field at its unset marker.
     */
    public LayoutNode() {
        this.initDefaults();
    }

    /**
     * Sets the markers that writeElement checks: KIND_FULL, NaN angles, 4294967295 for the two
     * unsigned counters, -1 for tableBackground and 0 for anchorType. It also creates the two
     * empty lists; string fields stay null, which also means unset.
     */
    private void initDefaults() {
        this.kind = KIND_FULL;
        this.startAngle = Double.NaN;
        this.endAngle = Double.NaN;
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new ItemList<PositionedShape>();
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);
        if (this.centerX != null) {
            writer.writeAttribute("svg:cx", this.centerX);
        }
        if (this.centerY != null) {
            writer.writeAttribute("svg:cy", this.centerY);
        }
        if (this.kind != KIND_FULL) {
            writer.writeAttribute("draw:kind", ShapeModeCodes.nameOf(this.kind));
        }
        if (!NumberChecks.isNaN(this.startAngle)) {
            writer.writeAttribute("draw:start-angle", ValueConverter.formatDouble(this.startAngle));
        }
        if (!NumberChecks.isNaN(this.endAngle)) {
            writer.writeAttribute("draw:end-angle", ValueConverter.formatDouble(this.endAngle));
        }
        if (this.radiusX != null) {
            writer.writeAttribute("svg:rx", this.radiusX);
        }
        if (this.radiusY != null) {
            writer.writeAttribute("svg:ry", this.radiusY);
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
        // Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
        // unset; a z-index of 7 is written as "7".
        if ((this.zIndex & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("draw:z-index", ValueConverter.formatLong(this.zIndex));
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
            writer.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
        }
        if (this.anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("text:anchor-page-number", ValueConverter.formatLong(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            writer.writeAttribute("draw:caption-id", this.captionId);
        }
        if (this.title != null) {
            this.writeText("svg", writer, "title", this.title, false);
        }
        if (this.desc != null) {
            this.writeText("svg", writer, "desc", this.desc, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Each iterator is disposed in a finally block when it implements Disposable, even if a
        // child's writeElement throws.
        Iterator<PositionedShape> iterator = this.gluePoints.iterator();
        try {
            while (iterator.hasNext()) {
                PositionedShape element = iterator.next();
                element.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        Iterator<NamedObject> iterator2 = this.children.iterator();
        try {
            while (iterator2.hasNext()) {
                NamedObject element2 = iterator2.next();
                // The wrapper id "p" or "list" maps back to index 32 or 33 to choose the cast; an
                // entry with any other id is not written.
                switch (ATTRIBUTES.indexOf(element2.getId())) {
                    case 32: {
                        ((TextParagraphElement)element2.getValue()).writeElement("text", writer, element2.getId());
                        continue;
                    }
                    case 33: {
                        ((ListStyle)element2.getValue()).writeElement("text", writer, element2.getId());
                        continue;
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty paragraph or list child, appends it after the existing children and returns
     * the wrapper so the caller can fill its value. Any name other than "p" or "list" throws
     * DuplicateElementException with the message "Wrong element: " followed by the name.
     */
    public final NamedObject addChild(String name) {
        NamedObject item;
        switch (ATTRIBUTES.indexOf(name)) {
            case 32: {
                item = new NamedObject("p", new TextParagraphElement());
                break;
            }
            case 33: {
                item = new NamedObject("list", new ListStyle());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.combine("Wrong element: ", name));
            }
        }
        this.children.addItem(item);
        return item;
    }

    public final String getX() {
        return this.x;
    }

    public final void setX(String value) {
        this.x = value;
    }

    public final String getY() {
        return this.y;
    }

    public final void setY(String value) {
        this.y = value;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setWidth(String value) {
        this.width = value;
    }

    public final String getHeight() {
        return this.height;
    }

    public final void setHeight(String value) {
        this.height = value;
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

    public final void setStyleName(String value) {
        this.styleName = value;
    }

    public final String getPresentationStyleName() {
        return this.presentationStyleName;
    }

    public final String getTransform() {
        return this.transform;
    }

    public final void setTransform(String transform) {
        this.transform = transform;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String value) {
        this.desc = value;
    }

    /**
     * Returns the list held by this node, so changes made through it appear in the next
     * writeElement.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }
}
