/*
 * Holds a paragraph's bullet properties: the type, the hard-font and hard-color flags, the
 * character, font, height, color and numbering settings. Every property has an "unset" marker: -1
 * for the byte and short fields, NaN for the height, null for the font, -1 for the char format
 * value and -1 for the color type. Setters write only on a real change; they then notify the
 * owner's version holder and bump a local counter, which getVersion combines with the color and
 * font-holder versions. copyFrom, applyTo, mergeFrom and mergeWithDefaults use the unset markers
 * to move values between formats, and equalsFormat and equals compare formats field by field.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.TypeNames;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

/// <summary>
/// Bullet format properties; every change marks the owner as changed and increments the version.
/// </summary>
final class BulletFormat implements IBulletFormat, Versioned {
    /**
     * Shared instance built by the private constructor with every property unset. The owner-based
     * constructor copies its scalar fields, so a new format also starts with every scalar unset.
     */
    static final BulletFormat DEFAULT = new BulletFormat();

    /**
     * Bullet type; -1 means unset. hasType also treats 0 as having no type.
     */
    private byte type;
    /**
     * Hard-font flag; -1 means unset. setBulletFont callers in the list applier set it to 1
     * alongside a font.
     */
    private byte hardFont;
    private byte hardColor;
    /**
     * Null means unset; applyTo and mergeFrom test for null rather than -1.
     */
    private BulletFont bulletFont;
    /**
     * NaN means unset, so it is tested with isNaN rather than compared with -1.
     */
    private float height;
    private short numberedStartWith;
    private byte numberedStyle;
    /**
     * Returned by getParent; also the source of versionHolder.
     */
    private ParentNode owner;
    /**
     * Every setter notifies this holder on a real change, so it must be non-null on any format
     * that is modified.
     */
    private VersionHolder versionHolder;
    /**
     * Local change counter; getVersion adds the color and font-holder versions to it.
     */
    private long version;

    /**
     * The three sub-format objects are supplied by the owner-based constructor; only the default
     * instance creates its own.
     */
    private final FontFormat fontFormat;
    private final CharFormat charFormat;
    private final ColorFormat color;
    private com.belvovio.comparison.internal.shapes.FontHolder fontHolder;

    /// <summary>
    /// Constructs an instance of the <see cref="BulletFormat"/> class with the values of the default instance.
    /// </summary>
    BulletFormat(ParentNode owner, com.belvovio.comparison.internal.shapes.ColorFormat color,
                 com.belvovio.comparison.internal.shapes.FontHolder fontHolder, FontFormat fontFormat,
                 CharFormat charFormat) {

        this.owner = owner;
        this.color = color;
        // The setters rely on this cast result when they call markChanged.
        this.versionHolder = BitOps.cast(owner, VersionHolder.class);
        this.fontHolder = fontHolder;
        this.fontFormat = fontFormat;
        this.charFormat = charFormat;

        // DEFAULT is created when the class initializes, so it is ready here. bulletFont is not
        // copied and stays null, which means unset.
        hardFont = DEFAULT.isBulletHardFont();
        hardColor = DEFAULT.isBulletHardColor();
        height = DEFAULT.getHeight();
        type = DEFAULT.getType();
        numberedStartWith = DEFAULT.getNumberedBulletStartWith();
        numberedStyle = DEFAULT.getNumberedBulletStyle();
    }

    /// <summary>
    /// Creates the default instance with all properties unset.
    /// </summary>
    private BulletFormat() {
        // 0xFF cast to byte is -1, the unset marker that applyTo and mergeFrom test.
        hardFont = ((byte) 0xFF);
        hardColor = ((byte) 0xFF);
        height = Float.NaN;
        type = ((byte) 0xFF);
        // 0xFFFF cast to short is likewise -1.
        numberedStartWith = ((short) 0xFFFF);
        numberedStyle = ((byte) 0xFF);

        // Each sub-object gets this default instance as its parent.
        color = new com.belvovio.comparison.internal.shapes.ColorFormat(this);
        fontHolder = new com.belvovio.comparison.internal.shapes.FontHolder(this);
        charFormat = new CharFormat(this);
        fontFormat = new FontFormat(this);
    }

    @Override
    public final byte getType() {
        return type;
    }

    @Override
    public final void setType(byte value) {
        // Writing the current value again does nothing; only a real change notifies the owner and
        // bumps the version.
        if (type != value) {
            type = value;

            versionHolder.markChanged();
            incrementVersion();
        }

    }

    /**
     * Bullet character, stored in the char format.
     */
    @Override
    public final char getChar() {
        // The character is stored in the char format's value, not in a field of this class;
        // hasChar tests that value against -1.
        return BitOps.extractBits(getCharFormat().getValue(), 7);
    }

    @Override
    public final void setChar(char value) {
        if (getCharFormat().getValue() != ((short) value)) {
            getCharFormat().setValue(((short) value));

            versionHolder.markChanged();
            incrementVersion();
        }
    }

    @Override
    public final FontDescriptor getBulletFont() {
        return bulletFont;
    }

    @Override
    public final void setBulletFont(FontDescriptor value) {
        // There is no equality check here, so every call notifies the owner and bumps the version.
        // The value must be a BulletFont or null, or the cast throws ClassCastException.
        bulletFont = (BulletFont) value;

        versionHolder.markChanged();
        incrementVersion();
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final void setHeight(float value) {
        if (height != value) {
            height = value;

            versionHolder.markChanged();
            incrementVersion();
        }
    }

    @Override
    public final ColorTransform getBulletColor() {
        // Returns the live color object. Its own changes reach getVersion through
        // color.getVersion().
        return color;
    }

    @Override
    public final short getNumberedBulletStartWith() {
        return numberedStartWith;
    }

    @Override
    public final void setNumberedBulletStartWith(short value) {
        if (numberedStartWith != value) {
            numberedStartWith = value;

            versionHolder.markChanged();
            incrementVersion();
        }
    }

    @Override
    public final byte getNumberedBulletStyle() {
        return numberedStyle;
    }

    @Override
    public final void setNumberedBulletStyle(byte value) {
        if (numberedStyle != value) {
            numberedStyle = value;

            versionHolder.markChanged();
            incrementVersion();
        }
    }

    @Override
    public final byte isBulletHardColor() {
        return hardColor;
    }

    @Override
    public final void setBulletHardColor(byte value) {
        if (hardColor != value) {
            hardColor = value;

            versionHolder.markChanged();
            incrementVersion();
        }
    }

    @Override
    public final byte isBulletHardFont() {
        return hardFont;
    }

    @Override
    public final void setBulletHardFont(byte value) {
        if (hardFont != value) {
            hardFont = value;

            versionHolder.markChanged();
            incrementVersion();
        }
    }

    /**
     * Returns the same object as getFontHolder, typed as the interface.
     */
    public final IFontHolder getFontHolderPublic() {
        return fontHolder;
    }

    final FontFormat getFontFormat() {
        return fontFormat;
    }

    final CharFormat getCharFormat() {
        return charFormat;
    }

    final com.belvovio.comparison.internal.shapes.FontHolder getFontHolder() {
        return fontHolder;
    }


    final boolean hasType() {
        // Both 0 and -1 count as no type. For example, type 1 gives true, while 0 or -1 gives
        // false.
        if (getType() != 0 && getType() != -1) {
            return true;
        }
        return false;
    }

    final boolean hasChar() {
        return getCharFormat().getValue() != -1;
    }

    /**
     * Overwrites every property, unset markers included, so an unset value in apply replaces a set
     * one here. It bumps the local counter but does not call markChanged. apply must be a
     * BulletFormat2 because of the casts below.
     */
    final void copyFrom(IBulletFormat apply) {
        hardColor = apply.isBulletHardColor();
        hardFont = apply.isBulletHardFont();
        // The source character comes from BulletFormat2's style info, not from getChar.
        getCharFormat().setValue(((BulletFormat2) apply).getStyleInfo().getValue());
        // The color is merged into this instance's own color object; the reference is not
        // replaced.
        color.mergeFrom(apply.getBulletColor());
        bulletFont = (BulletFont) apply.getBulletFont();
        height = apply.getHeight();
        fontHolder.copyFrom(((BulletFormat2) apply).getFontInfoView());
        type = apply.getType();
        numberedStartWith = apply.getNumberedBulletStartWith();
        numberedStyle = apply.getNumberedBulletStyle();

        incrementVersion();
    }

    /**
     * Compares the fields in a fixed order and returns false at the first difference. The other
     * format must be a BulletFormat2 because of the cast below.
     */
    final boolean equalsFormat(IBulletFormat bulletsFormat) {
        if (type != bulletsFormat.getType()) {
            return false;
        }

        if (hardFont != bulletsFormat.isBulletHardFont()) {
            return false;
        }

        if (hardColor != bulletsFormat.isBulletHardColor()) {
            return false;
        }

        if (getCharFormat().getValue() != ((BulletFormat2) bulletsFormat).getStyleInfo().getValue()) {
            return false;
        }

        // The fonts match when both are null or equal, and only then is the height compared.
        if ((bulletFont != null && bulletFont.equals(bulletsFormat.getBulletFont()))
                || (bulletFont == null && (bulletsFormat.getBulletFont() == null))) {
            if (!ChecksumFormat.valuesEqual(height, bulletsFormat.getHeight())) {
                return false;
            }
        } else {
            return false;
        }

        // The numbered-bullet fields are compared only after the colors match (equal, or both
        // null).
        if ((color != null && color.equals(bulletsFormat.getBulletColor()))
                || (color == null && (bulletsFormat.getBulletColor() == null))) {
            if (numberedStartWith != bulletsFormat.getNumberedBulletStartWith()) {
                return false;
            }

            if (numberedStyle != bulletsFormat.getNumberedBulletStyle()) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /// <summary>
    /// Copies the properties that are set here to the given format.
    /// </summary>
    final void applyTo(IBulletFormat bulletLists) {
        // Pushes only the properties set here, and uses the target's setters so the target's own
        // change tracking runs. For example, type 2 calls setType(2), while type -1 leaves the
        // target's type untouched.
        if (type != -1) {
            bulletLists.setType(type);
        }

        if (hardFont != -1) {
            bulletLists.setBulletHardFont(hardFont);
        }

        if (hardColor != -1) {
            bulletLists.setBulletHardColor(hardColor);
        }

        // The character is written straight into the target's style info, bypassing setChar.
        if (getCharFormat().getValue() != -1) {
            ((BulletFormat2) bulletLists).getStyleInfo().setValue(getCharFormat().getValue());
        }

        if (bulletFont != null) {
            bulletLists.setBulletFont(bulletFont);
        }

        // NaN cannot be detected with ==, so isNaN decides whether the height is set.
        if (!BoundsChecker.isNaN(height)) {
            bulletLists.setHeight(height);
        }

        // A color type of -1 means the color is unset; otherwise this color is merged into the
        // target's color object.
        if (color.getColorType() != -1) {
            ((ColorFormat) bulletLists.getBulletColor()).mergeFrom((ColorTransform) color);
        }

        if (numberedStartWith != (short) -1) {
            bulletLists.setNumberedBulletStartWith(numberedStartWith);
        }

        if (numberedStyle != -1) {
            bulletLists.setNumberedBulletStyle(numberedStyle);
        }

        // Font info is copied only when this holder has a font spec, and it goes into the target's
        // locked font info.
        if (fontHolder.getFontSpec() != null) {
            ((BulletFormat2) bulletLists).getFontInfoLocked().copyFrom(fontHolder);
        }
    }

    /// <summary>
    /// Fills the properties that are unset here from the given format.
    /// </summary>
    final void mergeFrom(IBulletFormat placeholderFormat2) {
        // The reverse of applyTo: only fields still unset here are filled from the source, and set
        // fields are kept. Fields are assigned directly, so the owner is not notified and the
        // version is not bumped. For example, type -1 with source type 1 becomes 1, while type 2
        // stays 2.
        if (type == -1) {
            type = placeholderFormat2.getType();
        }

        if (hardFont == -1) {
            hardFont = placeholderFormat2.isBulletHardFont();
        }

        if (hardColor == -1) {
            hardColor = placeholderFormat2.isBulletHardColor();
        }

        if (getCharFormat().getValue() == -1) {
            getCharFormat().setValue(((BulletFormat2) placeholderFormat2).getStyleInfo().getValue());
        }

        if (bulletFont == null) {
            bulletFont = (BulletFont) placeholderFormat2.getBulletFont();
        }

        // isNaN is used because an unset height is NaN, which == cannot detect.
        if (BoundsChecker.isNaN(height)) {
            height = placeholderFormat2.getHeight();
        }

        // The source color is merged only when this color type is still -1.
        if (color.getColorType() == -1) {
            color.mergeFrom(placeholderFormat2.getBulletColor());
        }

        if (numberedStartWith == -1) {
            numberedStartWith = placeholderFormat2.getNumberedBulletStartWith();
        }

        if (numberedStyle == -1) {
            numberedStyle = placeholderFormat2.getNumberedBulletStyle();
        }

        // getFontHolderPublic and getFontHolder return the same object.
        if (getFontHolderPublic().getFontSpec() == null) {
            getFontHolder().copyFrom(((BulletFormat2) placeholderFormat2).getFontInfoView());
        }
    }

    /// <summary>
    /// Fills unset properties from the actual format, or with fallback values
    /// where only the default format has them set.
    /// </summary>
    final void mergeWithDefaults(IBulletFormat actualFormat, IBulletFormat def) {
        // Fills each unset field from actualFormat when it is set there. Otherwise, if def has the
        // field set, a fixed fallback is used instead of def's value; if neither has it, the field
        // stays unset. For example, type -1 with actual -1 and def 3 gives type 0.
        if (type == -1) {
            if (actualFormat.getType() != (byte) -1) {
                type = actualFormat.getType();
            } else if (def.getType() != (byte) -1) {
                type = 0;
            }
        }

        if (hardFont == -1) {
            if (actualFormat.isBulletHardFont() != (byte) -1) {
                hardFont = actualFormat.isBulletHardFont();
            } else if (def.isBulletHardFont() != (byte) -1) {
                hardFont = 0;
            }
        }

        if (hardColor == -1) {
            if (actualFormat.isBulletHardColor() != (byte) -1) {
                hardColor = actualFormat.isBulletHardColor();
            } else if (def.isBulletHardColor() != (byte) -1) {
                hardColor = 0;
            }
        }

        if (getCharFormat().getValue() == -1) {
            if (((BulletFormat2) actualFormat).getStyleInfo().getValue() != (short) -1) {
                getCharFormat().setValue(((BulletFormat2) actualFormat).getStyleInfo().getValue());
            } else if (((BulletFormat2) def).getStyleInfo().getValue() != (short) -1) {
                // A fixed code is stored here, not def's character.
                getCharFormat().setValue((short) 8224);
            }
        }

        if (bulletFont == null) {
            if (actualFormat.getBulletFont() != null) {
                bulletFont = (BulletFont) actualFormat.getBulletFont();
            } else if (def.getBulletFont() != null) {
                // The shared default font is used, not def's font.
                bulletFont = BulletFont.DEFAULT_FONT;
            }
        }

        if (BoundsChecker.isNaN(height)) {
            if (!BoundsChecker.isNaN(actualFormat.getHeight())) {
                height = actualFormat.getHeight();
            } else if (!BoundsChecker.isNaN(def.getHeight())) {
                // A fixed height of 100.0f is used, not def's height.
                height = 100.0f;
            }
        }

        // When only def has a color, a preset color with the fixed value 7 is set rather than
        // merging def's color.
        if (color.getColorType() == -1) {
            if (actualFormat.getBulletColor().getColorType() != -1) {
                color.mergeFrom(actualFormat.getBulletColor());
            } else if (def.getBulletColor().getColorType() != -1) {
                // use default color
                color.setPresetColor(7);
            }
        }

        // When only def has a start value, numbering starts at 1.
        if (numberedStartWith == -1) {
            if (actualFormat.getNumberedBulletStartWith() != -1) {
                numberedStartWith = actualFormat.getNumberedBulletStartWith();
            } else if (def.getNumberedBulletStartWith() != -1) {
                numberedStartWith = 1;
            }
        }

        if (getFontHolderPublic().getFontSpec() == null) {
            if (((BulletFormat2) actualFormat).getFontInfoView()
                    .getFontSpec() != null) {
                getFontHolder().copyFrom(((BulletFormat2) actualFormat).getFontInfoView());
            } else if (((BulletFormat2) def).getFontInfoView().getFontSpec() != null) {
                // There is no fixed fallback font, so the default format's font info is copied.
                getFontHolder().copyFrom(((BulletFormat2) def).getFontInfoView());
            }
        }
    }

    @Override
    public final long getVersion() {

        // The local counter plus the color and font-holder versions, each normalized. A change
        // inside either sub-object therefore changes the result even when the local counter has
        // not moved.
        long result = BitOps.normalize(version, 10);
        result = BitOps.normalize(result + BitOps.normalize(color.getVersion(), 10), 10);
        result = BitOps.normalize(result + BitOps.normalize(fontHolder.getVersion(), 10), 10);
        return result;
    }

    private void incrementVersion() {
        this.version++;
    }

    @Override
    public final ParentNode getParent() {
        return owner;
    }

    /**
     * Returns a <see cref="string"/> that represents the current <see cref="object"/>.
     *
     * @return A <see cref="string"/> that represents the current <see cref="object"/>.
     */
    @Override
    public String toString() {
        // The type is shown through its BulletType name.
        return StringUtil.concat("BulletFormat: ", TypeNames.getName(BulletType.class,
                getType()));
    }

    /**
     * Accepts any IBulletFormat. It first runs a class-specific check of font style flags and the
     * character, then common checks of the scalars, font and color. A format that is neither
     * BulletFormat nor BulletFormat2 skips the class-specific check.
     */
    @Override
    public boolean equals(Object obj) {
        IBulletFormat item = BitOps.cast(obj, IBulletFormat.class);
        if (item == null) {
            return false;
        }

        if (BitOps.isInstance(item, BulletFormat.class)) {
            boolean flag;
            // Style flags are compared, on bits extracted with 6, only when both sides have them
            // set; if either is unset the check is skipped.
            if ((getFontFormat().getStyleFlags().isSet()) &&
                    (((BulletFormat) item).getFontFormat().getStyleFlags().isSet())) {
                if (BitOps.extractByteBits(getFontFormat().getStyleFlags().getValue(byte.class), 6)
                        != BitOps.extractByteBits(((BulletFormat) item).getFontFormat().getStyleFlags()
                        .getValue(byte.class), 6)) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }

            if (flag) {
                return false;
            }

            // Both sides store the character in their char format.
            if (getCharFormat().getValue() != ((BulletFormat) item).getCharFormat().getValue()) {
                return false;
            }
        } else if (BitOps.isInstance(item, BulletFormat2.class)) {
            // For a BulletFormat2, the other side's flags come from its numbering info and its
            // character from its style info.
            boolean flag;
            if ((getFontFormat().getStyleFlags().isSet()) &&
                    (((BulletFormat2) item).getNumberingInfo()
                            .getStyleFlags()
                            .isSet())) {
                if (BitOps.extractByteBits(getFontFormat().getStyleFlags().getValue(byte.class), 6)
                        != BitOps.extractByteBits(((BulletFormat2) item).getNumberingInfo()
                        .getStyleFlags().getValue(byte.class), 6)) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }

            if (flag) {
                return false;
            }

            if (getCharFormat().getValue() != ((BulletFormat2) item).getStyleInfo().getValue()) {
                return false;
            }
        }

        // The common checks compare by value through ChecksumFormat; font and color go through
        // objectsEqual.
        if (!ChecksumFormat.valuesEqual(this.getType(), item.getType())) {
            return false;
        }

        if (!ChecksumFormat.valuesEqual(this.isBulletHardColor(), item.isBulletHardColor())) {
            return false;
        }

        if (!ChecksumFormat.valuesEqual(this.isBulletHardFont(), item.isBulletHardFont())) {
            return false;
        }

        if (!ChecksumFormat.valuesEqual(this.getHeight(), item.getHeight())) {
            return false;
        }

        if (!ChecksumFormat.valuesEqual(this.getNumberedBulletStartWith(), item.getNumberedBulletStartWith())) {
            return false;
        }

        if (!ChecksumFormat.valuesEqual(this.getNumberedBulletStyle(), item.getNumberedBulletStyle())) {
            return false;
        }

        if (!ChecksumFormat.objectsEqual(this.getBulletFont(), item.getBulletFont())) {
            return false;
        }

        if (!ChecksumFormat.objectsEqual(this.getBulletColor(), item.getBulletColor())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
