/*
 * Holds one change record, made of a numeric type code, a subject and a detail, and builds its
 * text form once in the constructor so that toString only returns the stored string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.formats.mail.system.util.BitMask;

public class ChangeInfo2 {
    private final int typeCode;
    private final String subject;
    private final String detail;
    private final String summary;

    ChangeInfo2(int typeCode, String subject, String detail) {
        this.typeCode = typeCode;
        this.subject = subject;
        this.detail = detail;
        // The text is formatted once here, with the boxed type code, the subject and the detail as
        // its three arguments. Every field is final, so the cached text cannot drift from them.
        this.summary = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{BitMask.box(typeCode), subject, detail});
    }

    @Override
    public String toString() {
        return summary;
    }
}
