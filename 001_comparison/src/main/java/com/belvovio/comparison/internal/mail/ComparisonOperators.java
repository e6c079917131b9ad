/*
 * Evaluates one comparison operator between two date values, two strings or two longs, and returns
 * whether the relation holds. Each compare method looks the operator text up in the shared
 * operators selector and switches on its position. Positions 0 to 5 are the six relational
 * operators, and positions 6 to 9 are further operators that only compareStrings accepts. Null or
 * empty operator text throws ArgumentNullException2, and an operator a method does not handle
 * throws FormatException2. getValue separately fetches a named header value from a Condition.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.core.mail.runtime.text.EncodingSelector;

class ComparisonOperators {
    /**
     * Order matters because every switch below uses the index returned by indexOf: "<" is 0, ">="
     * 1, "=" 2, ">" 3, "<=" 4, "!=" 5, and the four entries after them are 6 to 9. Reordering this
     * list changes which comparison each case runs.
     */
    private static final EncodingSelector operators = new EncodingSelector("<", ">=", "=", ">", "<=", "!=", EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}),
            EncodedStrings.decode(new byte[]{}), EncodedStrings.decode(new byte[]{}));


    /**
     * Returns the value of the header called name when the condition has a header list and that
     * header is found in it; a missing list or a missing header throws ArgumentNullException2
     * instead of returning null.
     */
    static String getValue(Condition condition, String name) {
        if (condition.getHeaders() != null && condition.getHeaders().find(name) != null)
            return condition.getHeaders().find(name).getValue();
        throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
    }

    /**
     * Compares left against right with the given operator. With mode 0 the time part is dropped
     * before comparing; any other mode compares the copy of left as it stands.
     */
    static boolean compareDates(AddressList left, String operator, AddressList right, int mode) {
        if (StringUtils.isNullOrEmpty(operator))
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        AddressList value = left.copy();
        // Mode 0 compares only the year, month and day.
        if (mode == 0)
            value = new AddressList(left.getYear(), left.getMonth(), left.getDay());
        // Operators at positions 6 to 9, and any text indexOf does not locate, match no case and
        // reach the FormatException2 below.
        switch (operators.indexOf(operator)) {
            case 0:
                return AddressList.lessThan(value, right);

            case 1:
                return AddressList.greaterOrEqual(value, right);

            case 2:
                return AddressList.areEqual(value, right);

            case 3:
                return AddressList.greaterThan(value, right);

            case 4:
                return AddressList.lessOrEqual(value, right);

            case 5:
                return AddressList.notEqual(value, right);
        }
        throw new FormatException2(StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{operator}));
    }

    static boolean compareStrings(String text, String operator, String pattern, boolean ignoreCase) {
        if (StringUtils.isNullOrEmpty(operator))
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        // Only equality, inequality and the four string-only operators produce a result here.
        switch (operators.indexOf(operator)) {
            case 2:
                return (StringUtils.compare(text, pattern, ignoreCase) == 0);

            case 5:
                return (StringUtils.compare(text, pattern, ignoreCase) != 0);

            // Position 6 tests containment: a null or empty text never contains the pattern. With
            // ignoreCase the search goes through indexOf, so text "Report" and pattern "port" give
            // an index of 2 and the result is true.
            case 6:
                if (StringUtils.isNullOrEmpty(text))
                    return false;
                return (ignoreCase) ? (StringUtils.indexOf(text, pattern, (short) 5) >= 0) : StringUtils.contains(text, pattern);

            // Position 7 ignores pattern and ignoreCase and is true only when text equals the
            // empty string.
            case 7:
                return StringUtils.areEqual(text, StringUtils.EMPTY);

            // Position 8 is the negation of position 6, so a null or empty text returns true.
            case 8:
                if (StringUtils.isNullOrEmpty(text))
                    return true;
                return (ignoreCase) ? (StringUtils.indexOf(text, pattern, (short) 5) < 0) : !StringUtils.contains(text, pattern);

            // Position 9 is the negation of position 7.
            case 9:
                return !StringUtils.areEqual(text, StringUtils.EMPTY);

            // The four ordering operators are not defined for strings, so they leave the switch
            // and throw FormatException2 just like unrecognised text.
            case 0:
            case 1:
            case 3:
            case 4:
                break;
        }
        throw new FormatException2(StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{operator}));
    }

    /**
     * Uses the same operator positions as compareDates. For example, compareLongs(3, ">=", 3)
     * finds ">=" at position 1 and returns true.
     */
    static boolean compareLongs(long left, String operator, long right) {
        if (StringUtils.isNullOrEmpty(operator))
            throw new ArgumentNullException2(EncodedStrings.decode(new byte[]{}));
        switch (operators.indexOf(operator)) {
            case 0:
                return (left < right);

            case 1:
                return (left >= right);

            case 2:
                return (left == right);

            case 3:
                return (left > right);

            case 4:
                return (left <= right);

            case 5:
                return (left != right);
        }
        throw new FormatException2(StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{operator}));
    }
}
