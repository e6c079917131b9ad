/*
 * Holds one line-sketch style chosen from four empty child elements. Whether it is read from XML
 * or chosen through setLineSketch, the choice is stored as a NamedObject whose id is the element
 * name and whose value is an EmptyDrawElement. writeTo looks the id up in lineSketchNames and
 * writes that element under the ask prefix inside the wrapper.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.doc.core.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.doc.core.model.media.XmlOutputWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.xml.XmlInput;
import com.belvovio.comparison.internal.vendor.doc.core.platform.runtime.Strings;

public class LineSketchStyle extends OdfElementBase {
    private NamedObject lineSketch;
    /**
     * Parsing, writing and setLineSketch all rely on the positions in this table.
     */
    private static final NameIndex lineSketchNames = new NameIndex(new String[]{"lineSketchNone", "lineSketchCurved", "lineSketchFreehand", "lineSketchScribble"});

    public LineSketchStyle(final XmlInput r) {
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlInput reader) {
                // All four names build the same element type and differ only in the id; if several
                // appear, the last one wins.
                switch (LineSketchStyle.lineSketchNames.indexOf(r.getLocalName())) {
                    case 0:
                        LineSketchStyle.this.lineSketch = new NamedObject("lineSketchNone", new EmptyDrawElement(r));
                        break;
                    case 1:
                        LineSketchStyle.this.lineSketch = new NamedObject("lineSketchCurved", new EmptyDrawElement(r));
                        break;
                    case 2:
                        LineSketchStyle.this.lineSketch = new NamedObject("lineSketchFreehand", new EmptyDrawElement(r));
                        break;
                    case 3:
                        LineSketchStyle.this.lineSketch = new NamedObject("lineSketchScribble", new EmptyDrawElement(r));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves lineSketch null, so writeTo writes an empty wrapper until setLineSketch is called.
     */
    public LineSketchStyle() {
    }

    @Override
    public void writeTo(String prefix, XmlOutputWriter writer, String childElementName) {
        writer.writeStartElement(prefix, childElementName, null);
        if (this.lineSketch != null) {
            // All four cases cast to EmptyDrawElement and write it under its own id. For example,
            // lineSketchCurved gives index 1 and is written as ask:lineSketchCurved.
            switch (lineSketchNames.indexOf(this.lineSketch.getId())) {
                case 0:
                    ((EmptyDrawElement)this.lineSketch.getValue()).writeTo("ask", writer, this.lineSketch.getId());
                    break;
                case 1:
                    ((EmptyDrawElement)this.lineSketch.getValue()).writeTo("ask", writer, this.lineSketch.getId());
                    break;
                case 2:
                    ((EmptyDrawElement)this.lineSketch.getValue()).writeTo("ask", writer, this.lineSketch.getId());
                    break;
                case 3:
                    ((EmptyDrawElement)this.lineSketch.getValue()).writeTo("ask", writer, this.lineSketch.getId());
            }
        }

        writer.writeEndElement();
    }

    /**
     * Sets the style once, by name, and returns the new NamedObject. A second call throws, even
     * when parsing filled the field, and so does a name outside the table, such as
     * lineSketchSmooth.
     */
    public final NamedObject setLineSketch(String value) {
        if (this.lineSketch != null) {
            throw new InvalidOperationException("LineSketchType already is initialized.");
        } else {
            switch (lineSketchNames.indexOf(value)) {
                case 0:
                    this.lineSketch = new NamedObject("lineSketchNone", new EmptyDrawElement());
                    break;
                case 1:
                    this.lineSketch = new NamedObject("lineSketchCurved", new EmptyDrawElement());
                    break;
                case 2:
                    this.lineSketch = new NamedObject("lineSketchFreehand", new EmptyDrawElement());
                    break;
                case 3:
                    this.lineSketch = new NamedObject("lineSketchScribble", new EmptyDrawElement());
                    break;
                default:
                    throw new InvalidOperationException(Strings.concat("Wrong element: ", value));
            }

            // The returned object is the same instance that is stored and later written by
            // writeTo.
            return this.lineSketch;
        }
    }

    public final NamedObject getLineSketch() {
        return this.lineSketch;
    }
}
