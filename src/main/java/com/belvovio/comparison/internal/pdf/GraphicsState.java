package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.helpers.KeyIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.comparison.internal.binary.visio.records.platform.lang.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.parsing.NumberParser;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;

/**
 * Represents a set of graphics parameters such as line width, colors, dash pattern,
 * skew, scaling and rotation.
 */
public final class GraphicsState implements DeepCloneable {
    /**
     * Defaults are a private copy of green for the line color, no dash, line width 1, a
     * transparent fill, and not doubled.
     */
    private PdfColor color = PdfColor.green().copy();
    /**
     * Gets or sets current dash array.
     */
    private int[] dashArray;

    /**
     * Gets or sets a phase of the current dash pattern.
     */
    private int dashPhase;

    /**
     * Gets or sets current line width.
     * Defaults to 1.0.
     */
    private float lineWidth = 1;

    /**
     * Gets or sets current fill color.
     */
    private PdfColor fillColor = PdfColor.TRANSPARENT;

    /**
     * Defines if shape should be doubled.
     */
    private boolean isDoubled;

    /**
     * Skew and rotation default to 0 and scaling to 1. isDefault and writeTo treat exactly these
     * values as defaults.
     */
    private double skewAngleX;
    private double skewAngleY;
    private double scalingRateX = 1;
    private double scalingRateY = 1;
    private double rotationAngle;
    private double reservedX = -1;
    private double reservedY = -1;

    /**
     * True only when every field still holds its initial value. An empty dash array counts as
     * non-default, since only null passes.
     */
    boolean isDefault() {
		return PdfColor.areEqual(color, PdfColor.green()) && (dashArray == null) && (dashPhase == 0)
				&& PdfColor.areEqual(fillColor, PdfColor.TRANSPARENT) && (DateFormatter.areEqual(lineWidth, 1f))
				&& !isDoubled && DateFormatter.areEqual(skewAngleX, 0.) && DateFormatter.areEqual(skewAngleY, 0.)
				&& DateFormatter.areEqual(getRotationAngle(), 0.) && DateFormatter.areEqual(scalingRateX, 1.)
				&& DateFormatter.areEqual(scalingRateY, 1.);
	}
    
    /**
     * Gets or sets current line width.
     * Defaults to 1.0.
     */
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    /**
     * Gets or sets the line color.
     */
    public PdfColor getColor() {
        return color;
    }

    public void setColor(PdfColor value) {
        color = value;
    }

    /**
     * Gets or sets current dash array.
     */
    public int[] getDashArray() {
        return dashArray;
    }

    public void setDashArray(final int[] value) {
    	dashArray = value;
    }

    /**
     * Gets or sets a phase of the current dash pattern.
     */
    public int getDashPhase() {
        return dashPhase;
    }

    public void setDashPhase(int value) {
        dashPhase = value;
    }

    /**
     * Gets or sets current fill color.
     */
    public PdfColor getFillColor() {
        return fillColor;
    }

    public void setFillColor(PdfColor value) {
        fillColor = value;
    }

    /**
     * Defines if shape should be doubled.
     */
    public boolean isDoubled() {
        return isDoubled;
    }

    public void setDoubled(boolean value) {
        isDoubled = value;
    }

    double getDoubledScale() {
        // A doubled shape uses a scale of 3; otherwise the scale is 1.
        return isDoubled ? 3 : 1;
    }

    public double getSkewAngleX() { return skewAngleX; }

    public void setSkewAngleX(double value) { skewAngleX = value; }

    public double getSkewAngleY() {
        return skewAngleY;
    }

    public void setSkewAngleY(double value) {
        skewAngleY = value;
    }

    /**
     * @return Scaling rate x-axis, default is 1
     */
    public double getScalingRateX() { return scalingRateX; }

    public void setScalingRateX(double value) { scalingRateX = value; }

    /**
     * @return Scaling rate y-axis, default is 1
     */
    public double getScalingRateY() {
        return scalingRateY;
    }

    public void setScalingRateY(double value) {
        scalingRateY = value;
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(double value) {
        rotationAngle = value;
    }

    @Override
    public Object deepClone() {
        // Colors, line width, the doubled flag, the dash settings, skew, scaling and rotation are
        // copied. The dash array is copied into a new instance, so the clone does not share it.
        GraphicsState newGs = new GraphicsState();
        newGs.setColor(getColor().copy());
        newGs.setLineWidth(getLineWidth());
        newGs.isDoubled = isDoubled;
        newGs.setDashArray(getDashArray() == null ? null : getDashArray().clone());
        newGs.setDashPhase(getDashPhase());
        newGs.setFillColor(getFillColor() == null ? null : getFillColor().copy());
        newGs.setSkewAngleX(getSkewAngleX());
        newGs.setSkewAngleY(getSkewAngleY());
        newGs.setScalingRateX(getScalingRateX());
        newGs.setScalingRateY(getScalingRateY());
        newGs.setRotationAngle(getRotationAngle());
        return newGs;
    }

    /**
     * Writes only attributes that differ from their defaults, so a default state writes nothing.
     * readFrom leaves absent attributes at their defaults.
     */
    void writeTo(AttributeWriter attrWriter) {
        // Float.compare treats NaN as different from 1, so a NaN width is written.
        if (Float.compare(getLineWidth(), 1) != 0) {
            // Numbers are formatted with the invariant culture so the text parses back the same
            // way in any locale.
            attrWriter.writeAttribute("LineWidth", FloatHelper.format(getLineWidth(), InvariantCulture.getInstance()));
        }
        if (PdfColor.areNotEqual(getColor(), PdfColor.green())) {
            attrWriter.writeAttribute("Color", getColor().toString());
        }
        if (getDashArray() != null) {
            attrWriter.writeAttribute("DashArray", ArrayWrapper.wrap(getDashArray()).toString());
        }
        if (getDashPhase() != 0) {
            attrWriter.writeAttribute("DashPhase", IntHelper.format(getDashPhase()));
        }
        if (PdfColor.areNotEqual(getFillColor(), PdfColor.TRANSPARENT)) {
            attrWriter.writeAttribute("FillColor", getFillColor().toString());
        }
        if (isDoubled()) {
            attrWriter.writeAttribute("IsDoubled", BooleanHelper.format(isDoubled()));
        }
        
        // Compares raw bits, so -0.0 and NaN count as non-zero and are written.
        if (Double.doubleToRawLongBits(getSkewAngleX()) != 0) {
            attrWriter.writeAttribute("SkewAngleX", DoubleFormatter.format(getSkewAngleX(), InvariantCulture.getInstance()));
        }
        if (Double.doubleToRawLongBits(getSkewAngleY()) != 0) {
            attrWriter.writeAttribute("SkewAngleY", DoubleFormatter.format(getSkewAngleY(), InvariantCulture.getInstance()));
        }
        // Double.compare(NaN, 1) is non-zero, so a NaN rate is written.
        if (Double.compare(getScalingRateX(), 1) != 0) {
            attrWriter.writeAttribute("ScalingRateX", DoubleFormatter.format(getScalingRateX(), InvariantCulture.getInstance()));
        }
        if (Double.compare(getScalingRateY(), 1) != 0) {
            attrWriter.writeAttribute("ScalingRateY", DoubleFormatter.format(getScalingRateY(), InvariantCulture.getInstance()));
        }
        if (Double.doubleToRawLongBits(getRotationAngle()) != 0) {
            attrWriter.writeAttribute("RotationAngle", DoubleFormatter.format(getRotationAngle(), InvariantCulture.getInstance()));
        }

    }

    void readFrom(AttributeReader attrReader) {
        int attrCount = attrReader.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            attrReader.moveToAttribute(i);
            // Case numbers are positions in KEYS, for example "ColorSpace"-free name "FillColor"
            // maps to 4. Any index outside 0 to 10 is ignored.
            switch (KEYS.indexOf(attrReader.getName())) {
                case 0:
                    // Parsed with the invariant culture, matching the format used by writeTo.
                    setLineWidth(NumberParser.parseFloat(attrReader.getValue(), InvariantCulture.getInstance()));
                    break;
                case 1:
                    setColor(PdfColor.parse(attrReader.getValue()));
                    break;
                case 2:
                    setDashArray(null);
                    break;
                case 3:
                    setDashPhase(Convert.toInt32(attrReader.getValue()));
                    break;
                case 4:
                    setFillColor(PdfColor.parse(attrReader.getValue()));
                    break;
                case 5:
                    setDoubled(Convert.toBoolean(attrReader.getValue()));
                    break;
                case 6:
                    setRotationAngle(NumberParser.parseDouble(attrReader.getValue(), InvariantCulture.getInstance()));
                    break;
                case 7:
                    setSkewAngleX(NumberParser.parseDouble(attrReader.getValue(), InvariantCulture.getInstance()));
                    break;
                case 8:
                    setSkewAngleY(NumberParser.parseDouble(attrReader.getValue(), InvariantCulture.getInstance()));
                    break;
                case 9:
                    setScalingRateX(NumberParser.parseDouble(attrReader.getValue(), InvariantCulture.getInstance()));
                    break;
                case 10:
                    setScalingRateY(NumberParser.parseDouble(attrReader.getValue(), InvariantCulture.getInstance()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The order of these names fixes the case numbers in readFrom. Reordering them means
     * renumbering the cases.
     */
    private static final KeyIndex KEYS = new KeyIndex("LineWidth", "Color", "DashArray", "DashPhase", "FillColor", "IsDoubled", "RotationAngle", "SkewAngleX", "SkewAngleY", "ScalingRateX", "ScalingRateY");
}
