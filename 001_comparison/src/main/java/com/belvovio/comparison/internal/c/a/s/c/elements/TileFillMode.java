/*
 * Reads a tile fill element's offset, scale, flip and alignment attributes, converting them to
 * points and percentages, and writes them back in the source units. NaN marks an unset double or
 * float, and -1 marks an unset flip or alignment; writeElement emits only attributes holding
 * another value. Child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.core.lib.system.array.DoubleHelper;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.core.lib.system.array.text.NumberConverter;
import com.belvovio.comparison.internal.engine.core.lib.system.array.text.XmlReader;

public class TileFillMode extends OdfElementBase {
    private double translateX;
    private double translateY;
    private float scaleX;
    private float scaleY;
    private int flip;
    private byte alignment;

    /**
     * Each entry's position is its case number in the attribute handler.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("tx", "ty", "sx", "sy", "flip", "algn");

    public TileFillMode(XmlReader reader) {
        initFields();
        // An attribute not in the index returns false and leaves every field unchanged.
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String uri, String text) {
                switch (ATTRIBUTES.indexOf(uri)) {
                    case 0:
                        // offsets are stored in EMUs, 12700 per point
                        TileFillMode.this.translateX = (NumberConverter.parseDouble(text) / 12700.0);
                        return true;
                    case 1:
                        TileFillMode.this.translateY = (NumberConverter.parseDouble(text) / 12700.0);
                        return true;
                    case 2:
                        // Accepts either a percent string such as "50%", kept as 50, or a number
                        // in thousandths of a percent such as "50000", divided by 1000 to give the
                        // same 50. The value must be non-empty, because its last character is read
                        // first.
                        TileFillMode.this.scaleX = text.charAt(text.length() - 1) == '%' ? (float) NumberConverter.parseDouble(StringUtil.substring(text, 0, text.length() - 1)) : NumberConverter.parseFloat(text) / 1000.0f;
                        return true;
                    case 3:
                        // Accepts the same two forms as scaleX.
                        TileFillMode.this.scaleY = text.charAt(text.length() - 1) == '%' ? (float) NumberConverter.parseDouble(StringUtil.substring(text, 0, text.length() - 1)) : NumberConverter.parseFloat(text) / 1000.0f;
                        return true;
                    case 4:
                        TileFillMode.this.flip = AxisNames.parseAxis(text);
                        return true;
                    case 5:
                        TileFillMode.this.alignment = RectAlignment.parseAlignment(text);
                        return true;
                }
                return false;
            }
        });
        skipChildren(reader);
    }

    public TileFillMode() {
        initFields();
    }

    /**
     * Sets the unset markers; any value read from an attribute replaces them.
     */
    private void initFields() {
        translateX = Double.NaN;
        translateY = Double.NaN;
        scaleX = Float.NaN;
        scaleY = Float.NaN;
        flip = -1;
        alignment = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String formatName) {
        writer.writeStartElement(prefix, formatName, null);
        // Multiplies back by 12700 and rounds to whole EMUs, so a stored 2.0 points writes
        // tx="25400".
        if (!DoubleHelper.isNaN(translateX)) {
            writer.writeAttribute("tx", NumberConverter.formatNumber(TypeChecks.convertBoxed(Double.valueOf(MathUtil.round(translateX * 12700.0)), 14)));
        }
        if (!DoubleHelper.isNaN(translateY)) {
            writer.writeAttribute("ty", NumberConverter.formatNumber(TypeChecks.convertBoxed(Double.valueOf(MathUtil.round(translateY * 12700.0)), 14)));
        }
        if (!FloatHelper.isNaN(scaleX)) {
            // The writer's percentAsString flag chooses the form: 50 is written as "50%",
            // otherwise round(50 * 1000) gives "50000".
            if (writer.percentAsString) {
                writer.writeAttribute("sx", StringUtil.appendSuffix(NumberConverter.formatFloat(scaleX), "%"));
            } else {
                writer.writeAttribute("sx", NumberConverter.formatInt(TypeChecks.convert(MathUtil.round(scaleX * 1000.0f), 14)));
            }
        }
        if (!FloatHelper.isNaN(scaleY)) {
            // Uses the same two output forms as sx.
            if (writer.percentAsString) {
                writer.writeAttribute("sy", StringUtil.appendSuffix(NumberConverter.formatFloat(scaleY), "%"));
            } else {
                writer.writeAttribute("sy", NumberConverter.formatInt(TypeChecks.convert(MathUtil.round(scaleY * 1000.0f), 14)));
            }
        }
        // -1 in either field means unset, and nothing is written for it.
        if (flip != -1) {
            writer.writeAttribute("flip", AxisNames.formatAxis(flip));
        }
        if (alignment != -1) {
            writer.writeAttribute("algn", RectAlignment.formatAlignment(alignment));
        }
        writer.writeEndElement();
    }

    public final double getTranslateX() {
        return translateX;
    }

    public final void setTranslateX(double value) {
        translateX = value;
    }

    public final double getTranslateY() {
        return translateY;
    }

    public final void setTranslateY(double value) {
        translateY = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final int getFlip() {
        return flip;
    }

    public final void setFlip(int value) {
        flip = value;
    }

    public final byte getAlignment() {
        return alignment;
    }

    public final void setAlignment(byte value) {
        alignment = value;
    }

}
