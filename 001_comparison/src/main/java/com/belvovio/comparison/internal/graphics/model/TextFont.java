/*
 * Wraps a font for text layout, built either from a Font2 or from a SoftFont, and keeps the
 * metrics it derives: size, horizontal scale, width, ascent, descent, em and space widths, and a
 * type code carrying symbolic and multi-byte flags. Soft-font metrics are scaled at construction
 * for formats 0 and 1, while format 4 fonts get their metrics only when resize is called. Drawing
 * attributes (fill and stroke colors, angle, render mode, bold) travel alongside them. cloneFont
 * rebuilds an instance from its source font and copies these attributes, and equals and hashCode
 * compare the same set of fields.
 */
package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.imaging.core.exceptions.ImagingException;
import com.belvovio.comparison.internal.imaging.core.fonts.Font2;
import com.belvovio.comparison.internal.imaging.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.softfonts.FontFormat;
import com.belvovio.comparison.internal.font.metrics.FontTableData;
import com.belvovio.comparison.internal.imaging.core.softfonts.SoftFont;
import com.belvovio.comparison.internal.imaging.core.softfonts.TrueTypeMetrics;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.imaging.core.text.TextMeasurer;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;

public class TextFont {
    private Font2 drFont;
    private SoftFont softFont;
    private String fontName;
    private float fontSize;
    private float scaleX;
    private float width;
    private float ascent;
    private float descent;
    /**
     * Bit 0 marks a symbolic font and values above 1 mark a multi-byte one; see isSymbolic and
     * isMultiByte.
     */
    private int type;
    private RenderingSettings renderingSettings;

    private boolean monospaced;
    private float baseWidth;

    /**
     * Starts at 10 and keeps that value unless a soft font of format 0 or 1, or a format 4 font
     * through resize, sets it.
     */
    private float emSize = 10;
    private float spaceWidth;

    private boolean bold;

    private boolean fromSoftFont;

    private Color2 fillColor;
    private Color2 strokeColor;

    private float angle = 0.0f;
    private int renderMode;

    /**
     * A single measurer shared by every instance and used by measureString.
     */
    private static TextMeasurer measurer = new TextMeasurer();

    /**
     * Copies the metrics straight from the Font2; scaleX and baseWidth stay 0 and emSize keeps its
     * default on this path.
     */
    public TextFont(Font2 font) {
        initialize();
        drFont = font;
        fontName = font.getName();
        fontSize = font.getSize();
        width = font.getWidth();
        ascent = font.getAscent();
        descent = font.getDescent();
        type = font.getType();
        spaceWidth = font.getCharWidth(' ');
        // At sizes of 4 or less the space width is enlarged by a fixed factor, so a width of 1.0
        // becomes 1.04894.
        if (fontSize <= 4f) {
            spaceWidth = spaceWidth * 1.04894f;
        }
        // Monospacing is inferred only from the font name containing one of three family names;
        // any other name leaves it false.
        if (StringUtils.indexOf(fontName, "Courier") != -1 || StringUtils.indexOf(fontName, "Letter Gothic") != -1 || StringUtils.indexOf(fontName, "Line Printer") != -1) {
            monospaced = true;
        }
    }

    /**
     * Raw soft-font metrics are converted differently by format: formats 0 and 1 are scaled here,
     * format 4 only sets type flags and monospacing, and any other format sets just the name.
     */
    public TextFont(SoftFont softFont) {
        initialize();
        this.fromSoftFont = true;
        this.softFont = softFont;
        this.fontName = softFont.getMetrics().getFontName();
        // Falls back to the soft font's own name when its metrics carry none.
        if (this.fontName == null) {
            this.fontName = softFont.getName();
        }
        if (softFont.getMetrics().getFormat() == 0 || softFont.getMetrics().getFormat() == 1) {
            float coeff = 1f;
            // The coefficient is 1 unless the raw font size exceeds the raw height, in which case
            // 0.24 is used; format 1 then replaces either value with the scale factor from its
            // units value.
            if (softFont.getMetrics().getFontSize() > softFont.getMetrics().getHeight()) {
                coeff = .24f;
            }
            if (EnumHelper.areEqual(FontFormat.class, softFont.getMetrics().getFormat(), FontFormat.class, 1L)) {
                coeff = MeasureUnits.scaleFactor(((TrueTypeMetrics) softFont.getMetrics()).getUnitsValue());
            }
            // Each metric here is the coefficient times the raw value, divided by 4. Example:
            // format 0 with raw size 40 and raw height 50 gives coefficient 1 and fontSize 10;
            // with raw height 30 the coefficient is 0.24 and fontSize is 2.4. scaleX is set equal
            // to fontSize.
            this.fontSize = coeff * softFont.getMetrics().getFontSize() / 4f;
            this.scaleX = this.fontSize;
            this.width = coeff * softFont.getMetrics().getWidth() / 4f;
            this.ascent = coeff * softFont.getMetrics().getAscent() / 4f;
            this.descent = coeff * (softFont.getMetrics().getHeight() - softFont.getMetrics().getAscent()) / 4f;

            // type is still 0 at this point, so a symbolic code of 10 or more sets it to 1 and a
            // non-zero code below 10 leaves it at 0.
            if (softFont.getMetrics().getSymbolicCode() != 0) {
                int b_one = softFont.getMetrics().getSymbolicCode() >= 10 ? 1 : 0;
                this.type = this.type | b_one;
            }

            this.monospaced = softFont.getMetrics().isMonospaced();

            this.baseWidth = coeff * softFont.getMetrics().getBaseWidth() / 4f;

            this.emSize = coeff * softFont.getMetrics().getEmSize() / 4f;

            // Proportional fonts use the em size as the space width, while monospaced fonts use
            // the base width instead.
            this.spaceWidth = emSize;
            if (monospaced) {
                spaceWidth = baseWidth;
                // A monospaced font with no size takes one from its em size: an em size of 5 gives
                // 8.6.
                if (fontSize == 0) {
                    fontSize = emSize * 1.72f;
                }
            }
        } else if (softFont.getMetrics().getFormat() == 4) {
            // A non-zero encoding of 1 or 2 becomes type 2 (multi-byte), and any other non-zero
            // encoding becomes 0.
            if (softFont.getMetrics().getEncoding() != 0) {
                this.type = softFont.getMetrics().getEncoding();
                type = type == 1 || type == 2 ? 2 : 0;
            }

            // A symbolic code above 7 then sets bit 0 on top of that, so encoding 1 with code 9
            // gives type 3, which is both multi-byte and symbolic.
            if (softFont.getMetrics().getSymbolicCode() != 0) {
                int b_one = softFont.getMetrics().getSymbolicCode() > 7 ? 1 : 0;
                type = type | b_one;
            }

            this.monospaced = softFont.getMetrics().isMonospaced();
        }
    }

    /**
     * Recalculate font values using specified font size.
     *
     * @param fontSize
     */
    public void resize(float fontSize) {
        // Only format 4 soft fonts are recomputed; for any other font this method does nothing,
        // not even store the new size.
        if (fromSoftFont && softFont != null && EnumHelper.areEqual(FontFormat.class, softFont.getMetrics().getFormat(), FontFormat.class, 4L)) {
            this.fontSize = fontSize;
            float coeff = MeasureUnits.scaleForSize(((FontTableData) softFont.getMetrics()).getAscentValue(), fontSize);
            // The factor is 2048 divided by the ascent value. With an ascent value of 1024 the
            // factor is 2, so a size of 12 gives scaleX 24, and each metric below is its raw value
            // times the scale-for-size coefficient times that factor.
            float fontConsts = 2048f / ((FontTableData) softFont.getMetrics()).getAscentValue();
            this.scaleX = fontSize * fontConsts;
            this.width = softFont.getMetrics().getWidth() * coeff * fontConsts;
            // Ascent is taken from the baseline here, and descent is the part of the height below
            // the baseline.
            this.ascent = softFont.getMetrics().getBaseline() * coeff * fontConsts;
            this.descent = (softFont.getMetrics().getHeight() - softFont.getMetrics().getBaseline()) * coeff * fontConsts;
            this.baseWidth = softFont.getMetrics().getBaseWidth() * coeff * fontConsts;
            this.emSize = softFont.getMetrics().getEmSize() * coeff * fontConsts;

            // Space width follows the same rule as in the soft-font constructor.
            this.spaceWidth = emSize;
            if (monospaced) {
                spaceWidth = baseWidth;
            }
        }
    }

    /**
     * Returns the width the shared measurer reports for the text laid out in this font.
     */
    public float measureString(String text) {
        return measurer.measure(text, this).getWidth();
    }

    /**
     * @return new font instance with same values.
     */
    public TextFont cloneFont() {
        TextFont fontCopy;
        // A soft-font copy is rebuilt by its constructor, then given this font's size as a
        // positive value plus its scaleX. Its other metrics are the ones the constructor computes
        // from the source, not values changed on this instance by setters or resize.
        if (softFont != null && fromSoftFont) {
            fontCopy = new TextFont(softFont);
            fontCopy.fontSize = Math.abs(fontSize);
            fontCopy.scaleX = scaleX;
            // For formats 0 and 1 the copy's type is reset to 0, dropping any symbolic flag the
            // constructor set.
            if (softFont.getMetrics().getFormat() == 0 || softFont.getMetrics().getFormat() == 1) {
                fontCopy.type = 0;
            }
        } else if (drFont != null) {
            fontCopy = new TextFont(drFont);
        } else {
            throw new ImagingException("Font has to contain DrFont or SoftFont instance.");
        }
        // A negative size is restored by negating the copy, which flips its size together with its
        // width, ascent, descent and space width. Example: size -12 first becomes 12, then -12
        // again after negate.
        if (fontSize < 0) {
            fontCopy.negate();
        }
        // The colors are deep-copied, so the copy can be recolored without touching this font.
        fontCopy.fillColor = (Color2) fillColor.deepCopy();
        fontCopy.strokeColor = (Color2) strokeColor.deepCopy();
        fontCopy.angle = this.angle;
        fontCopy.renderMode = this.renderMode;
        fontCopy.bold = this.bold;
        return fontCopy;
    }

    /**
     * Gets or sets the SoftFont instance.
     *
     * @return
     */
    public final SoftFont getSoftFont() {
        return softFont;
    }

    public final void setSoftFont(SoftFont value) {
        softFont = value;
    }

    /**
     * Flips the sign of size, space width, ascent, descent and width only; scaleX, em size and
     * base width keep their signs. Calling it twice restores the original values.
     */
    public void negate() {
        fontSize = -fontSize;
        spaceWidth = -spaceWidth;
        ascent = -ascent;
        descent = -descent;
        width = -width;
    }

    /**
     * Performs initialization.
     */
    private void initialize() {
        // Default colors
        fillColor = new Color2((short) 0, (short) 0, (short) 0);
        // Both colors start with components 0, 0, 0 in color space 0. Each constructor calls this
        // before reading its source font, so later code can replace these defaults.
        strokeColor = new Color2((short) 0, (short) 0, (short) 0);

        renderMode = 0;
    }

    /**
     * Gets DrFont instance.
     *
     * @return
     */
    public Font2 getDrFont() {
        return drFont;
    }

    /**
     * Types 2 and 3 count as multi-byte, while 0 and 1 do not.
     */
    public boolean isMultiByte() {
        return type > 1;
    }

    /**
     * Of the values the constructors produce, those with bit 0 set, 1 and 3, are symbolic.
     */
    public boolean isSymbolic() {
        return type == 1 || type == 3;
    }

    /**
     * Gets the name of the font.
     *
     * @return The name of the font.
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * Gets the size of the font.
     *
     * @return The size of the font.
     */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float aSize) {
        fontSize = aSize;
    }

    /**
     * Gets the scale along X axis.
     *
     * @return The scale along X axis.
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Gets the ascent.
     *
     * @return The ascent.
     */
    public float getAscent() {
        return ascent;
    }

    /**
     * Sets the ascent.
     *
     * @param value
     */
    public void setAscent(float value) {
        ascent = value;
    }

    /**
     * Gets the descent.
     *
     * @return The descent.
     */
    public float getDescent() {
        return descent;
    }

    /**
     * Sets the descent.
     *
     * @param value
     */
    public void setDescent(float value) {
        descent = value;
    }

    /**
     * Gets the type.
     *
     * @return The type.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Sets the type of the font.
     *
     * @param value
     */
    public void setType(int value) {
        this.type = value;
    }

    public boolean isFromSoftFont() {
        return fromSoftFont;
    }

    public SoftFont getSoftFontAlias() {
        return softFont;
    }

    public void setMeasurementSettings(RenderingSettings strategy) {
        this.renderingSettings = strategy;
    }

    /**
     * Gets monospaced
     *
     * @return
     */
    public boolean isMonospaced() {
        return monospaced;
    }

    /**
     * Set monospaced
     *
     * @param value
     */
    public void setMonospaced(boolean value) {
        monospaced = value;
    }

    /**
     * Gets em size of font
     *
     * @return
     */
    public float getEmSize() {
        return emSize;
    }

    public void setSpaceWidth(float spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    /**
     * Gets is bold
     *
     * @return
     */
    public boolean isBold() {
        return bold;
    }

    /**
     * Sets is bold
     *
     * @param value
     */
    public void setBold(boolean value) {
        this.bold = value;
    }

    /**
     * Gets space character length
     *
     * @return
     */
    public float getSpaceWidth() {
        return spaceWidth;
    }

    /**
     * Sets text angle
     *
     * @param angleRad The angle.
     */
    public void setAngle(float angleRad) {
        this.angle = angleRad;
    }

    /**
     * Gets angle
     *
     * @return
     */
    public float getAngle() {
        return angle;
    }

    /**
     * Gets rendering mode
     *
     * @return
     */
    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Sets rendering mode
     *
     * @param value
     */
    public void setRenderMode(int value) {
        renderMode = value;
    }

    /**
     * Gets text fill color
     *
     * @return
     */
    public Color2 getFillColor() {
        return fillColor;
    }

    /**
     * Sets text fill color
     *
     * @param value
     */
    public void setFillColor(Color2 value) {
        fillColor = value;
    }

    public Color2 getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Color2 value) {
        strokeColor = value;
    }

    public final Font2 getDrFontAlias() {
        return drFont;
    }

    /**
     * Mixes the same fields that equals compares, using the prime 31. Floats enter through their
     * byte form read back as an int, and booleans add 1231 or 1237 as Boolean.hashCode does. The
     * source fonts, scaleX and the rendering settings are left out.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(ascent)));
        result = prime * result + ((fillColor == null) ? 0 : fillColor.hashCode());
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(descent)));
        result = prime * result + TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(width)));
        result = prime * result + (monospaced ? 1231 : 1237);
        result = prime * result + ((fontName == null) ? 0 : fontName.hashCode());
        result = prime * result + ((strokeColor == null) ? 0 : strokeColor.hashCode());
        result = prime * result + (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(angle))));
        result = prime * result + (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(emSize))));
        result = prime * result + EnumHelper.hashCodeOf(renderMode);
        result = prime * result + (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(fontSize))));
        result = prime * result + (fromSoftFont ? 1231 : 1237);
        result = prime * result + (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(spaceWidth))));
        result = prime * result + type;
        result = prime * result + (bold ? 1231 : 1237);
        result = prime * result + (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(baseWidth))));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime type, so an instance of a subclass never equals a
        // TextFont.
        if (ObjectUtils.getType(this) != ObjectUtils.getType(obj))
            return false;
        TextFont other = (TextFont) obj;
        // Floats are compared through the same byte-to-int conversion that hashCode uses rather
        // than with ==, so equal objects keep equal hashes.
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(ascent))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.ascent))))
            return false;
        if (fillColor == null) {
            if (other.fillColor != null)
                return false;
        } else if (!fillColor.equals(other.fillColor))
            return false;
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(descent))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.descent))))
            return false;
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(width))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.width))))
            return false;
        if (monospaced != other.monospaced)
            return false;
        if (fontName == null) {
            if (other.fontName != null)
                return false;
        } else if (!StringUtils.stringEquals(fontName, other.fontName))
            return false;
        if (strokeColor == null) {
            if (other.strokeColor != null)
                return false;
        } else if (!strokeColor.equals(other.strokeColor))
            return false;

        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(angle))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.angle))))
            return false;
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(emSize))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.emSize))))
            return false;
        if (renderMode != other.renderMode)
            return false;
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(fontSize))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.fontSize))))
            return false;
        if (fromSoftFont != other.fromSoftFont)
            return false;
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(spaceWidth))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.spaceWidth))))
            return false;
        if (type != other.type)
            return false;
        if (bold != other.bold)
            return false;
        if (TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(baseWidth))) != TypeUtils.toInt(ByteArrayUtil.toInt32(TypeUtils.getBytes(other.baseWidth))))
            return false;

        // Reached only when all sixteen compared fields match.
        return true;
    }
}
