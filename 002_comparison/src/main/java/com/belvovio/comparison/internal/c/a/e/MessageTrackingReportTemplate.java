/*
 * Registers a simple, non-flag enumeration with two integer constants, 0 and 1, so its values are
 * not combined as bit flags. The private constructor forbids instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.Enum;

public final class MessageTrackingReportTemplate extends Enum {
    private MessageTrackingReportTemplate() {
    }

    static {
        register(new SimpleEnum(MessageTrackingReportTemplate.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
