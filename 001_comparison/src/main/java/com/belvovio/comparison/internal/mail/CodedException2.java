/*
 * Builds an exception whose message is formatted from a numeric error code and a text. When the
 * code is zero, the message is formatted from the text alone.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class CodedException2 extends FormattedException
{
    private int errorCode;
    
    public CodedException2(final String s) {
        // Passes code 0, so the message is built from the text only and errorCode stays 0.
        this(0, s);
    }
    
    CodedException2(final int errorCode, final String s) {
        super((errorCode != 0) ? StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { errorCode, s }) : StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { s }));
        this.errorCode = errorCode;
    }
    
    public CodedException2() {
    }
}
