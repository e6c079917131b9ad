package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.NullReferenceException;
import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.OutOfMemoryException;

/**
 * Encapsulates text layout information (such as alignment and line spacing),
 * display manipulations (such as ellipsis insertion and national digit
 * substitution) and OpenType features.
 */
public final class StringFormat implements ICloneable, IDisposable, Cloneable
{

    /**
     * Only getGenericTypographic sets this. The copy constructor carries it over.
     */
    private boolean genericTypographic = false;

    /**
     * After dispose(), the get and set methods for alignment, flags, hotkey prefix, trimming and
     * digit substitution throw ArgumentException. So do the flag helpers and toString, through
     * getFormatFlags. The tab-stop methods and isGenericTypographic do not check.
     */
    private boolean disposed = false;
    private int alignment;
    private int digitSubstitutionLanguage;
    private int digitSubstitutionMethod;
    private int formatFlags;
    private int hotkeyPrefix;
    private int lineAlignment;
    private int trimming;
    private float firstTabOffset;
    private float[] tabStops;
    private CharacterRange[] characterRanges;

    /**
     * Initializes a new instance of the StringFormat class.
     */
    public StringFormat() {
        this(0, 0);
    }

    /**
     * Initializes a new instance of the StringFormat class with the specified
     * FormatFlags enumeration. The language argument is not used.
     */
    public StringFormat(int options, int lang) {
        this.alignment = 0; // Near
        this.digitSubstitutionLanguage = 0;
        this.digitSubstitutionMethod = 0;
        this.formatFlags = options;
        this.hotkeyPrefix = 0; // None
        this.lineAlignment = 0; // Near
        this.trimming = 1; // Character
    }

    /**
     * Initializes a new instance of the StringFormat class from the specified
     * existing StringFormat object.
     */
    public StringFormat(StringFormat format) {
        // Most fields are read through the getters, so copying a disposed format throws
        // ArgumentException.
        if (format == null) {
            throw new ArgumentNullException("format");
        }
        this.alignment = format.getAlignment();
        this.digitSubstitutionLanguage = format.getDigitSubstitutionLanguage();
        this.digitSubstitutionMethod = format.getDigitSubstitutionMethod();
        this.formatFlags = format.getFormatFlags();
        this.hotkeyPrefix = format.getHotkeyPrefix();
        this.lineAlignment = format.getLineAlignment();
        this.trimming = format.getTrimming();
        this.genericTypographic = format.isGenericTypographic();
        this.firstTabOffset = format.firstTabOffset;
        this.tabStops = (format.tabStops == null) ? null : (float[]) format.tabStops.clone();
        this.characterRanges = (format.characterRanges == null) ? null : (CharacterRange[]) format.characterRanges.clone();
    }

    private void throwIfDisposed() {
        if (disposed) {
            throw new ArgumentException("Already disposed");
        }
    }

    @Override
    public void dispose() {
        this.disposed = true;
    }

    /**
     * Gets the horizontal alignment of the string.
     */
    public int getAlignment() {
        throwIfDisposed();
        return this.alignment;
    }

    /**
     * Sets the horizontal alignment of the string.
     */
    public void setAlignment(int value) {
        // The range check runs before the disposal check. An out-of-range value therefore reports
        // InvalidEnumArgumentException even on a disposed format.
        if (value < 0 || value > 2) { // StringAlignment.Near .. StringAlignment.Far
            throw new InvalidEnumArgumentException("value");
        }
        throwIfDisposed();
        this.alignment = value;
    }

    /**
     * Gets the vertical alignment of the string.
     */
    public int getLineAlignment() {
        throwIfDisposed();
        return this.lineAlignment;
    }

    /**
     * Sets the vertical alignment of the string.
     */
    public void setLineAlignment(int value) {
        if (value < 0 || value > 2) { // StringAlignment.Near .. StringAlignment.Far
            throw new InvalidEnumArgumentException("value");
        }
        throwIfDisposed();
        this.lineAlignment = value;
    }

    /**
     * Gets the string format flags.
     */
    public int getFormatFlags() {
        throwIfDisposed();
        return this.formatFlags;
    }

    /**
     * Sets the string format flags.
     */
    public void setFormatFlags(int value) {
        // Any bit pattern is stored. Bits the flag helpers do not test are kept but have no effect
        // on them.
        throwIfDisposed();
        this.formatFlags = value;
    }

    /**
     * Gets the HotkeyPrefix for this StringFormat.
     */
    public int getHotkeyPrefix() {
        throwIfDisposed();
        return this.hotkeyPrefix;
    }

    /**
     * Gets the text trimming. This is the amount of text trimming required for
     * this StringFormat.
     */
    public int getTrimming() {
        throwIfDisposed();
        return this.trimming;
    }

    /**
     * Sets the text trimming. This is the amount of text trimming required for
     * this StringFormat.
     */
    public void setTrimming(int value) {
        if (value < 0 || value > 5) { // StringTrimming.None .. StringTrimming.EllipsisPath
            throw new InvalidEnumArgumentException("value");
        }
        throwIfDisposed();
        this.trimming = value;
    }

    /**
     * Gets a Language Identifier (LANGID) for the language to substitute.
     */
    public int getDigitSubstitutionLanguage() {
        throwIfDisposed();
        return this.digitSubstitutionLanguage;
    }

    /**
     * Gets the method of digit substitution.
     */
    public int getDigitSubstitutionMethod() {
        throwIfDisposed();
        return this.digitSubstitutionMethod;
    }

    /**
     * Gets the StringFormat object for generic default string format.
     */
    public static StringFormat getGenericDefault() {
        // Both generic accessors build a new instance on each call. A caller may change or dispose
        // it without affecting others.
        return new StringFormat();
    }

    /**
     * Gets the StringFormat object for generic typographic string format.
     */
    public static StringFormat getGenericTypographic() {
        // FitBlackBox | LineLimit | NoClip; 0 is language neutral
        StringFormat result = new StringFormat(24580, 0);
        // Goes through the setter, so the value is range-checked like any other.
        result.setTrimming(0); // StringTrimming.None
        // No setter exists for this flag, so the field is set directly.
        result.genericTypographic = true;
        return result;
    }

    public boolean getNoWrap() {
        return (this.getFormatFlags() & 0x1000) != 0; // NoWrap
    }

    public boolean isVertical() {
        return (this.getFormatFlags() & 2) != 0; // DirectionVertical
    }

    public boolean getMeasureTrailingSpaces() {
        return (this.getFormatFlags() & 0x800) != 0; // MeasureTrailingSpaces
    }

    public boolean getLineLimit() {
        return (this.getFormatFlags() & 0x2000) != 0; // LineLimit
    }

    public boolean getNoClip() {
        return (this.getFormatFlags() & 0x4000) != 0; // NoClip
    }

    public boolean isRightToLeft() {
        return (this.getFormatFlags() & 1) != 0; // DirectionRightToLeft
    }

    public boolean isGenericTypographic() {
        return this.genericTypographic;
    }


    @Override
    public Object deepClone() {
        // The shallow copy shares the arrays, so they are copied next and the clone's tab stops
        // and ranges change independently. The CharacterRange elements are still shared, and the
        // disposed state is copied too.
        StringFormat format = (StringFormat) this.memberwiseClone();
        if (this.characterRanges != null) {
            format.characterRanges = (CharacterRange[]) this.characterRanges.clone();
        }
        if (this.tabStops != null) {
            format.tabStops = (float[]) this.tabStops.clone();
        }
        return format;
    }

    @Override
    public String toString()
    {
        return "[StringFormat, FormatFlags=" + com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.getName(StringFormatFlags.class, this.getFormatFlags()) + "]";
    }

    private void applyTabStops(float firstTabOffset, float[] tabStops) {
        this.tabStops = null;
        this.firstTabOffset = (tabStops.length >= 0) ? firstTabOffset : 0.0f;
        // An empty array leaves no tab stops. Otherwise the caller's values are copied, so later
        // edits to that array do not reach this format.
        if (tabStops.length <= 0) {
            this.tabStops = null;
        } else {
            this.tabStops = new float[tabStops.length];
            if (this.tabStops == null) {
                throw new OutOfMemoryException();
            }
            for (int i = 0; i < tabStops.length; i++) {
                this.tabStops[i] = tabStops[i];
            }
        }
    }

    /**
     * A null tabStops is rejected before the offset is checked.
     */
    public void setTabStops(float firstTabOffset, float[] tabStops) {
        if (tabStops == null) {
            throw new NullReferenceException("Value of \'tabStops\' cannot be null");
        }
        if (firstTabOffset < 0.0f) {
            throw new ArgumentException("Value of \'firstTabOffset\' is invalid");
        } else {
            this.applyTabStops(firstTabOffset, tabStops);
        }
    }

    /**
     * firstTabOffset is an out-parameter whose index 0 receives the offset, so it needs a length
     * of at least 1. With no stops set, the result is a single 0 and the offset is 0. Otherwise a
     * copy of the stops is returned.
     */
    public float[] getTabStops(float[] firstTabOffset) {
        if (firstTabOffset == null) {
            throw new ArgumentNullException("Value of \'firstTabOffset\' cannot be null");
        } else if (this.tabStops == null) {
            firstTabOffset[0] = 0.0f;
            return new float[] { 0.0f };
        } else {
            firstTabOffset[0] = this.firstTabOffset;
            float[] result = new float[this.tabStops.length];
            for (int i = 0; i < this.tabStops.length; i++) {
                result[i] = this.tabStops[i];
            }
            return result;
        }
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The catch
            // exists only because the checked exception must be handled.
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
