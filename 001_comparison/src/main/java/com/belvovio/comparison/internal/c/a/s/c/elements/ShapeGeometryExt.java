/*
 * Models a sketchy-shape extension element: an sd attribute, an optional geometry that is either
 * custGeom or prstGeom, an optional line-sketch type, an optional seed and an extension list. The
 * reading constructor fills these from attributes and children, while addGeometry and addType
 * build them in code. writeElement emits them in a fixed order under the ask namespace, omitting
 * sd and seed when they hold the unset value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.Converter;
import com.belvovio.comparison.internal.engine.format.model.platform.system.xml.XmlReader;

public class ShapeGeometryExt extends OdfElementBase {
    /**
     * An unsigned 32-bit value kept in a long; only the low 32 bits matter on write.
     */
    private long sd;
    /**
     * Tagged with custGeom or prstGeom so writeElement can cast the value back. A second geometry
     * child read from input replaces the first.
     */
    private NamedObject geometry;
    private LineSketchStyle type;
    private long seed;
    private ExtensionList4 extLst;

    public ShapeGeometryExt(XmlReader reader) {
        init();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (NAMES.indexOf(localName)) {
                    case 0: {
                        ShapeGeometryExt.this.sd = parseUnsignedLong(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1: {
                        ShapeGeometryExt.this.geometry = new NamedObject("custGeom", new CustomGeometry(reader));
                        break;
                    }
                    case 2: {
                        ShapeGeometryExt.this.geometry = new NamedObject("prstGeom", new PresetGeometry(reader));
                        break;
                    }
                    case 3: {
                        ShapeGeometryExt.this.type = new LineSketchStyle(reader);
                        break;
                    }
                    case 4: {
                        // seed is element text rather than an attribute, so the reader moves onto
                        // the text node before parsing it.
                        reader.read();
                        ShapeGeometryExt.this.seed = parseUnsignedLong(reader.getValue());
                        break;
                    }
                    case 5: {
                        ShapeGeometryExt.this.extLst = new ExtensionList4(reader);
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

    public ShapeGeometryExt() {
        init();
    }

    // 4294967295 (0xFFFFFFFF) marks an unset value
    private void init() {
        this.sd = 4294967295L;
        this.seed = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Always writes the ask prefix and sketchy-shapes namespace, ignoring the prefix argument.
        // It declares the a namespace only if it is not already in scope, since geometry children
        // are written with a.
        writer.writeStartElement("ask", name, "http://schemas.microsoft.com/office/drawing/2018/sketchyshapes");

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        // Masking to the low 32 bits means any long with those bits all set counts as unset; for
        // example, setSd(-1) gives 0xFFFFFFFF and the attribute is skipped.
        if ((this.sd & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("sd", Converter.formatUInt(this.sd));
        }

        if (geometry != null) {
            switch (NAMES.indexOf(geometry.getId())) {
                case 1: {
                    ((CustomGeometry) geometry.getValue()).writeElement("a", writer, geometry.getId());
                    break;
                }
                case 2: {
                    ((PresetGeometry) geometry.getValue()).writeElement("a", writer, geometry.getId());
                    break;
                }
            }
        }

        if (type != null) {
            this.type.writeElement("ask", writer, "type");
        }

        // Uses the same 32-bit test as sd; when seed is unset, no seed child is written at all.
        if ((this.seed & 0xffffffffL) != 4294967295L) {
            writeText("ask", writer, "seed", Converter.formatUInt(this.seed), false);
        }

        if (this.extLst != null) {
            this.extLst.writeElement("ask", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty type child, and throws DuplicateElementException if one was read or added
     * earlier.
     */
    public final LineSketchStyle addType() {
        if (this.type != null) {
            throw new DuplicateElementException("Only one <type> element can be added.");
        }
        type = new LineSketchStyle();
        return type;
    }

    /**
     * Accepts only custGeom or prstGeom and creates an empty geometry of that kind. Any other
     * name, sd or type included, throws DuplicateElementException, as does any call once a
     * geometry exists.
     */
    public final NamedObject addGeometry(String geometryName) {
        if (this.geometry != null) {
            throw new DuplicateElementException("Geometry already is initialized.");
        }
        switch (NAMES.indexOf(geometryName)) {
            case 1: {
                geometry = new NamedObject("custGeom", new CustomGeometry());
                break;
            }
            case 2: {
                geometry = new NamedObject("prstGeom", new PresetGeometry());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concatenate("Wrong element: ", geometryName));
            }
        }
        return geometry;
    }

    public final long getSd() {
        return sd;
    }

    public final void setSd(long sd) {
        this.sd = sd;
    }

    public final NamedObject getGeometry() {
        return geometry;
    }

    public final LineSketchStyle getType() {
        return type;
    }

    /**
     * Index 0 is the sd attribute and 1 to 5 are child element names; addGeometry and both
     * switches rely on these positions.
     */
    private static final NameIndex NAMES = new NameIndex(
            "sd",
            "custGeom",
            "prstGeom",
            "type",
            "seed",
            "extLst");
}
