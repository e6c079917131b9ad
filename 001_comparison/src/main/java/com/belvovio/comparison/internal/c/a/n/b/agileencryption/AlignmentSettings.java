package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.core.util.BoolHash;
import com.belvovio.comparison.internal.c.a.n.core.util.ByteHelper;
import com.belvovio.comparison.internal.c.a.n.core.util.Equality;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentOutOfRangeException;

/**
 * Layout alignment attributes information.
 */
public class AlignmentSettings {
    private byte alignment;

    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(byte value) {
        alignment = value;
    }

    private byte offsetX;

    public byte getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(byte value) {
        offsetX = value;
    }

    private byte offsetY;

    public byte getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(byte value) {
        offsetY = value;
    }

    private byte spacing;

    public byte getSpacing() {
        return spacing;
    }

    public void setSpacing(byte value) {
        spacing = value;
    }

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Initializes a new instance of the AlignmentSettings class.
     */
    public AlignmentSettings() {
    }

    /**
     * Initializes a new instance of the AlignmentSettings class.
     *
     * @param alignment The alignment.
     * @param offsetX The X offset.
     * @param offsetY The Y offset.
     * @param spacing The spacing.
     * @param enabled The enabled flag.
     */
    public AlignmentSettings(byte alignment, byte offsetX, byte offsetY, byte spacing, boolean enabled) {
        setAlignment(alignment);
        setOffsetX(offsetX);
        setOffsetY(offsetY);
        setSpacing(spacing);
        setEnabled(enabled);
    }

    /**
     * The alignment settings for horizontal alignment value.
     *
     * @param horizontalAlignment The horizontal alignment.
     *
     * @return  The alignment settings which specify alignment by the horizontal layout value.
     *
     * @exception ArgumentOutOfRangeException horizontalAlignment value is out of expected range.
     */
    public static AlignmentSettings ofHorizontal(int horizontalAlignment) {
        // Horizontal values 0, 1 and 2 map to alignment bytes 1, 2 and 3; any other value throws.
        switch (horizontalAlignment) {
            case 0:
                return new AlignmentSettings((byte) 1, (byte) 0, (byte) 0, (byte) 0, true);
            case 1:
                return new AlignmentSettings((byte) 2, (byte) 0, (byte) 0, (byte) 0, true);
            case 2:
                return new AlignmentSettings((byte) 3, (byte) 0, (byte) 0, (byte) 0, true);
            default:
                throw new ArgumentOutOfRangeException("horizontalAlignment");
        }
    }

    /**
     * Converts the horizontal alignment to its byte value.
     *
     * @param horizontalAlignment The horizontal alignment.
     *
     * @return  Converted value of horizontal alignment.
     *
     * @exception ArgumentOutOfRangeException horizontalAlignment value is out of expected range.
     */
    public static byte toHorizontalValue(int horizontalAlignment) {
        int one = 1;
        int zero = 0;
        int two = 2;
        // Returns the input itself as a byte, for 0 to 2 only.
        switch (horizontalAlignment) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                throw new ArgumentOutOfRangeException("horizontalAlignment");
        }
    }

    /**
     * The default layout settings instance.
     */
    public static AlignmentSettings createDefault() {
        // Alignment 0 with every offset and spacing cleared, enabled.
        return new AlignmentSettings((byte) 0, (byte) 0, (byte) 0, (byte) 0, true);
    }

    public static AlignmentSettings createFilled() {
        // Alignment 4 with offsetX 1, enabled.
        return new AlignmentSettings((byte) 4, (byte) 1, (byte) 0, (byte) 0, true);
    }

    /**
     * Determines whether two AlignmentSettings objects are equal.
     *
     * @param other The class instance to compare.
     *
     * @return true if the instances are equal.
     */
    protected boolean equalsSettings(AlignmentSettings other) {
        // The same reference is equal and a null other is not; otherwise all five fields must
        // match.
        if (Equality.referenceEquals(this, other))
            return true;
        if (Equality.referenceEquals(null, other))
            return false;
        return getAlignment() == other.getAlignment() && getOffsetX() == other.getOffsetX() && getOffsetY() == other.getOffsetY() && getSpacing() == other.getSpacing() && BoolHash.areEqual(isEnabled(), other.isEnabled());
    }

    /**
     * Determines whether two AlignmentSettings objects are equal.
     *
     * @param obj The object to compare.
     *
     * @return true if the object is equal to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;
        // Runtime types must match exactly, so a subclass instance never equals a base instance.
        if (!Equality.getType(obj).isSame(Equality.getType(this)))
            return false;

        return equalsSettings((AlignmentSettings) obj);
    }

    /**
     * Returns a hash code for the AlignmentSettings object.
     *
     * @return The hash code built from all settings.
     */
    @Override
    public int hashCode() {
        // Mixes the same five fields as equality with multiplier 397, so equal settings hash
        // alike.
        return (((((ByteHelper.hash(getAlignment()) * 397) ^ ByteHelper.hash(getOffsetX())) * 397) ^ ByteHelper.hash(getOffsetY())) * 397 ^ ByteHelper.hash(getSpacing())) * 397 ^ BoolHash.hash(isEnabled());
    }

    /**
     * Extracts AlignmentSettings values from specified property.
     *
     * @param property The property.
     *
     * @return  AlignmentSettings object, which wraps property values.
     *
     * @exception ArgumentException property
     */
    public static AlignmentSettings fromProperty(Property property) {
        // Only ids 7230 and 7300 are accepted.
        if ((property.getPropertyId().getValue() != 7230) && (property.getPropertyId().getValue() != 7300) )
            throw new ArgumentException("Property of format LayoutAlignmentInParent either LayoutAlignmentSelf is expected");

        // Non-scalar values throw invalid data.
        if (property.isScalarType()) {
            BitReader reader = new BitReader(property.getBytesValue());

            AlignmentSettings result = new AlignmentSettings();
            // Bit layout is 3 alignment, 1 offsetX, 12 skipped, 1 offsetY, 2 skipped, 1 spacing,
            // 11 skipped, then 1 flag: 32 bits in all. The skips must stay to keep the later
            // fields aligned.
            result.setAlignment(reader.readBits(3));
            result.setOffsetX(reader.readBits(1));
            reader.readBits(12);
            result.setOffsetY(reader.readBits(1));
            reader.readBits(2);
            result.setSpacing(reader.readBits(1));
            reader.readBits(11);
            // The flag is inverted, so a set bit means disabled.
            result.setEnabled(!reader.readFlag());
            return result;
        }

        throw ExceptionFactory.invalidData("The property has incorrect value.");
    }
}
