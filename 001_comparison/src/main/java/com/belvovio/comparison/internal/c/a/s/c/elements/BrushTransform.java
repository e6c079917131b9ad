/*
 * Reads and writes an element with a transparency attribute, trans, and a brushSize attribute,
 * skipping any child content. Transparency is kept internally as a percentage float. writeElement
 * chooses the output form from the writer's usePercentages flag. Both attributes are omitted on
 * write when they equal their defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.Convert;
import com.belvovio.comparison.internal.lib.core.presentation.system.array.runtime.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class BrushTransform extends OdfElementBase {
    
    /**
     * Always stored in percent, for example 50.0 for half, whichever input form it came from.
     */
    private float transparency;
    
    private int brushSize;
    private static final NameIndex attributeKeys = new NameIndex("trans", "brushSize");
    
    public BrushTransform(final XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public final boolean handleAttribute(final String attributeName, final String value) {
                switch (BrushTransform.attributeKeys.lookup(attributeName)) {
                    case 0: {
                        // A trailing '%' means the number before it is already a percentage, so
                        // "50%" gives 50.0. Otherwise the value is an integer in thousandths of a
                        // percent, so "50000" / 1000 also gives 50.0.
                        BrushTransform.this.transparency = ((value.charAt(value.length() - 1) == '%') ? ((float) Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1))) : (Convert.parseInt32(value) / 1000.0f));
                        return true;
                    }
                    case 1: {
                        BrushTransform.this.brushSize = Convert.parseUInt16(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.skipChildren(reader);
    }
    
    public BrushTransform() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.transparency = 0.0f;
        // The default of 2 matches the check in writeElement that skips writing brushSize.
        this.brushSize = 2;
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.transparency != 0.0f) {
            // The writer's flag decides between "50%" style output and the integer thousandths
            // form, independent of how the value was read.
            if (xmlWriter.usePercentages) {
                xmlWriter.writeAttribute("trans", StringUtil.concat(Convert.formatSingle(this.transparency), "%"));
            }
            else {
                // This is the inverse of the parse: 50.0 * 1000 rounds to 50000, which is written
                // as an integer.
                xmlWriter.writeAttribute("trans", Convert.formatInt32(TypeChecks.castTo(MathUtil.round(this.transparency * 1000.0f), 14)));
            }
        }
        // Only the low 16 bits are compared, matching the unsigned 16-bit range that parseUInt16
        // reads.
        if ((this.brushSize & 0xFFFF) != 0x2) {
            xmlWriter.writeAttribute("brushSize", Convert.formatUInt16(this.brushSize));
        }
        xmlWriter.writeEndElement();
    }
    
}
