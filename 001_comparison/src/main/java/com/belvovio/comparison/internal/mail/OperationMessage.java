/*
 * Command message carrying a subject, a detail and an integer level. getCommand renders all three
 * into a command string through a format template. The level is boxed so it fits the Object[]
 * argument list.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.lang.BitMask;

class OperationMessage extends MethodCollector {
    private final String subject;

    private final String detail;

    private final int level;

    public OperationMessage(Connection2 validator,
                            String subject, String detail, int level) {
        super(StringDecoder.decode(new byte[] {}), validator);
        this.subject = subject;
        this.detail = detail;
        this.level = level;
    }

    @Override
    public String getCommand() {
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { subject,
                detail, BitMask.box(level) });
    }
}
