/*
 * Holds the translation, scale, flip and alignment attributes of a shape element and moves them
 * between XML and fields. readAttributes converts each attribute into a field, and readContent
 * skips any children. resetDefaults sets "not set" markers: NaN for the numeric values and -1 for
 * flip and alignment. write emits only the fields that differ from these markers. The getters
 * therefore return NaN or -1 for attributes that were absent, and setting a field back to its
 * marker drops it from the output.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.BoundsChecker;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.DoubleUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.MathHelper;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.core.system.xml.XmlWriter;

public class ShapeTransform extends FormElementBase {
    private double translateX;
    private double translateY;
    private float scaleX;
    private float scaleY;
    private int flip;
    private byte align;
    /**
     * Names are matched by position: 0 to 5 select tx, ty, sx, sy, flip and algn in
     * readAttributes' switch, so reordering this list changes which field each attribute fills.
     */
    private static final NameIndex attributeNames =  new NameIndex("tx", "ty", "sx", "sy", "flip", "algn");

    @Override
    protected void readContent(XmlReader xmlReader) {
        String superOut = xmlReader.getLocalName();
        readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Reads up to the end tag matching this element's name; unknown children are skipped.
        boolean sink = false;
        // Once a child has been skipped, sink makes the next check use the node the reader is
        // already on, instead of reading past it.
        while ((sink && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), superOut))) {
            sink = false;
            if (xmlReader.getNodeType() == 1) {
                int index = attributeNames.indexOf(xmlReader.getLocalName());
                switch (index) {
                    default:
                        xmlReader.skip();
                        sink = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are passed over, and unknown attribute names fall through the
            // switch without effect.
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            int index = attributeNames.indexOf(getAttributeName(xmlReader));
            switch (index) {
                case 0:
                    // The value is parsed as a long and divided by 12700, so tx="127000" gives
                    // 10.0. write multiplies by 12700 and rounds, which restores 127000.
                    translateX = ValueConverter.parseLong(xmlReader.getValue()) / 12700d;
                    continue;
                case 1:
                    translateY = ValueConverter.parseLong(xmlReader.getValue()) / 12700d;
                    continue;
                case 2:
                    // A trailing % means the text before it is parsed as a double and converted by
                    // BitOps.toFloat. Otherwise the integer is divided by 1000, so sx="100000"
                    // gives 100.0.
                    scaleX = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%'
                            ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(
                            StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14)
                            : ValueConverter.parseInt(xmlReader.getValue()) / 1000f;
                    continue;
                case 3:
                    scaleY = xmlReader.getValue().charAt(xmlReader.getValue().length() - 1) == '%'
                            ? BitOps.toFloat(Double.valueOf(ValueConverter.parseDouble(
                            StringUtil.substring(xmlReader.getValue(), 0, xmlReader.getValue().length() - 1))), 14)
                            : ValueConverter.parseInt(xmlReader.getValue()) / 1000f;
                    continue;
                case 4:
                    // Stored as GridMode's int code and turned back into text by GridMode.format
                    // in write.
                    flip = GridMode.parse(xmlReader.getValue());
                    continue;
                case 5:
                    // The AnchorPoints index is narrowed to a byte. write maps it back through
                    // AnchorPoints.nameOf and treats a stored -1 as unset.
                    align = (byte) AnchorPoints.indexOf(xmlReader.getValue());
                    continue;
            }

        }
        // Puts the reader back on the element after the attribute walk, so readContent can test
        // for an empty element and read children.
        xmlReader.moveToElement();
    }

    public ShapeTransform(XmlReader xmlReader) {
        readElement(xmlReader);
    }

    public ShapeTransform() {
        init();
    }

    @Override
    protected void resetDefaults() {
        // write tests for these markers, so a transform built with the no-argument constructor
        // writes no attributes.
        translateX = Double.NaN;
        translateY = Double.NaN;
        scaleX = Float.NaN;
        scaleY = Float.NaN;
        flip = -1;
        align = -1;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter xmlWriter, String elementNs) {
        xmlWriter.writeStartElement(prefix, elementNs, null);
        // Attributes always come out in the fixed order tx, ty, sx, sy, flip, algn, whatever order
        // they were read in.
        if (!DoubleUtil.isNaN(translateX))
            xmlWriter.writeAttribute("tx", ValueConverter.formatLong(BitOps.toLong(MathHelper.round(translateX * 12700d), 14)));
        if (!DoubleUtil.isNaN(translateY))
            xmlWriter.writeAttribute("ty", ValueConverter.formatLong(BitOps.toLong(MathHelper.round(translateY * 12700d), 14)));
        // Scale values go out in integer form only, so a percentage read from sx or sy is written
        // back multiplied by 1000 and rounded; 50.0 becomes 50000.
        if (!BoundsChecker.isNaN(scaleX))
            xmlWriter.writeAttribute("sx", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(scaleX * 1000f), 14)));
        if (!BoundsChecker.isNaN(scaleY))
            xmlWriter.writeAttribute("sy", ValueConverter.formatInt(BitOps.toInt(MathHelper.round(scaleY * 1000f), 14)));
        if (flip != -1)
            xmlWriter.writeAttribute("flip", GridMode.format(flip));
        if (align != -1)
            xmlWriter.writeAttribute("algn", AnchorPoints.nameOf(align));
        xmlWriter.writeEndElement();
    }

    public double getTranslateX() {
        return translateX;
    }

    public void setTranslateX(double translateX) {
        this.translateX = translateX;
    }

    public double getTranslateY() {
        return translateY;
    }

    public void setTranslateY(double translateY) {
        this.translateY = translateY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public byte getAlign() {
        return align;
    }

    public void setAlign(byte align) {
        this.align = align;
    }
}
