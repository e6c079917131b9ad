/*
 * Represents a signed time offset stored as whole milliseconds. It is built from text such as
 * "+0530" or "-013045", or from a millisecond count rounded to a whole second, and toString
 * formats it back. toTimeSpan converts it to a Flag at 10,000 units per millisecond, and equality
 * and hashing both use only the millisecond value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.enumsupport.exceptions.InvalidArgumentException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.MathUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.text.ParamBuilder;

class TimeOffset {
    private long millis;

    public static Flag toTimeSpan(TimeOffset value) {
        // A null offset maps to a fresh copy of Flag.ZERO; otherwise 1000 ms becomes 10,000,000.
        if (value == null) {
            return Flag.ZERO.copy();
        }

        return new Flag(value.getMillis() * 10000L);
    }

    public long getMillis() {
        return millis;
    }

    // Parses an offset of the form [+|-]HHmm[ss].
    public TimeOffset(String value) {
        Preconditions.checkNotNull(value, SmtpCommand.decode(new byte[]{}));
        // A string made only of '0' characters, such as "0000", means zero.
        if (StringUtils.areEqual(StringUtils.trim(value, new char[] { '0' }), StringUtils.EMPTY)) {
            this.millis = 0L;

            return;
        }
        boolean isNegative = StringUtils.startsWith(value, "-");
        // An unsigned string gets a '+' prefix, so the hours always start at index 1.
        if (!isNegative && !StringUtils.startsWith(value, "+")) {
            value = StringUtils.concat(new String[] { "+", value });
        }
        // A string shorter than five characters, sign included, cannot hold HHmm and is rejected.
        if (value.length() < 5) {
            throw new InvalidArgumentException(StringUtils.concat(new String[] {}));
        }

        this.millis = 0L;
        // Hours sit at indexes 1-2, minutes at 3-4 and optional seconds at 5-6; "-0530" gives
        // 18,000,000 + 1,800,000 + 0 = 19,800,000, which is then negated.
        this.millis += (long)parseDigits(value, 1, 3) * 60L * 60L * 1000L;
        this.millis += (long)parseDigits(value, 3, 5) * 60L * 1000L;
        this.millis = ((long)parseDigits(value, 5, 7)) * 1000L + this.millis;
        if (isNegative) {
            this.millis = -this.millis;
        }
    }

    public TimeOffset(long value) {
        // Rounds to the nearest second, so 1499 becomes 1000.
        this.millis = (long)MathUtils.round(value / 1000.0) * 1000L;
    }

    /**
     * Accumulates base-10 digits from index from up to index to, cut off at the string length, so
     * a five-character string yields 0 seconds.
     */
    private static int parseDigits(String value, int from, int to) {
        if (from >= to) {
            return 0;
        }
        int result = 0;
        final int toIndex = MathUtils.min(value.length(), to);
        for (int i = from; i < toIndex; i++) {
            result = result * 10 + (value.charAt(i) - '0');
        }

        return result;
    }

    @Override
    public String toString() {
        ParamBuilder formatter = new ParamBuilder();
        // The sign is written on its own, '+' for zero; -19,800,000 prints '-', then 5 hours and
        // 30 minutes, and adds seconds only when a remainder is left.
        long millis = MathUtils.abs(this.millis);
        if (this.millis < 0L) {
            formatter.appendChar('-');
        } else {
            formatter.appendChar('+');
        }
        formatter.append(LongParser.format(millis / 3600000L, ""));
        millis %= 3600000L;
        formatter.append(LongParser.format(millis / 60000L, ""));
        millis %= 60000L;
        if (millis > 0L) {
            formatter.append(LongParser.format(millis / 1000L, ""));
        }
        return formatter.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }
        // Requires exactly the same runtime class, so a subclass instance never equals a plain
        // TimeOffset.
        if (ObjectUtils.getType(obj) != ObjectUtils.getType(this)) {
            return false;
        }
        return sameMillis((TimeOffset)obj);
    }

    /**
     * Protected so subclasses can reuse the millisecond comparison.
     */
    protected boolean sameMillis(TimeOffset other) {
        return this.millis == other.millis;
    }

    @Override
    public int hashCode() {
        return LongParser.getHashCode(this.millis);
    }
}
