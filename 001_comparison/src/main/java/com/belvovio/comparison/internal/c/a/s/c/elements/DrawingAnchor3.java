/*
 * Reads and writes an anchor that places one drawing object between a from marker and a to marker,
 * followed by clientData, with an optional editAs mode. The parsing constructor fills the fields
 * through an attribute switch and a child switch. The no-argument constructor creates empty
 * markers and clientData so that writeElement can write them without checks. The anchored object
 * is stored as a NamedObject whose id is its element name. writeElement looks that name up in the
 * same NameIndex to pick the cast back to its concrete type.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.formats.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * Represents an anchor used to position a SpreadsheetML drawing's objects on a sheet.
 */
public class DrawingAnchor3 extends OdfElementBase
{
    /**
     * Holds an AnchorType code. It starts as defaultEditAs and is written only when it differs
     * from that code.
     */
    private int editAsType;
    private DrawingAnchor4 fromMarker;
    private DrawingAnchor4 toMarker;
    /**
     * Only one object is kept: sp, grpSp, graphicFrame, cxnSp or pic, paired with its element
     * name.
     */
    private NamedObject anchoredShape;
    private SheetFlags clientData;
    /**
     * This is the code for twoCell, so an anchor parsed without editAs and one built in code both
     * leave the attribute off on write.
     */
    public static final int defaultEditAs;
    private static final NameIndex names;
    
    public DrawingAnchor3(final XmlReader xmlReader) {
        this.initDefaults();
        this.parseAttributes(xmlReader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String s2) {
                switch (DrawingAnchor3.names.indexOf(s)) {
                    case 0: {
                        DrawingAnchor3.this.editAsType = AnchorType.parseAnchorType(s2);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Indexes 3 to 7 are the five kinds of anchored object. Each one overwrites
                // anchoredShape, so if several appear only the last one read is kept.
                switch (DrawingAnchor3.names.indexOf(xmlReader.getLocalName())) {
                    case 1: {
                        DrawingAnchor3.this.fromMarker = new DrawingAnchor4(xmlReader);
                        break;
                    }
                    case 2: {
                        DrawingAnchor3.this.toMarker = new DrawingAnchor4(xmlReader);
                        break;
                    }
                    case 3: {
                        DrawingAnchor3.this.anchoredShape = new NamedObject("sp", new ShapeElement2(xmlReader));
                        break;
                    }
                    case 4: {
                        DrawingAnchor3.this.anchoredShape = new NamedObject("grpSp", new ShapeGroup(xmlReader));
                        break;
                    }
                    case 5: {
                        DrawingAnchor3.this.anchoredShape = new NamedObject("graphicFrame", new GraphicFrame(xmlReader));
                        break;
                    }
                    case 6: {
                        DrawingAnchor3.this.anchoredShape = new NamedObject("cxnSp", new ConnectorShape3(xmlReader));
                        break;
                    }
                    case 7: {
                        DrawingAnchor3.this.anchoredShape = new NamedObject("pic", new PictureElement2(xmlReader));
                        break;
                    }
                    case 8: {
                        DrawingAnchor3.this.clientData = new SheetFlags(xmlReader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public DrawingAnchor3() {
        this.initDefaults();
        this.fromMarker = new DrawingAnchor4();
        this.toMarker = new DrawingAnchor4();
        this.clientData = new SheetFlags();
    }
    
    private void initDefaults() {
        this.editAsType = DrawingAnchor3.defaultEditAs;
    }
    
    @Override
    public void writeElement(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        if (this.editAsType != DrawingAnchor3.defaultEditAs) {
            xmlWriter.writeAttribute("editAs", AnchorType.formatAnchorType(this.editAsType));
        }
        // The markers and clientData are written unconditionally, which the no-argument
        // constructor supports by creating all three.
        this.fromMarker.writeElement("xdr", xmlWriter, "from");
        this.toMarker.writeElement("xdr", xmlWriter, "to");
        if (this.anchoredShape != null) {
            // The stored id maps back to its index. For example, graphicFrame gives 5 and selects
            // the GraphicFrame cast; an id outside 3 to 7 writes nothing for the shape.
            switch (DrawingAnchor3.names.indexOf(this.anchoredShape.getId())) {
                case 3: {
                    ((ShapeElement2)this.anchoredShape.getValue()).writeElement("xdr", xmlWriter, this.anchoredShape.getId());
                    break;
                }
                case 4: {
                    ((ShapeGroup)this.anchoredShape.getValue()).writeElement("xdr", xmlWriter, this.anchoredShape.getId());
                    break;
                }
                case 5: {
                    ((GraphicFrame)this.anchoredShape.getValue()).writeElement("xdr", xmlWriter, this.anchoredShape.getId());
                    break;
                }
                case 6: {
                    ((ConnectorShape3)this.anchoredShape.getValue()).writeElement("xdr", xmlWriter, this.anchoredShape.getId());
                    break;
                }
                case 7: {
                    ((PictureElement2)this.anchoredShape.getValue()).writeElement("xdr", xmlWriter, this.anchoredShape.getId());
                    break;
                }
            }
        }
        // clientData always comes last, after the from and to markers and the shape, whatever
        // order the input used.
        this.clientData.writeElement("xdr", xmlWriter, "clientData");
        xmlWriter.writeEndElement();
    }
    
    public final DrawingAnchor4 getFromMarker() {
        return this.fromMarker;
    }
    
    public final DrawingAnchor4 getToMarker() {
        return this.toMarker;
    }
    
    public final NamedObject getAnchoredShape() {
        return this.anchoredShape;
    }
    
    static {
        // Resolved once through AnchorType, so the default comparison uses the same code the
        // parser produces for twoCell.
        defaultEditAs = AnchorType.parseAnchorType("twoCell");
        // Attribute and child names share one index: editAs is 0, from and to are 1 and 2, the
        // shape kinds are 3 to 7, and clientData is 8.
        names = new NameIndex("editAs", "from", "to", "sp", "grpSp", "graphicFrame", "cxnSp", "pic", "clientData");
    }
}
