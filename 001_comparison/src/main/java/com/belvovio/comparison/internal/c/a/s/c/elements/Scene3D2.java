/*
 * Models a 3D scene element with twenty-nine optional attributes and an ordered set of children,
 * read from an XmlReader or started empty, and writes it back. Parsing and writing share one name
 * table. Indexes 0 to 28 are attribute names, 29 and 30 are the title and desc text children, 31
 * is light, and 32 to 36 are the nested scene, extrude, sphere, rotate and cube elements. Every
 * attribute has an unset state: null for strings, 0 for enum codes, 0xffffffffL for unsigned
 * numbers, -1 for tableBackground and a separate flag for lightingMode. writeElement writes only
 * the attributes that are set. Nested scenes are parsed and written by recursion into this class.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueParser;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class Scene3D2 extends OdfElementBase {

    private String viewReferencePoint;
    private String viewPlaneNormal;
    private String viewUp;
    /**
     * Enum code from ProjectionTypeMapper. 0 means the attribute was absent, and it is then not
     * written.
     */
    private int projection;
    private String distance;
    private String focalLength;
    private long shadowSlant;
    /**
     * Enum code from ShadeModeEnum. 0 is the unset value that writeElement skips.
     */
    private int shadeMode;
    private String ambientColor;
    private boolean lightingMode;
    /**
     * Becomes true only when dr3d:lighting-mode is parsed and nothing else sets it, so an instance
     * built by the default constructor never writes that attribute.
     */
    private boolean lightingModeSet;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    private String drawStyleName;
    private String drawClassNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private long zIndex;
    private String drawId;
    private String drawLayer;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Has three states: -1 is unset, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String transform;
    private String captionId;
    private String title;
    private String description;
    /**
     * Light children in input order. writeElement emits all of them before any entry of children.
     */
    private ItemList<Light3DProperties> lights;
    /**
     * Each entry pairs the element name with its parsed object. writeElement looks the name up
     * again to choose the cast, so the name must be one of scene, extrude, sphere, rotate or cube.
     */
    private ItemList<NamedObject> children;

    /**
     * Shared by attribute parsing, child parsing and writing, so the position of each name fixes
     * the case numbers used in all three switches. Inserting or moving a name shifts those
     * numbers.
     */
    private static final NameIndex attributeNames = new NameIndex("dr3d:vrp", "dr3d:vpn", "dr3d:vup", "dr3d:projection",
            "dr3d:distance", "dr3d:focal-length", "dr3d:shadow-slant", "dr3d:shade-mode", "dr3d:ambient-color",
            "dr3d:lighting-mode", "svg:x", "svg:y", "svg:width", "svg:height", "draw:style-name", "draw:class-names",
            "presentation:style-name", "presentation:class-names", "draw:z-index", "draw:id", "draw:layer",
            "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type",
            "text:anchor-page-number", "dr3d:transform", "draw:caption-id", "title", "desc", "light", "scene", "extrude",
            "sphere", "rotate", "cube");

    /**
     * initDefaults runs first, so both lists exist and every attribute holds its unset value
     * before the handlers assign anything. Attributes are parsed before children.
     */
    public Scene3D2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String s) {
                // Only indexes 0 to 28 are accepted here. A name that matches a child index, or no
                // index at all, returns false for parseAttributes to deal with.
                switch (attributeNames.indexOf(localName)) {
                case 0:
                    viewReferencePoint = s;
                    return true;
                case 1:
                    viewPlaneNormal = s;
                    return true;
                case 2:
                    viewUp = s;
                    return true;
                case 3:
                    projection = ProjectionTypeMapper.indexOfToken(s);
                    return true;
                case 4:
                    distance = s;
                    return true;
                case 5:
                    focalLength = s;
                    return true;
                case 6:
                    shadowSlant = OdfElementBase.parseUnsignedLong(s);
                    return true;
                case 7:
                    shadeMode = ShadeModeEnum.parse(s);
                    return true;
                case 8:
                    ambientColor = s;
                    return true;
                case 9:
                    lightingMode = ValueParser.parseBoolean(s);
                    lightingModeSet = true;
                    return true;
                case 10:
                    svgX = s;
                    return true;
                case 11:
                    svgY = s;
                    return true;
                case 12:
                    svgWidth = s;
                    return true;
                case 13:
                    svgHeight = s;
                    return true;
                case 14:
                    drawStyleName = s;
                    return true;
                case 15:
                    drawClassNames = s;
                    return true;
                case 16:
                    presentationStyleName = s;
                    return true;
                case 17:
                    presentationClassNames = s;
                    return true;
                case 18:
                    zIndex = OdfElementBase.parseUnsignedLong(s);
                    return true;
                case 19:
                    drawId = s;
                    return true;
                case 20:
                    drawLayer = s;
                    return true;
                case 21:
                    endCellAddress = s;
                    return true;
                case 22:
                    endX = s;
                    return true;
                case 23:
                    endY = s;
                    return true;
                case 24:
                    tableBackground = OdfElementBase.parseBoolean(s);
                    return true;
                case 25:
                    anchorType = AnchorType2.parseAnchor(s);
                    return true;
                case 26:
                    anchorPageNumber = OdfElementBase.parseUnsignedLong(s);
                    return true;
                case 27:
                    transform = s;
                    return true;
                case 28:
                    captionId = s;
                    return true;
                default:
                    return false;
                }
            }
        });
        // Only indexes 29 to 36 are handled here. title and desc are kept as text, light goes to
        // lights, and the five nested shape kinds are appended to children in the order they
        // occur.
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 29:
                    // Starts with the text at the current position. For a non-empty element, the
                    // loop then advances the reader and appends each further text until the reader
                    // reports event type 15.
                    title = reader.readText();
                    if (reader.isEmptyElement())
                        break;
                    // collect the remaining text of the element
                    while (reader.getEventType() != 15) {
                        reader.moveNext();
                        title = StringUtil.concat(title, reader.readText());
                    }
                    break;
                case 30:
                    // Collected the same way as title.
                    description = reader.readText();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getEventType() != 15) {
                        reader.moveNext();
                        description = StringUtil.concat(description, reader.readText());
                    }
                    break;
                case 31:
                    Light3DProperties item = new Light3DProperties(reader);
                    lights.addItem(item);
                    break;
                case 32:
                    // Recursive: a nested scene is parsed by this same constructor and gets its
                    // own lists.
                    Scene3D2 containedElement0 = new Scene3D2(reader);
                    children.addItem(new NamedObject("scene", containedElement0));
                    break;
                case 33:
                    DrawShape2 containedElement1 = new DrawShape2(reader);
                    children.addItem(new NamedObject("extrude", containedElement1));
                    break;
                case 34:
                    DrawShapeElement2 containedElement2 = new DrawShapeElement2(reader);
                    children.addItem(new NamedObject("sphere", containedElement2));
                    break;
                case 35:
                    DrawingShape2 containedElement3 = new DrawingShape2(reader);
                    children.addItem(new NamedObject("rotate", containedElement3));
                    break;
                case 36:
                    Shape3D2 containedElement = new Shape3D2(reader);
                    children.addItem(new NamedObject("cube", containedElement));
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves every attribute unset and both lists empty, so writeElement emits an element with no
     * attributes and no children.
     */
    public Scene3D2() {
        initDefaults();
    }

    // 0xffffffffL marks an unset unsigned value
    private void initDefaults() {
        projection = 0;
        shadowSlant = 0xffffffffL;
        shadeMode = 0;
        zIndex = 0xffffffffL;
        // -1 is the unset marker that writeElement checks for table:table-background.
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 0xffffffffL;
        // The lists are created here, so both constructors have them before any light or child is
        // added.
        lights = new ItemList<Light3DProperties>();
        children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(String namespacePrefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String elementName) {
        // Attributes are written in the fixed order of the name table, not in input order. They
        // are followed by title, desc, every light and then the other children.
        writer.writeStartElement(namespacePrefix, elementName, null);
        if (viewReferencePoint != null)
            writer.writeAttribute("dr3d:vrp", viewReferencePoint);
        if (viewPlaneNormal != null)
            writer.writeAttribute("dr3d:vpn", viewPlaneNormal);
        if (viewUp != null)
            writer.writeAttribute("dr3d:vup", viewUp);
        if (projection != 0)
            writer.writeAttribute("dr3d:projection", ProjectionTypeMapper.tokenAt(projection));
        if (distance != null)
            writer.writeAttribute("dr3d:distance", distance);
        if (focalLength != null)
            writer.writeAttribute("dr3d:focal-length", focalLength);
        // Only the low 32 bits are compared. The default 0xffffffffL is skipped, while a parsed 45
        // gives 45 and is written through formatUnsigned. Any value whose low 32 bits are all ones
        // is treated as unset.
        if ((shadowSlant & 0xffffffffL) != 0xffffffffL)
            writer.writeAttribute("dr3d:shadow-slant", ValueParser.formatUnsigned(shadowSlant));
        if (shadeMode != 0)
            writer.writeAttribute("dr3d:shade-mode", ShadeModeEnum.format(shadeMode));
        if (ambientColor != null)
            writer.writeAttribute("dr3d:ambient-color", ambientColor);
        // Written only when the attribute was present, since the boolean alone has no unset state.
        if (lightingModeSet)
            writer.writeAttribute("dr3d:lighting-mode", lightingMode ? "true" : "false");
        if (svgX != null)
            writer.writeAttribute("svg:x", svgX);
        if (svgY != null)
            writer.writeAttribute("svg:y", svgY);
        if (svgWidth != null)
            writer.writeAttribute("svg:width", svgWidth);
        if (svgHeight != null)
            writer.writeAttribute("svg:height", svgHeight);
        if (drawStyleName != null)
            writer.writeAttribute("draw:style-name", drawStyleName);
        if (drawClassNames != null)
            writer.writeAttribute("draw:class-names", drawClassNames);
        if (presentationStyleName != null)
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        if ((zIndex & 0xffffffffL) != 0xffffffffL)
            writer.writeAttribute("draw:z-index", ValueParser.formatUnsigned(zIndex));
        if (drawId != null)
            writer.writeAttribute("draw:id", drawId);
        if (drawLayer != null)
            writer.writeAttribute("draw:layer", drawLayer);
        if (endCellAddress != null)
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        if (endX != null)
            writer.writeAttribute("table:end-x", endX);
        if (endY != null)
            writer.writeAttribute("table:end-y", endY);
        if (tableBackground != -1)
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        if (anchorType != 0)
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
        if ((anchorPageNumber & 0xffffffffL) != 0xffffffffL)
            writer.writeAttribute("text:anchor-page-number", ValueParser.formatUnsigned(anchorPageNumber));
        if (transform != null)
            writer.writeAttribute("dr3d:transform", transform);
        if (captionId != null)
            writer.writeAttribute("draw:caption-id", captionId);
        // Text children go through writeText with the "svg" prefix, while light and the shape
        // children use "dr3d".
        if (title != null)
            writeText("svg", writer, "title", title, false);
        if (description != null)
            writeText("svg", writer, "desc", description, false);
        // The finally block disposes the iterator if it implements Disposable, even when a light's
        // writeElement throws.
        Iterator<Light3DProperties> iterator0 = lights.iterator();
        try {
            while (iterator0.hasNext()) {
                iterator0.next().writeElement("dr3d", writer, "light");
            }
        } finally {
            if (TypeChecks.isInstance(iterator0, Disposable.class)) {
                ((Disposable) iterator0).dispose();
            }
        }
        Iterator<NamedObject> iterator1 = children.iterator();
        try {
            while (iterator1.hasNext()) {
                NamedObject elem = iterator1.next();
                // The cast follows the stored name. An entry whose name maps outside 32 to 36
                // matches no case and is skipped without output.
                switch (attributeNames.indexOf(elem.getId())) {
                case 32:
                    ((Scene3D2) elem.getValue()).writeElement("dr3d", writer, elem.getId());
                    break;
                case 33:
                    ((DrawShape2) elem.getValue()).writeElement("dr3d", writer, elem.getId());
                    break;
                case 34:
                    ((DrawShapeElement2) elem.getValue()).writeElement("dr3d", writer, elem.getId());
                    break;
                case 35:
                    ((DrawingShape2) elem.getValue()).writeElement("dr3d", writer, elem.getId());
                    break;
                case 36:
                    ((Shape3D2) elem.getValue()).writeElement("dr3d", writer, elem.getId());
                    break;
                }
            }
        } finally {
            if (TypeChecks.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }
        writer.writeEndElement();
    }
}
