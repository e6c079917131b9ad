/*
 * Holds one drawing shape element read from and written to XML: readContent and readAttributes
 * fill the fields from an XmlReader, and write emits them back through an XmlWriter. Most
 * attributes are kept as raw strings. Kind, angles, z-index, table background, anchor type and
 * page number are parsed into typed fields, and each has a default value that serves as an unset
 * marker, which write leaves out. One attributeIndex table maps both child element names and
 * attribute names to the case numbers shared by reading, writing and createElement. Paragraph and
 * list children share one ordered list, filled either by parsing or through the element factory.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.common.format.spreadsheet.util.collections.ItemList;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.common.format.spreadsheet.runtime.system.xml.XmlWriter;

public class DrawShape extends FormElementBase {
    private String cx;
    private String cy;
    /**
     * Holds an EnumMapper code; FULL is the default, and write omits the attribute whenever the
     * value equals it.
     */
    private int kind;
    /**
     * NaN means the angle was not given, and write skips NaN angles, so 0 is kept as a real value.
     */
    private double startAngle;
    private double endAngle;
    private String rx;
    private String ry;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Defaults to 0xFFFFFFFFL (4294967295), the value write compares against when deciding whether
     * to emit draw:z-index.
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
     * Three states: -1 means unset and is not written, 1 is written as "true", and any other value
     * is written as "false".
     */
    private byte tableBackground;
    /**
     * 0 means no anchor type; write emits text:anchor-type only for a non-zero code.
     */
    private int anchorType;
    /**
     * Uses the same 0xFFFFFFFFL unset marker and the same write test as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    private EventListeners eventListeners;
    private ItemList<GluePoint> gluePoints;
    /**
     * Paragraphs and lists in insertion order, each wrapped with the name "p" or "list"; write
     * uses that name to choose the cast.
     */
    private ItemList<ChildElement> elements;
    private EventListeners.EventListenersFactory eventListenersFactory;
    private EventListeners.EventListenerBase eventListenerBuilder;
    private GluePoint.GluePointFactory gluePointFactory;
    private GluePoint.GluePointBuilder gluePointBuilder;
    private ChildElement.ActionFactory elementFactory;

    /**
     * Default for kind, obtained through the same EnumMapper.parse that reads draw:kind.
     */
    public static final int FULL = EnumMapper.parse("full");

    /**
     * Indices 0 to 5 are unprefixed child element names, used by readContent, write and
     * createElement. Indices 6 to 33 are prefixed attribute names, used by readAttributes.
     * Reordering the entries shifts every case number in those switches.
     */
    private static final NameIndex attributeIndex = new NameIndex("title", "desc", "event-listeners", "glue-point", "p", "list", "svg:cx", "svg:cy", "draw:kind", "draw:start-angle", "draw:end-angle", "svg:rx", "svg:ry", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");

    /**
     * Reads the element's attributes and child elements
     */
    @Override
    protected void readContent(XmlReader xmlReader) {
        // Keeps the opening element's name so the loop stops at a node of type 15 carrying this
        // same name, not at one that closes a nested child.
        String s = xmlReader.getName();
        // Attributes are read first; readAttributes ends with moveToElement, so the isEmptyElement
        // test below applies to the element itself.
        readAttributes(xmlReader);

        // An empty element has no children, so nothing further is consumed from the reader.
        if (xmlReader.isEmptyElement())
            return;

        // flag is true only right after skip() in the default case. The next loop test then reuses
        // the current node instead of calling read(), unless the reader is at end of input, so the
        // node that skip() stops on is not passed over.
        boolean flag = false;
        while ((flag && !xmlReader.isEof()) || xmlReader.read())
        {
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), s))
            {
                break;
            }

            flag = false;
            // Only nodes of type 1 are dispatched; every other node type is passed by.
            if (xmlReader.getNodeType() != 1)
            {
                continue;
            }

            switch (attributeIndex.indexOf(xmlReader.getName()))
            {
                case 0:
                    // readString takes the first text piece. If the element is not empty, further
                    // pieces are appended until a node of type 15 is reached.
                    title = xmlReader.readString();
                    if (xmlReader.isEmptyElement())
                        continue;
                    while (xmlReader.getNodeType() != 15)
                    {
                        xmlReader.read();
                        title = StringUtil.append(title, xmlReader.readString());
                    }
                    break;
                case 1:
                    // Collects text the same way as title and stores it as the description.
                    description = xmlReader.readString();
                    if (xmlReader.isEmptyElement())
                        continue;
                    while (xmlReader.getNodeType() != 15)
                    {
                        xmlReader.read();
                        description = StringUtil.append(description, xmlReader.readString());
                    }
                    break;
                case 2:
                    // A later event-listeners element replaces an earlier one, while glue points
                    // and p/list children accumulate.
                    eventListeners = new EventListeners(xmlReader);
                    break;
                case 3:
                {
                    GluePoint glue = new GluePoint(xmlReader);
                    gluePoints.addItem(glue);
                    break;
                }
                case 4:
                {
                    Paragraph paragraph = new Paragraph(xmlReader);
                    elements.addItem(ChildElement.of("p", paragraph));
                    break;
                }
                case 5:
                {
                    ListElement list = new ListElement(xmlReader);
                    elements.addItem(ChildElement.of("list", list));
                    break;
                }
                default:
                    // Unknown child elements are skipped whole, and flag is set so the next loop
                    // test does not read past the node that skip() leaves.
                    xmlReader.skip();
                    flag = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        // Attributes with no matching case are ignored, so their fields keep their earlier or
        // default values.
        while (xmlReader.moveToNextAttribute())
        {
            // Attributes with the xmlns prefix are namespace declarations, not shape attributes,
            // so they are left out of the lookup.
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // To reach a case, the looked-up name must match a prefixed table entry such as
            // "svg:x".
            switch (attributeIndex.indexOf(getAttributeName(xmlReader)))
            {
                case 6:
                    cx = xmlReader.getValue();
                    break;
                case 7:
                    cy = xmlReader.getValue();
                    break;
                case 8:
                    kind = EnumMapper.parse(xmlReader.getValue());
                    break;
                case 9:
                    // A parsed value replaces the NaN default, so write emits the angle again.
                    startAngle = parseDouble(xmlReader.getValue());
                    break;
                case 10:
                    endAngle = parseDouble(xmlReader.getValue());
                    break;
                case 11:
                    rx = xmlReader.getValue();
                    break;
                case 12:
                    ry = xmlReader.getValue();
                    break;
                case 13:
                    x = xmlReader.getValue();
                    break;
                case 14:
                    y = xmlReader.getValue();
                    break;
                case 15:
                    width = xmlReader.getValue();
                    break;
                case 16:
                    height = xmlReader.getValue();
                    break;
                case 17:
                    // The parsed number passes through BitOps.convert before it is stored. write
                    // converts both this value and the 0xFFFFFFFFL default in the same way before
                    // comparing them.
                    zIndex = BitOps.convert(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;
                case 18:
                    id = xmlReader.getValue();
                    break;
                case 19:
                    layer = xmlReader.getValue();
                    break;
                case 20:
                    styleName = xmlReader.getValue();
                    break;
                case 21:
                    classNames = xmlReader.getValue();
                    break;
                case 22:
                    presentationStyleName = xmlReader.getValue();
                    break;
                case 23:
                    presentationClassNames = xmlReader.getValue();
                    break;
                case 24:
                    transform = xmlReader.getValue();
                    break;
                case 25:
                    name = xmlReader.getValue();
                    break;
                case 26:
                    endCellAddress = xmlReader.getValue();
                    break;
                case 27:
                    endX = xmlReader.getValue();
                    break;
                case 28:
                    endY = xmlReader.getValue();
                    break;
                case 29:
                    // parseBoolean yields a byte, and only 1 is written back as "true".
                    tableBackground = parseBoolean(xmlReader.getValue());
                    break;
                case 30:
                    anchorType = AnchorTypes.parse(xmlReader.getValue());
                    break;
                case 31:
                    anchorPageNumber = BitOps.convert(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    break;
                case 32:
                    textStyleName = xmlReader.getValue();
                    break;
                case 33:
                    captionId = xmlReader.getValue();
                    break;
            }
        }
        // Moves the reader from the last attribute back to the element, which the emptiness check
        // and the child loop in readContent rely on.
        xmlReader.moveToElement();
    }

    public DrawShape(XmlReader xmlReader)
    {
        // Builds the shape by parsing it from the reader through the base class's readElement.
        readElement(xmlReader);
    }

    public DrawShape() {
        // Builds a shape with no parsed content through the base class's init.
        init();
    }

    @Override
    protected void resetDefaults() {
        // Sets the unset markers that write tests: FULL for kind, NaN for both angles, 0xFFFFFFFFL
        // for z-index and page number, -1 for background and 0 for anchor type. Both lists are
        // created here because readContent and createElement add to them without a null check.
        kind = FULL;
        startAngle = Double.NaN;
        endAngle = Double.NaN;
        zIndex = 0xFFFFFFFFL;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 0xFFFFFFFFL;
        gluePoints = new ItemList<GluePoint>();
        elements = new ItemList<ChildElement>();
    }

    @Override
    protected void initChildren() {
        // Four of the factories are empty anonymous subclasses. Only elementFactory adds
        // behaviour: it routes create calls to createElement, so each new child lands in this
        // shape's list.
        eventListenersFactory = new EventListeners.EventListenersFactory() {
        };
        eventListenerBuilder = new EventListeners.EventListenerBase() {
        };
        gluePointFactory = new GluePoint.GluePointFactory() {
        };
        gluePointBuilder = new GluePoint.GluePointBuilder() {
        };
        elementFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String uu) {
                return createElement(uu);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * Writes the element with its attributes and child elements
     */
    @Override
    public void write(String str, XmlWriter xmlWriter, String str2) {
        // str is the prefix and str2 the local name, as the child calls below show, for example
        // ("draw", "glue-point").
        xmlWriter.writeStartElement(str, str2, null);

        // Each attribute is written only when it differs from its unset marker, in a fixed order
        // that does not depend on the order it was read in.
        if (cx != null)
            xmlWriter.writeAttributeString("svg:cx", cx);

        if (cy != null)
            xmlWriter.writeAttributeString("svg:cy", cy);

        // An explicit kind equal to FULL is not written back, because it matches the default.
        if (kind != FULL)
            xmlWriter.writeAttributeString("draw:kind", EnumMapper.format(kind));

        if (!DoubleUtil.isNaN(startAngle))
            xmlWriter.writeAttributeString("draw:start-angle", ValueConverter.formatDouble(startAngle));

        if (!DoubleUtil.isNaN(endAngle))
            xmlWriter.writeAttributeString("draw:end-angle", ValueConverter.formatDouble(endAngle));

        if (rx != null)
            xmlWriter.writeAttributeString("svg:rx", rx);

        if (ry != null)
            xmlWriter.writeAttributeString("svg:ry", ry);

        if (x != null)
            xmlWriter.writeAttributeString("svg:x", x);

        if (y != null)
            xmlWriter.writeAttributeString("svg:y", y);

        if (width != null)
            xmlWriter.writeAttributeString("svg:width", width);

        if (height != null)
            xmlWriter.writeAttributeString("svg:height", height);

        // Both sides pass through the same BitOps.convert, so z-index is omitted exactly when it
        // still converts like the 0xFFFFFFFFL default.
        if (BitOps.convert(zIndex, 10) != BitOps.convert(0xFFFFFFFFL, 10))
            xmlWriter.writeAttributeString("draw:z-index", ValueConverter.formatLong(zIndex));

        if (id != null)
            xmlWriter.writeAttributeString("draw:id", id);

        if (layer != null)
            xmlWriter.writeAttributeString("draw:layer", layer);

        if (styleName != null)
            xmlWriter.writeAttributeString("draw:style-name", styleName);

        if (classNames != null)
            xmlWriter.writeAttributeString("draw:class-names", classNames);

        if (presentationStyleName != null)
            xmlWriter.writeAttributeString("presentation:style-name", presentationStyleName);

        if (presentationClassNames != null)
            xmlWriter.writeAttributeString("presentation:class-names", presentationClassNames);

        if (transform != null)
            xmlWriter.writeAttributeString("draw:transform", transform);

        if (name != null)
            xmlWriter.writeAttributeString("draw:name", name);

        if (endCellAddress != null)
            xmlWriter.writeAttributeString("table:end-cell-address", endCellAddress);

        if (endX != null)
            xmlWriter.writeAttributeString("table:end-x", endX);

        if (endY != null)
            xmlWriter.writeAttributeString("table:end-y", endY);

        // With the -1 default, a shape that never had table:table-background gets none written.
        if (tableBackground != -1)
            xmlWriter.writeAttributeString("table:table-background", tableBackground == 1 ? "true" : "false");

        if (anchorType != 0)
            xmlWriter.writeAttributeString("text:anchor-type", AnchorTypes.format(anchorType));

        if (BitOps.convert(anchorPageNumber, 10) != BitOps.convert(0xFFFFFFFFL, 10))
            xmlWriter.writeAttributeString("text:anchor-page-number", ValueConverter.formatLong(anchorPageNumber));

        if (textStyleName != null)
            xmlWriter.writeAttributeString("draw:text-style-name", textStyleName);

        if (captionId != null)
            xmlWriter.writeAttributeString("draw:caption-id", captionId);

        // Children are written in a fixed order: title, desc, event-listeners, glue points, then p
        // and list items in list order.
        if (title != null)
            writeTextNode("svg", xmlWriter, "title", title, false);

        if (description != null)
            writeTextNode("svg", xmlWriter, "desc", description, false);

        if (eventListeners != null)
            eventListeners.write("office", xmlWriter, "event-listeners");

        for (GluePoint gluePoint : gluePoints) {
            gluePoint.write("draw", xmlWriter, "glue-point");
        }

        for (ChildElement el : elements)
        {
            // The stored name selects the cast; "p" and "list" are the only names that reach a
            // case here.
            switch (attributeIndex.indexOf(el.getName()))
            {
                case 4:
                    ((Paragraph) el.getValue()).write("text", xmlWriter, el.getName());
                    break;
                case 5:
                    ((ListElement) el.getValue()).write("text", xmlWriter, el.getName());
                    break;
            }
        }
        xmlWriter.writeEndElement();
    }

    public ChildElement.ActionFactory getElementFactory() {
        return elementFactory;
    }

    /**
     * Maps "p" or "list" to a new empty Paragraph or ListElement, appends it to elements and
     * returns it. For example, "list" yields a ChildElement named "list" placed at the end of the
     * list. Any other name, including "title" at index 0, throws InvalidElementException with
     * "Wrong element: " followed by the name.
     */
    private ChildElement createElement(String name) {
        ChildElement element;
        switch (attributeIndex.indexOf(name))
        {
            case 4:
                element = ChildElement.of("p", new Paragraph());
                break;
            case 5:
                element = ChildElement.of("list", new ListElement());
                break;
            default:
                throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
        }
        elements.addItem(element);
        return element;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getPresentationStyleName() {
        return presentationStyleName;
    }

    public String getTextStyleName() {
        return textStyleName;
    }

    /**
     * Returns the children as an array in insertion order; when there are no children, the array
     * has length zero.
     */
    public ChildElement[] getElements() {
        return elements.toArray(new ChildElement[0]);
    }
}
