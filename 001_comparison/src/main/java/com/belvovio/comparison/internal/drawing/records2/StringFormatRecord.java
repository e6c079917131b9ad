/*
 * Carries the text layout settings of a string format record, such as alignment, language, digit
 * substitution, margins, tab stops, ranges, flags and trimming, and converts them into a
 * TextFormat for drawing. toNativeFormat first tests the whole set against two fixed presets and,
 * on a match, returns a deep clone of TextFormat's default or plain format; otherwise it builds a
 * format from the flags and language and applies each setting in turn. Equality, hashing and text
 * output cover every field plus the base-class part, and getSize adds a fixed 60 bytes to the size
 * of the attached StringFormatData.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.core.common.shared.drawing.enums.DigitSubstitutionMode;
import com.belvovio.comparison.internal.core.common.shared.drawing.enums.HotkeyPrefixMode;
import com.belvovio.comparison.internal.core.common.shared.drawing.enums.LanguageId;
import com.belvovio.comparison.internal.core.common.shared.drawing.enums.StringAlignmentMode;
import com.belvovio.comparison.internal.core.common.shared.drawing.enums.StringFormatFlagsMode;
import com.belvovio.comparison.internal.core.common.shared.drawing.enums.TrimmingMode;
import com.belvovio.comparison.internal.core.common.shared.drawing.graphics.FormatRun;
import com.belvovio.comparison.internal.core.common.shared.drawing.graphics.TextFormat;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class StringFormatRecord extends MetafileObject {
    private short digitLanguage;
    private long digitSubstitution;
    private float firstTabOffset;
    private int hotkeyPrefix;
    private short language;
    private float leadingMargin;
    private long lineAlign;
    /**
     * Number of ranges toNativeFormat copies; when used, the ranges array in stringFormatData must
     * hold at least this many entries.
     */
    private int rangeCount;
    private long stringAlignment;
    /**
     * Optional tab-stop and range data; most methods here accept null, but getSize needs it set.
     */
    private StringFormatData stringFormatData;
    private long stringFormatFlags;
    /**
     * In toNativeFormat this matters only through the preset tests; the tab stops themselves come
     * from stringFormatData.
     */
    private int tabstopCount;
    private float tracking;
    private float trailingMargin;
    private int trimming;

    public final short getDigitLanguage() {
        return digitLanguage;
    }

    public final void setDigitLanguage(short value) {
        digitLanguage = value;
    }

    public final long getDigitSubstitution() {
        return digitSubstitution;
    }

    public final void setDigitSubstitution(long value) {
        digitSubstitution = value;
    }

    public final float getFirstTabOffset() {
        return firstTabOffset;
    }

    public final void setFirstTabOffset(float value) {
        firstTabOffset = value;
    }

    public final int getHotkeyPrefix() {
        return hotkeyPrefix;
    }

    public final void setHotkeyPrefix(int value) {
        hotkeyPrefix = value;
    }

    public final short getLanguage() {
        return language;
    }

    public final void setLanguage(short value) {
        language = value;
    }

    public final float getLeadingMargin() {
        return leadingMargin;
    }

    public final void setLeadingMargin(float value) {
        leadingMargin = value;
    }

    public final long getLineAlign() {
        return lineAlign;
    }

    public final void setLineAlign(long value) {
        lineAlign = value;
    }

    public final int getRangeCount() {
        return rangeCount;
    }

    public final void setRangeCount(int value) {
        rangeCount = value;
    }

    public final long getStringAlignment() {
        return stringAlignment;
    }

    public final void setStringAlignment(long value) {
        stringAlignment = value;
    }

    public final StringFormatData getStringFormatData() {
        return stringFormatData;
    }

    public final void setStringFormatData(StringFormatData value) {
        stringFormatData = value;
    }

    public final long getStringFormatFlags() {
        return stringFormatFlags;
    }

    public final void setStringFormatFlags(long value) {
        stringFormatFlags = value;
    }

    public final int getTabstopCount() {
        return tabstopCount;
    }

    public final void setTabstopCount(int value) {
        tabstopCount = value;
    }

    public final float getTracking() {
        return tracking;
    }

    public final void setTracking(float value) {
        tracking = value;
    }

    public final float getTrailingMargin() {
        return trailingMargin;
    }

    public final void setTrailingMargin(float value) {
        trailingMargin = value;
    }

    public final int getTrimming() {
        return trimming;
    }

    public final void setTrimming(int value) {
        trimming = value;
    }

    /**
     * The base-class fields are checked first; float fields go through FloatHelper.areEqual and
     * stringFormatData through objectEquals.
     */
    protected final boolean sameFields(StringFormatRecord that) {
        return super.sameFields(that)
                && digitLanguage == that.digitLanguage
                && digitSubstitution == that.digitSubstitution
                && FloatHelper.areEqual(firstTabOffset, that.firstTabOffset)
                && hotkeyPrefix == that.hotkeyPrefix
                && language == that.language
                && FloatHelper.areEqual(leadingMargin, that.leadingMargin)
                && lineAlign == that.lineAlign
                && rangeCount == that.rangeCount
                && stringAlignment == that.stringAlignment
                && ShapeTypeUtils.objectEquals(stringFormatData, that.stringFormatData)
                && stringFormatFlags == that.stringFormatFlags
                && tabstopCount == that.tabstopCount
                && FloatHelper.areEqual(tracking, that.tracking)
                && FloatHelper.areEqual(trailingMargin, that.trailingMargin)
                && trimming == that.trimming;
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // An exact runtime-type match is required, so a subclass instance never equals a base one.
        if (ShapeTypeUtils.getType(value) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return sameFields((StringFormatRecord) value);
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 397 and XORing the field;
        // long fields are cast to int, keeping only their low 32 bits, and a null stringFormatData
        // adds 0.
        return (((((((((((((((super.hashCode() * 397) ^ (int) digitLanguage) * 397
                ^ (int) digitSubstitution) * 397 ^ FloatHelper.hashOf(firstTabOffset)) * 397
                ^ hotkeyPrefix) * 397 ^ language) * 397 ^ FloatHelper.hashOf(leadingMargin)) * 397
                ^ (int) lineAlign) * 397 ^ rangeCount) * 397 ^ (int) stringAlignment) * 397
                ^ (stringFormatData != null ? stringFormatData.hashCode() : 0)) * 397
                ^ (int) stringFormatFlags) * 397 ^ tabstopCount) * 397 ^ FloatHelper.hashOf(tracking)) * 397
                ^ FloatHelper.hashOf(trailingMargin)) * 397 ^ trimming;
    }

    @Override
    public int getSize() {
        // Throws if stringFormatData is null; otherwise the 60 fixed bytes are added to the data's
        // own size.
        return 60 + getStringFormatData().getSize();
    }

    @Override
    public String toString() {
        // lineAlign and stringAlignment are both named through StringAlignmentMode, and
        // digitLanguage and language through LanguageId; floats and counts print as plain numbers.
        return StringUtil.format("[{0}, DigitLanguage: {1}, DigitSubstitution: {2}, FirstTabOffset: {3}, HotkeyPrefix: {4}, " +
                        "Language: {5}, LeadingMargin: {6}, LineAlign: {7}, RangeCount: {8}, StringAlignment: {9}, " +
                        "StringFormatData: {10}, StringFormatFlags: {11}, TabstopCount: {12}, " +
                        "Tracking: {13}, TrailingMargin: {14}, Trimming: {15}]",
                super.toString(), EnumNameUtils.getName(LanguageId.class, digitLanguage),
                EnumNameUtils.getName(DigitSubstitutionMode.class, digitSubstitution), firstTabOffset,
                EnumNameUtils.getName(HotkeyPrefixMode.class, hotkeyPrefix), EnumNameUtils.getName(LanguageId.class, language),
                leadingMargin, EnumNameUtils.getName(StringAlignmentMode.class, lineAlign), rangeCount,
                EnumNameUtils.getName(StringAlignmentMode.class, stringAlignment), stringFormatData,
                EnumNameUtils.getName(StringFormatFlagsMode.class, stringFormatFlags), tabstopCount, tracking,
                trailingMargin, EnumNameUtils.getName(TrimmingMode.class, trimming));
    }

    public final TextFormat toNativeFormat() {
        // The matching preset is returned as a deep clone rather than as the instance getDefault
        // gives.
        if (isDefaultFormat()) {
            return (TextFormat) TextFormat.getDefault().deepClone();
        }
        // Checked after the default test; the two presets need different trimming values, 1 and 0,
        // so at most one of them can match.
        if (isPlainFormat()) {
            return (TextFormat) TextFormat.getPlain().deepClone();
        }

        TextFormat nativeTextFormat = null;

        // Tracking of 1 with no trailing margin starts from the plain format
        if (MathUtil.abs(getTracking() - 1.0f) < 1e-05f
                && MathUtil.abs(getTrailingMargin() - 0.0f) < 1e-05f) {
            // The 1e-05 tolerance accepts tracking near 1 and a trailing margin near 0, unlike the
            // exact comparisons in isPlainFormat; here the record's flags replace the plain
            // format's own, and language is used only by the other branch.
            nativeTextFormat = (TextFormat) TextFormat.getPlain().deepClone();
            nativeTextFormat.setFormatFlags((int) getStringFormatFlags());
        } else {
            // Otherwise a new format is built directly from the flags and the language id.
            nativeTextFormat = new TextFormat((int) getStringFormatFlags(), getLanguage());
        }
        nativeTextFormat.setAlignment((int) getStringAlignment());
        nativeTextFormat.setLineAlignment((int) getLineAlign());

        // Digit substitution is set only when both the digit language and the substitution mode
        // are nonzero; with either at 0 the call is skipped.
        if (getDigitLanguage() != 0 && getDigitSubstitution() != 0) {
            nativeTextFormat.setDigitSubstitution(getDigitLanguage(), (int) getDigitSubstitution());
        }
        nativeTextFormat.setHotkeyPrefix(getHotkeyPrefix());

        // Tab stops need both stringFormatData and its tab-stop array, and firstTabOffset is
        // passed along with them; tabstopCount is not consulted here.
        if (getStringFormatData() != null && getStringFormatData().getTabStops() != null) {
            nativeTextFormat.setTabStops(getFirstTabOffset(), getStringFormatData().getTabStops());
        }
        nativeTextFormat.setTrimming(getTrimming());

        // Ranges are copied only when rangeCount is positive and range data exists; the loop reads
        // the first rangeCount entries, so a shorter ranges array throws
        // ArrayIndexOutOfBoundsException. For example a rangeCount of 2 copies ranges[0] and
        // ranges[1] into a new two-element FormatRun array.
        if (getRangeCount() > 0 && getStringFormatData() != null && getStringFormatData().getRanges() != null) {
            final FormatRun[] formatRuns = (FormatRun[]) ArrayBase.unwrap(ArrayBase.createInstance(
                    TypeChecks.typeOf(FormatRun.class), getRangeCount()));
            for (int i = 0; i < getRangeCount(); i++) {
                // copyTo writes each range into the slot of formatRuns with the same index.
                getStringFormatData().getRanges()[i].getRange().copyTo(formatRuns[i]);
            }
            nativeTextFormat.setFormatRuns(formatRuns);
        }
        return nativeTextFormat;
    }

    /**
     * Matches only when every field equals the default preset's exact constant; floats are
     * compared with ==, so a tracking that differs from 1.03f even in its last bit fails. The
     * stringFormatData clause holds when the data is null, or when its ranges and tab stops are
     * each null or empty, since && binds tighter than ||.
     */
    private boolean isDefaultFormat() {
        return getDigitLanguage() == 0
                && getDigitSubstitution() == 0
                && getFirstTabOffset() == 0.0f
                && getHotkeyPrefix() == 0
                && getLanguage() == 0
                && getLeadingMargin() == 0.1666667f
                && getLineAlign() == 0
                && getRangeCount() == 0
                && getStringAlignment() == 0
                && (getStringFormatData() == null
                || (getStringFormatData().getRanges() == null
                || getStringFormatData().getRanges().length == 0)
                && (getStringFormatData().getTabStops() == null
                || getStringFormatData().getTabStops().length == 0))
                && getStringFormatFlags() == 0
                && getTabstopCount() == 0
                && getTracking() == 1.03f
                && getTrailingMargin() == 0.1666667f
                && getTrimming() == 1;
    }

    /**
     * Same structure as isDefaultFormat but with the plain preset's constants: zero margins,
     * tracking of exactly 1, trimming 0 and flags of exactly 24580, all compared with ==.
     */
    private boolean isPlainFormat() {
        return getDigitLanguage() == 0
                && getDigitSubstitution() == 0
                && getFirstTabOffset() == 0f
                && getHotkeyPrefix() == 0
                && getLanguage() == 0
                && getLeadingMargin() == 0f
                && getLineAlign() == 0
                && getRangeCount() == 0
                && getStringAlignment() == 0
                && (getStringFormatData() == null
                || (getStringFormatData().getRanges() == null
                || getStringFormatData().getRanges().length == 0)
                && (getStringFormatData().getTabStops() == null
                || getStringFormatData().getTabStops().length == 0))
                && getStringFormatFlags() == 24580
                && getTabstopCount() == 0
                && getTracking() == 1.0f
                && getTrailingMargin() == 0f
                && getTrimming() == 0;
    }
}
