/*
 * Checks, via ValueChecks.isValid, that a value is among those MathUtil.getValues returns for a
 * class, and otherwise throws IllegalArgumentException naming the argument. For a name of "mode",
 * the message reads "Unknown value for mode".
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.util.StringHelper;
import com.belvovio.comparison.internal.c.a.n.core.util.ValueChecks;

public class ValueValidator {

    public static <T> void validate(Class<?> cls, T value, String name) {

        if (!ValueChecks.isValid(MathUtil.getValues(cls), value))
            throw new IllegalArgumentException(StringHelper.formatArgs("Unknown value for {0}", new Object[]{name}));
    }
}
