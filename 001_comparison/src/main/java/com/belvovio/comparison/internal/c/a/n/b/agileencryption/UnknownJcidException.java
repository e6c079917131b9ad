/*
 * Exception whose message applies the pattern "Unknown JCID:{0:X}" under the current Lcid culture
 * to the jcid field after it passes through MathUtil.toHex.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.core.util.StringHelper;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ApplicationException;

class UnknownJcidException extends ApplicationException {

    private long jcid;

    @Override
    public String getMessage() {

        String data = StringHelper.format(Lcid.getCulture(),
                "Unknown JCID:{0:X}", MathUtil.toHex(jcid));
        return data;
    }
}
