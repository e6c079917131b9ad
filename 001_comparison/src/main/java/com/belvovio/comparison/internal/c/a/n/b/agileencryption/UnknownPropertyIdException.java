/*
 * Exception whose message joins "Unknown PropertyId:" with the propertyId field, after the field
 * passes through MathUtil.toHex and is formatted as {0:X} under the current Lcid culture.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.core.util.StringHelper;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ApplicationException;

class UnknownPropertyIdException extends ApplicationException {

    private int propertyId;

    @Override
    public String getMessage() {

        String data = StringHelper.format(Lcid.getCulture(),
                "{0:X}", MathUtil.toHex((int) propertyId));
        // The label is joined after formatting, so only the number goes through the format
        // pattern.
        return StringHelper.concat(new String[]{"Unknown PropertyId:", data});
    }
}
