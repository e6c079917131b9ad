/*
 * Named reference tied to a MailMessage3 that renders its seconds count as text through
 * BitMask.format, and produces no text at all when that count is not positive.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.util.bits.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class DurationPart extends NamedReference {
    private long seconds;

    DurationPart(MailMessage3 message) {
        super(StringDecoder.decode(new byte[]{}), message);
    }

    @Override
    public String toString() {
        // Zero and negative counts both return an empty string before any formatting, e.g. seconds
        // = -5 yields "".
        if (seconds <= 0L)
            return "";

        // The pattern gets the inherited name as its first argument and the BitMask-formatted
        // seconds as its second.
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{name, BitMask.format(seconds)});
    }
}
