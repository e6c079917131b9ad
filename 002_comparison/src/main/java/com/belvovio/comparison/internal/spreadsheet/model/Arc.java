/*
 * Models a drawing element described by a centre, a radius, a kind and start and end angles, along
 * with position, style, anchoring and table attributes and nested title, description, event
 * listeners, glue points and text children, and writes it back as XML. readContent first copies
 * attributes into fields through readAttributes, then walks child nodes until this element's own
 * end tag. One shared NameIndex serves both steps: its first six entries are child element names
 * and the rest are attribute names. write emits only values that differ from the unset markers set
 * in resetDefaults.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.document.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.DoubleUtil;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.InvalidElementException;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.StringUtil;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.engine.document.shapes.system.runtime.xml.XmlWriter;
import com.belvovio.comparison.internal.engine.document.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.engine.document.shapes.system.util.NameIndex;

/**
 * Every switch in this class numbers its cases by position in ELEMENT_NAMES, so reordering that
 * list means renumbering readContent, readAttributes, write and createChild together.
 */
public class Arc extends FormElementBase {
    private String svgR;
    private String svgCx;
    private String svgCy;
    /**
     * Holds the code EnumMapper returns for the draw:kind text; it defaults to FULL, and write
     * leaves the attribute out while it still equals FULL.
     */
    private int drawKind;
    /**
     * NaN marks the angle as unset, so write emits draw:start-angle only after a value has been
     * parsed or set.
     */
    private double startAngle;
    private double endAngle;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Stored as a long so an unsigned 32-bit value fits, and so the sentinel cannot collide with a
     * real parsed value below it.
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
     * Three-state flag: -1 is unset and suppresses the attribute, 1 is written as "true", and any
     * other value is written as "false".
     */
    private byte tableBackground;
    /**
     * Zero means no anchor type and keeps text:anchor-type out of the output.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;

    private String title;
    private String desc;
    /**
     * Only the last office event-listeners child read is kept, because each one found replaces
     * this field.
     */
    private EventListeners eventListeners;
    private ItemList<GluePoint> gluePoints;
    /**
     * Paragraphs and lists share one list, each tagged with its element name, so their mixed
     * document order survives a read and write round trip.
     */
    private ItemList<ChildElement> children;

    private EventListeners.EventListenersFactory eventListenerFactory;
    private EventListeners.EventListenerBase eventListenerHandler;
    private GluePoint.GluePointFactory gluePointFactory;
    private GluePoint.GluePointBuilder gluePointHandler;
    /**
     * The only factory whose anonymous subclass adds behaviour: it hands each requested name to
     * createChild.
     */
    private ChildElement.ActionFactory childFactory;
    /**
     * Code for "full" from EnumMapper, fixed in the static block and used both as the kind default
     * and as the value write omits.
     */
    public static final int FULL;
    private static final NameIndex ELEMENT_NAMES;

    @Override
    protected void readContent(XmlReader reader) {
        // Remembered so the loop can recognise the end tag of this same element and not stop at
        // the end tag of a nested one.
        final String elementName = reader.getName();
        this.readAttributes(reader);
        // An empty element has no content and no separate end tag, so reading further would
        // consume the following sibling's nodes.
        if (reader.isEmptyElement()) {
            return;
        }
        // After reader.skip() the reader already sits on the next node, so the following pass must
        // not call read() again or that node would be lost; only at end of input is read()
        // retried.
        boolean skipped = false;
        // Node type 1 is a start element, 15 an end element; reading stops at this element's end.
        while (true) {
            if ((!skipped || reader.isEof()) && !reader.read()) {
                break;
            }
            // End tags with other names belong to nested content and let the loop continue.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), elementName)) {
                break;
            }
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (Arc.ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0: {
                        // The title text is the first readString result, and each further piece
                        // read before an end node is joined on through StringUtil.append.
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
                        // Glue points accumulate in document order; there is no limit and no
                        // duplicate check.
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
                    // Unrecognised child elements are skipped together with their whole subtree,
                    // and the flag suppresses the next read() as described above.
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
        // Attribute names go through the same NameIndex as child names; a name that matches no
        // case here, including a child element name, is ignored.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no element data, so they are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (Arc.ELEMENT_NAMES.indexOf(getAttributeName(reader))) {
                case 6: {
                    svgR = reader.getValue();
                    break;
                }
                case 7: {
                    svgCx = reader.getValue();
                    break;
                }
                case 8: {
                    svgCy = reader.getValue();
                    break;
                }
                case 9: {
                    // EnumMapper turns the draw:kind text into the int code that write later
                    // converts back with EnumMapper.format.
                    drawKind = EnumMapper.parse(reader.getValue());
                    break;
                }
                case 10: {
                    startAngle = this.parseDouble(reader.getValue());
                    break;
                }
                case 11: {
                    endAngle = this.parseDouble(reader.getValue());
                    break;
                }
                case 12: {
                    svgX = reader.getValue();
                    break;
                }
                case 13: {
                    svgY = reader.getValue();
                    break;
                }
                case 14: {
                    svgWidth = reader.getValue();
                    break;
                }
                case 15: {
                    svgHeight = reader.getValue();
                    break;
                }
                case 16: {
                    // The parsed unsigned value is stored through BitOps.toLong with the same
                    // argument used for anchorPageNumber, and write compares it with the sentinel
                    // through the matching conversion.
                    zIndex = BitOps.toLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                }
                case 17: {
                    drawId = reader.getValue();
                    break;
                }
                case 18: {
                    drawLayer = reader.getValue();
                    break;
                }
                case 19: {
                    styleName = reader.getValue();
                    break;
                }
                case 20: {
                    classNames = reader.getValue();
                    break;
                }
                case 21: {
                    presentationStyleName = reader.getValue();
                    break;
                }
                case 22: {
                    presentationClassNames = reader.getValue();
                    break;
                }
                case 23: {
                    transform = reader.getValue();
                    break;
                }
                case 24: {
                    drawName = reader.getValue();
                    break;
                }
                case 25: {
                    cellAddress = reader.getValue();
                    break;
                }
                case 26: {
                    endX = reader.getValue();
                    break;
                }
                case 27: {
                    endY = reader.getValue();
                    break;
                }
                case 28: {
                    // parseBoolean yields the byte form used by the three-state flag, so write can
                    // restore "true" or "false".
                    tableBackground = this.parseBoolean(reader.getValue());
                    break;
                }
                case 29: {
                    anchorType = AnchorTypes.parse(reader.getValue());
                    break;
                }
                case 30: {
                    anchorPageNumber = BitOps.toLong(ValueConverter.parseUnsignedInt(reader.getValue()), 11);
                    break;
                }
                case 31: {
                    textStyleName = reader.getValue();
                    break;
                }
                case 32: {
                    captionId = reader.getValue();
                    break;
                }
            }
        }
        // Moves the reader off the last attribute and back onto the element node, so the
        // isEmptyElement and read calls in readContent act on the element itself.
        reader.moveToElement();
    }

    /**
     * Parsing starts at once: the reader must be positioned on this element's start tag.
     */
    public Arc(XmlReader reader) {
        this.readElement(reader);
    }

    /**
     * Builds an empty instance through the inherited init, for code that fills it through setters
     * or createChild instead of parsing.
     */
    public Arc() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Sets every marker that write tests, so a field never read or set produces no attribute.
        drawKind = Arc.FULL;
        // 0.0 / 0.0 evaluates to NaN, the unset marker for both angles.
        startAngle = (0.0 / 0.0);
        endAngle = (0.0 / 0.0);
        // 4294967295L marks an unset unsigned value
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // Fresh lists are made here so readContent, createChild and write can use them without
        // null checks.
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
        // The xmlns argument is the prefix passed through to the writer along with the local name;
        // the attributes below are written with fixed prefixed names.
        writer.writeStartElement(xmlns, localName, null);
        if (svgR != null) {
            writer.writeAttributeString("svg:r", svgR);
        }
        if (svgCx != null) {
            writer.writeAttributeString("svg:cx", svgCx);
        }
        if (svgCy != null) {
            writer.writeAttributeString("svg:cy", svgCy);
        }
        // Example: with draw:kind="full" parsed, drawKind equals FULL and the attribute is
        // dropped, so an explicit default is not written back.
        if (drawKind != Arc.FULL) {
            writer.writeAttributeString("draw:kind", EnumMapper.format(drawKind));
        }
        if (!DoubleUtil.isNaN(startAngle)) {
            writer.writeAttributeString("draw:start-angle", ValueConverter.formatDouble(startAngle));
        }
        if (!DoubleUtil.isNaN(endAngle)) {
            writer.writeAttributeString("draw:end-angle", ValueConverter.formatDouble(endAngle));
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
        // Both sides use the same BitOps conversion, so an unset zIndex still matches the sentinel
        // here and draw:z-index is omitted.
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
        // Content follows all attributes, in a fixed order: title, desc, event listeners, glue
        // points, then paragraphs and lists in their stored order.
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
        // Each child's stored name picks both the cast and the written element name; entries come
        // only from readContent or createChild, which make nothing but p and list.
        for (ChildElement child : children) {
            switch (Arc.ELEMENT_NAMES.indexOf(child.getName())) {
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
     * Makes an empty paragraph or list, appends it to children and returns it for the caller to
     * fill. Any other name throws InvalidElementException with "Wrong element: " and the name,
     * including names such as "title" that are valid here but are not text children.
     */
    private ChildElement createChild(String name) {
        ChildElement result = null;
        switch (Arc.ELEMENT_NAMES.indexOf(name)) {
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

    public String getSvgX() {
        return svgX;
    }

    public String getSvgY() {
        return svgY;
    }

    public String getSvgWidth() {
        return svgWidth;
    }

    public String getSvgHeight() {
        return svgHeight;
    }

    public String getDrawId() {
        return drawId;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getPresentationStyleName() {
        return presentationStyleName;
    }

    public String getTextStyleName() {
        return textStyleName;
    }

    /**
     * Returns paragraphs and lists together in their stored order, each still wrapped with its
     * element name.
     */
    public ChildElement[] getChildren() { return children.toArray(new ChildElement[0]); }

    static {
        // Computed in the static block, so FULL is ready before any constructor runs
        // resetDefaults.
        FULL = EnumMapper.parse("full");
        // Indices 0 to 5 are child elements and 6 to 32 are attributes, matching the case numbers
        // used throughout the class.
        ELEMENT_NAMES = new NameIndex(
                "title",
                "desc",
                "event-listeners",
                "glue-point",
                "p",
                "list",
                "svg:r",
                "svg:cx",
                "svg:cy",
                "draw:kind",
                "draw:start-angle",
                "draw:end-angle",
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
    }
}
