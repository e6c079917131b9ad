/*
 * A query field that holds an int of bit flags and renders it as text. Equality, both static and
 * through equals, compares only the flags and ignores the field name and the builder. toString
 * checks bits 1, 2, 4 and 8 in that order, joins a decoded token for each bit that is set with
 * single spaces, then wraps the result with a prefix built from FieldName and a closing "')". When
 * none of those four bits is set, it returns an empty string.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.runtime.StringHelper;

public class ESearchOptions extends QueryField {
    private final static ESearchOptions NONE = new ESearchOptions(0);
    private final static ESearchOptions FLAG_1 = new ESearchOptions(1);
    private final static ESearchOptions FLAG_2 = new ESearchOptions(2);
    private final static ESearchOptions FLAG_4 = new ESearchOptions(4);
    private final static ESearchOptions FLAG_8 = new ESearchOptions(8);


    private final int flags;

    ESearchOptions() {
        this(0);
    }

    /**
     * Uses no query builder.
     */
    ESearchOptions(int value) {
        this(value, null);
    }

    ESearchOptions(int value, final MailQueryBuilder hcBuilder) {
        super(StringDecoder.decode(new byte[]{}), hcBuilder);
        flags = value;
    }

    public static boolean op_Equality(final ESearchOptions val1, final ESearchOptions val2) {
        if (val1 == null && val2 == null) return true;
        // Both null was handled above, so this returns false whenever exactly one side is null.
        if (val1 != null && val2 == null || val1 == null) return false;
        return val1.flags == val2.flags;
    }

    public boolean equals(final Object obj) {
        if (!com.belvovio.comparison.internal.c.a.e.internal.types.ObjectCasts.isInstance(obj, ESearchOptions.class))
            return false;

        return op_Equality(this, (ESearchOptions) obj);
    }

    public String toString() {
        final com.belvovio.comparison.internal.c.a.e.internal.text.StringAccumulator builder = new com.belvovio.comparison.internal.c.a.e.internal.text.StringAccumulator();

        // Bits above 8 have no token and are ignored here. For example, flags 5 yields the tokens
        // for bits 1 and 4, separated by one space.
        if ((flags & 1) > 0)
            builder.append(builder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));

        if ((flags & 2) > 0)
            builder.append(builder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));

        if ((flags & 4) > 0)
            builder.append(builder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));

        if ((flags & 8) > 0)
            builder.append(builder.length() > 0 ? " " : "").append(StringDecoder.decode(new byte[]{}));

        // The prefix is added only when at least one token was appended, so flags 0 give an empty
        // string.
        if (builder.length() > 0)
            builder.insert(0, StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{FieldName, "="})).append("')");

        return builder.toString();
    }


}
