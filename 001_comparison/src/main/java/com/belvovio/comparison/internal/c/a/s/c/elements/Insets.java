/*
 * Holds four edge offsets plus lists of foreground and background marks. The reading constructor
 * parses the t, b, l and r attributes into floats. It then collects foregroundMark children as
 * LineCoordinates and backgroundMark children as LineShape, in input order. writeXml writes each
 * edge that is not NaN, choosing percent or thousandths form from the writer's percent flag rather
 * than from how the value was read. It then writes all foreground marks and then all background
 * marks under the a14 prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.common.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.ValueConvert;
import com.belvovio.comparison.internal.lib.common.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class Insets extends OdfElementBase
{
    /**
     * Each edge stores the same number for both input forms: "25%" and "25000" both give 25.0f.
     */
    private float top;
    private float bottom;
    private float left;
    private float right;
    /**
     * Both lists are created by initDefaults, so they are non-null after either constructor, and
     * an empty list writes nothing.
     */
    private ItemList<LineCoordinates> foregroundMarks;
    private ItemList<LineShape> backgroundMarks;
    private static final NameIndex ATTRIBUTE_NAMES;

    public Insets(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            // A trailing '%' gives a percentage, otherwise the value is in thousandths
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                // Indexes 0 to 3 map to t, b, l and r; any other index, including the mark element
                // names, returns false as unhandled.
                switch (Insets.ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        // The value must be non-empty, since its last character is read. Example:
                        // "12.5%" drops the sign and parses 12.5, while "12500" parses as an int
                        // and divides by 1000.0f, also giving 12.5.
                        top = ((attrValue.charAt(attrValue.length() - 1) == '%') ? ((float)ValueConvert.parseDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1))) : (ValueConvert.parseInt(attrValue) / 1000.0f));
                        return true;
                    }
                    case 1: {
                        bottom = ((attrValue.charAt(attrValue.length() - 1) == '%') ? ((float)ValueConvert.parseDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1))) : (ValueConvert.parseInt(attrValue) / 1000.0f));
                        return true;
                    }
                    case 2: {
                        left = ((attrValue.charAt(attrValue.length() - 1) == '%') ? ((float)ValueConvert.parseDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1))) : (ValueConvert.parseInt(attrValue) / 1000.0f));
                        return true;
                    }
                    case 3: {
                        right = ((attrValue.charAt(attrValue.length() - 1) == '%') ? ((float)ValueConvert.parseDouble(StringUtil.substring(attrValue, 0, attrValue.length() - 1))) : (ValueConvert.parseInt(attrValue) / 1000.0f));
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Indexes 4 and 5 are the mark elements. Each mark read is appended, so output
                // order follows input order within each list.
                switch (Insets.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 4: {
                        final LineCoordinates lineCoordinates = new LineCoordinates(reader);
                        foregroundMarks.addItem(lineCoordinates);
                        break;
                    }
                    case 5: {
                        final LineShape lineShape = new LineShape(reader);
                        backgroundMarks.addItem(lineShape);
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

    /**
     * Leaves all edges NaN and both lists empty, so writeXml emits only an empty element until the
     * fields are filled.
     */
    public Insets() {
        this.initDefaults();
    }

    private void initDefaults() {
        // NaN marks an edge not given in the XML. writeXml writes only the edges that were set.
        this.top = Float.NaN;
        this.bottom = Float.NaN;
        this.left = Float.NaN;
        this.right = Float.NaN;
        this.foregroundMarks = new ItemList<LineCoordinates>();
        this.backgroundMarks = new ItemList<LineShape>();
    }

    @Override
    public void writeXml(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        xmlWriter.startElement(prefix, elementName, null);
        if (!Float.isNaN(this.top)) {
            // The form depends on the writer, not the source. With percent set, 12.5 is written as
            // the formatted 12.5 followed by %. Otherwise 12.5 * 1000 rounds to 12500 and passes
            // through clamp with 14 before formatting.
            if (xmlWriter.percent) {
                xmlWriter.writeAttribute("t", StringUtil.concat(ValueConvert.formatFloat(this.top), "%"));
            }
            else {
                xmlWriter.writeAttribute("t", ValueConvert.formatInteger(TypeChecks.clamp(MathUtil.round(this.top * 1000.0f), 14)));
            }
        }
        if (!Float.isNaN(this.bottom)) {
            if (xmlWriter.percent) {
                xmlWriter.writeAttribute("b", StringUtil.concat(ValueConvert.formatFloat(this.bottom), "%"));
            }
            else {
                xmlWriter.writeAttribute("b", ValueConvert.formatInteger(TypeChecks.clamp(MathUtil.round(this.bottom * 1000.0f), 14)));
            }
        }
        if (!Float.isNaN(this.left)) {
            if (xmlWriter.percent) {
                xmlWriter.writeAttribute("l", StringUtil.concat(ValueConvert.formatFloat(this.left), "%"));
            }
            else {
                xmlWriter.writeAttribute("l", ValueConvert.formatInteger(TypeChecks.clamp(MathUtil.round(this.left * 1000.0f), 14)));
            }
        }
        if (!Float.isNaN(this.right)) {
            if (xmlWriter.percent) {
                xmlWriter.writeAttribute("r", StringUtil.concat(ValueConvert.formatFloat(this.right), "%"));
            }
            else {
                xmlWriter.writeAttribute("r", ValueConvert.formatInteger(TypeChecks.clamp(MathUtil.round(this.right * 1000.0f), 14)));
            }
        }
        // All foreground marks are written before any background mark, however they were
        // interleaved in the input. Each list's iterator is disposed in finally, even if a write
        // throws.
        final Iterator iterator = this.foregroundMarks.iterator();
        try {
            while (iterator.hasNext()) {
                final LineCoordinates lineCoordinates = (LineCoordinates) iterator.next();
                lineCoordinates.writeXml("a14", xmlWriter, "foregroundMark");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        final Iterator iterator2 = this.backgroundMarks.iterator();
        try {
            while (iterator2.hasNext()) {
                final LineShape lineShape = (LineShape) iterator2.next();
                lineShape.writeXml("a14", xmlWriter, "backgroundMark");
            }
        }
        finally {
            if (TypeChecks.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        // Closes the element opened at the start, after both mark lists.
        xmlWriter.endElement();
    }

    static {
        ATTRIBUTE_NAMES = new NameIndex("t", "b", "l", "r", "foregroundMark", "backgroundMark");
    }
}
