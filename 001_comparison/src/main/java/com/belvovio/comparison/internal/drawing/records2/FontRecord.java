/*
 * Holds a font definition (size, unit, style flags, reserved and length words, and a family name)
 * and turns it into an engine Font2. Equality and hashing use only the six fields declared here,
 * with an exact runtime type match, and getSize derives the byte length from the stored length
 * rather than from familyName. toFont is the conversion path, and it falls back to the default
 * system family when font creation throws.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.enums.FontStyle;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.enums.UnitType;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.fonts.FontFactory;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.graphics.Font2;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.graphics.SystemFonts;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * This table specifies the character formatting and line formatting for EmfPlusDrawString record objects in the metafile.
 *
 */
public class FontRecord extends MetafileObject {
    /**
     * A 32-bit IEEE single-precision floating-point number that sets the size of the font.
     */
    private float emSize;

    /**
     * A 32-bit signed integer that specifies the unit of measurement for the font size.
     */
    private int sizeUnit;

    /**
     * Font styles of the text.
     */
    private int fontStyleFlags;

    /**
     * This value is not defined and MUST be ignored
     */
    private long reserved;

    /**
     * A 32-bit signed integer that specifies the number of characters in FamilyName
     */
    private long length;

    /**
     * A string of Unicode characters that specifies the family name of the font.
     */
    private String familyName;

    public final String getFamilyName() {
        return familyName;
    }

    public final void setFamilyName(String value) {
        familyName = value;
    }

    public final long getLength() {
        return length;
    }

    /**
     * The setter does not touch familyName, and getSize reads this value, not the name's actual
     * character count.
     */
    public final void setLength(long value) {
        length = value;
    }

    public final long getReserved() {
        return reserved;
    }

    public final void setReserved(long value) {
        reserved = value;
    }

    public final int getFontStyleFlags() {
        return fontStyleFlags;
    }

    public final void setFontStyleFlags(int value) {
        fontStyleFlags = value;
    }

    public final int getSizeUnit() {
        return sizeUnit;
    }

    public final void setSizeUnit(int value) {
        sizeUnit = value;
    }

    public final float getEmSize() {
        return emSize;
    }

    public final void setEmSize(float value) {
        emSize = value;
    }


    protected final boolean contentEquals(FontRecord other) {
        // Compares the six fields in declaration order; emSize uses FloatHelper.areEqual rather
        // than ==, and familyName uses StringUtil.stringEquals.
        return FloatHelper.areEqual(this.emSize, other.emSize) &&
                this.sizeUnit == other.sizeUnit &&
                this.fontStyleFlags == other.fontStyleFlags &&
                this.reserved == other.reserved &&
                this.length == other.length &&
                StringUtil.stringEquals(this.familyName, other.familyName);
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((FontRecord) null, obj)) {
            return false;
        }

        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }

        // Requires the exact same runtime type, so an instance of a subclass never equals a plain
        // FontRecord even when all fields match.
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }

        return this.contentEquals((FontRecord) obj);
    }

    @Override
    public int hashCode() {
        // reserved and length are narrowed with (int), so only their low 32 bits reach the hash; a
        // null familyName contributes 0.
        int result = FloatHelper.getHashCode(this.emSize);
        result = (result * 397) ^ this.sizeUnit;
        result = (result * 397) ^ this.fontStyleFlags;
        result = (result * 397) ^ (int) this.reserved;
        result = (result * 397) ^ (int) this.length;
        result = (result * 397) ^ ((this.familyName != null) ? this.familyName.hashCode() : 0);
        return result;
    }

    @Override
    public int getSize() {
        // Twenty-four fixed bytes plus two bytes per name character, with length read as unsigned
        // 32 bits and the product kept to 32 bits; e.g. a length of 5 gives 24 + 10 = 34.
        return ((int) (
                24L /*EmSize + SizeUnit + FontStyleFlags + Reserved + Length*/ +
                        ((this.length & 0xffffffffL) * 2L & 0xffffffffL /*FamilyName*/)));
    }

    @Override
    public String toString() {
        // The unit and style values are printed by enum name through EnumNameUtils rather than as
        // raw integers.
        return StringUtil.format(
                "{0}, EmSize: {1}, SizeUnit: {2}, FontStyleFlags: {3}, Reserved: {4}, Length: {5}, FamilyName: {6}",
                super.toString(),
                emSize,
                EnumNameUtils.getName(UnitType.class, sizeUnit),
                EnumNameUtils.getName(FontStyle.class, fontStyleFlags),
                reserved,
                length,
                familyName);
    }

    public final Font2 toFont() {
        Font2 res = null;
        try {
            // Passes family name, size, style flags and unit straight to FontFactory; any
            // exception thrown here switches to the fallback below.
            res = FontFactory.createFont(this.getFamilyName(), this.getEmSize(), this.getFontStyleFlags(), this.getSizeUnit());
        } catch (Exception e) {
            // The fallback keeps the requested size, style and unit and replaces only the family
            // with the default system font's family name.
            res = FontFactory.createFallbackFont(SystemFonts.getDefaultFont().getFontFamily().getName(), this.getEmSize(), this.getFontStyleFlags(), this.getSizeUnit());
        }
        return res;
    }
}
