/*
 * Holds text layout settings as plain int codes, plus a first tab offset and a list of tab stops.
 * formatFlags is fixed by the constructor. Every other int has a setter that stores any value
 * unchecked, and setTabStops is the only method that validates its input.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.collections.FloatList;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.StringFormatter;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class StringFormat extends DisposableObject {
	private int formatFlags;
	private int alignment;
	private int digitSubstitutionLanguage;
	private int digitSubstitutionMethod;
	private int trimming;
	private int hotkeyPrefix;
	private int lineAlignment;
	private float firstTabOffset;
	/**
	 * Replaced as a whole by setTabStops and read out through toArray.
	 */
	private final FloatList tabStops = new FloatList();
	
    public StringFormat() {
        this(0);
    }

    /**
     * Trimming starts at 1 and every other int code at 0; firstTabOffset keeps the float default 0
     * and tabStops starts empty.
     */
    public StringFormat(int formatFlags) {
        this.formatFlags = formatFlags;
        this.digitSubstitutionLanguage = 0;
        this.digitSubstitutionMethod = 0;
        this.trimming = 1;
        this.alignment = 0;
        this.hotkeyPrefix = 0;
        this.lineAlignment = 0;
    }

    public int getFormatFlags() {
        return formatFlags;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public int getLineAlignment() {
        return this.lineAlignment;
    }

    public void setLineAlignment(int value) {
        this.lineAlignment = value;
    }

    public int getHotkeyPrefix() {
        return this.hotkeyPrefix;
    }

    public void setHotkeyPrefix(int value) {
        this.hotkeyPrefix = value;
    }

    public int getTrimming() {
        return this.trimming;
    }

    public void setTrimming(int value) {
        this.trimming = value;
    }

    public int getDigitSubstitutionMethod() {
        return this.digitSubstitutionMethod;
    }

    public void setDigitSubstitutionMethod(int value) {
        this.digitSubstitutionMethod = value;
    }

    public int getDigitSubstitutionLanguage() {
        return this.digitSubstitutionLanguage;
    }

    public void setDigitSubstitutionLanguage(int value) {
        this.digitSubstitutionLanguage = value;
    }

    public float getFirstTabOffset() {
        return this.firstTabOffset;
    }

    public float[] getTabStops() {
        return this.tabStops.toArray();
    }

    public void setTabStops(float firstTabOffset, float[] tabStops) {
        // Both checks run before any field changes, so a rejected call keeps the old offset and
        // stops; 0f passes, and only values below zero throw.
        if(firstTabOffset < 0f)
            throw new ArgumentException("Must be positive number.", "firstTabOffset");
        if(tabStops == null)
            throw new ArgumentNullException("tabStops");

        this.firstTabOffset = firstTabOffset;
        // Clearing first makes the call replace the stops rather than append to them.
        this.tabStops.clear();
        this.tabStops.addRange(tabStops);
    }

	@Override
	public String toString() {
        // Flags are rendered through the names registered for StringFormatFlags, not as a raw
        // number.
        return StringFormatter.concat(new String[]{"[StringFormat, FormatFlags=", Enum.toString(StringFormatFlags.class, this.formatFlags), "]"});
    }
}
