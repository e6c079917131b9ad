/*
 * Holds a 2D transform made of two scales, two skews and two translations, read from the sx, sy,
 * kx, ky, tx and ty attributes; all child elements are skipped. readAttributes divides each stored
 * number by a fixed factor. write multiplies it back, rounds it and emits only the attributes that
 * differ from the defaults set in resetDefaults. A transform left at its defaults is therefore
 * written with no attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.MathHelper;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;

public class MatrixTransform extends FormElementBase {

    @Override
    protected void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextElement = false;
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))) {
            readNextElement = false;
            if (reader.getNodeType() == 1) {
                switch (TRANSFORM_CHILDREN.indexOf(reader.getLocalName())) {
                    default: reader.skip(); readNextElement = true; break;                 
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            switch (TRANSFORM_CHILDREN.indexOf(getAttributeName(reader)))
            {
                // With a trailing '%', the number before the sign is used as it is, so "50%" gives
                // 50.0. Otherwise the integer is divided by 1000, so "50000" also gives 50.0.
                case 0: scaleX = ((reader.getValue().charAt(reader.getValue().length() - 1) == '%')) ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() - 1))), 14) : ValueConverter.parseInt(reader.getValue()) / 1000.0F; break;
                case 1: scaleY = ((reader.getValue().charAt(reader.getValue().length() - 1) == '%')) ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() - 1))), 14) : ValueConverter.parseInt(reader.getValue()) / 1000.0F; break;
                // Skews are divided by 60000, so "5400000" gives 90.0.
                case 2: skewX = ValueConverter.parseInt(reader.getValue()) / 60000.0F; break;
                case 3: skewY = ValueConverter.parseInt(reader.getValue()) / 60000.0F; break;
                // Translations are divided by 12700 as doubles, so "25400" gives 2.0.
                case 4: translateX = ValueConverter.parseLong(reader.getValue()) / 12700.0; break;
                case 5: translateY = ValueConverter.parseLong(reader.getValue()) / 12700.0; break;
            }
        }

        reader.moveToElement();
    }

    public MatrixTransform(XmlReader reader) {
        this.readElement(reader);
    }

    public MatrixTransform() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // Scales default to 100, which is the value write treats as absent.
        scaleX = 100f;
        scaleY = 100f;
        skewX = 0f;
        skewY = 0f;
        translateX = 0d;
        translateY = 0d;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // Scales are always written back in integer form, even when they were read as a
        // percentage: a scaleX of 50 becomes "50000", never "50%".
        if (scaleX != 100f) writer.writeAttribute("sx", ValueConverter.formatInt(BitOps.toInt((MathHelper.round(scaleX * 1000)), 14)));
        if (scaleY != 100f) writer.writeAttribute("sy", ValueConverter.formatInt(BitOps.toInt((MathHelper.round(scaleY * 1000)), 14)));
        if (skewX != 0f) writer.writeAttribute("kx", ValueConverter.formatInt(BitOps.toInt((MathHelper.round(skewX * 60000)), 14)));
        if (skewY != 0f) writer.writeAttribute("ky", ValueConverter.formatInt(BitOps.toInt((MathHelper.round(skewY * 60000)), 14)));
        // Translations are doubles and go through the long conversion: 2.0 times 12700 gives
        // "25400".
        if (translateX != 0d) writer.writeAttribute("tx", ValueConverter.formatLong(BitOps.toLong((MathHelper.round(translateX * 12700)), 14)));
        if (translateY != 0d) writer.writeAttribute("ty", ValueConverter.formatLong(BitOps.toLong((MathHelper.round(translateY * 12700)), 14)));
        writer.writeEndElement();
    }

    private float scaleX;
    private float scaleY;
    private float skewX;
    private float skewY;
    private double translateX;
    private double translateY;
   
    /**
     * Lookup for attribute names; readAttributes maps positions 0 to 5 to the six fields, while
     * readContent also looks children up here but skips every one.
     */
    private static final NameIndex TRANSFORM_CHILDREN = new NameIndex("sx", "sy", "kx", "ky", "tx", "ty");
}
