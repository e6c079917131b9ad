/*
 * Models a frame element: 27 optional attributes, a list of content shapes, and single or repeated
 * child parts such as event listeners, glue points, an image map, a title, a description and a
 * contour. The reader constructor runs parseAttributes then parseChildren, mapping each name to
 * its position in NAMES, and converts numbers, booleans and enum codes into fields that carry an
 * unset sentinel. writeTo writes only attributes that differ from their sentinel or null. It then
 * writes children in a fixed order: shapes, event listeners, glue points, image map, title, desc,
 * contour. Shape and contour entries are NamedObjects whose id is the element name, so the id both
 * selects the cast and names the output element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.core.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class DrawFrame2 extends OdfElementBase
{
    /**
     * Unsigned 32-bit value kept in a long; 4294967295 means absent and the attribute is skipped
     * on write.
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
     * Tri-state byte: -1 is unset, 1 writes "true", any other value writes "false".
     */
    private byte tableBackground;
    /**
     * Code from AnchorType2.parseAnchor; 0 means unset and nothing is written.
     */
    private int anchorType;
    /**
     * Uses the same unset value and write test as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String x;
    private String y;
    private String width;
    private String height;
    private String relWidth;
    private String relHeight;
    private String captionId;
    /**
     * Code from PlaceholderType.parse; 0 means unset and nothing is written.
     */
    private int presentationClass;
    /**
     * placeholder and userTransformed follow the same -1, 1, other scheme as tableBackground.
     */
    private byte placeholder;
    private byte userTransformed;
    private String copyOf;
    /**
     * Any number of entries, each tagged with one of the eight shape names at positions 27 to 34,
     * kept in arrival order.
     */
    private ItemList<NamedObject> shapes;
    /**
     * Single slot: a second event-listeners child replaces the first one read.
     */
    private EventListeners eventListeners;
    private ItemList<PositionedShape> gluePoints;
    /**
     * Single slot like eventListeners; a later image-map child replaces an earlier one.
     */
    private ImageMapElement imageMap;
    /**
     * title and desc hold the concatenated text of their child elements, or null if absent.
     */
    private String title;
    private String desc;
    /**
     * Holds at most one contour, tagged "contour-polygon" or "contour-path"; the last one parsed
     * wins.
     */
    private NamedObject contour;
    /**
     * Positions 0 to 26 are attribute names and 27 to 41 are child element names; the parse, write
     * and add switches all use these positions.
     */
    private static final NameIndex NAMES;
    
    public DrawFrame2() {
        this.init();
    }
    
    /**
     * Shared by both constructors, so every field holds its sentinel before any attribute is
     * parsed and absent attributes stay unset.
     */
    private void init() {
        // 4294967295 marks an unset unsigned value, -1 an unset boolean
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        // anchorType and presentationClass use 0 as their unset code, matching the checks in
        // writeTo.
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.presentationClass = 0;
        this.placeholder = -1;
        this.userTransformed = -1;
        // Both lists are created here so writeTo and addShapeElement can use them without null
        // checks.
        this.shapes = new ItemList<NamedObject>();
        this.gluePoints = new ItemList<PositionedShape>();
    }
    
    public DrawFrame2(final XmlReader xmlReader) {
        this.init();
        // Each case stores one attribute; returning false leaves unknown names to parseAttributes.
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String value) {
                switch (DrawFrame2.NAMES.indexOf(s)) {
                    case 0: {
                        // An input value of 4294967295 cannot be told apart from unset and is
                        // dropped on write.
                        DrawFrame2.this.zIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        DrawFrame2.this.id = value;
                        return true;
                    }
                    case 2: {
                        DrawFrame2.this.layer = value;
                        return true;
                    }
                    case 3: {
                        DrawFrame2.this.styleName = value;
                        return true;
                    }
                    case 4: {
                        DrawFrame2.this.classNames = value;
                        return true;
                    }
                    case 5: {
                        DrawFrame2.this.presentationStyleName = value;
                        return true;
                    }
                    case 6: {
                        DrawFrame2.this.presentationClassNames = value;
                        return true;
                    }
                    case 7: {
                        DrawFrame2.this.transform = value;
                        return true;
                    }
                    case 8: {
                        DrawFrame2.this.name = value;
                        return true;
                    }
                    case 9: {
                        DrawFrame2.this.endCellAddress = value;
                        return true;
                    }
                    case 10: {
                        DrawFrame2.this.endX = value;
                        return true;
                    }
                    case 11: {
                        DrawFrame2.this.endY = value;
                        return true;
                    }
                    case 12: {
                        // parseBoolean gives a byte, matching the tri-state scheme of the field.
                        DrawFrame2.this.tableBackground = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 13: {
                        DrawFrame2.this.anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    }
                    case 14: {
                        DrawFrame2.this.anchorPageNumber = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 15: {
                        DrawFrame2.this.textStyleName = value;
                        return true;
                    }
                    case 16: {
                        DrawFrame2.this.x = value;
                        return true;
                    }
                    case 17: {
                        DrawFrame2.this.y = value;
                        return true;
                    }
                    case 18: {
                        DrawFrame2.this.width = value;
                        return true;
                    }
                    case 19: {
                        DrawFrame2.this.height = value;
                        return true;
                    }
                    case 20: {
                        DrawFrame2.this.relWidth = value;
                        return true;
                    }
                    case 21: {
                        DrawFrame2.this.relHeight = value;
                        return true;
                    }
                    case 22: {
                        DrawFrame2.this.captionId = value;
                        return true;
                    }
                    case 23: {
                        // Stored as an integer code; writeTo turns it back into text with
                        // PlaceholderType.format.
                        DrawFrame2.this.presentationClass = PlaceholderType.parse(value);
                        return true;
                    }
                    case 24: {
                        DrawFrame2.this.placeholder = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 25: {
                        DrawFrame2.this.userTransformed = OdfElementBase.parseBoolean(value);
                        return true;
                    }
                    case 26: {
                        DrawFrame2.this.copyOf = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Cases 27 to 34 build a shape and tag it with its own element name, which writeTo later
        // uses to pick the cast back.
        this.parseChildren(xmlReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader reader) {
                switch (DrawFrame2.NAMES.indexOf(xmlReader.getLocalName())) {
                    case 27: {
                        final ContentContainer2 contentContainer2 = new ContentContainer2(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("text-box", contentContainer2));
                        break;
                    }
                    case 28: {
                        final DrawFrame obj = new DrawFrame(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("image", obj));
                        break;
                    }
                    case 29: {
                        final HyperlinkProperties4 obj2 = new HyperlinkProperties4(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("object", obj2));
                        break;
                    }
                    case 30: {
                        final EmbeddedObject2 obj3 = new EmbeddedObject2(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("object-ole", obj3));
                        break;
                    }
                    case 31: {
                        final AppletEmbed obj4 = new AppletEmbed(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("applet", obj4));
                        break;
                    }
                    case 32: {
                        final FrameLinkElement obj5 = new FrameLinkElement(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("floating-frame", obj5));
                        break;
                    }
                    case 33: {
                        final EmbeddedObjectElement obj6 = new EmbeddedObjectElement(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("plugin", obj6));
                        break;
                    }
                    case 34: {
                        final TableElement obj7 = new TableElement(xmlReader);
                        DrawFrame2.this.shapes.addItem(new NamedObject("table", obj7));
                        break;
                    }
                    case 35: {
                        DrawFrame2.this.eventListeners = new EventListeners(xmlReader);
                        break;
                    }
                    case 36: {
                        // Glue points accumulate in arrival order and are written back in that
                        // order.
                        final PositionedShape positionedShape = new PositionedShape(xmlReader);
                        DrawFrame2.this.gluePoints.addItem(positionedShape);
                        break;
                    }
                    case 37: {
                        DrawFrame2.this.imageMap = new ImageMapElement(xmlReader);
                        break;
                    }
                    case 38: {
                        // Seeds title with the value the reader reports on the start element; an
                        // empty element adds nothing more.
                        DrawFrame2.this.title = xmlReader.getValue();
                        if (xmlReader.isEmptyElement()) {
                            break;
                        }
                        // collect the text up to the closing element
                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.read();
                            DrawFrame2.this.title = StringUtil.append(DrawFrame2.this.title, xmlReader.getValue());
                        }
                        break;
                    }
                    case 39: {
                        // Same text gathering as title, for desc.
                        DrawFrame2.this.desc = xmlReader.getValue();
                        if (xmlReader.isEmptyElement()) {
                            break;
                        }
                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.read();
                            DrawFrame2.this.desc = StringUtil.append(DrawFrame2.this.desc, xmlReader.getValue());
                        }
                        break;
                    }
                    case 40: {
                        // contour-polygon and contour-path share one slot, so whichever comes
                        // later replaces the other.
                        DrawFrame2.this.contour = new NamedObject("contour-polygon", new DrawPolyline(xmlReader));
                        break;
                    }
                    case 41: {
                        DrawFrame2.this.contour = new NamedObject("contour-path", new RecreatableDrawing(xmlReader));
                        break;
                    }
                    // Unknown child names return false and are left to parseChildren.
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    @Override
    public void writeTo(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Example: the default 4294967295 masks to 0xFFFFFFFF and is skipped, while 12 masks to 12
        // and is written as "12".
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttributeString("draw:z-index", ValueConverter.formatLong(this.zIndex));
        }
        if (this.id != null) {
            xmlWriter.writeAttributeString("draw:id", this.id);
        }
        if (this.layer != null) {
            xmlWriter.writeAttributeString("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            xmlWriter.writeAttributeString("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            xmlWriter.writeAttributeString("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            xmlWriter.writeAttributeString("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            xmlWriter.writeAttributeString("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            xmlWriter.writeAttributeString("draw:transform", this.transform);
        }
        if (this.name != null) {
            xmlWriter.writeAttributeString("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            xmlWriter.writeAttributeString("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            xmlWriter.writeAttributeString("table:end-x", this.endX);
        }
        if (this.endY != null) {
            xmlWriter.writeAttributeString("table:end-y", this.endY);
        }
        // With the default -1 nothing is written; 1 writes "true" and any other stored byte writes
        // "false".
        if (this.tableBackground != -1) {
            xmlWriter.writeAttributeString("table:table-background", (this.tableBackground == 1) ? "true" : "false");
        }
        // Written only for a non-zero code, converted back with AnchorType2.formatAnchor.
        if (this.anchorType != 0) {
            xmlWriter.writeAttributeString("text:anchor-type", AnchorType2.formatAnchor(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            xmlWriter.writeAttributeString("text:anchor-page-number", ValueConverter.formatLong(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            xmlWriter.writeAttributeString("draw:text-style-name", this.textStyleName);
        }
        if (this.x != null) {
            xmlWriter.writeAttributeString("svg:x", this.x);
        }
        if (this.y != null) {
            xmlWriter.writeAttributeString("svg:y", this.y);
        }
        if (this.width != null) {
            xmlWriter.writeAttributeString("svg:width", this.width);
        }
        if (this.height != null) {
            xmlWriter.writeAttributeString("svg:height", this.height);
        }
        if (this.relWidth != null) {
            xmlWriter.writeAttributeString("style:rel-width", this.relWidth);
        }
        if (this.relHeight != null) {
            xmlWriter.writeAttributeString("style:rel-height", this.relHeight);
        }
        if (this.captionId != null) {
            xmlWriter.writeAttributeString("draw:caption-id", this.captionId);
        }
        // Written only for a non-zero code, converted back with PlaceholderType.format.
        if (this.presentationClass != 0) {
            xmlWriter.writeAttributeString("presentation:class", PlaceholderType.format(this.presentationClass));
        }
        if (this.placeholder != -1) {
            xmlWriter.writeAttributeString("presentation:placeholder", (this.placeholder == 1) ? "true" : "false");
        }
        if (this.userTransformed != -1) {
            xmlWriter.writeAttributeString("presentation:user-transformed", (this.userTransformed == 1) ? "true" : "false");
        }
        if (this.copyOf != null) {
            xmlWriter.writeAttributeString("draw:copy-of", this.copyOf);
        }
        // Shapes are written in list order; the id chooses the cast and becomes the element name,
        // and an entry whose id is not one of positions 27 to 34 is passed over.
        final Iterator iterator = this.shapes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = (NamedObject)iterator.next();
                switch (DrawFrame2.NAMES.indexOf(namedObject.getId())) {
                    case 27: {
                        ((ContentContainer2)namedObject.getValue()).writeTo("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 28: {
                        ((DrawFrame)namedObject.getValue()).writeTo("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 29: {
                        ((HyperlinkProperties4)namedObject.getValue()).writeTo("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 30: {
                        ((EmbeddedObject2)namedObject.getValue()).writeTo("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 31: {
                        ((AppletEmbed)namedObject.getValue()).writeTo("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // floating-frame and plugin values are written through writeElement rather
                    // than writeTo.
                    case 32: {
                        ((FrameLinkElement)namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 33: {
                        ((EmbeddedObjectElement)namedObject.getValue()).writeElement("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // Tables are the only shape written under the "table" prefix; the others use
                    // "draw".
                    case 34: {
                        ((TableElement)namedObject.getValue()).writeTo("table", xmlWriter, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even if a shape write throws, so a Disposable enumerator is always released.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        // Written under the "office" prefix, after all shapes.
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", xmlWriter, "event-listeners");
        }
        final Iterator iterator2 = this.gluePoints.getEnumerator();
        try {
            while (iterator2.hasNext()) {
                ((PositionedShape)iterator2.next()).writeTo("draw", xmlWriter, "glue-point");
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        if (this.imageMap != null) {
            this.imageMap.writeTo("draw", xmlWriter, "image-map");
        }
        // title and desc are written as svg:title and svg:desc text elements after the image map.
        if (this.title != null) {
            this.writeText("svg", xmlWriter, "title", this.title, false);
        }
        if (this.desc != null) {
            this.writeText("svg", xmlWriter, "desc", this.desc, false);
        }
        if (this.contour != null) {
            // Dispatches on the stored id the same way as shapes; an id other than the two contour
            // names writes nothing.
            switch (DrawFrame2.NAMES.indexOf(this.contour.getId())) {
                case 40: {
                    ((DrawPolyline)this.contour.getValue()).writeTo("draw", xmlWriter, this.contour.getId());
                    break;
                }
                case 41: {
                    ((RecreatableDrawing)this.contour.getValue()).writeTo("draw", xmlWriter, this.contour.getId());
                    break;
                }
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Creates an empty shape of the named kind, appends it to shapes and returns it for the caller
     * to fill. Example: "image" yields NamedObject("image", new DrawFrame()).
     */
    public final NamedObject addShapeElement(final String str) {
        NamedObject e = null;
        switch (DrawFrame2.NAMES.indexOf(str)) {
            case 27: {
                e = new NamedObject("text-box", new ContentContainer2());
                break;
            }
            case 28: {
                e = new NamedObject("image", new DrawFrame());
                break;
            }
            case 29: {
                e = new NamedObject("object", new HyperlinkProperties4());
                break;
            }
            case 30: {
                e = new NamedObject("object-ole", new EmbeddedObject2());
                break;
            }
            case 31: {
                e = new NamedObject("applet", new AppletEmbed());
                break;
            }
            case 32: {
                e = new NamedObject("floating-frame", new FrameLinkElement());
                break;
            }
            case 33: {
                e = new NamedObject("plugin", new EmbeddedObjectElement());
                break;
            }
            case 34: {
                e = new NamedObject("table", new TableElement());
                break;
            }
            // Any name outside positions 27 to 34 is rejected here, including valid attribute or
            // child names such as "draw:id" or "title", and nothing is added to shapes.
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", str));
            }
        }
        this.shapes.addItem(e);
        return e;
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
    
    public final void setPresentationStyleName(final String presentationStyleName) {
        this.presentationStyleName = presentationStyleName;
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
    
    public final void setTextStyleName(final String textStyleName) {
        this.textStyleName = textStyleName;
    }
    
    public final String getX() {
        return this.x;
    }
    
    public final void setX(final String x) {
        this.x = x;
    }
    
    public final String getY() {
        return this.y;
    }
    
    public final void setY(final String y) {
        this.y = y;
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
    
    public final int getPresentationClass() {
        return this.presentationClass;
    }
    
    public final void setPresentationClass(final int presentationClass) {
        this.presentationClass = presentationClass;
    }
    
    /**
     * Expects the tri-state scheme: -1 omits the attribute, 1 writes "true", other values write
     * "false".
     */
    public final void setPlaceholder(final byte placeholder) {
        this.placeholder = placeholder;
    }
    
    public final byte getUserTransformed() {
        return this.userTransformed;
    }
    
    public final void setUserTransformed(final byte userTransformed) {
        this.userTransformed = userTransformed;
    }
    
    /**
     * Returns the live list, so entries added through it are written by writeTo.
     */
    public final ItemList<NamedObject> getShapes() {
        return this.shapes;
    }
    
    public final String getDesc() {
        return this.desc;
    }
    
    public final void setDesc(final String desc) {
        this.desc = desc;
    }
    
    static {
        NAMES = new NameIndex("draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "svg:x", "svg:y", "svg:width", "svg:height", "style:rel-width", "style:rel-height", "draw:caption-id", "presentation:class", "presentation:placeholder", "presentation:user-transformed", "draw:copy-of", "text-box", "image", "object", "object-ole", "applet", "floating-frame", "plugin", "table", "event-listeners", "glue-point", "image-map", "title", "desc", "contour-polygon", "contour-path");
    }
}
