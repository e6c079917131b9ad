/*
 * Content-Disposition value made of a disposition type and optional parameters. toString writes
 * the type and then each parameter preceded by "; ", so type attachment with parameter
 * filename=a.txt gives "attachment; filename=a.txt". Equality compares the type with
 * StringExtensions.equals mode 5 and the parameters by list equality.
 */
package com.belvovio.comparison.internal.c.a.h.net.headers;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class ContentDispositionHeaderValue {
    private List<NameValueHeaderValue> _parameters;
    private String _dispositionType;

    @Override
    public String toString() {
        msStringBuilder builder = new msStringBuilder();
        builder.append(_dispositionType);
        // The leading-separator flag is true, so even the first parameter gets "; " after the
        // type.
        NameValueHeaderValue.toString(_parameters, ';', true, builder);

        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        ContentDispositionHeaderValue other = Operators.as(obj,
                ContentDispositionHeaderValue.class);

        // A null result from the cast helper counts as not equal.
        if (other == null) {
            return false;
        }

        return StringExtensions.equals(_dispositionType, other._dispositionType, (short) 5) &&
                (_parameters == null ? other._parameters == null : _parameters.equals(other._parameters));
    }
}
