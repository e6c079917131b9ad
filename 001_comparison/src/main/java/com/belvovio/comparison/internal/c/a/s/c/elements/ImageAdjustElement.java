/*
 * Holds two adjustment amounts, brightness and contrast, stored as percentages in float fields.
 * The reading constructor accepts each attribute either with a trailing "%" or as an integer in
 * thousandths, and ignores child content. writeElement omits zero values and picks the notation
 * from the writer's usePercent flag, so the same object can be written in either form.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.Convert;
import com.belvovio.comparison.internal.formats.office.document.system.runtime.core.XmlReader;

public class ImageAdjustElement extends OdfElementBase {
    
    private float bright;
    private float contrast;
    private static final NameIndex childNames = new NameIndex("bright", "contrast");
    
    public ImageAdjustElement(XmlReader reader) {
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler() {
            
            
            // Values are either percentages ("50%") or thousandths of a percent.
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ImageAdjustElement.childNames.indexOf(name)) {
                case 0:
                    // For example, "50%" has the sign stripped and parses as 50.0, while "50000"
                    // parses as an integer and is divided by 1000 to give 50.0. An empty value
                    // fails at charAt because there is no last character.
                    ImageAdjustElement.this.bright = value.charAt(value.length() - 1) == '%' ? (float) Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
                                                                       : Convert.parseInt(value) / 1000.0F;
                    return true;
                
                case 1:
                    ImageAdjustElement.this.contrast = value.charAt(value.length() - 1) == '%' ? (float) Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
                                                                         : Convert.parseInt(value) / 1000.0F;
                    return true;
                
                default:
                    return false;
                }
            }
        });
        this.skipChildren(reader);
    }
    
    public ImageAdjustElement() {
        this.initDefaults();
    }
    
    private void initDefaults() {
        this.bright = 0;
        this.contrast = 0;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // A value of exactly 0 is not written, which matches the default restored when the
        // attribute is missing.
        if (this.bright != 0) {
            if (writer.usePercent) {
                writer.writeAttribute("bright", StringUtil.concat(Convert.formatFloat(this.bright), "%"));
            } else {
                // For example, 12.5 becomes round(12500.0) and is written as 12500; parts finer
                // than a thousandth are lost in the rounding.
                writer.writeAttribute("bright", Convert.format(TypeChecks.castTo(MathUtil.round(this.bright * 1000), 14)));
            }
        }

        if (this.contrast != 0) {
            if (writer.usePercent) {
                writer.writeAttribute("contrast", StringUtil.concat(Convert.formatFloat(this.contrast), "%"));
            } else {
                writer.writeAttribute("contrast", Convert.format(TypeChecks.castTo(MathUtil.round(this.contrast * 1000), 14)));
            }
        }

        writer.writeEndElement();
    }
    
    public final float getBright() {
        return this.bright;
    }
    
    /**
     * No range check is made: any float, including a negative one, is stored and later written as
     * given.
     */
    public final void setBright(float value) {
        this.bright = value;
    }
    
    public final float getContrast() {
        return this.contrast;
    }
    
    public final void setContrast(float value) {
        this.contrast = value;
    }
}
