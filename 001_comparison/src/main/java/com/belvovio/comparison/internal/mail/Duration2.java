/*
 * Holds a signed length of time as a sign flag plus weeks, days, hours, minutes and seconds,
 * filled by one of three constructors: a token parser, four signed components that must share one
 * sign, or the span between two AddressList dates. addTo applies the duration to a date by adding
 * or subtracting a Flag span, and toString writes a P-prefixed text form. compareWith, equals and
 * hashCode give ordering and equality over the same fields. No method outside the constructors
 * changes the fields after construction.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.Flag;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.mail.system.collections.EncodingSelector;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.system.lang.MathUtils;
import com.belvovio.comparison.internal.mail.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class Duration2 implements Comparable {
    /**
     * Sign of the whole duration; the four-argument constructor stores absolute values in the unit
     * fields and keeps the sign only here.
     */
    private boolean negative;
    private int d;
    private int h;
    private int m;
    private int s;
    private int w;

    /**
     * Lookup table for applyToken: a token's position in this table selects the switch case, and a
     * position with no case leaves the state unchanged.
     */
    private final static EncodingSelector tokenTable = new EncodingSelector("+",
            "-", "", "", "", "", "", "", "");

    public int getDays() {
        return d;
    }

    public int getHours() {
        return h;
    }

    public int getMinutes() {
        return m;
    }

    public boolean isNegative() {
        return negative;
    }

    public int getSeconds() {
        return s;
    }

    public int getWeeks() {
        return w;
    }

    public Duration2(String value) {
        negative = false;
        w = 0;
        d = 0;
        h = 0;
        m = 0;
        s = 0;

        String tempLastToken = null;
        TokenReader reader = new TokenReader(value, StringDecoder.decode(new byte[] {}), true);

        // Each token is applied together with the token read just before it, so a field case takes
        // its number from the previous token; on the first pass the previous token is null.
        while (reader.hasMoreTokens()) {
            String lastToken = tempLastToken;
            tempLastToken = reader.nextToken();
            applyToken(tempLastToken, lastToken);
        }
    }

    public Duration2(int days, int hours, int minutes, int seconds) {
        // Mixed signs are rejected: (1, -2, 0, 0) throws, while (-1, -2, 0, 0) stores 1 and 2 with
        // negative set; all zeros count as non-negative.
        if ((days >= 0 && hours >= 0 && minutes >= 0 && seconds >= 0) ||
                (days <= 0 && hours <= 0 && minutes <= 0 && seconds <= 0)) {
            w = 0;
            d = MathUtils.abs(days);
            h = MathUtils.abs(hours);
            m = MathUtils.abs(minutes);
            s = MathUtils.abs(seconds);

            negative = days < 0 || hours < 0 || minutes < 0 || seconds < 0;
        } else {
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}));
        }
    }

    public Duration2(AddressList fromDate, AddressList toDate) {
        // negative is true when fromDate compares later than toDate.
        negative = fromDate.compare(toDate.copy()) > 0;
        if (negative) {
            // swap the two dates so the span is measured forwards
            AddressList oldFrom = fromDate.copy();
            // The swap goes through copyTo on the two argument objects, so the difference below is
            // taken from the earlier date to the later one.
            toDate.copyTo(fromDate);
            oldFrom.copyTo(toDate);
        }
        Flag span = AddressList.difference(toDate, fromDate).toSpan();
        d = span.getDays();
        h = span.getHours();
        m = span.getMinutes();
        s = span.getSeconds();

        // Weeks are derived without reducing days: a 15-day span yields w = 2 and d = 15, and
        // toString then prints only the weeks.
        w = (span.getDays() / 7);
    }

    private void applyToken(String token, String value) {
        switch (tokenTable.indexOf(token)) {
            case 0:
                negative = false;
                break;
            case 1:
                negative = true;
                break;
            case 3:
                // value is the token read before this one; it is null when this token came first,
                // and the field then keeps its previous value.
                if (value != null) {
                    w = IntFormatter.parse(value);
                }
                break;
            case 4:
                if (value != null) {
                    d = IntFormatter.parse(value);
                }
                break;
            case 6:
                if (value != null) {
                    h = IntFormatter.parse(value);
                }
                break;
            case 7:
                if (value != null) {
                    m = IntFormatter.parse(value);
                }
                break;
            case 8:
                if (value != null) {
                    s = IntFormatter.parse(value);
                }
                break;
        }
    }

    final AddressList addTo(AddressList fromDate) {
        // Weeks are not part of the span, so only days, hours, minutes and seconds move the date;
        // the sign picks subtract or add.
        Flag span = new Flag(getDays(), getHours(), getMinutes(), getSeconds());
        if (isNegative()) {
            return AddressList.subtract(fromDate, span);
        } else {
            return AddressList.add(fromDate, span);
        }
    }

    @Override
    public String toString() {
        ParamBuilder sb = new ParamBuilder();

        if (isNegative()) {
            sb.append('-');
        }

        // Output runs sign, P, then units: a negative duration of 1 day and 2 hours gives -P1DT2H.
        sb.append('P');

        // A non-zero week count ends the output at once, so any days or time units are left out.
        if (w > 0) {
            sb.append(w);
            sb.append('W');

            return sb.toString();
        }

        if (d > 0) {
            sb.append(d);
            sb.append('D');
        }

        // The T separator is written only when at least one time unit is non-zero, so a days-only
        // duration has no T.
        if (h > 0 || m > 0 || s > 0) {
            sb.append('T');

            if (h > 0) {
                sb.append(h);
                sb.append('H');
            }

            if (m > 0) {
                sb.append(m);
                sb.append('M');
            }

            if (s > 0) {
                sb.append(s);
                sb.append('S');
            }
        }

        // When every unit is zero, a fixed text from StringDecoder follows the P.
        if (this.h + this.m + s + d + w == 0) {
            sb.append(StringDecoder.decode(new byte[] {}));
        }

        return sb.toString();
    }

    public int compareWith(Duration2 other) {
        if (other == null) {
            return 1;
        }

        // Sign is checked first, so the field-by-field comparison only runs between durations of
        // the same sign.
        if (isNegative() != other.isNegative()) {
            if (isNegative()) {
                return Integer.MAX_VALUE;
            } else {
                return Integer.MIN_VALUE;
            }
        }

        // Fields are compared from largest to smallest unit and the first difference decides; 1
        // week against 0 weeks returns 1 whatever the days are.
        if (getWeeks() != other.getWeeks()) {
            return getWeeks() - other.getWeeks();
        }

        if (getDays() != other.getDays()) {
            return getDays() - other.getDays();
        }

        if (getHours() != other.getHours()) {
            return getHours() - other.getHours();
        }

        if (getMinutes() != other.getMinutes()) {
            return getMinutes() - other.getMinutes();
        }

        return getSeconds() - other.getSeconds();
    }

    protected boolean equalsFields(Duration2 other) {
        return negative == other.negative && d == other.d && w == other.w
                && h == other.h && m == other.m && s == other.s;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectUtils.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectUtils.referenceEquals(this, obj)) {
            return true;
        }

        // An exact type match is required, so an instance of a subclass is never equal to a plain
        // Duration2.
        if (ObjectUtils.getType(obj) !=
                ObjectUtils.getType(this)) {
            return false;
        }

        return equalsFields((Duration2) obj);
    }

    @Override
    public int hashCode() {
        // The sign is not hashed, so durations differing only in sign share a hash code; equal
        // durations still hash alike.
        return IntFormatter.hashOf(getWeeks()) + IntFormatter.hashOf(getDays())
                + IntFormatter.hashOf(this.getHours()) + IntFormatter.hashOf(getMinutes())
                + IntFormatter.hashOf(this.getSeconds());
    }

    /**
     * Two nulls are equal, one null against a non-null is not, and otherwise the fields decide.
     */
    public static boolean equalsNullSafe(Duration2 first, Duration2 second) {
        if (ObjectUtils.referenceEquals(first, null)) {
            return ObjectUtils.referenceEquals(second, null);
        }

        if (ObjectUtils.referenceEquals(second, null)) {
            return ObjectUtils.referenceEquals(first, null);
        }

        return first.equalsFields(second);
    }

    @Override
    public int compareTo(Object obj) {
        // A null argument survives the cast and reaches compareWith, which returns 1; an argument
        // of any other class throws ClassCastException.
        return compareWith((Duration2)obj);
    }
}
