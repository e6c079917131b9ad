/*
 * Holds a group of shapes as read from and written back to XML. The reading constructor first sets
 * sentinel defaults, then fills fields from recognised attributes and child elements. It builds
 * one typed object per child shape and pairs it with its element name in a NamedObject.
 * writeElement replays the data in a fixed order: the start tag, each attribute that differs from
 * its sentinel or null, then title, desc, event-listeners, glue points and the shapes in list
 * order. The elementNames table is shared by parsing, writing and createShape, which all switch on
 * its positions, so the switches must stay in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/// <summary>
/// Represents a group of shapes (the draw:g element).
/// </summary>
public class GroupShape2 extends OdfElementBase
{
    /**
     * This and the other String attribute fields keep the raw attribute text unparsed; null means
     * the attribute was absent, and writeElement then leaves it out.
     */
    private String yPosition;
    
    /**
     * Unsigned 32-bit value kept in a long, with 4294967295 as the unset sentinel set by
     * initDefaults, so a z-index of exactly 4294967295 looks unset and is not written.
     */
    private long zIndex;
    
    private String name;
    
    private String id;
    
    private String styleName;
    
    private String classNames;
    
    private String presentationStyleName;
    
    private String presentationClassNames;
    
    private String endCellAddress;
    
    private String endX;
    
    private String endY;
    
    /**
     * Three states: -1 means unset and is not written, 1 is written as "true", and any other value
     * is written as "false".
     */
    private byte tableBackground;
    
    /**
     * A code produced by AnchorType2.parseAnchor and turned back into text by
     * AnchorType2.formatAnchor; 0 means not set and suppresses the attribute.
     */
    private int anchorType;
    
    /**
     * Uses the same unsigned 32-bit scheme and 4294967295 sentinel as zIndex.
     */
    private long anchorPageNumber;
    
    private String captionId;
    
    /**
     * This and description hold text gathered from the title and desc children, possibly joined
     * from several text pieces; they are written back as svg:title and svg:desc when not null.
     */
    private String title;
    
    private String description;
    
    /**
     * Only one is kept: a second event-listeners child replaces the first.
     */
    private EventListeners eventListeners;
    
    /**
     * Glue points in document order; they are written after event-listeners and before any shape.
     */
    private ItemList<PositionedShape> gluePoints;
    
    /**
     * Child shapes in document order, each paired with its unprefixed element name, which
     * writeElement uses to pick the concrete type to cast to.
     */
    private ItemList<NamedObject> shapes;
    
    
    /**
     * Positions matter: 0 to 14 are prefixed attribute names and 15 to 35 are unprefixed child
     * names. Every switch in this class uses these numbers, so inserting or reordering a name
     * shifts every later case.
     */
    private static final NameIndex elementNames
 = new NameIndex(
        "svg:y",
"draw:z-index",
"draw:name",
"draw:id",
"draw:style-name",
"draw:class-names",
"presentation:style-name",
"presentation:class-names",
"table:end-cell-address",
"table:end-x",
"table:end-y",
"table:table-background",
"text:anchor-type",
"text:anchor-page-number",
"draw:caption-id",
"title",
"desc",
"event-listeners",
"glue-point",
"rect",
"line",
"polyline",
"polygon",
"regular-polygon",
"path",
"circle",
"ellipse",
"g",
"page-thumbnail",
"frame",
"measure",
"caption",
"connector",
"control",
"scene",
"custom-shape");
    
    /// <summary>
    /// Initializes a new instance of the GroupShape class from XML element attributes and child elements.
    /// </summary>
    /// <param name="reader">XML source.</param>
    public GroupShape2(XmlReader reader)
    {
        // Runs before parsing so absent attributes keep their sentinels and both lists exist
        // before the child handler adds to them; without it addItem would be called on null.
        initDefaults();
        
        // Each recognised attribute is converted here: numbers by parseUnsignedLong, the
        // background flag by parseBoolean, the anchor by AnchorType2, and the rest kept as raw
        // strings.
        parseAttributes(
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(String name, String value)
                {
                    // Only positions 0 to 14 are accepted here; a name that matches a child
                    // position, such as "rect", falls to the default and is reported as unhandled.
                    switch (elementNames.indexOf(name))
                    {
                        case 0:
                        {
                            yPosition = value;
                            return true;
                        }
                        
                        case 1:
                        {
                            // For example "3" gives zIndex 3, which later passes the sentinel test
                            // and is written back as "3".
                            zIndex = parseUnsignedLong(value);
                            return true;
                        }
                        
                        case 2:
                        {
                            // Qualified with GroupShape2.this because the handler's parameter
                            // called name hides the field.
                            GroupShape2.this.name = value;
                            return true;
                        }
                        
                        case 3:
                        {
                            id = value;
                            return true;
                        }
                        
                        case 4:
                        {
                            styleName = value;
                            return true;
                        }
                        
                        case 5:
                        {
                            classNames = value;
                            return true;
                        }
                        
                        case 6:
                        {
                            presentationStyleName = value;
                            return true;
                        }
                        
                        case 7:
                        {
                            presentationClassNames = value;
                            return true;
                        }
                        
                        case 8:
                        {
                            endCellAddress = value;
                            return true;
                        }
                        
                        case 9:
                        {
                            endX = value;
                            return true;
                        }
                        
                        case 10:
                        {
                            endY = value;
                            return true;
                        }
                        
                        case 11:
                        {
                            // The byte from parseBoolean goes straight into the tri-state field;
                            // only 1 is later written as "true".
                            tableBackground = parseBoolean(value);
                            return true;
                        }
                        
                        case 12:
                        {
                            anchorType = AnchorType2.parseAnchor(value);
                            return true;
                        }
                        
                        case 13:
                        {
                            anchorPageNumber = parseUnsignedLong(value);
                            return true;
                        }
                        
                        case 14:
                        {
                            captionId = value;
                            return true;
                        }
                        
                        // Returning false tells parseAttributes that this attribute was not
                        // consumed here.
                        default:
                        {
                            return false;
                        }
                        
                    }
                }
            });
        
        // Each recognised child is handed to its own type's constructor, which reads it from the
        // reader, and the result is stored or appended.
        parseChildren(
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(XmlReader childReader)
                {
                    // The element name is taken from the constructor's reader rather than
                    // childReader, and every child below is also built from that same reader.
                    switch (elementNames.indexOf(reader.readName()))
                    {
                        case 15:
                        {
                            title = reader.readText();
                            // An empty title element keeps whatever readText returned and stops
                            // here without reading further tokens.
                            if (reader.isEmptyElement())
                            {
                                break;
                            }
                            
                            // Keeps appending text pieces until nextToken reports 15, so text
                            // split into several pieces ends up joined into one string by
                            // StringUtil.concatText.
                            while (reader.nextToken() != 15)
                            {
                                reader.advance();
                                title = StringUtil.concatText(title, reader.readText());
                            }
                            
                            break;
                        }
                        
                        case 16:
                        {
                            // Same text accumulation as for title, applied to the desc child.
                            description = reader.readText();
                            if (reader.isEmptyElement())
                            {
                                break;
                            }
                            
                            while (reader.nextToken() != 15)
                            {
                                reader.advance();
                                description = StringUtil.concatText(description, reader.readText());
                            }
                            
                            break;
                        }
                        
                        case 17:
                        {
                            eventListeners = new EventListeners(reader);
                            break;
                        }
                        
                        case 18:
                        {
                            PositionedShape positionedShape = new PositionedShape(reader);
                            gluePoints.addItem(positionedShape);
                            break;
                        }
                        
                        case 19:
                        {
                            DrawShape4 drawShape4 = new DrawShape4(reader);
                            // The stored name is the unprefixed element name, which writeElement
                            // looks up again in elementNames to choose the cast.
                            shapes.addItem(new NamedObject("rect", drawShape4));
                            break;
                        }
                        
                        case 20:
                        {
                            LineShape2 lineShape2 = new LineShape2(reader);
                            shapes.addItem(new NamedObject("line", lineShape2));
                            break;
                        }
                        
                        case 21:
                        {
                            DrawShapeElement drawShapeElement = new DrawShapeElement(reader);
                            shapes.addItem(new NamedObject("polyline", drawShapeElement));
                            break;
                        }
                        
                        case 22:
                        {
                            DrawShapeProps drawShapeProps = new DrawShapeProps(reader);
                            shapes.addItem(new NamedObject("polygon", drawShapeProps));
                            break;
                        }
                        
                        case 23:
                        {
                            ShapeElement shapeElement = new ShapeElement(reader);
                            shapes.addItem(new NamedObject("regular-polygon", shapeElement));
                            break;
                        }
                        
                        case 24:
                        {
                            DrawShape drawShape = new DrawShape(reader);
                            shapes.addItem(new NamedObject("path", drawShape));
                            break;
                        }
                        
                        case 25:
                        {
                            DrawShape3 drawShape3 = new DrawShape3(reader);
                            shapes.addItem(new NamedObject("circle", drawShape3));
                            break;
                        }
                        
                        case 26:
                        {
                            DrawArc drawArc = new DrawArc(reader);
                            shapes.addItem(new NamedObject("ellipse", drawArc));
                            break;
                        }
                        
                        case 27:
                        {
                            // Nested groups recurse through this same constructor, so a group
                            // holds groups to whatever depth the input has.
                            GroupShape2 groupShape = new GroupShape2(reader);
                            shapes.addItem(new NamedObject("g", groupShape));
                            break;
                        }
                        
                        case 28:
                        {
                            DrawPage drawPage = new DrawPage(reader);
                            shapes.addItem(new NamedObject("page-thumbnail", drawPage));
                            break;
                        }
                        
                        case 29:
                        {
                            DrawFrame2 drawFrame2 = new DrawFrame2(reader);
                            shapes.addItem(new NamedObject("frame", drawFrame2));
                            break;
                        }
                        
                        case 30:
                        {
                            DrawingShape drawingShape = new DrawingShape(reader);
                            shapes.addItem(new NamedObject("measure", drawingShape));
                            break;
                        }
                        
                        case 31:
                        {
                            CaptionShape captionShape = new CaptionShape(reader);
                            shapes.addItem(new NamedObject("caption", captionShape));
                            break;
                        }
                        
                        case 32:
                        {
                            ConnectorElement connectorElement = new ConnectorElement(reader);
                            shapes.addItem(new NamedObject("connector", connectorElement));
                            break;
                        }
                        
                        case 33:
                        {
                            DrawControlElement drawControlElement = new DrawControlElement(reader);
                            shapes.addItem(new NamedObject("control", drawControlElement));
                            break;
                        }
                        
                        case 34:
                        {
                            Scene3D2 scene3D2 = new Scene3D2(reader);
                            shapes.addItem(new NamedObject("scene", scene3D2));
                            break;
                        }
                        
                        case 35:
                        {
                            DrawShapeElement3 drawShapeElement3 = new DrawShapeElement3(reader);
                            shapes.addItem(new NamedObject("custom-shape", drawShapeElement3));
                            break;
                        }
                        
                        // Unknown children are reported as unhandled by returning false; every
                        // known case breaks out to the shared return true.
                        default:
                        {
                            return false;
                        }
                        
                    }
                    
                    return true;
                }
            });
    }
    
    /// <summary>
    /// Initializes a new instance of the GroupShape class.
    /// </summary>
    public GroupShape2()
    {
        // Both constructors share initDefaults, so a group built in code starts with the same
        // sentinels and empty lists as a parsed one.
        initDefaults();
    }
    
    private void initDefaults()
    {
        // Sentinel for unset; writeElement masks the value to its low 32 bits before comparing it
        // with this number.
        zIndex = 4294967295L;
        tableBackground = (byte)-1;
        anchorType = 0
;
        // Same sentinel as zIndex, and writing masks and compares it the same way.
        anchorPageNumber = 4294967295L;
        // The lists are created fresh for each instance, so two groups never share a shape or
        // glue-point list.
        gluePoints = new ItemList<PositionedShape>();
        shapes = new ItemList<NamedObject>();
    }
    
    /// <summary>
    /// Writes the formatted element to an XML writer.
    /// </summary>
    /// <param name="prefix">The namespace prefix.</param>
    /// <param name="writer">The output XML writer.</param>
    /// <param name="name">The element name without prefix.</param>
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The prefix and name come from the caller, for example "draw" and "g" when this group is
        // written as a child of another group.
        writer.writeStartElement(prefix, name, null);
        if (yPosition != null)
        {
            writer.writeAttribute("svg:y", yPosition);
        }
        
        // Masking with 4294967295 compares only the low 32 bits: a stored 7 gives 7 != 4294967295,
        // so "7" is written, while the default is skipped.
        if ((zIndex & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("draw:z-index", XmlValueConverter.toUnsignedString(zIndex));
        }
        
        if (this.name != null)
        {
            writer.writeAttribute("draw:name", this.name);
        }
        
        if (id != null)
        {
            writer.writeAttribute("draw:id", id);
        }
        
        if (styleName != null)
        {
            writer.writeAttribute("draw:style-name", styleName);
        }
        
        if (classNames != null)
        {
            writer.writeAttribute("draw:class-names", classNames);
        }
        
        if (presentationStyleName != null)
        {
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        }
        
        if (presentationClassNames != null)
        {
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        }
        
        if (endCellAddress != null)
        {
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        }
        
        if (endX != null)
        {
            writer.writeAttribute("table:end-x", endX);
        }
        
        if (endY != null)
        {
            writer.writeAttribute("table:end-y", endY);
        }
        
        if (tableBackground != (byte)-1
)
        {
            writer.writeAttribute("table:table-background", tableBackground == 1
 ? "true" : "false");
        }
        
        // anchorType 0 is the default from initDefaults, so only a nonzero code reaches
        // AnchorType2.formatAnchor.
        if (anchorType != 0
)
        {
            writer.writeAttribute("text:anchor-type", AnchorType2.formatAnchor(anchorType));
        }
        
        if ((anchorPageNumber & 4294967295L) != 4294967295L)
        {
            writer.writeAttribute("text:anchor-page-number", XmlValueConverter.toUnsignedString(anchorPageNumber));
        }
        
        if (captionId != null)
        {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        
        // Children follow all the attributes in a fixed order: svg:title, svg:desc,
        // office:event-listeners, draw:glue-point, then the shapes.
        if (title != null)
        {
            writeText("svg", writer, "title", title, false);
        }
        
        if (description != null)
        {
            writeText("svg", writer, "desc", description, false);
        }
        
        // Written with the office prefix, unlike title and desc (svg) and the glue points and
        // shapes (draw).
        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        
        // The iterator is released in finally, so it is still disposed, when Disposable, if
        // writing a glue point throws.
        Iterator iterator = gluePoints.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ((PositionedShape) iterator.next()).writeElement("draw", writer, "glue-point");
            }
        }
        finally
        {
            if (TypeChecks.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        
        // Shapes are written in list order: parsed children first, then any added later through
        // createShape or getShapes.
        Iterator shapeIterator = shapes.getIterator();
        try
        {
            while (shapeIterator.hasNext())
            {
                NamedObject item = (NamedObject) shapeIterator.next();
                // The stored name selects the cast; an item whose name is not at positions 19 to
                // 35 hits the default and is not written.
                switch (elementNames.indexOf(item.getId()))
                {
                    case 19:
                    {
                        ((DrawShape4) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 20:
                    {
                        ((LineShape2) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 21:
                    {
                        ((DrawShapeElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 22:
                    {
                        ((DrawShapeProps) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 23:
                    {
                        ((ShapeElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 24:
                    {
                        ((DrawShape) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 25:
                    {
                        ((DrawShape3) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 26:
                    {
                        ((DrawArc) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 27:
                    {
                        ((GroupShape2) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 28:
                    {
                        ((DrawPage) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 29:
                    {
                        ((DrawFrame2) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 30:
                    {
                        ((DrawingShape) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 31:
                    {
                        ((CaptionShape) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 32:
                    {
                        ((ConnectorElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    case 33:
                    {
                        ((DrawControlElement) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    // The only shape written with the dr3d prefix instead of draw.
                    case 34:
                    {
                        ((Scene3D2) item.getValue()).writeElement("dr3d", writer, item.getId());
                        break;
                    }
                    
                    case 35:
                    {
                        ((DrawShapeElement3) item.getValue()).writeElement("draw", writer, item.getId());
                        break;
                    }
                    
                    default:
                    {
                        break;
                    }
                    
                }
            }
        }
        finally
        {
            if (TypeChecks.isInstance(shapeIterator, Disposable.class))
            {
                ((Disposable) shapeIterator).dispose();
            }
        }
        
        // Closes the element opened at the start, after all attributes and children.
        writer.writeEndElement();
    }
    
    /// <summary>
    /// Creates a shape element of the specified type and adds it to the shapes collection.
    /// </summary>
    /// <param name="id">Element name of the shape.</param>
    /// <returns>The created shape.</returns>
    public final NamedObject createShape(String id)
    {
        NamedObject namedObject;
        // Accepts only the unprefixed shape names at positions 19 to 35; for example "circle"
        // creates a DrawShape3 paired with "circle".
        switch (elementNames.indexOf(id))
        {
            case 19:
            {
                namedObject = new NamedObject("rect", new DrawShape4());
                break;
            }
            
            case 20:
            {
                namedObject = new NamedObject("line", new LineShape2());
                break;
            }
            
            case 21:
            {
                namedObject = new NamedObject("polyline", new DrawShapeElement());
                break;
            }
            
            case 22:
            {
                namedObject = new NamedObject("polygon", new DrawShapeProps());
                break;
            }
            
            case 23:
            {
                namedObject = new NamedObject("regular-polygon", new ShapeElement());
                break;
            }
            
            case 24:
            {
                namedObject = new NamedObject("path", new DrawShape());
                break;
            }
            
            case 25:
            {
                namedObject = new NamedObject("circle", new DrawShape3());
                break;
            }
            
            case 26:
            {
                namedObject = new NamedObject("ellipse", new DrawArc());
                break;
            }
            
            case 27:
            {
                namedObject = new NamedObject("g", new GroupShape2());
                break;
            }
            
            case 28:
            {
                namedObject = new NamedObject("page-thumbnail", new DrawPage());
                break;
            }
            
            case 29:
            {
                namedObject = new NamedObject("frame", new DrawFrame2());
                break;
            }
            
            case 30:
            {
                namedObject = new NamedObject("measure", new DrawingShape());
                break;
            }
            
            case 31:
            {
                namedObject = new NamedObject("caption", new CaptionShape());
                break;
            }
            
            case 32:
            {
                namedObject = new NamedObject("connector", new ConnectorElement());
                break;
            }
            
            case 33:
            {
                namedObject = new NamedObject("control", new DrawControlElement());
                break;
            }
            
            case 34:
            {
                namedObject = new NamedObject("scene", new Scene3D2());
                break;
            }
            
            case 35:
            {
                namedObject = new NamedObject("custom-shape", new DrawShapeElement3());
                break;
            }
            
            default:
            {
                // Any other name, such as "title" or a prefixed "draw:rect", throws with the name
                // in the message, and nothing is added to the list.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", id));
            }
            
        }
        
        // Appended last, so the new shape is written after every existing shape.
        shapes.addItem(namedObject);
        return namedObject;
    }
    
    /// <summary>
    /// Name of the shape. Please note that this property represents draw:name attribute of draw:g element instead of its child shape elements.
    /// </summary>
    public final String getName()
    {
        return name;
    }
    public final void setName(String value)
    {
        name = value;
    }
    
    /// <summary>
    /// Identifier of the shape. Please note that this property represents draw:id attribute of draw:g element instead of its child shape elements.
    /// </summary>
    public final String getId()
    {
        // There is no setter; id changes only when a draw:id attribute is parsed.
        return id;
    }
    
    /// <summary>
    /// Text of the desc child element.
    /// </summary>
    public final String getDescription()
    {
        return description;
    }
    /**
     * Setting null drops the svg:desc child on the next write.
     */
    public final void setDescription(String value)
    {
        description = value;
    }
    
    /// <summary>
    /// List of shapes contained by the group.
    /// </summary>
    public final ItemList<NamedObject> getShapes()
    {
        // Returns the field itself rather than a copy, so items added or removed through it change
        // what writeElement writes. Items whose name is not a shape name are skipped on write.
        return shapes;
    }
}
