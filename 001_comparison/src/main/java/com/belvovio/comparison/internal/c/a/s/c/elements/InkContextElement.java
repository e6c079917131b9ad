/*
 * Holds an ink context: an xml:id, seven string references to other definitions, and six optional
 * child definitions (canvas, canvasTransform, traceFormat, inkSource, brush, timestamp). The
 * reading constructor fills the strings from attributes and the children from child elements by
 * local name; the no-argument constructor leaves every field null. writeElement writes only
 * non-null fields, with the attributes first in table order and then the children under the
 * "inkml" prefix in the same order. Each reference string and its matching child are separate
 * fields, and the code keeps no link between them, so both may be set at once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.sdk.system.array.text.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class InkContextElement extends ElementBase {
    private String xmlId;
    private String contextRefId;
    private String canvasRefId;
    private String canvasTransformRefId;
    private String traceFormatRefId;
    private String inkSourceRefId;
    private String brushRefId;
    private String timestampRefId;
    private TraceElement canvas;
    private InkMapping canvasTransform;
    private ChannelList traceFormat;
    private InkSource inkSource;
    private InkElement brush;
    private TimeStamp timestamp;
    /**
     * Indexes 0 to 7 are attribute names and 8 to 13 are child names, matched by the two switches
     * below. For example "brushRef" is 6 and "brush" is 12, so reordering the table means changing
     * both switches.
     */
    private static final NameIndex attributeNames = new NameIndex("xml:id", "contextRef", "canvasRef", "canvasTransformRef", "traceFormatRef", "inkSourceRef", "brushRef", "timestampRef", "canvas", "canvasTransform", "traceFormat", "inkSource", "brush", "timestamp");

    public InkContextElement(XmlReader reader) {
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // An attribute whose index is not 0 to 7, including a child name at index 8 or
                // above, returns false and is left to parseAttributes.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        xmlId = value;
                        return true;
                    case 1:
                        contextRefId = value;
                        return true;
                    case 2:
                        canvasRefId = value;
                        return true;
                    case 3:
                        canvasTransformRefId = value;
                        return true;
                    case 4:
                        traceFormatRefId = value;
                        return true;
                    case 5:
                        inkSourceRefId = value;
                        return true;
                    case 6:
                        brushRefId = value;
                        return true;
                    case 7:
                        timestampRefId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element) {
                // A child whose name matches an attribute entry (0 to 7) or no entry returns
                // false; a repeated child overwrites the one read before it.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 8:
                        canvas = new TraceElement(reader);
                        break;
                    case 9:
                        canvasTransform = new InkMapping(reader);
                        break;
                    case 10:
                        traceFormat = new ChannelList(reader);
                        break;
                    case 11:
                        inkSource = new InkSource(reader);
                        break;
                    case 12:
                        brush = new InkElement(reader);
                        break;
                    case 13:
                        timestamp = new TimeStamp(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Every field stays null, so writeElement writes a bare element until setters fill it.
     */
    public InkContextElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The caller chooses this element's prefix and name, but nested children always use
        // "inkml" regardless of the prefix passed in.
        writer.writeStartElement(prefix, localName, null);
        // Null means absent. An empty string is not null and is still written.
        if (this.xmlId != null) {
            writer.writeAttribute("xml:id", this.xmlId);
        }
        if (this.contextRefId != null) {
            writer.writeAttribute("contextRef", this.contextRefId);
        }
        if (this.canvasRefId != null) {
            writer.writeAttribute("canvasRef", this.canvasRefId);
        }
        if (this.canvasTransformRefId != null) {
            writer.writeAttribute("canvasTransformRef", this.canvasTransformRefId);
        }
        if (this.traceFormatRefId != null) {
            writer.writeAttribute("traceFormatRef", this.traceFormatRefId);
        }
        if (this.inkSourceRefId != null) {
            writer.writeAttribute("inkSourceRef", this.inkSourceRefId);
        }
        if (this.brushRefId != null) {
            writer.writeAttribute("brushRef", this.brushRefId);
        }
        if (this.timestampRefId != null) {
            writer.writeAttribute("timestampRef", this.timestampRefId);
        }
        // Children follow a fixed order (canvas, canvasTransform, traceFormat, inkSource, brush,
        // timestamp), whatever order they were parsed in.
        if (this.canvas != null) {
            this.canvas.writeElement("inkml", writer, "canvas");
        }
        if (this.canvasTransform != null) {
            this.canvasTransform.writeElement("inkml", writer, "canvasTransform");
        }
        if (this.traceFormat != null) {
            this.traceFormat.writeElement("inkml", writer, "traceFormat");
        }
        if (this.inkSource != null) {
            this.inkSource.writeElement("inkml", writer, "inkSource");
        }
        if (this.brush != null) {
            this.brush.writeElement("inkml", writer, "brush");
        }
        if (this.timestamp != null) {
            this.timestamp.writeElement("inkml", writer, "timestamp");
        }
        writer.writeEndElement();
    }

    /**
     * Setters replace without checks, and null removes the child from the next write.
     */
    public final void setCanvas(TraceElement value) {
        this.canvas = value;
    }

    public final void setCanvasTransform(InkMapping value) {
        this.canvasTransform = value;
    }

    public final void setTraceFormat(ChannelList value) {
        this.traceFormat = value;
    }

    public final void setInkSource(InkSource value) {
        this.inkSource = value;
    }

    public final void setBrush(InkElement value) {
        this.brush = value;
    }

    public final void setTimestamp(TimeStamp value) {
        this.timestamp = value;
    }

    public final String getXmlId() {
        return this.xmlId;
    }

    /**
     * Setting null drops xml:id from the next write; the same holds for each reference setter
     * below.
     */
    public final void setXmlId(String value) {
        this.xmlId = value;
    }

    public final String getContextRefId() {
        return this.contextRefId;
    }

    public final void setContextRefId(String value) {
        this.contextRefId = value;
    }

    public final String getCanvasRefId() {
        return this.canvasRefId;
    }

    public final void setCanvasRefId(String value) {
        this.canvasRefId = value;
    }

    public final String getCanvasTransformRefId() {
        return this.canvasTransformRefId;
    }

    public final void setCanvasTransformRefId(String value) {
        this.canvasTransformRefId = value;
    }

    public final String getTraceFormatRefId() {
        return this.traceFormatRefId;
    }

    public final void setTraceFormatRefId(String value) {
        this.traceFormatRefId = value;
    }

    public final String getInkSourceRefId() {
        return this.inkSourceRefId;
    }

    public final void setInkSourceRefId(String value) {
        this.inkSourceRefId = value;
    }

    public final String getBrushRefId() {
        return this.brushRefId;
    }

    public final void setBrushRefId(String value) {
        this.brushRefId = value;
    }

    public final String getTimestampRefId() {
        return this.timestampRefId;
    }

    public final void setTimestampRefId(String value) {
        this.timestampRefId = value;
    }

    /**
     * Returns null until a canvas is parsed or set; the other child getters behave the same way.
     */
    public final TraceElement getCanvas() {
        return this.canvas;
    }

    public final InkMapping getCanvasTransform() {
        return this.canvasTransform;
    }

    public final ChannelList getTraceFormat() {
        return this.traceFormat;
    }

    public final InkSource getInkSource() {
        return this.inkSource;
    }

    public final InkElement getBrush() {
        return this.brush;
    }

    public final TimeStamp getTimestamp() {
        return this.timestamp;
    }
}
