/*
 * Holds one drawing shape element read from an XML reader and writes it back out. The reader
 * constructor first calls resetFields so the unset markers and both lists exist. It then fills the
 * scalar fields through parseAttributes and the nested title, desc, event-listener, glue-point,
 * paragraph and list elements through parseChildren, both keyed by positions in attrNames.
 * writeAttributes replays the data in a fixed order: start element, the attributes that are set,
 * svg title and desc, event listeners, glue points, the text children, then the end element.
 * Getters expose a subset of the string attributes unchanged.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class DrawShape extends OdfElementBase
{
    /**
     * Path, position and size values are stored as the raw strings read and never parsed into
     * numbers, so they go back out exactly as they came in; null means the attribute was absent.
     */
    private String svgD;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    private String viewBox;
    /**
     * Unsigned 32-bit value held in a long; the marker set in resetFields means no draw:z-index
     * was read.
     */
    private long zIndex;
    private String drawId;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String drawName;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Tri-state: -1 means unset, writeAttributes emits "true" only for 1 and "false" for any other
     * value.
     */
    private byte tableBackground;
    /**
     * Code from AnchorType2.parseAnchor; 0 means unset and suppresses text:anchor-type on write.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private com.belvovio.comparison.internal.c.a.s.c.elements.EventListeners eventListeners;
    /**
     * Glue points in read order; created by resetFields, so never null after either constructor.
     */
    private com.belvovio.comparison.internal.thirdparty.office.engine.base.collections.ItemList<com.belvovio.comparison.internal.c.a.s.c.elements.PositionedShape> gluePoints;
    /**
     * Paragraph and list children mixed in document order, each wrapped in a ShowSetting whose id
     * ("p" or "list") selects the cast on write.
     */
    private com.belvovio.comparison.internal.thirdparty.office.engine.base.collections.ItemList<com.belvovio.comparison.internal.thirdparty.office.engine.model.elements.ShowSetting> children;
    
    /**
     * One lookup serves both parsing and writing: positions 0 to 22 are attribute names and 23 to
     * 28 child element names, and every switch case in this class depends on this exact order, so
     * inserting a name shifts all later cases.
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex attrNames = new com.belvovio.comparison.internal.holder.NameIndex("svg:d", "svg:x", "svg:y", "svg:width", "svg:height", "svg:viewBox", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id", "title", "desc", "event-listeners", "glue-point", "p", "list");
    
    public DrawShape ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader reader )
    {
        // Must run before parsing: the child handler adds to gluePoints and children, which only
        // exist after this call, and the unsigned and tri-state fields need their unset markers so
        // absent attributes are not written back.
        resetFields();
        
        parseAttributes(reader, new com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute ( String localName, String value )
            {
                // Returning true claims the attribute; a name outside positions 0 to 22 returns
                // false and leaves it to parseAttributes.
                switch (attrNames.indexOf(localName))
                {
                    case 0:
                        svgD = value;
                        return true;
                    case 1:
                        svgX = value;
                        return true;
                    case 2:
                        svgY = value;
                        return true;
                    case 3:
                        svgWidth = value;
                        return true;
                    case 4:
                        svgHeight = value;
                        return true;
                    case 5:
                        viewBox = value;
                        return true;
                    case 6:
                        // For example, draw:z-index "3" stores 3, which writeAttributes later
                        // emits because it differs from the unset marker.
                        zIndex = com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.parseUnsignedLong(value);
                        return true;
                    case 7:
                        drawId = value;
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
                        drawName = value;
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
                        tableBackground = com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.parseBoolean(value);
                        return true;
                    case 19:
                        anchorType = com.belvovio.comparison.internal.c.a.s.c.elements.AnchorType2.parseAnchor(value);
                        return true;
                    case 20:
                        anchorPageNumber = com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.parseUnsignedLong(value);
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
        
        parseChildren(reader, new com.belvovio.comparison.internal.c.a.s.c.elements.OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader current )
            {
                // Dispatches on the reader's current local name; names outside positions 23 to 28
                // return false and leave the element to parseChildren.
                switch (attrNames.indexOf(reader.getLocalName()))
                {
                    case 23:
                        // Title text may arrive in pieces: after the first readString, a non-empty
                        // element keeps reading and appending each piece until the reader reports
                        // node type 15.
                        title = reader.readString();
                        
                        if (!reader.isEmptyElement()) while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            title = com.belvovio.comparison.internal.system.array.StringUtil.append(title, reader.readString());
                        }
                        
                        break;
                    case 24:
                        // Same piecewise accumulation as title.
                        desc = reader.readString();
                        
                        if (!reader.isEmptyElement()) while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            desc = com.belvovio.comparison.internal.system.array.StringUtil.append(desc, reader.readString());
                        }
                        
                        break;
                    case 25:
                        // A second event-listeners element replaces the first, whereas glue points
                        // and text children accumulate.
                        eventListeners = new com.belvovio.comparison.internal.c.a.s.c.elements.EventListeners(reader);
                        break;
                    case 26:
                        com.belvovio.comparison.internal.c.a.s.c.elements.PositionedShape shape = new com.belvovio.comparison.internal.c.a.s.c.elements.PositionedShape(reader);
                        gluePoints.addItem(shape);
                        break;
                    case 27:
                        com.belvovio.comparison.internal.c.a.s.c.elements.TextParagraphElement paragraph = new com.belvovio.comparison.internal.c.a.s.c.elements.TextParagraphElement(reader);
                        // The id "p" must match attrNames position 27 so writeAttributes can cast
                        // the value back to TextParagraphElement.
                        children.addItem(new com.belvovio.comparison.internal.thirdparty.office.engine.model.elements.ShowSetting("p", paragraph));
                        break;
                    case 28:
                        com.belvovio.comparison.internal.c.a.s.c.elements.ListStyle listStyle = new com.belvovio.comparison.internal.c.a.s.c.elements.ListStyle(reader);
                        // The id "list" must match position 28 so writeAttributes casts back to
                        // ListStyle.
                        children.addItem(new com.belvovio.comparison.internal.thirdparty.office.engine.model.elements.ShowSetting("list", listStyle));
                        break;
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    public DrawShape ( )
    {
        resetFields();
    }
    
    private void resetFields ( )
    {
        // 4294967295L marks an unset unsigned value
        this.zIndex = 4294967295L;
        // -1 is the tri-state unset marker and 0 leaves the anchor type unset.
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        
        // Fresh lists per instance; the no-argument constructor relies on this too, so
        // writeAttributes can iterate without null checks.
        this.gluePoints = new com.belvovio.comparison.internal.thirdparty.office.engine.base.collections.ItemList<com.belvovio.comparison.internal.c.a.s.c.elements.PositionedShape>();
        this.children = new com.belvovio.comparison.internal.thirdparty.office.engine.base.collections.ItemList<com.belvovio.comparison.internal.thirdparty.office.engine.model.elements.ShowSetting>();
    }
    
    @Override
    public void writeAttributes ( String prefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String localName )
    {
        // Everything goes inside one element: the start tag first, all attributes before any child
        // element as XML requires, and writeEndElement closes it last.
        writer.writeStartElement(prefix, localName, null);
        
        writer.writeAttribute("svg:d", this.svgD);
        
        if (this.svgX != null) writer.writeAttribute("svg:x", this.svgX);
        if (this.svgY != null) writer.writeAttribute("svg:y", this.svgY);
        
        if (this.svgWidth != null) writer.writeAttribute("svg:width", this.svgWidth);
        if (this.svgHeight != null) writer.writeAttribute("svg:height", this.svgHeight);
        
        writer.writeAttribute("svg:viewBox", this.viewBox);
        
        // Only the low 32 bits are compared with the marker; zIndex 3 gives 3, not 4294967295, so
        // draw:z-index="3" is written, while the reset value is skipped.
        if ((this.zIndex & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("draw:z-index", com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatUnsigned(this.zIndex));
        
        if (this.drawId != null) writer.writeAttribute("draw:id", this.drawId);
        if (this.layer != null) writer.writeAttribute("draw:layer", this.layer);
        
        if (this.styleName != null) writer.writeAttribute("draw:style-name", this.styleName);
        if (this.classNames != null) writer.writeAttribute("draw:class-names", this.classNames);
        if (this.presentationStyleName != null) writer.writeAttribute("presentation:style-name", this.presentationStyleName);
        if (this.presentationClassNames != null) writer.writeAttribute("presentation:class-names", this.presentationClassNames);
        
        if (this.transform != null) writer.writeAttribute("draw:transform", this.transform);
        if (this.drawName != null) writer.writeAttribute("draw:name", this.drawName);
        if (this.endCellAddress != null) writer.writeAttribute("table:end-cell-address", this.endCellAddress);
        if (this.endX != null) writer.writeAttribute("table:end-x", this.endX);
        if (this.endY != null) writer.writeAttribute("table:end-y", this.endY);
        
        // A stored 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (this.tableBackground != -1) writer.writeAttribute("table:table-background", this.tableBackground == 1 ? "true" : "false");
        
        if (this.anchorType != 0)
            writer.writeAttribute("text:anchor-type", com.belvovio.comparison.internal.c.a.s.c.elements.AnchorType2.formatAnchor(this.anchorType));
        
        if ((this.anchorPageNumber & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("text:anchor-page-number", com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlConvert.formatUnsigned(this.anchorPageNumber));
        
        if (this.textStyleName != null) writer.writeAttribute("draw:text-style-name", this.textStyleName);
        if (this.captionId != null) writer.writeAttribute("draw:caption-id", this.captionId);
        
        // Title and desc become svg-prefixed text elements, written after every attribute.
        if (this.title != null) writeText("svg", writer, "title", this.title, false);
        if (this.desc != null) writeText("svg", writer, "desc", this.desc, false);
        
        if (this.eventListeners != null) this.eventListeners.writeElement("office", writer, "event-listeners");
        
        // The finally block disposes the iterator when it implements Disposable, even if a write
        // throws mid-loop.
        Iterator iterator = this.gluePoints.getIterator();
        try
        {
            while (iterator.hasNext())
                ((com.belvovio.comparison.internal.c.a.s.c.elements.PositionedShape) iterator.next()).writeTo("draw", writer, "glue-point");
        }
        finally
        {
            if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        
        Iterator childIterator = this.children.getIterator();
        try
        {
            while (childIterator.hasNext())
            {
                com.belvovio.comparison.internal.thirdparty.office.engine.model.elements.ShowSetting child = (com.belvovio.comparison.internal.thirdparty.office.engine.model.elements.ShowSetting) childIterator.next();
                // The stored id maps back through attrNames; ids other than "p" and "list" match
                // no case and produce no output.
                switch (attrNames.indexOf(child.getId()))
                {
                    case 27:
                        ((com.belvovio.comparison.internal.c.a.s.c.elements.TextParagraphElement) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                    case 28:
                        ((com.belvovio.comparison.internal.c.a.s.c.elements.ListStyle) child.getValue()).writeElement("text", writer, child.getId());
                        break;
                }
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.holder.TypeChecks.isInstance(childIterator, Disposable.class))
                ((Disposable) childIterator).dispose();
        }
        
        writer.writeEndElement();
    }
    
    /**
     * Getters return the stored strings unchanged; null when the attribute or element was absent.
     */
    public final String getSvgD ( )
    {
        return this.svgD;
    }
    
    public final String getSvgX ( )
    {
        return this.svgX;
    }
    
    public final String getSvgY ( )
    {
        return this.svgY;
    }
    
    public final String getSvgWidth ( )
    {
        return this.svgWidth;
    }
    
    public final String getSvgHeight ( )
    {
        return this.svgHeight;
    }
    
    public final String getViewBox ( )
    {
        return this.viewBox;
    }
    
    public final String getDrawId ( )
    {
        return this.drawId;
    }
    
    public final String getLayer ( )
    {
        return this.layer;
    }
    
    public final String getStyleName ( )
    {
        return this.styleName;
    }
    
    public final String getPresentationStyleName ( )
    {
        return this.presentationStyleName;
    }
    
    public final String getTransform ( )
    {
        return this.transform;
    }
    
    public final String getDrawName ( )
    {
        return this.drawName;
    }
    
    public final String getDesc ( )
    {
        return this.desc;
    }
}
