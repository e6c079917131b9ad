/*
 * Models a drawing-shape element. It reads draw, svg, presentation, table and text attributes into
 * fields, then reads title and desc text, event listeners, glue points, and a mixed sequence of
 * paragraph and list children. One NameIndex serves both attribute and child lookup. Indexes 0 to
 * 21 are attribute names and 22 to 27 are child names, so each handler rejects the other range
 * through its default branch. writeElement writes attributes only when set, then children grouped
 * by kind, with paragraphs and lists in the order they were added. addChild lets callers build new
 * paragraph or list children, which the writer then emits.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.core.presentation.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.Convert;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class DrawShape4 extends OdfElementBase {
    
    private String cornerRadius;
    
    private String svgX;
    
    private String svgY;
    
    private String width;
    
    private String height;
    
    /**
     * Unsigned 32-bit value. 4294967295, with all 32 bits set, marks it as unset so that it is not
     * written.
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
     * Has three states: -1 is unset and not written, 1 is written as "true", and any other value
     * is written as "false".
     */
    private byte tableBackground;
    
    /**
     * 0 means unset. Nonzero codes are converted to and from text by AnchorType2.
     */
    private int anchorType;
    
    /**
     * Uses the same all-bits-set unset marker as zIndex.
     */
    private long anchorPageNumber;
    
    private String textStyleName;
    
    private String captionId;
    
    private String title;
    
    private String description;
    
    private EventListeners eventListeners;
    
    /**
     * Glue points are kept in read order and written before the paragraph and list children.
     */
    private ItemList<PositionedShape> gluePoints;
    
    /**
     * Paragraphs and lists share one list so that their relative order survives a read and write.
     * Each entry is tagged "p" or "list", and the tag decides the cast when writing.
     */
    private ItemList<NamedObject> children;
    /**
     * Entries 0 to 21 are prefixed attribute names; entries from 22 on are child local names
     * without prefixes. The position of a name is the case number used in the switches below, so
     * inserting a name shifts every later case.
     */
    private static final NameIndex attributeKeys = new NameIndex("draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
    
    public DrawShape4(final XmlReader reader) {
        // Defaults are set before parsing so that attributes missing from the input keep their
        // unset markers, and so that both lists exist even when there are no children.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(final String attributeName, final String value) {
                switch (DrawShape4.attributeKeys.lookup(attributeName)) {
                    case 0: {
                        DrawShape4.this.cornerRadius = value;
                        return true;
                    }
                    case 1: {
                        DrawShape4.this.svgX = value;
                        return true;
                    }
                    case 2: {
                        DrawShape4.this.svgY = value;
                        return true;
                    }
                    case 3: {
                        DrawShape4.this.width = value;
                        return true;
                    }
                    case 4: {
                        DrawShape4.this.height = value;
                        return true;
                    }
                    case 5: {
                        // Parsed as unsigned so that values up to 4294967295 fit in the long
                        // field.
                        DrawShape4.this.zIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 6: {
                        DrawShape4.this.id = value;
                        return true;
                    }
                    case 7: {
                        DrawShape4.this.layer = value;
                        return true;
                    }
                    case 8: {
                        DrawShape4.this.styleName = value;
                        return true;
                    }
                    case 9: {
                        DrawShape4.this.classNames = value;
                        return true;
                    }
                    case 10: {
                        DrawShape4.this.presentationStyleName = value;
                        return true;
                    }
                    case 11: {
                        DrawShape4.this.presentationClassNames = value;
                        return true;
                    }
                    case 12: {
                        DrawShape4.this.transform = value;
                        return true;
                    }
                    case 13: {
                        DrawShape4.this.name = value;
                        return true;
                    }
                    case 14: {
                        DrawShape4.this.endCellAddress = value;
                        return true;
                    }
                    case 15: {
                        DrawShape4.this.endX = value;
                        return true;
                    }
                    case 16: {
                        DrawShape4.this.endY = value;
                        return true;
                    }
                    case 17: {
                        // The parsed byte feeds the three-state field, where -1 stays the marker
                        // for "not present".
                        DrawShape4.this.tableBackground = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 18: {
                        DrawShape4.this.anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    }
                    case 19: {
                        DrawShape4.this.anchorPageNumber = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 20: {
                        DrawShape4.this.textStyleName = value;
                        return true;
                    }
                    case 21: {
                        DrawShape4.this.captionId = value;
                        return true;
                    }
                    // Names at index 22 and above, such as title, also land here and are reported
                    // as unhandled, because they are child names and not attributes.
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public final boolean handleElement(final XmlReader xmlReader) {
                switch (DrawShape4.attributeKeys.lookup(reader.getLocalName())) {
                    case 22: {
                        // readString returns the first text piece. For a non-empty element, the
                        // loop then keeps reading nodes and appending their text until it reaches
                        // an end element, so text split across several nodes is joined into one
                        // string.
                        DrawShape4.this.title = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        // 15: end-element node type
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            DrawShape4.this.title = StringUtil.append(DrawShape4.this.title, reader.readString());
                        }
                        break;
                    }
                    case 23: {
                        // Collected the same way as title.
                        DrawShape4.this.description = reader.readString();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            DrawShape4.this.description = StringUtil.append(DrawShape4.this.description, reader.readString());
                        }
                        break;
                    }
                    case 24: {
                        DrawShape4.this.eventListeners = new EventListeners(reader);
                        break;
                    }
                    case 25: {
                        final PositionedShape positionedShape = new PositionedShape(reader);
                        // Each glue-point child is appended, so repeated glue points are all kept
                        // in document order.
                        DrawShape4.this.gluePoints.addItem(positionedShape);
                        break;
                    }
                    case 26: {
                        final TextParagraphElement textParagraphElement = new TextParagraphElement(reader);
                        // The wrapper's id "p" is later looked up in the same NameIndex to choose
                        // the cast and the local name when writing.
                        DrawShape4.this.children.addItem(new NamedObject("p", textParagraphElement));
                        break;
                    }
                    case 27: {
                        final ListStyle listStyle = new ListStyle(reader);
                        DrawShape4.this.children.addItem(new NamedObject("list", listStyle));
                        break;
                    }
                    // Indexes 0 to 21 are attribute names, so a child whose local name matches one
                    // of them is also refused here.
                    default: {
                        return false;
                    }
                }
                // Every matched case breaks out to this line, so the handler reports the child as
                // consumed.
                return true;
            }
        });
    }
    
    public DrawShape4() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        // 4294967295 is 0xFFFFFFFF, the unset marker checked before writing zIndex and
        // anchorPageNumber.
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.gluePoints = new ItemList<PositionedShape>();
        this.children = new ItemList<NamedObject>();
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.cornerRadius != null) {
            xmlWriter.writeAttribute("draw:corner-radius", this.cornerRadius);
        }
        if (this.svgX != null) {
            xmlWriter.writeAttribute("svg:x", this.svgX);
        }
        if (this.svgY != null) {
            xmlWriter.writeAttribute("svg:y", this.svgY);
        }
        if (this.width != null) {
            xmlWriter.writeAttribute("svg:width", this.width);
        }
        if (this.height != null) {
            xmlWriter.writeAttribute("svg:height", this.height);
        }
        // Masking to 32 bits lets the unset test match the marker whatever the upper bits of the
        // long hold.
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("draw:z-index", Convert.formatUInt32(this.zIndex));
        }
        if (this.id != null) {
            xmlWriter.writeAttribute("draw:id", this.id);
        }
        if (this.layer != null) {
            xmlWriter.writeAttribute("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            xmlWriter.writeAttribute("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            xmlWriter.writeAttribute("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            xmlWriter.writeAttribute("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            xmlWriter.writeAttribute("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            xmlWriter.writeAttribute("draw:transform", this.transform);
        }
        if (this.name != null) {
            xmlWriter.writeAttribute("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            xmlWriter.writeAttribute("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            xmlWriter.writeAttribute("table:end-x", this.endX);
        }
        if (this.endY != null) {
            xmlWriter.writeAttribute("table:end-y", this.endY);
        }
        if (this.tableBackground != -1) {
            // Only 1 becomes "true"; every other set value becomes "false".
            xmlWriter.writeAttribute("table:table-background", (this.tableBackground == 1) ? "true" : "false");
        }
        if (this.anchorType != 0) {
            xmlWriter.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttribute("text:anchor-page-number", Convert.formatUInt32(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            xmlWriter.writeAttribute("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            xmlWriter.writeAttribute("draw:caption-id", this.captionId);
        }
        // Title and desc are written as svg-prefixed text elements after all attributes, since
        // attributes must come before child content.
        if (this.title != null) {
            this.writeText("svg", xmlWriter, "title", this.title, false);
        }
        if (this.description != null) {
            this.writeText("svg", xmlWriter, "desc", this.description, false);
        }
        if (this.eventListeners != null) {
            // Event listeners are written under the office prefix and placed after title and desc
            // but before glue points.
            this.eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }
        Iterator<PositionedShape> iterator = this.gluePoints.getIterator();
        try {
            while (iterator.hasNext()) {
                final PositionedShape positionedShape = iterator.next();
                positionedShape.writeTo("draw", xmlWriter, "glue-point");
            }
        }
        finally {
            // The iterator is disposed in a finally block when it implements Disposable, so it is
            // released even if writing a point throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Paragraphs and lists are written last, in one pass, so their interleaving from reading
        // or addChild is kept.
        Iterator<NamedObject> childIterator = this.children.getIterator();
        try {
            while (childIterator.hasNext()) {
                final NamedObject namedObject = childIterator.next();
                // The stored id picks the element type. An entry whose id is neither "p" nor
                // "list" matches no case and is skipped with no output.
                switch (DrawShape4.attributeKeys.lookup(namedObject.getId())) {
                    case 26: {
                        ((TextParagraphElement)namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 27: {
                        ((ListStyle)namedObject.getValue()).writeElement("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            if (TypeChecks.isInstance(childIterator, Disposable.class)) {
                ((Disposable)childIterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Creates an empty paragraph or list child, appends it after the existing children, and
     * returns the wrapper so the caller can fill the element through getValue. Any other name
     * throws DuplicateElementException with "Wrong element: " plus the name, and nothing is added.
     */
    public final NamedObject addChild(final String elementName) {
        NamedObject namedObject = null;
        switch (DrawShape4.attributeKeys.lookup(elementName)) {
            case 26: {
                namedObject = new NamedObject("p", new TextParagraphElement());
                break;
            }
            case 27: {
                namedObject = new NamedObject("list", new ListStyle());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }
        }
        this.children.addItem(namedObject);
        return namedObject;
    }
    
    public final String getSvgX() {
        return this.svgX;
    }
    
    public final void setSvgX(final String svgX) {
        this.svgX = svgX;
    }
    
    public final String getSvgY() {
        return this.svgY;
    }
    
    public final void setSvgY(final String svgY) {
        this.svgY = svgY;
    }
    
    public final String getWidth() {
        return this.width;
    }
    
    public final void setWidth(final String width) {
        this.width = width;
    }
    
    public final String getHeight() {
        return this.height;
    }
    
    public final void setHeight(final String height) {
        this.height = height;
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
    
    public final void setStyleName(final String styleName) {
        this.styleName = styleName;
    }
    
    public final String getPresentationStyleName() {
        return this.presentationStyleName;
    }
    
    public final String getTransform() {
        return this.transform;
    }
    
    public final void setTransform(final String transform) {
        this.transform = transform;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    public final String getTextStyleName() {
        return this.textStyleName;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    public final void setDescription(final String description) {
        this.description = description;
    }
    
    /**
     * Returns the list held by this object, not a copy, so additions or removals through it change
     * what writeElement outputs.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }
    
}
