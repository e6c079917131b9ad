/*
 * Maps one XML element to and from typed fields: the reader constructor fills fields from
 * attributes and child elements, and writeElement writes them back out. Unset fields hold marker
 * values (null, NaN, the unsigned 32-bit maximum, byte 255, zero or FULL_KIND), and writeElement
 * emits an attribute only when its field differs from that marker. ATTRIBUTE_NAMES is shared by
 * attribute parsing, child parsing and text-body writing, so its indices and the switch cases must
 * stay in step. Child content is written in a fixed order: title, desc, event listeners, glue
 * points, then text bodies.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.DoubleHelper;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class DrawShape3 extends ElementBase {
    /**
     * Geometry values here and in x, y, width and height are kept as the raw attribute strings, so
     * they are written back exactly as read; null means the attribute was absent and it is then
     * not written.
     */
    private String r;
    private String cx;
    private String cy;
    /**
     * Index from ShapeModeCodes.indexOf, turned back into text with nameOf on write; FULL_KIND is
     * the default and is never written.
     */
    private int kind;
    /**
     * NaN in either angle means the attribute was absent, and writeElement skips it.
     */
    private double startAngle;
    private double endAngle;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Holds an unsigned 32-bit value in a long; 4294967295 is the unset marker, so a parsed value
     * equal to it is also treated as absent on write.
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
     * Three states: byte 255 (read back as -1) means unset, 1 writes "true", and any other value
     * writes "false".
     */
    private byte tableBackground;
    /**
     * Zero means unset, and writeElement then leaves out text:anchor-type.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    private EventListeners eventListeners;
    /**
     * Glue points in the order they were read; writeElement writes them in the same order.
     */
    private ItemList<PositionedShape> gluePoints;
    /**
     * Paragraphs and lists share one list so their relative input order survives; each entry is
     * tagged "p" or "list" so writeElement can pick the right cast.
     */
    private ItemList<NamedObject> textBodies;
    /**
     * Default for kind. Because writeElement skips this value, an explicit draw:kind="full" in the
     * input is not written back.
     */
    public final static int FULL_KIND = ShapeModeCodes.indexOf("full");
    /**
     * Indices 0 to 26 are prefixed attribute names matched in handleAttribute; 27 to 32 are child
     * local names matched in handleElement and again when writing textBodies. Reordering this list
     * means changing the case numbers in all three switches.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "svg:r", // 0
        "svg:cx", // 1
        "svg:cy", // 2
        "draw:kind", // 3
        "draw:start-angle", // 4
        "draw:end-angle", // 5
        "svg:x", // 6
        "svg:y", // 7
        "svg:width", // 8
        "svg:height", // 9
        "draw:z-index", // 10
        "draw:id", // 11
        "draw:layer", // 12
        "draw:style-name", // 13
        "draw:class-names", // 14
        "presentation:style-name", // 15
        "presentation:class-names", // 16
        "draw:transform", // 17
        "draw:name", // 18
        "table:end-cell-address", // 19
        "table:end-x", // 20
        "table:end-y", // 21
        "table:table-background", // 22
        "text:anchor-type", // 23
        "text:anchor-page-number", // 24
        "draw:text-style-name", // 25
        "draw:caption-id", // 26
        "title", // 27
        "desc", // 28
        "event-listeners", // 29
        "glue-point", // 30
        "p", // 31
        "list"); // 32

    /**
     * initFields runs first so that attributes missing from the input keep their unset markers and
     * both lists exist before any child is added.
     */
    public DrawShape3(XmlReader reader) {
        initFields();
        parseAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handleAttribute(String name, String value) {
                    // Returns true for each attribute it stores; numeric and enumerated values are
                    // converted here, and every other attribute is kept as a string.
                    switch (ATTRIBUTE_NAMES.indexOf(name)) {
                        case 0:
                            r = value;

                            return true;
                        case 1:
                            cx = value;

                            return true;
                        case 2:
                            cy = value;

                            return true;
                        case 3:
                            // An unknown kind string becomes whatever indexOf returns for it, and
                            // nameOf turns that index back into text on write.
                            kind = ShapeModeCodes.indexOf(value);

                            return true;
                        case 4:
                            startAngle = parseDouble(value);

                            return true;
                        case 5:
                            endAngle = parseDouble(value);

                            return true;
                        case 6:
                            x = value;

                            return true;
                        case 7:
                            y = value;

                            return true;
                        case 8:
                            width = value;

                            return true;
                        case 9:
                            height = value;

                            return true;
                        case 10:
                            // Parsed as unsigned; the same parsing is used for anchorPageNumber
                            // below.
                            zIndex = parseUnsignedLong(value);

                            return true;
                        case 11:
                            id = value;

                            return true;
                        case 12:
                            layer = value;

                            return true;
                        case 13:
                            styleName = value;

                            return true;
                        case 14:
                            classNames = value;

                            return true;
                        case 15:
                            presentationStyleName = value;

                            return true;
                        case 16:
                            presentationClassNames = value;

                            return true;
                        case 17:
                            transform = value;

                            return true;
                        case 18:
                            // The qualified form is needed because the handler parameter also
                            // called name shadows the field; a plain name = value would only
                            // change the parameter.
                            DrawShape3.this.name = value;

                            return true;
                        case 19:
                            endCellAddress = value;

                            return true;
                        case 20:
                            endX = value;

                            return true;
                        case 21:
                            endY = value;

                            return true;
                        case 22:
                            // parseBoolean yields the byte stored here; see the field for how each
                            // value is written.
                            tableBackground = parseBoolean(value);

                            return true;
                        case 23:
                            anchorType = AnchorType2.parseAnchor(value);

                            return true;
                        case 24:
                            anchorPageNumber = parseUnsignedLong(value);

                            return true;
                        case 25:
                            textStyleName = value;

                            return true;
                        case 26:
                            captionId = value;

                            return true;
                    }
                    // Any name outside cases 0 to 26, including the child names at 27 to 32, is
                    // reported as not handled, so parseAttributes decides what happens to it.
                    return false;
                }
            });
        parseChildren(
            reader,
            new ChildHandler() {
                @Override
                public boolean handleElement(XmlReader element) {
                    // Matches on the local name of the reader the constructor was given, so child
                    // names in ATTRIBUTE_NAMES carry no prefix.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        case 27:
                            // Starts with the text at the current position. At end of input, or
                            // for a self-closing title, there is nothing more to append.
                            title = reader.readString();
                            if (reader.isEof() || reader.isEmptyElement()) {
                                break;
                            }
                            // Append further text until node type 15 is reached
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                // Each later text piece is added to the end, so title ends up as
                                // all the text pieces joined in document order.
                                title = StringUtil.concat(title, reader.readString());
                            }
                            break;
                        case 28:
                            // Read the same way as title: the first text piece, then further
                            // pieces appended until node type 15.
                            description = reader.readString();
                            if (reader.isEof() || reader.isEmptyElement()) {
                                break;
                            }
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                description = StringUtil.concat(description, reader.readString());
                            }
                            break;
                        case 29:
                            // A second event-listeners child replaces the first, so only the last
                            // one is kept and written.
                            eventListeners = new EventListeners(reader);
                            break;
                        case 30:
                            PositionedShape gluePoint = new PositionedShape(reader);
                            // Repeated glue points are all kept; they are not de-duplicated.
                            gluePoints.addItem(gluePoint);
                            break;
                        case 31:
                            TextParagraphElement paragraph = new TextParagraphElement(reader);
                            // The "p" tag matches index 31 in ATTRIBUTE_NAMES, which writeElement
                            // uses to cast the value back to TextParagraphElement.
                            textBodies.addItem(new NamedObject("p", paragraph));
                            break;
                        case 32:
                            ListStyle list = new ListStyle(reader);
                            textBodies.addItem(new NamedObject("list", list));
                            break;
                        default:
                            // Unrecognised children are reported as not handled and left to
                            // parseChildren.
                            return false;
                    }
                    return true;
                }
            });
    }

    /**
     * Creates an element with every field unset, so writeElement on a fresh instance writes a bare
     * start and end tag with no attributes.
     */
    public DrawShape3() {
        initFields();
    }

    private void initFields() {
        kind = FULL_KIND;
        startAngle = Double.NaN;
        endAngle = Double.NaN;
        // 4294967295 is the unset marker tested in writeElement; anchorPageNumber uses the same
        // marker below.
        zIndex = 4294967295L;
        // The cast gives -1, the value writeElement compares against to detect an unset
        // tableBackground.
        tableBackground = (byte)255;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new ItemList<PositionedShape>();
        textBodies = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // All attributes are written straight after the start tag and before any child element,
        // and the element is closed at the end.
        writer.writeStartElement(prefix, name, null);
        if (r != null) {
            writer.writeAttribute("svg:r", r);
        }
        if (cx != null) {
            writer.writeAttribute("svg:cx", cx);
        }
        if (cy != null) {
            writer.writeAttribute("svg:cy", cy);
        }
        // For example, if kind was parsed from a value other than "full", ShapeModeCodes.nameOf
        // turns its index back into the attribute text.
        if (kind != FULL_KIND) {
            writer.writeAttribute("draw:kind", ShapeModeCodes.nameOf(kind));
        }
        if (!DoubleHelper.isNaN(startAngle)) {
            writer.writeAttribute("draw:start-angle", NumberConverter.formatDouble(startAngle));
        }
        if (!DoubleHelper.isNaN(endAngle)) {
            writer.writeAttribute("draw:end-angle", NumberConverter.formatDouble(endAngle));
        }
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
        // Only the low 32 bits are compared, so a zIndex of 5 writes "5", while 4294967295 is
        // skipped as unset.
        if ((zIndex & 4294967295L) != 4294967295L) {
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
        if (this.name != null) {
            writer.writeAttribute("draw:name", this.name);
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
        if (tableBackground != (int)(byte)255) {
            writer.writeAttribute(
                "table:table-background",
                ((tableBackground == 1)
                    ? "true"
                    : "false"));
        }
        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
        }
        if ((anchorPageNumber & 4294967295L) != 4294967295L) {
            writer.writeAttribute("text:anchor-page-number", NumberConverter.formatUnsignedLong(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        // title and desc are written as svg:title and svg:desc text elements, even though they
        // were matched by local name only when read.
        if (title != null) {
            writeText("svg", writer, "title", title, false);
        }
        if (description != null) {
            writeText("svg", writer, "desc", description, false);
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Each glue point is written as draw:glue-point.
        Iterator iterator = gluePoints.iterator();
        try {
            while (iterator.hasNext()) {
                ((PositionedShape)iterator.next()).writeTo("draw", writer, "glue-point");
            }
        }
        finally {
            // The finally block disposes the iterator even if writing a glue point throws, but
            // only when the iterator implements Disposable.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        Iterator bodyIterator = textBodies.iterator();
        try {
            while (bodyIterator.hasNext()) {
                NamedObject entry = (NamedObject)bodyIterator.next();
                // The stored tag is looked up again to choose the cast; an entry whose tag is
                // neither "p" nor "list" is skipped without output.
                switch (ATTRIBUTE_NAMES.indexOf(entry.getId())) {
                    case 31:
                        ((TextParagraphElement)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                    case 32:
                        ((ListStyle)entry.getValue()).writeElement("text", writer, entry.getId());
                        break;
                }
            }
        }
        finally {
            if (TypeChecks.isInstance(bodyIterator, Disposable.class)) {
                ((Disposable)bodyIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * These getters return the stored attribute strings as read, or null when the attribute was
     * absent.
     */
    public final String getX() {
        return x;
    }

    public final String getY() {
        return y;
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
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

    public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    public final String getTransform() {
        return transform;
    }

    public final String getName() {
        return name;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }

    /**
     * Holds all the desc text pieces joined, or null when there was no desc child.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Returns the list object itself, so items a caller adds or removes are written by the next
     * writeElement call.
     */
    public final ItemList<NamedObject> getTextBodies() {
        return textBodies;
    }
}
