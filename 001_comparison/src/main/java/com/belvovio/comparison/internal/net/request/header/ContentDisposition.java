/*
 * Represents a disposition type with its parameter headers, which are rendered and compared as a
 * whole.
 */
package com.belvovio.comparison.internal.net.request.header;

import com.belvovio.comparison.internal.core.api.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.api.html.framework.platform.system.text.TextBuilder;

public class ContentDisposition
{
    private String _dispositionType;

    private ElementList<HttpHeader> parameters;

    @Override
    public String toString() {
        TextBuilder value = new TextBuilder();

        value.append(_dispositionType);

        // Because firstString is true, every parameter is preceded by "; ". For example, type
        // "attachment" with parameter filename=a.txt renders as "attachment; filename=a.txt".
        HttpHeader.appendParameters(parameters, ';', true, value);

        return value.toString();
    }

    @Override
    public boolean equals(Object obj) {
        ContentDisposition other = TypeUtils.tryCast(obj, ContentDisposition.class);

        // The type is compared with sameText in mode 5. The parameter lists are equal when both
        // are null or when equals holds. When tryCast yields null, the result is false.
        return other == null ? false : StringExtensions.sameText(_dispositionType, other._dispositionType, (short) 5) && (parameters == null ? other.parameters == null : parameters.equals(other.parameters));
    }
}
