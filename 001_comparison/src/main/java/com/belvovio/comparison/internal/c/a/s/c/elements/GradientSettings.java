/*
 * Holds a gradient description: a type, a degree value, four edge offsets and an ordered list of
 * stop children. The reading constructor maps attributes by name through ATTRIBUTES (indices 0 to
 * 5) and then child elements (index 6, stop), so one index serves both passes. writeElement writes
 * only the attributes that differ from their defaults, then writes each stop under the ssml prefix
 * with the name stop.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.NumberFormatter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

import java.util.Iterator;

public class GradientSettings extends OdfElementBase {
    private int type;
    private double degree;
    private double left;
    private double right;
    private double top;
    private double bottom;
    private ItemList<GradientStop3> stops;
    /**
     * Holds the code for linear, computed once in the static block. writeElement compares against
     * it to decide whether to write type.
     */
    public static final int DEFAULT_TYPE;
    private static final NameIndex ATTRIBUTES;

    /**
     * initDefaults runs first so that attributes missing from the input keep their defaults and
     * the stops list exists before any child is added.
     */
    public GradientSettings(XmlReader reader) {
        this.initDefaults();
        // Attributes are handled before children, and an unknown attribute name returns false.
        this.parseAttributes(reader, new OdfElementBase.AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (GradientSettings.ATTRIBUTES.indexOf(name)) {
                    case 0: {
                        GradientSettings.this.type = GradientPathEnum.parse(value);
                        return true;
                    }
                    case 1: {
                        GradientSettings.this.degree = OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 2: {
                        GradientSettings.this.left = OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 3: {
                        GradientSettings.this.right = OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 4: {
                        GradientSettings.this.top = OdfElementBase.parseDouble(value);
                        return true;
                    }
                    case 5: {
                        GradientSettings.this.bottom = OdfElementBase.parseDouble(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new OdfElementBase.ChildHandler() {
            @Override
            public boolean handleChild(XmlReader childReader) {
                // Only index 6 is accepted here. An element named like an attribute, such as type,
                // maps to 0 to 5 and is rejected by default.
                switch (GradientSettings.ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 6: {
                        GradientStop3 stop = new GradientStop3(reader);
                        GradientSettings.this.stops.addItem(stop);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public GradientSettings() {
        this.initDefaults();
    }

    /**
     * These defaults match exactly what writeElement leaves out, so a default instance writes no
     * attributes at all.
     */
    private void initDefaults() {
        this.type = DEFAULT_TYPE;
        this.degree = 0.0;
        this.left = 0.0;
        this.right = 0.0;
        this.top = 0.0;
        this.bottom = 0.0;
        this.stops = new ItemList<GradientStop3>();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Example: a read type of linear equals DEFAULT_TYPE and is not written, so an explicit
        // type="linear" is dropped when the element is written back.
        if (this.type != DEFAULT_TYPE) {
            writer.writeAttribute("type", GradientPathEnum.format(this.type));
        }
        // Java compares -0.0 equal to 0.0, so a parsed -0.0 is also omitted, while NaN compares
        // unequal and is written.
        if (this.degree != 0.0) {
            writer.writeAttribute("degree", NumberFormatter.formatDouble(this.degree));
        }
        if (this.left != 0.0) {
            writer.writeAttribute("left", NumberFormatter.formatDouble(this.left));
        }
        if (this.right != 0.0) {
            writer.writeAttribute("right", NumberFormatter.formatDouble(this.right));
        }
        if (this.top != 0.0) {
            writer.writeAttribute("top", NumberFormatter.formatDouble(this.top));
        }
        if (this.bottom != 0.0) {
            writer.writeAttribute("bottom", NumberFormatter.formatDouble(this.bottom));
        }
        Iterator<GradientStop3> stop_enum = this.stops.iterator();
        try {
            while (stop_enum.hasNext()) {
                GradientStop3 stop = stop_enum.next();
                // Stops keep their read order and are always named stop under ssml, whatever
                // prefix the parent uses.
                stop.writeElement("ssml", writer, "stop");
            }
        } finally {
            // Disposes the iterator only if it implements Disposable, and does so even when
            // writing a stop throws.
            if (TypeChecks.isInstanceOf(stop_enum, Disposable.class)) {
                ((Disposable)stop_enum).dispose();
            }
        }
        writer.writeEndElement();
    }

    static {
        // Derived by parsing linear rather than written as a number, so it always equals what
        // GradientPathEnum.parse returns for that input.
        DEFAULT_TYPE = GradientPathEnum.parse("linear");
        ATTRIBUTES = new NameIndex("type", "degree", "left", "right", "top", "bottom", "stop");
    }
}
