/*
 * Models a drawing shape. The reading constructor stores its attributes in fields and its children
 * as title, description, event listeners, glue points, a mixed list of paragraphs and lists, and
 * one enhanced geometry. write emits them back in that fixed order. Optional numeric and flag
 * fields hold sentinels set by initDefaults that mean "absent", so write can leave them out. The
 * ATTRIBUTES table serves both lookups: positions 0 to 22 are attribute names and 23 to 29 are
 * child element names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/// <summary>
/// Represents a drawing shape with its attributes, text content, glue points and enhanced geometry.
/// </summary>
public class DrawShapeElement3 extends OdfElementBase
{
    // Fields
    private String engine;
    private String data;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Holds 0xffffffff when no draw:z-index was read or set. Any other value is written out.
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
     * -1 means the attribute is absent. On write, 1 gives "true" and any other value gives
     * "false".
     */
    private byte tableBackground;
    /**
     * 0 means no text:anchor-type. Other values come from AnchorType2.parseAnchor and go back
     * through formatAnchor.
     */
    private int anchorType;
    /**
     * Uses the same 0xffffffff "absent" sentinel as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;

    /**
     * Glue points, kept in the order they were read and written back in that order.
     */
    private ItemList<PositionedShape> gluePoints;
    /**
     * Paragraphs and lists interleaved in document order, each wrapped with the id "p" or "list".
     * write uses that id to choose the cast.
     */
    private ItemList<NamedObject> contents;
    /**
     * At most one enhanced geometry. Null means the child is not written.
     */
    private DrawShapeStyle enhancedGeometry;

    // Constructors
    public DrawShapeElement3()
    {
        // Both constructors must call initDefaults so that the two lists exist before the parser
        // or addContent adds to them, and so that every optional numeric field starts out marked
        // absent.
        initDefaults();
    }

    public DrawShapeElement3(XmlReader reader)
    {
        // Defaults are set before parsing, so attributes present in the input overwrite them and
        // missing ones stay marked absent.
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0:
                        engine = value;
                        return true;
                    case 1:
                        data = value;
                        return true;
                    case 2:
                        x = value;
                        return true;
                    case 3:
                        y = value;
                        return true;
                    case 4:
                        width = value;
                        return true;
                    case 5:
                        height = value;
                        return true;
                    case 6:
                        // For example, draw:z-index="3" stores 3. write later emits it because it
                        // differs from the 0xffffffff sentinel.
                        zIndex = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 7:
                        id = value;
                        return true;
                    case 8:
                        layer = value;
                        return true;
                    case 9:
                        styleName = value;
                        return true;
                    case 10:
                        classNames = value;
                        return true;
                    case 11:
                        presentationStyleName = value;
                        return true;
                    case 12:
                        presentationClassNames = value;
                        return true;
                    case 13:
                        transform = value;
                        return true;
                    case 14:
                        name = value;
                        return true;
                    case 15:
                        endCellAddress = value;
                        return true;
                    case 16:
                        endX = value;
                        return true;
                    case 17:
                        endY = value;
                        return true;
                    case 18:
                        // Stored as a byte so that write can tell a parsed value from the default
                        // -1.
                        tableBackground = OdfElementBase.parseBoolean(value);
                        return true;
                    case 19:
                        anchorType = AnchorType2.parseAnchor(value);
                        return true;
                    case 20:
                        anchorPageNumber = OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 21:
                        textStyleName = value;
                        return true;
                    case 22:
                        captionId = value;
                        return true;
                }

                return false;
            }
        });

        // Children are looked up by local name in the same ATTRIBUTES table, so only entries 23 to
        // 29 can match. Unmatched children return false.
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader current)
            {
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {
                    case 23:
                        // Text that the reader delivers in several nodes is joined into a single
                        // title string. The first run is read here and later runs are appended
                        // unless the reader is already at the end of input.
                        title = reader.readString();
                        if (!reader.isEof())
                        {
                            // append text until node type 0x0F is reached
                            while (reader.getNodeType() != 0x0F)
                            {
                                reader.read();
                                title = StringUtil.concat(title, reader.readString());
                            }
                        }
                        break;
                    case 24:
                        // The description is built by the same concatenation as the title.
                        desc = reader.readString();
                        if (!reader.isEof())
                        {
                            while (reader.getNodeType() != 0x0F)
                            {
                                reader.read();
                                desc = StringUtil.concat(desc, reader.readString());
                            }
                        }
                        break;
                    case 25:
                        // A later event-listeners child replaces an earlier one, while glue
                        // points, paragraphs and lists accumulate.
                        eventListeners = new EventListeners(reader);
                        break;
                    case 26:
                        PositionedShape k = new PositionedShape(reader);
                        gluePoints.addItem(k);
                        break;
                    case 27:
                        TextParagraphElement ik = new TextParagraphElement(reader);
                        // The id "p" must match ATTRIBUTES entry 27, because write looks it up
                        // again to pick the TextParagraphElement cast.
                        contents.addItem(new NamedObject("p", ik));
                        break;
                    case 28:
                        ListStyle ib = new ListStyle(reader);
                        contents.addItem(new NamedObject("list", ib));
                        break;
                    case 29:
                        // Parsing assigns the field directly, without createEnhancedGeometry's
                        // duplicate check, so a second enhanced-geometry child replaces the first.
                        enhancedGeometry = new DrawShapeStyle(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Sets the "absent" sentinels and creates the empty glue-point and content lists.
     */
    private void initDefaults()
    {
        zIndex = 0xffffffffL;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 0xffffffffL;

        gluePoints = new ItemList<PositionedShape>();
        contents = new ItemList<NamedObject>();
    }

    // Public members
    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (engine != null)
        {
            writer.writeAttributeString("draw:engine", engine);
        }
        if (data != null)
        {
            writer.writeAttributeString("draw:data", data);
        }
        if (x != null)
        {
            writer.writeAttributeString("svg:x", x);
        }
        if (y != null)
        {
            writer.writeAttributeString("svg:y", y);
        }
        if (width != null)
        {
            writer.writeAttributeString("svg:width", width);
        }
        if (height != null)
        {
            writer.writeAttributeString("svg:height", height);
        }
        // Only the low 32 bits are compared with the sentinel. The default 0xffffffff is skipped,
        // while a stored 3 is written as "3".
        if ((zIndex & 0xffffffffL) != 0xffffffffL)
        {
            writer.writeAttributeString("draw:z-index", Convert.toString(zIndex));
        }
        if (id != null)
        {
            writer.writeAttributeString("draw:id", id);
        }
        if (layer != null)
        {
            writer.writeAttributeString("draw:layer", layer);
        }
        if (styleName != null)
        {
            writer.writeAttributeString("draw:style-name", styleName);
        }
        if (classNames != null)
        {
            writer.writeAttributeString("draw:class-names", classNames);
        }
        if (presentationStyleName != null)
        {
            writer.writeAttributeString("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null)
        {
            writer.writeAttributeString("presentation:class-names", presentationClassNames);
        }
        if (transform != null)
        {
            writer.writeAttributeString("draw:transform", transform);
        }
        if (this.name != null)
        {
            writer.writeAttributeString("draw:name", this.name);
        }
        if (endCellAddress != null)
        {
            writer.writeAttributeString("table:end-cell-address", endCellAddress);
        }
        if (endX != null)
        {
            writer.writeAttributeString("table:end-x", endX);
        }
        if (endY != null)
        {
            writer.writeAttributeString("table:end-y", endY);
        }
        if (tableBackground != -1)
        {
            writer.writeAttributeString("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        // The default 0 suppresses the attribute. Any parsed or set anchor type is formatted back
        // to text.
        if (anchorType != 0)
        {
            writer.writeAttributeString("text:anchor-type", AnchorType2.formatAnchor(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != 0xffffffffL)
        {
            writer.writeAttributeString("text:anchor-page-number", Convert.toString(anchorPageNumber));
        }
        if (textStyleName != null)
        {
            writer.writeAttributeString("draw:text-style-name", textStyleName);
        }
        if (captionId != null)
        {
            writer.writeAttributeString("draw:caption-id", captionId);
        }
        // Title and description go out as svg-prefixed child elements through writeText, after
        // every attribute has been written.
        if (title != null)
        {
            writeText("svg", writer, "title", title, false);
        }
        if (desc != null)
        {
            writeText("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null)
        {
            eventListeners.write("office", writer, "event-listeners");
        }

        // Glue points are written before the content list. The finally block disposes the iterator
        // if it implements Disposable, even when a write throws.
        Iterator<PositionedShape> iterator = gluePoints.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().write("draw", writer, "glue-point");
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator<NamedObject> iterator1 = contents.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                NamedObject item = iterator1.next();
                // The stored id is looked up again to choose the cast: "p" gives 27 and "list"
                // gives 28. An item with any other id is skipped.
                switch (ATTRIBUTES.indexOf(item.getId()))
                {
                    case 27:
                        ((TextParagraphElement) item.getValue()).write("text", writer, item.getId());
                        break;
                    case 28:
                        ((ListStyle) item.getValue()).write("text", writer, item.getId());
                        break;
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator1, Disposable.class))
            {
                ((Disposable) iterator1).dispose();
            }
        }

        // The enhanced geometry is written last, just before the element is closed.
        if (enhancedGeometry != null)
        {
            enhancedGeometry.write("draw", writer, "enhanced-geometry");
        }

        writer.writeEndElement();
    }

    /**
     * Creates and stores an empty enhanced geometry and returns it for filling in. If one already
     * exists, from parsing or an earlier call, it throws DuplicateElementException.
     */
    public final DrawShapeStyle createEnhancedGeometry()
    {
        if (enhancedGeometry != null)
        {
            throw new DuplicateElementException("Only one <enhanced_geometry> element can be added.");
        }
        enhancedGeometry = new DrawShapeStyle();
        return enhancedGeometry;
    }

    /**
     * Unlike createEnhancedGeometry, this replaces any existing value without a check. Passing
     * null makes write omit the element.
     */
    public final void setEnhancedGeometry(DrawShapeStyle value)
    {
        enhancedGeometry = value;
    }

    /**
     * Appends a new empty paragraph for "p" or an empty list for "list", and returns the wrapper.
     * Any other name throws DuplicateElementException, including an attribute name such as
     * "svg:x", which resolves to index 2.
     */
    public final NamedObject addContent(String name)
    {
        NamedObject item;
        switch (ATTRIBUTES.indexOf(name))
        {
            case 27:
                item = new NamedObject("p", new TextParagraphElement());
                break;
            case 28:
                item = new NamedObject("list", new ListStyle());
                break;
            default:
                throw new DuplicateElementException(StringUtil.concatValues("Wrong element: ", name));
        }
        contents.addItem(item);
        return item;
    }

    public final String getX()
    {
        return x;
    }

    public final void setX(String value)
    {
        x = value;
    }

    public final String getY()
    {
        return y;
    }

    public final void setY(String value)
    {
        y = value;
    }

    public final String getWidth()
    {
        return width;
    }

    public final void setWidth(String value)
    {
        width = value;
    }

    public final String getHeight()
    {
        return height;
    }

    public final void setHeight(String value)
    {
        height = value;
    }

    public final String getId()
    {
        return id;
    }

    public final String getLayer()
    {
        return layer;
    }

    public final String getStyleName()
    {
        return styleName;
    }

    public final void setStyleName(String value)
    {
        styleName = value;
    }

    public final String getPresentationStyleName()
    {
        return presentationStyleName;
    }

    public final String getTransform()
    {
        return transform;
    }

    public final void setTransform(String value)
    {
        transform = value;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    public final String getTextStyleName()
    {
        return textStyleName;
    }

    public final String getDesc()
    {
        return desc;
    }

    public final void setDesc(String value)
    {
        desc = value;
    }

    /**
     * Returns the live list, so items added through it are written as well, but only those with
     * the id "p" or "list".
     */
    public final ItemList<NamedObject> getContents()
    {
        return contents;
    }

    public final DrawShapeStyle getEnhancedGeometry()
    {
        return enhancedGeometry;
    }

    private static final NameIndex ATTRIBUTES = new NameIndex("draw:engine",
        "draw:data",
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
        "draw:caption-id",

        "title",
        "desc",
        "event-listeners",

        "glue-point",
        "p",
        "list",

        "enhanced-geometry");
}
