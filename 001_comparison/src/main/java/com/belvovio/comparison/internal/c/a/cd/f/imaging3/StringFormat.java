package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.shaded.lib.imaging.PropertyWriter;
import com.belvovio.comparison.internal.imaging.StringAlignment;
import com.belvovio.comparison.internal.imaging.StringDigitSubstitution;
import com.belvovio.comparison.internal.imaging.StringTrimming;
import com.belvovio.comparison.internal.imaging.VisibilityMode;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.collections.DoubleList;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Contains text layout information (such as alignment, orientation and tab stops) display manipulation information (such as trimming,
 * NoClip, and
 * DisplayFormatControl).
 */
public final class StringFormat extends PropertyWriter {

    /**
     * firstTabOffset starts at 0 and tabStops starts empty.
     */
    private StringAlignment alignment;
    private int languageId;
    private StringDigitSubstitution digitSubstitution;
    private int formatFlags;
    private StringTrimming trimming;
    private VisibilityMode hotkeyPrefix;
    private StringAlignment lineAlignment;
    private float firstTabOffset;
    private DoubleList tabStops = new DoubleList();

    /**
     * Initializes a new instance of the {@link StringFormat} class.
     */
    public StringFormat() {
        // Starts with no format flags set.
        this(0);
    }

    /**
     * Initializes a new instance of the {@link StringFormat} class with the specified formatting flags.
     *
     * @param flags
     *            The formatting flags for the object
     * @see StringFormatFlags
     */
    public StringFormat(int flags) {
        // Stored as given without validation. It is a bit combination of StringFormatFlags values.
        formatFlags = flags;

        // The defaults are language 0, User digit substitution, Character trimming, Near alignment
        // both ways and no hotkey prefix.
        languageId = 0;
        digitSubstitution = StringDigitSubstitution.User;
        trimming = StringTrimming.Character;

        alignment = StringAlignment.Near;
        hotkeyPrefix = VisibilityMode.None;
        lineAlignment = StringAlignment.Near;
    }

    /**
     * Gets the string format flags.
     *
     * @return The setting of the flags.
     */
    public int getFormatFlags() {
        // Fixed at construction, since no setter exists.
        return formatFlags;
    }

    /**
     * Gets the horizontal alignment of the string.
     *
     * @return The alignment of the string on a drawing surface.
     */
    public StringAlignment getAlignment() {
        return alignment;
    }

    /**
     * Sets the horizontal alignment of the string.
     *
     * @param alignment
     *            The new alignment of the string on a drawing surface.
     */
    public void setAlignment(StringAlignment alignment) {
        // The setters store the value as given and do not reject null.
        this.alignment = alignment;
    }

    /**
     * Gets the vertical alignment of the string.
     *
     * @return The line alignment of the string on a drawing surface.
     */
    public StringAlignment getLineAlignment() {
        return lineAlignment;
    }

    /**
     * Sets the vertical alignment of the string.
     *
     * @param lineAlignment
     *            The new alignment of the string on a drawing surface.
     */
    public void setLineAlignment(StringAlignment lineAlignment) {
        this.lineAlignment = lineAlignment;
    }

    /**
     * Get the HotkeyPrefix object associated with this StringFormat object.
     *
     * @return HotkeyPrefix object associated with the StringFormat object.
     */
    public VisibilityMode getHotkeyPrefix() {
        return hotkeyPrefix;
    }

    /**
     * Set the HotkeyPrefix object associated with this StringFormat object.
     *
     * @param hotkeyPrefix
     *            The new HotkeyPrefix value.
     */
    public void setHotkeyPrefix(VisibilityMode hotkeyPrefix) {
        this.hotkeyPrefix = hotkeyPrefix;
    }

    /**
     * Gets a value that indicates how to trim characters from a drawn string that is too long to fit into a layout rectangle.
     *
     * @return The trimming method that is used when a string is too long to fit into a layout rectangle.
     */
    public StringTrimming getTrimming() {
        return trimming;
    }

    /**
     * Sets a value that indicates how to trim characters from a drawn string that is too long to fit into a layout rectangle.
     *
     * @param trimming
     *            The trimming method that is used when a string is too long to fit into a layout rectangle.
     */
    public void setTrimming(StringTrimming trimming) {
        this.trimming = trimming;
    }

    /**
     * Gets the digit substitution method to use for text used with the StringFormat object.
     *
     * @return The digit substitution method used by the {@link StringFormat} object.
     */
    public StringDigitSubstitution getDigitSubstitution() {
        return digitSubstitution;
    }

    /**
     * Sets the digit substitution method to use for text used with the {@link StringFormat} object.
     *
     * @param method
     *            Member of the StringDigitSubstitution enumeration that specifies the digit substitution to use.
     */
    public void setDigitSubstitution(StringDigitSubstitution method) {
        digitSubstitution = method;
    }

    /**
     * Gets the language used for the digit substitution method of the StringFormat object.
     *
     * @return The language used by the StringFormat object.
     */
    public int getLanguageId() {
        return languageId;
    }

    /**
     * Sets the language used for the digit substitution method of the StringFormat object.
     *
     * @param languageId
     *            The language used by the StringFormat
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    /**
     * Gets the distance between the origin of a right-to-left tab stop and the previous tab stop.
     *
     * @return The distance between the origin of a right-to-left tab stop and the previous tab stop
     */
    public float getFirstTabOffset() {
        // Changed only through setTabStops.
        return firstTabOffset;
    }

    /**
     * Gets an array of distances between tab stops.
     *
     * @return An array of tab stops.
     */
    public float[] getTabStops() {
        return tabStops.toArray();
    }

    /**
     * Sets an array of distances between tab stops.
     *
     * @param firstTabOffset
     *            The distance between the origin of a right-to-left tab stop and the previous tab stop.
     * @param tabStops
     *            The array of distances between tab stops.
     */
    public void setTabStops(float firstTabOffset, float[] tabStops) {

        // Only negative offsets are rejected, so 0 is accepted. The offset is checked before
        // tabStops. On either failure the current offset and stops stay unchanged.
        if (firstTabOffset < 0) {
            throw new ArgumentException2("Must be positive number.", "firstTabOffset");
        }
        if (tabStops == null) {
            throw new ArgumentNullException2("tabStops");
        }

        // The previous stops are replaced, not appended.
        this.firstTabOffset = firstTabOffset;
        this.tabStops.clear();
        this.tabStops.addRange(tabStops);
    }

    @Override
    public String toString() {
        // Shows the flags by their registered names rather than as a number.
        return StringUtils.concat(new String[]{"[StringFormat, FormatFlags=",
                EnumBase.toString(StringFormatFlags.class, formatFlags), "]"});
    }
}
